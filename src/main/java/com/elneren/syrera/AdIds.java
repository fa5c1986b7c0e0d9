/*
 * Holds an app id and three ad position ids (splash, banner, spot) as static strings shared by the
 * whole process. Each one starts empty and is replaced only through its setter, with no checks.
 */
package com.elneren.syrera;

public class AdIds
{
  /**
   * Joins all four ids after their labels, so an id that was never set shows as nothing after its
   * label.
   */
  public static String describe() {
    return " appid " + appId + " splashposid " + splashPosId + " Bannersmallposid " + bannerPosId + " spotposid " + spotPosId;
  }
  
  private static String appId = "";
  
  public static void setAppId(String id) {
    appId = id;
  }
  
  public static String getAppId() {
    return appId;
  }
  
  private static String splashPosId = "";
  
  public static void setSplashPosId(String id) {
    splashPosId = id;
  }
  
  public static String getSplashPosId() {
    return splashPosId;
  }
    
  private static String bannerPosId = "";
  
  public static void setBannerPosId(String id) {
    bannerPosId = id;
  }
  
  public static String getBannerPosId() {
    return bannerPosId;
  }

  private static String spotPosId = "";

  public static void setSpotPosId(String id) {
    spotPosId = id;
  }

  public static String getSpotPosId() {
    return spotPosId;
  }
}
