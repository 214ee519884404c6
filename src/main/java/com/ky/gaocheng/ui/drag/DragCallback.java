/*
 * DragGridView calls startDrag with the original index and endDrag with the final one.
 */
package com.ky.gaocheng.ui.drag;

/**
 * 拖拽开始、结束的回调（index 为被拖动的格子）
 */
public interface DragCallback {
    void startDrag(int index);

    void endDrag(int index);
}
