/*
 * Stateless singleton that shows two system pickers: a single-choice list dialog that reports the
 * chosen index and text, and a date dialog limited to today or later that reports the picked day
 * at midnight.
 */
package com.ky.gaocheng.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择器：列表单选、日期选择
 */
public class AddressRegionSelectUtils {
    private static final AddressRegionSelectUtils INSTANCE = new AddressRegionSelectUtils();

    public interface OnRegionSelect {
        void onSelect(int position, String content);

        void onCancel();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static AddressRegionSelectUtils getInstance() {
        return INSTANCE;
    }

    /** 从列表中选一项 */
    public void showCheckSelect(Activity activity, List<String> list, OnRegionSelect listener) {
        // Nothing is shown, and no callback runs, for a missing or finishing activity or an empty
        // list.
        if (activity == null || activity.isFinishing() || list == null || list.isEmpty()) {
            return;
        }
        // Choosing an item closes the dialog and calls onSelect only; onCancel comes from the back
        // key or an outside tap.
        new AlertDialog.Builder(activity)
                .setItems(list.toArray(new String[0]), (dialog, which) -> listener.onSelect(which, list.get(which)))
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /** 选择日期（今天及以后），初始为 date（yyyy-MM-dd 开头），无法解析时为今天 */
    public void showTimePickernowxia(Activity activity, String date, OnTimeSelectListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Only the first ten characters are parsed, so a trailing time part is ignored; shorter
        // strings keep today.
        if (date != null && date.length() >= 10) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.substring(0, 10)));
            } catch (ParseException ignored) {
                // 保持今天
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, null,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is a second before now, so earlier days are disabled while today stays
        // selectable.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.setOnDateSetListener((view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            // The picker's month is zero-based like Calendar's, so it passes straight through; the
            // time fields are zeroed to midnight.
            selected.set(year, month, dayOfMonth, 0, 0, 0);
            selected.set(Calendar.MILLISECOND, 0);
            listener.onTimeSelect(selected.getTime(), view);
        });
        dialog.show();
    }
}
