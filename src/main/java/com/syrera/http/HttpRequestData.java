/*
 * Target url and form fields for one HttpRequester POST; null params sends no body.
 */
package com.syrera.http;

import java.util.List;

import org.apache.http.NameValuePair;

public class HttpRequestData
{
  public String url;
  public List<NameValuePair> params;
}
