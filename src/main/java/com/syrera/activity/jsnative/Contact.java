/*
 * Gives JavaScript in a WebView a toast method; the method wraps the given url and title in a new
 * DuanziItem and opens WebH5Activity with the value 4.
 */
package com.syrera.activity.jsnative;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syrera.activity.WebH5Activity;
import com.syrera.theme.model.DuanziItem;

public class Contact
{
  private WebView webView;
  private Context context;

  public Contact(Context context, WebView webView)
  {
    this.context = context;
    this.webView = webView;
  }

  @JavascriptInterface
  public void toast(String url, String title) {
    DuanziItem duanziItem = new DuanziItem();
    duanziItem.title = title;
    duanziItem.url = url;

    WebH5Activity.start(this.context, duanziItem, 4);
  }
}
