/*
 * ValueCallback that accepts any value and does nothing with it.
 */
package com.jalnotra.webad;

import android.webkit.ValueCallback;

final class NoopValueCallback implements ValueCallback {

    NoopValueCallback(final AdView adView) {
        super();
    }

    @Override
	public final void onReceiveValue(final Object o) {
    }
}
