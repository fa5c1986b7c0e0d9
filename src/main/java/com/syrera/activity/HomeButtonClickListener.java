/*
 * Serves the two buttons of HomeActivity's update dialog. Cancel closes it; ok closes it and
 * starts ApkUpdater with the activity's downloadUrl.
 */
package com.syrera.activity;

import android.view.View;

import com.syrera.util.ApkUpdater;
import com.ysq.doutu.R;

class HomeButtonClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // updateDialog is checked for null on both paths, so a click with no dialog still
                // goes ahead; for ok, the update still starts.
                if (activity.updateDialog != null)
                    activity.updateDialog.dismiss();
                break;

            case R.id.ok:
                if (activity.updateDialog != null) {
                    activity.updateDialog.dismiss();
                }
                // 执行更新操作
                ApkUpdater apkUpdater = new ApkUpdater(activity,
                        activity.downloadUrl);
                apkUpdater.showUpdateDialog(false);

                break;
        }
    }

}
