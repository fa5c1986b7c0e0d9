package com.syrera.http;

/**
 * Result of one HttpRequester.execute call; exactly one method is called.
 */
public abstract interface HttpCallback
{
  public abstract void onHandleReceiveSuccess(String paramString);

  public abstract void onHandleReceiveError();
}
