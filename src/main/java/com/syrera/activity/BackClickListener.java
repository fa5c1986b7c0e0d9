package com.syrera.activity;

import android.view.View;

/**
 * The back arrow and the title both close the grid screen.
 */
class BackClickListener implements View.OnClickListener {

    final GridViewActivity activity;

    BackClickListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing pops the grid screen and returns to the screen that opened it.
        activity.finish();
    }
}
