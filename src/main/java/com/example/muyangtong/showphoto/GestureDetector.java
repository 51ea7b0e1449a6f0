/*
 * Contract for touch handlers that turn MotionEvents into callbacks to an OnGestureListener.
 */
package com.example.muyangtong.showphoto;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);
    boolean isScaling();
    void setOnGestureListener(OnGestureListener listener);
}
