/*
 * Makes a TabWidget ignore gaining focus on itself. Focus changes from its child tabs, and losing
 * focus, still reach the TabWidget handling.
 */
package com.syrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

/**
 * 去掉点击TabWidget时的illuminated frame border
 */
public class BaseTabWidget extends TabWidget {

    public BaseTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseTabWidget(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public BaseTabWidget(Context context) {

        super(context);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the widget itself gaining focus is dropped; all other cases fall through to super.
        if (v == this && hasFocus) {
            return;
        }
        super.onFocusChange(v, hasFocus);
    }
}
