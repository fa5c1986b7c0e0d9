/*
 * Shows a static about screen with the app version, and sends page start and end events to
 * Analytics on every resume and pause.
 */
package com.syrera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrera.util.Analytics;
import com.syrera.util.CommonUtils;
import com.ysq.doutu.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton = null;

    @Override
    public void onClick(View view) {
        // The title and the back icon share this listener, so a tap on either one finishes the
        // activity; any other view id is ignored.
        switch (view.getId()) {
            case R.id.title:
            case R.id.back:
                AboutActivity.this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initStatusBar();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // Passes 40 for each side of the small back icon to CommonUtils.expandTouchArea.
        CommonUtils.expandTouchArea(backButton, 40, 40, 40, 40);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("关于");
        titleView.setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.version_lable);
        // The label is a fixed prefix followed by whatever CommonUtils.getVersionName returns for
        // this context.
        tv.setText("版本：" + CommonUtils.getVersionName(this));
    }

    /**
     * Ends the page under the same name that onResume starts it with.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, "关于页");
        Analytics.trackEndPage(this, "关于页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(this, "关于页");
        Analytics.trackBeginPage(this, "关于页");
    }

}
