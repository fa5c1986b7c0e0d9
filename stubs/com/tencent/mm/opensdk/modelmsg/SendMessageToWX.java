// Stand-in for the WeChat SDK's send-message request.
package com.tencent.mm.opensdk.modelmsg;

public class SendMessageToWX {

    public static class Req {

        public WXMediaMessage message;
        public int scene;
    }
}
