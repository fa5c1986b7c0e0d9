/*
 * Shows a centred dialog on construction, with a custom layout holding a progress bar, a
 * percentage label and a cancel button. The bar and label are public so the caller updates them
 * directly; the cancel button's text and click handling go through methods.
 */
package com.syrera.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ysq.doutu.R;

public class UpdateDialog {

	AlertDialog dialog;
	public ProgressBar progressBar;
	public TextView cancelButton;
	public TextView percentLabel;

	Context context;

	public UpdateDialog(Context context) {
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog_update);
		progressBar = (ProgressBar) window.findViewById(R.id.update_progress);
		cancelButton = (TextView) window.findViewById(R.id.cancel);
		percentLabel = (TextView) window.findViewById(R.id.p_lable);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Only one listener is kept, so a second call replaces the first.
	 */
	public void setCancelListener(View.OnClickListener click) {
		cancelButton.setOnClickListener(click);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

}
