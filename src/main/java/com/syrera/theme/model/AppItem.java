/*
 * Holds an app's title, message, url and version text; version is "0" until it is set.
 */
package com.syrera.theme.model;

public class AppItem {

    public String title;
    public String msg;
    public String url;
    public String version = "0";

}
