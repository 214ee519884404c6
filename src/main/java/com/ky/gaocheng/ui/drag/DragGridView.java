/*
 * startDrag arms a drag, each move across a cell calls DragAdapter.move, and lifting ends it and
 * tells DragCallback; the whole drag state is the one position kept in dragPosition.
 */
package com.ky.gaocheng.ui.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 可拖拽排序的格子（按全部内容高度测量，放在 ScrollView 里）：startDrag 后手指移到哪个格子，
 * 被拖的那项就换到哪个位置（适配器实现 DragAdapter），抬起时结束
 */
public class DragGridView extends GridView {
    private DragCallback dragCallback;
    private int dragPosition = INVALID_POSITION;

    /** 适配器把 from 处的一项移到 to */
    public interface DragAdapter {
        void move(int from, int to);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void startDrag(int position) {
        // A drag is refused without a DragAdapter, since onTouchEvent casts the adapter to it.
        if (position == INVALID_POSITION || !(getAdapter() instanceof DragAdapter)) {
            return;
        }
        dragPosition = position;
        // Stops ancestors such as the ScrollView from taking the gesture for the rest of it.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // The dragged item follows the finger: starting at 2, moving over cell 4 gives
                // move(2, 4) and dragPosition 4; then moving over 3 gives move(4, 3).
                if (target != INVALID_POSITION && target != dragPosition) {
                    ((DragAdapter) getAdapter()).move(dragPosition, target);
                    dragPosition = target;
                            }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int index = dragPosition;
                dragPosition = INVALID_POSITION;
                        // 让 GridView 放下按下状态（不再当作点击）
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                // The copy from obtain must be recycled here, since it is not passed on.
                cancel.recycle();
                if (dragCallback != null) {
                    dragCallback.endDrag(index);
                }
                break;
            default:
                break;
        }
        // While dragging, every event is consumed.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 (the largest size that fits beside the two mode
        // bits) makes the grid measure every row, so it shows its full height inside a ScrollView.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
