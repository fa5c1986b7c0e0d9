/*
 * One click handler for several WebH5Activity controls, told apart by view id. Title and back
 * finish the activity, the share view shows the share panel and the mengLayout overlay with the
 * slideIn animation, and the QQ, WeChat and moments targets hide both before calling the matching
 * share method.
 */
package com.syrera.activity;

import android.view.View;

import com.ysq.doutu.R;

/**
 * Share button opens the share panel; each share target hides it before sharing.
 */
class WebH5ClickListener implements View.OnClickListener {

    final WebH5Activity activity;

    WebH5ClickListener(WebH5Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the panel and its overlay together, then plays slideOut on the panel.
     */
    private void hidePanel() {
        activity.sharePanel.setVisibility(View.GONE);
        activity.mengLayout.setVisibility(View.GONE);
        activity.sharePanel.startAnimation(activity.slideOut);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        switch (v.getId()) {
            case R.id.title:
            case R.id.back:
                activity.finish();
                break;
            case R.id.shareview:
                activity.sharePanel.setVisibility(View.VISIBLE);
                activity.mengLayout.setVisibility(View.VISIBLE);
                activity.sharePanel.startAnimation(activity.slideIn);
                break;
            case R.id.qq:
                hidePanel();
                activity.shareToQq();
                break;
            case R.id.wx:
                hidePanel();
                activity.shareToWx();
                break;
            case R.id.pyq:
                hidePanel();
                activity.shareToPyq();
                break;
        }
    }
}
