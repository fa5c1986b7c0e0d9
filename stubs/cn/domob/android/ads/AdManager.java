// Stand-in for the Domob ad SDK's AdManager: only the error code its listeners receive.
package cn.domob.android.ads;

public class AdManager {

    public enum ErrorCode {
        NO_AD
    }
}
