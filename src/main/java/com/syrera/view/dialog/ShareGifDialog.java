/*
 * Shows a centred dialog on construction, with a custom layout holding a gif image and five image
 * buttons, all handled by this object's onClick. Each tap becomes an empty message sent to the
 * handler given at construction, and the handler's owner does the work. loadGif fills the image
 * from a URL through Glide.
 */
package com.syrera.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrera.util.CommonUtils;
import com.ysq.doutu.R;

public class ShareGifDialog implements View.OnClickListener {

	AlertDialog dialog;
	Window window;

	Context context;
	private Handler handler;
	private ImageView gifView;

	public ShareGifDialog(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog is shown before its content is set, so the custom layout is not replaced when
		// the dialog is first shown.
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.doutu_gif_dialog);

		ImageView shangButton = (ImageView) window.findViewById(R.id.shang);
		ImageView xiaButton = (ImageView) window.findViewById(R.id.xia);
		gifView = (ImageView) window.findViewById(R.id.shared_gif_content);

		ImageView qqButton = (ImageView) window.findViewById(R.id.qq);
		ImageView wxButton = (ImageView) window.findViewById(R.id.wx);
		ImageView pyqButton = (ImageView) window.findViewById(R.id.pyq);

		shangButton.setOnClickListener(this);
		CommonUtils.expandTouchArea(shangButton, 80, 80, 40, 40);
		xiaButton.setOnClickListener(this);
		CommonUtils.expandTouchArea(xiaButton, 80, 80, 40, 40);
		qqButton.setOnClickListener(this);
		wxButton.setOnClickListener(this);
		pyqButton.setOnClickListener(this);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void loadGif(String gifImgUrl) {
		Glide.with(context).load(gifImgUrl).into(gifView);
	}

	@Override
	public void onClick(View v) {
		// Only the message's what code tells taps apart: shang sends 2, xia 3, qq 5, wx 6 and pyq
		// 7, and any other view id sends nothing.
		switch (v.getId()) {
		case R.id.shang:
			handler.sendEmptyMessage(2);
			break;
		case R.id.xia:
			handler.sendEmptyMessage(3);
			break;
		case R.id.qq:
			handler.sendEmptyMessage(5);
			break;
		case R.id.wx:
			handler.sendEmptyMessage(6);
			break;
		case R.id.pyq:
			handler.sendEmptyMessage(7);
			break;
		default:
			break;
		}
	}

}
