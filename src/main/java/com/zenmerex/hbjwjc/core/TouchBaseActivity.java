package com.zenmerex.hbjwjc.core;

import android.view.MotionEvent;

import com.zenmerex.af.sdk.ui.LoadLayoutBaseActivity;

/**
 * Activity base that finishes itself on a rightward horizontal swipe, checked before touches reach
 * the views. setTouchToExit(false) turns this off, and subclasses can override doFinish to change
 * what the swipe does.
 */
public class TouchBaseActivity extends LoadLayoutBaseActivity {

    float startX = 0, startY = 0, endX = 0, endY = 0, disX = 0, disY = 0;
    private boolean mTouchToExit = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean re = true;
        if (mTouchToExit) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                endX = event.getX();
                endY = event.getY();
                disX = endX - startX;
                disY = Math.abs(endY - startY);
                // Down at (100,300) and up at (250,340) give disX 150 > 120 and 150/40 = 3.75 > 2,
                // so the activity finishes. A leftward swipe has negative disX, and a perfectly
                // level swipe gives float Infinity, which passes the check.
                if (disX > 120 && disX / disY > 2) {
                    //touch exit
                    doFinish();
                    // Returning here withholds the up event from the views, so a swipe that closes
                    // the screen does not also click something.
                    return re;
                }
            }
        }
        re = super.dispatchTouchEvent(event);
        return re;
    }

    protected void doFinish() {
        finish();
    }

    protected void setTouchToExit(boolean touchToExit) {
        mTouchToExit = touchToExit;
    }

}
