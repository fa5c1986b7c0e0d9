/*
 * Pairs a download url with its md5 text; toString joins the two with a space.
 */
package com.syrera.theme.model;

public class PatchItem {
    public String url;
    public String md5;

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(url)).append(' ').append(md5).toString();
    }
}
