/*
 * A GridView that, after its children are drawn, traces 2-pixel #f0f0ed dividers between cells by
 * drawing each line on the cell edge and again one pixel beyond it. It measures to the full height
 * of all its rows. Only the constructor taking a context and attributes exists, so it is created
 * with an AttributeSet, as layout inflation does.
 */
package com.ky.gaocheng.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.getChildAt(0) != null) {
			View localView = this.getChildAt(0);
			int column = getWidth() / localView.getWidth();
			int childCount = getChildCount();
			int left;
			// The row count is childCount / column rounded up, and one row less times column gives
			// the cells that get a bottom divider. For example, 5 children in 2 columns make 3
			// rows and a boundary of 4.
			int line = childCount % column == 0 ? childCount / column
					: childCount / column + 1;
			line -= 1;
			int lineBoundary = line * column;
			Paint localPaint = new Paint();
			Paint paint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			paint.setStyle(Paint.Style.STROKE);
			localPaint.setStrokeWidth(1);
			paint.setStrokeWidth(1);
			localPaint.setColor(Color.parseColor("#f0f0ed"));
			paint.setColor(Color.parseColor("#f0f0ed"));
			for (int i = 0; i < childCount; i++) {
				View cellView = getChildAt(i);
				if ((i + 1) % column != 0) {
					left = cellView.getRight();
					int top = cellView.getTop();
					int right = cellView.getRight();
					int bottom = cellView.getBottom();
					canvas.drawLine(left, top, right, bottom, localPaint);
					// The second stroke at right + 1 widens the vertical divider to 2 pixels.
					left = cellView.getRight() + 1;
					top = cellView.getTop();
					right = cellView.getRight() + 1;
					bottom = cellView.getBottom();
					canvas.drawLine(left, top, right, bottom, paint);
				}
				if ((i + 1) <= lineBoundary) {
					left = cellView.getLeft();
					int top = cellView.getBottom();
					int right = cellView.getRight();
					int bottom = cellView.getBottom();
					canvas.drawLine(left, top, right, bottom, localPaint);
					left = cellView.getLeft();
					top = cellView.getBottom() + 1;
					right = cellView.getRight();
					bottom = cellView.getBottom() + 1;
					canvas.drawLine(left, top, right, bottom, paint);
				}
			}
			if (childCount % column != 0) {
				// For a short last row, lines continue at cell-width steps past the last cell to
				// outline the empty slots; 5 children in 2 columns draw one.
				for (int j = 0; j < (column - childCount % column); j++) {
					View cellView = getChildAt(childCount - 1);
					left = cellView.getRight() + cellView.getWidth() * j;
					int top = cellView.getTop();
					int right = cellView.getRight() + cellView.getWidth() * j;
					int bottom = cellView.getBottom();
					canvas.drawLine(left, top, right, bottom, localPaint);
					left = cellView.getRight() + cellView.getWidth() * j + 1;
					top = cellView.getTop();
					right = cellView.getRight() + cellView.getWidth() * j + 1;
					bottom = cellView.getBottom();
					canvas.drawLine(left, top, right, bottom, paint);
				}
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The AT_MOST spec with the largest size a MeasureSpec can encode lets the grid report the
		// height of every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
