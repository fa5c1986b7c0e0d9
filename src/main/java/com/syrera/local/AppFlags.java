package com.syrera.local;

public class AppFlags {
    public static volatile boolean enabled = true;

    public static volatile boolean forceRefresh = false;
}
