// Stand-in for the bundled ad SDK's creative context: holds the sequence the creative comparators measure from.
package com.jalnotra.video.creative;

import android.content.Context;

public class CreativeContext {
	int currentSequence;

	public CreativeContext(Context context) {
	}
}
