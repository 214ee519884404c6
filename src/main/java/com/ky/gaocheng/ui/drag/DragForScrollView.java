/*
 * ScrollView with a dragging flag: between startDrag and endDrag it neither intercepts nor handles
 * touches, so a drag inside it cannot scroll the page.
 */
package com.ky.gaocheng.ui.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 拖拽格子期间不滚动、不抢触摸事件的 ScrollView
 */
public class DragForScrollView extends ScrollView {
    private boolean dragging;

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDrag(int index) {
        dragging = true;
    }

    public void endDrag(int index) {
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, super is never called, so the ScrollView does not see those events at
        // all.
        return !dragging && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !dragging && super.onTouchEvent(ev);
    }
}
