// Stand-in for the bundled ad SDK's video message handler: a plain Handler.
package com.jalnotra.video;

import android.os.Handler;

public class VideoHandler extends Handler {
}
