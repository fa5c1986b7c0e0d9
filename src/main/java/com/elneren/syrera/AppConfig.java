/*
 * Static, mutable ad settings shared by the process: a scroll distance of 10 * 1000 = 10000, five
 * chance values that start at 100, a splash-bottom flag that starts off and an ad network index of
 * 0.
 */
package com.elneren.syrera;

public class AppConfig {

    public static int adScrollDistance = 10 * 1000;

    public static int splashAdChance = 100;

    public static int bannerAdChance = 100;

    public static int spotAdChance = 100;

    public static int duanziSpotAdChance = 100;

    public static int duanziBannerAdChance = 100;

    public static boolean showSplashBottom = false;

    public static int adNetwork = 0;
}
