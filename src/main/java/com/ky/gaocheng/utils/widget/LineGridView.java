/*
 * A GridView that draws 1-pixel #e5e5e5 dividers between cells over its drawn children, and
 * measures itself tall enough to show every row. Divider positions come from the children's own
 * bounds. The column count is the grid width divided by the first cell's width, e.g. 1080 over 360
 * gives 3.
 */
package com.ky.gaocheng.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class LineGridView extends GridView {

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.getChildAt(0) != null) {
            View localView = this.getChildAt(0);
            int column = getWidth() / localView.getWidth();
            int childCount = getChildCount();
            int left;
            int line = childCount % column == 0 ? childCount / column : childCount / column + 1;
            line -= 1;
            // lineBoundary is the cell count of every row but the last. With 7 children in 3
            // columns there are 3 rows, so line becomes 2 and the boundary 6: cells 1 to 6 get a
            // bottom line and cell 7 does not.
            int lineBoundary = line * column;
            Paint localPaint = new Paint();
            Paint paint = new Paint();
            localPaint.setStyle(Paint.Style.STROKE);
            paint.setStyle(Paint.Style.STROKE);
            localPaint.setStrokeWidth(1);
            paint.setStrokeWidth(1);
            localPaint.setColor(Color.parseColor("#e5e5e5"));
            paint.setColor(Color.parseColor("#e5e5e5"));
            for (int i = 0; i < childCount; i++) {
                View cellView = getChildAt(i);
                // A vertical line goes on the right edge of each cell that is not last in its row.
                if ((i + 1) % column != 0) {
                    left = cellView.getRight();
                    int top = cellView.getTop();
                    int right = cellView.getRight();
                    int bottom = cellView.getBottom();
                    canvas.drawLine(left, top, right, bottom, localPaint);
                }
                if ((i + 1) <= lineBoundary) {
                    left = cellView.getLeft();
                    int top = cellView.getBottom();
                    int right = cellView.getRight();
                    int bottom = cellView.getBottom();
                    canvas.drawLine(left, top, right, bottom, localPaint);
                }
            }
            // When the last row is short, vertical lines continue at cell-width steps from the
            // last cell's right edge to mark the empty slots. 7 children in 3 columns draw 2 of
            // them.
            if (childCount % column != 0) {
                for (int j = 0; j < (column - childCount % column); j++) {
                    View cellView = getChildAt(childCount - 1);
                    left = cellView.getRight() + cellView.getWidth() * j;
                    int top = cellView.getTop();
                    int right = cellView.getRight() + cellView.getWidth() * j;
                    int bottom = cellView.getBottom();
                    canvas.drawLine(left, top, right, bottom, localPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, as its top two bits
        // carry the mode. AT_MOST with that size lets the grid take the height of all its rows.
        int expandSpec =
            MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
