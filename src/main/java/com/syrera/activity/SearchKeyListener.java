/*
 * Runs doSearch with the input bar's current text when Enter is released on the view it listens
 * to.
 */
package com.syrera.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the input bar searches for its text.
 */
class SearchKeyListener implements View.OnKeyListener {

    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press searches once; true consumes the key, and every
        // other key is passed on.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.doSearch(activity.inputBar.getText().toString());
            return true;
        }
        return false;
    }
}
