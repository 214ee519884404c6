/*
 * Stand-in for JPTabBar (com.jpeng:JPTabBar 1.4, not served here): a bottom tab bar. Its titles and icons come from
 * the host activity's static int[] fields marked @Titles, @SeleIcons and @NorIcons; it keeps a ViewPager in step,
 * asks OnTabSelectListener.onInterruptSelect before each change, shows badges (a tap on a badge dismisses it), and
 * cross-fades the icons while the pages scroll when gradient is on. It has no middle button.
 */
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout {
    /**
     * These colours are fixed, and the stub reads nothing from the attrs it is given, whereas
     * JPTabBar takes the selected and normal colours, the title text size and the icon size from
     * its layout attributes; here they are always these colours, 11sp titles and 24dp icons.
     */
    private static final int SELECT_COLOR = 0xFF1E6FD9;
    private static final int NORMAL_COLOR = 0xFF757575;

    private int[] titles = new int[0];
    private int[] seleIcons = new int[0];
    private int[] norIcons = new int[0];
    private ImageView[] seleViews;
    private ImageView[] norViews;
    private TextView[] titleViews;
    private TextView[] badgeViews;
    private int selected = -1;
    private ViewPager pager;
    private boolean gradientEnable;
    private boolean pageAnimateEnable;
    private OnTabSelectListener tabListener;
    private BadgeDismissListener dismissListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        Activity host = activity(context);
        if (host != null) {
            titles = annotated(host, Titles.class, titles);
            seleIcons = annotated(host, SeleIcons.class, seleIcons);
            norIcons = annotated(host, NorIcons.class, norIcons);
        }
        int n = titles.length;
        seleViews = new ImageView[n];
        norViews = new ImageView[n];
        titleViews = new TextView[n];
        badgeViews = new TextView[n];
        for (int i = 0; i < n; i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** 宿主 Activity 中带该注解的 static int[] 字段 */
    private static int[] annotated(Activity host, Class<? extends Annotation> anno, int[] def) {
        for (Class<?> c = host.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(anno) && f.getType() == int[].class) {
                    try {
                        f.setAccessible(true);
                        return (int[]) f.get(null);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return def;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private View createTab(final int index) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, dp(5), 0, dp(4));
        FrameLayout icon = new FrameLayout(getContext());
        norViews[index] = new ImageView(getContext());
        seleViews[index] = new ImageView(getContext());
        if (index < norIcons.length) norViews[index].setImageResource(norIcons[index]);
        if (index < seleIcons.length) seleViews[index].setImageResource(seleIcons[index]);
        icon.addView(norViews[index], new FrameLayout.LayoutParams(dp(24), dp(24)));
        icon.addView(seleViews[index], new FrameLayout.LayoutParams(dp(24), dp(24)));
        column.addView(icon);
        titleViews[index] = new TextView(getContext());
        titleViews[index].setText(titles[index]);
        titleViews[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        column.addView(titleViews[index]);
        tab.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView badge = new TextView(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dp(8));
        badge.setBackground(bg);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setVisibility(GONE);
        // In this stub a badge is dismissed by a tap, whereas JPTabBar dismisses a badge when the
        // user drags it away.
        badge.setOnClickListener(v -> {//点击角标即消除
            hideBadge(index);
            if (dismissListener != null) dismissListener.onDismiss(index);
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = dp(22);
        lp.topMargin = dp(2);
        tab.addView(badge, lp);
        badgeViews[index] = badge;

        tab.setOnClickListener(v -> {
            if (tabListener != null && tabListener.onInterruptSelect(index)) return;
            setSelectTab(index);
        });
        paint(index, index == selected ? 1f : 0f);
        return tab;
    }

    /** 第 index 个 tab 的选中程度：1 选中，0 未选中（渐变时介于两者之间） */
    private void paint(int index, float sel) {
        seleViews[index].setAlpha(sel);
        norViews[index].setAlpha(1 - sel);
        titleViews[index].setTextColor(sel >= 0.5f ? SELECT_COLOR : NORMAL_COLOR);
    }

    private void paintAll() {
        for (int i = 0; i < titles.length; i++) paint(i, i == selected ? 1f : 0f);
    }

    public void setGradientEnable(boolean enable) {
        gradientEnable = enable;
    }

    public void setPageAnimateEnable(boolean enable) {
        pageAnimateEnable = enable;
    }

    public void setTabListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    public void setDismissListener(BadgeDismissListener listener) {
        dismissListener = listener;
    }

    /** 绑定 ViewPager：点 tab 翻页，翻页选 tab */
    public void setContainer(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!gradientEnable || offset == 0 || position + 1 >= titles.length) {
                    paintAll();
                    return;
                }
                paintAll();
                paint(position, 1 - offset);
                paint(position + 1, offset);
            }

            @Override
            public void onPageSelected(int position) {
                if (position == selected) return;
                if (tabListener != null && tabListener.onInterruptSelect(position)) {//被拦截，回到原页
                    pager.setCurrentItem(selected, pageAnimateEnable);
                    return;
                }
                setSelectTab(position);
            }
        });
    }

    public void setSelectTab(int index) {
        if (index < 0 || index >= titles.length) return;
        selected = index;
        paintAll();
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index, pageAnimateEnable);
        }
        if (tabListener != null) tabListener.onTabSelect(index);
    }

    /** 中间按钮：本标签栏没有 */
    public View getMiddleView() {
        return null;
    }

    public void showBadge(int index, String text) {
        if (index < 0 || index >= badgeViews.length) return;
        badgeViews[index].setText(text);
        badgeViews[index].setVisibility(VISIBLE);
    }

    public void hideBadge(int index) {
        if (index < 0 || index >= badgeViews.length) return;
        badgeViews[index].setVisibility(GONE);
    }
}
