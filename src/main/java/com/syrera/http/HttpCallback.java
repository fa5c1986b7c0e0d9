/*
 * Receives HttpRequester results: the body on success, otherwise an error call.
 */
package com.syrera.http;

public abstract interface HttpCallback
{
  public abstract void onHandleReceiveSuccess(String result);

  public abstract void onHandleReceiveError();
}
