/*
 * TextView subclass that only forwards the three standard constructors, so icons come from the
 * inherited drawableLeft, drawableRight, drawableTop and drawableBottom attributes.
 */
package com.ky.gaocheng.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带图标的文字（图标用 drawableLeft/Right/Top/Bottom 设置）
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
