package com.elneren.syrera;

public class AppConfig {

    public static int timeoutMs = 10 * 1000;

    public static int pageSize = 100;

    public static int maxCount = 100;

    public static int maxRetry = 100;

    public static int maxItems = 100;

    public static int maxRows = 100;

    public static boolean debugEnabled = false;

    public static int mode = 0;
}
