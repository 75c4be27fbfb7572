/*
 * Frame layout kept square by width: measurement runs normally, then the incoming width spec value
 * is reported as both measured width and height.
 */
package com.bralevex.world.passsizephoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {
    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Width is passed as the new height, so size handling also sees a square.
        super.onSizeChanged(width, width, oldWidth, oldHeight);
    }
}
