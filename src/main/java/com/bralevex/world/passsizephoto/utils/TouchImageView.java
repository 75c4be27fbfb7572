package com.bralevex.world.passsizephoto.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.edit.ImageTouchListener;

/**
 * Full-screen viewer image: one finger pans it, two fingers zoom it (ImageTouchListener).
 */
public class TouchImageView extends AppCompatImageView {

    public ImageTouchListener touchListener = new ImageTouchListener();

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener.scaleEnabled = true;
        setOnTouchListener(touchListener);
    }
}
