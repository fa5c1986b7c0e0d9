// Stand-in for the QQ SDK's entry point: QQ is never installed, so a share answers with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "shareToQQ: QQ is not installed");
        listener.onError(new UiError(-1, "QQ is not installed"));
    }
}
