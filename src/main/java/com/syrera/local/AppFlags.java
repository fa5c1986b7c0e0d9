/*
 * Two process-wide switches, volatile so that a write on one thread is seen by the others.
 */
package com.syrera.local;

public class AppFlags {
    public static volatile boolean showGif = true;

    public static volatile boolean openGlideLoad = false;
}
