// Stand-in for the Domob ad SDK's AdView: an empty banner that answers "no ad".
package cn.domob.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String publisherId, String placementId) {
        super(context);
    }

    public void setAdEventListener(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(this, AdManager.ErrorCode.NO_AD));
    }

    public void orientationChanged() {
    }
}
