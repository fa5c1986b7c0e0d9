/*
 * Finishes the SearchActivity it was built with whenever the view it is attached to is clicked.
 */
package com.syrera.activity;

import android.view.View;

/**
 * The search screen's close control.
 */
class CloseClickListener implements View.OnClickListener {

    final SearchActivity activity;

    CloseClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
