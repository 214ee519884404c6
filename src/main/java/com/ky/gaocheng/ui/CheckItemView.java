/*
 * A row view built in code: a label that takes the spare width, then an optional state text and an
 * optional ">" arrow, all vertically centred.
 */
package com.ky.gaocheng.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ky.gaocheng.R;

/**
 * 检查项一行：左边标题，右边状态文字和箭头
 */
public class CheckItemView extends LinearLayout {
    private final TextView labelTv;
    private final TextView stateTv;
    private final TextView arrowRightTv;

    public CheckItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14dp converted to pixels for the current screen, e.g. 42px at density 3, applied on all
        // four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        labelTv = new TextView(context);
        labelTv.setTextColor(ContextCompat.getColor(context, R.color.black));
        // Width 0 with weight 1 lets the label fill whatever the state text and arrow leave,
        // keeping them at the right edge.
        addView(labelTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        stateTv = new TextView(context);
        addView(stateTv);
        arrowRightTv = new TextView(context);
        arrowRightTv.setText(">");
        addView(arrowRightTv);
    }

    public void setLabelTxt(String label) {
        labelTv.setText(label);
    }

    public void setStateTxt(String state) {
        stateTv.setText(state);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow or state text takes no space and the label
     * widens.
     */
    public void setShowArrowRightIv(boolean show) {
        arrowRightTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowArrowStateTxt(boolean show) {
        stateTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
