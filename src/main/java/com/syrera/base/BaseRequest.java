/*
 * Base for a request that fetches text from a server, turns it into a T, stores it and announces
 * it. Subclasses supply the expiry check, cache lookup, parsing, storing, messaging and sending.
 * handleReceiveSuccess runs parse, store and send-message in that fixed order. mergeDeviceInfo
 * adds device and app fields to a POST parameter list, and sRequestExecutor is one three-thread
 * pool that every subclass shares.
 */
package com.syrera.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.elneren.syrera.ChangeApplication;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest<T>
{
  protected boolean mIsSucceed = false;
  protected String mServerData;
  /**
   * Fixed at three threads; further tasks wait in the pool's unbounded queue.
   */
  protected static ThreadPoolExecutor sRequestExecutor = (ThreadPoolExecutor)Executors.newFixedThreadPool(3);

  protected BaseRequest()
  {
  }

  protected abstract boolean isExpired();

  protected abstract T getLocalCache();

  protected abstract T deSerialization(String json);

  protected abstract void localize();

  public T getRequestEntity(Bundle args) {
    return null;
  }

  public void handleReceiveSuccess(String data)
  {
    // The returned T is not kept, so localize and sendMessage can only use what deSerialization
    // stored itself.
    deSerialization(data);
    localize();
    sendMessage();
  }

  protected abstract void sendMessage();

  protected abstract void sendRequest();

  public void mergeDeviceInfo(List<NameValuePair> params)
  {
    // A null list is only logged: nothing is added and no exception is thrown.
    if (null != params) {
      NameValuePair versionCode = new BasicNameValuePair("version", "" + 
        CommonUtils.getVersionCode(ChangeApplication.instance));
      NameValuePair model = new BasicNameValuePair("model", 
        Build.MODEL);
      NameValuePair manufacturer = new BasicNameValuePair("manufacturer", 
        Build.MANUFACTURER);
      NameValuePair sdkInt = new BasicNameValuePair("sdk_int", ""
        + Build.VERSION.SDK_INT);
      NameValuePair imei = new BasicNameValuePair("imei", 
        getIMEI(ChangeApplication.instance));
      NameValuePair phoneNum = new BasicNameValuePair("phoneNum", 
        getPhoneNum(ChangeApplication.instance));
      NameValuePair resolution = new BasicNameValuePair("resolution", 
        getResolution(ChangeApplication.instance));
      NameValuePair verify = new BasicNameValuePair("verify", 
        getVerify(ChangeApplication.instance));

      NameValuePair qudao = new BasicNameValuePair("qudao", "ST");

      // Nine pairs are appended in this order after any the caller already added; duplicates are
      // not checked.
      params.add(versionCode);
      params.add(model);
      params.add(manufacturer);
      params.add(sdkInt);
      params.add(imei);
      params.add(phoneNum);
      params.add(resolution);
      params.add(verify);
      params.add(qudao);
    } else {
      Logger.error(
        "http", "params==null");
    }
  }

  /**
   * Storing any data, even an empty string, marks the request as succeeded.
   */
  protected void setServerData(String serverData) {
    this.mIsSucceed = true;
    this.mServerData = serverData;
  }

  public static String getIMEI(Context context)
  {
    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm.getDeviceId();
  }

  public static String getPhoneNum(Context context) {
    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm.getLine1Number();
  }

  public static String getResolution(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    int pixelWidth = dm.widthPixels;
    int pixelHeight = dm.heightPixels;
    // For example, a 1080 by 1920 screen gives "1080*1920".
    return pixelWidth + "*" + pixelHeight;
  }

  /**
   * Changes each week and each app version, e.g. week 12 and version 5 give the md5 of "125".
   */
  public static String getVerify(Context context) {
    int currentWeek = CommonUtils.getCurrentWeekOfYear();
    int versionCode = CommonUtils.getVersionCode(context);
    // the two numbers are joined as text, not added
    return CommonUtils.md5(String.valueOf(currentWeek) + versionCode);
  }
}
