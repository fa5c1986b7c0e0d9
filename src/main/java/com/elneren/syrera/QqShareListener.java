/*
 * Takes the QQ share callbacks for cancel, completion and error, and does nothing with them.
 */
package com.elneren.syrera;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
	public void onCancel() {
	}

	public void onComplete(Object response) {

	}

	public void onError(UiError e) {

	}
}
