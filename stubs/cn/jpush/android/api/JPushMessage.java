// Stand-in for the JPush SDK's alias/tag operation result.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    public String alias;
    public Set<String> tags;
    public int errorCode;
    public int sequence;
}
