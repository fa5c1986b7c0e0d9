/*
 * Opens SearchActivity when a touch on the view ends (ACTION_UP).
 */
package com.syrera.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class HomeSearchTouchListener implements View.OnTouchListener {

    final HomeActivity activity;

    HomeSearchTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent();
            intent.setClass(activity, SearchActivity.class);
            // SINGLE_TOP reuses a SearchActivity already at the top of the task instead of
            // stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
