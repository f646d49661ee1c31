package com.apps.indiacalendar.custom_views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records each touch gesture on a view: swipeDetected() tells whether the last one moved sideways
 * further than a small threshold. The touch is not consumed, so the view's click still follows.
 */
public class SwipeViewDetector implements View.OnTouchListener {

    private static final int MIN_DISTANCE = 100;
    private float downX;
    private boolean swipe;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            swipe = false;
        } else if (Math.abs(event.getX() - downX) > MIN_DISTANCE) {
            swipe = true;
        }
        return false;
    }

    public boolean swipeDetected() {
        return swipe;
    }
}
