/*
 * Server URLs. The base URL can be overridden by the "imagehub.url" system property.
 */
package com.elneren.syrera;

public class UrlConfig {

    public static String baseUrl = System.getProperty("imagehub.url", "http://www.imagehub.example/");

    /**
     * Built once when the class loads, so later changes to baseUrl don't reach indexUrl.
     */
    public static final String indexUrl = baseUrl + "index.php?m=wap&c=index&a=show";
}
