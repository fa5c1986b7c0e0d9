// Stand-in for the bundled ad SDK's event tracker: only logs the event.
package com.jalnotra.obj;

import com.jalnotra.util.Logger;

public class Tracker {
	public void track(int event) {
		Logger.logInfo("track " + event);
	}
}
