// Stand-in for the MTA analytics SDK's settings; they are ignored.
package com.tencent.stat;

public class StatConfig {

    public static void setReportEventsByOrder(boolean byOrder) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }
}
