/*
 * Shows a centred dialog as soon as it is constructed, using a custom layout. It keeps the title,
 * message and button views so callers can set text, attach a click listener and dismiss it.
 */
package com.syrera.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ysq.doutu.R;

public class MessageDialog {

	AlertDialog dialog;
	TextView title;
	TextView message;
	TextView okButton;
	TextView cancelButton;
	LinearLayout buttonLayout;
	Context context;

	public MessageDialog(Context context) {
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		// show() runs before setContentView because the dialog installs its own content when first
		// shown, which would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog);
		title = (TextView) window.findViewById(R.id.title);
		message = (TextView) window.findViewById(R.id.message);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
		okButton = (TextView) window.findViewById(R.id.ok);
		cancelButton = (TextView) window.findViewById(R.id.cancel);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * One listener serves both buttons, so it must tell them apart by view id.
	 */
	public void setButtonListener(View.OnClickListener click) {
		cancelButton.setOnClickListener(click);
		okButton.setOnClickListener(click);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

}
