// Stand-in for the WeChat SDK's API handle.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

    void registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
