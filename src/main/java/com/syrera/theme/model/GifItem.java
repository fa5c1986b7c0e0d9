/*
 * Holds one GIF entry as strings: alt text, thumbnail and full urls, order, and size. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.syrera.theme.model;

import java.io.Serializable;

public class GifItem implements Serializable {

    private static final long serialVersionUID = -7873810044851983817L;

    public String listorder;

    public String alt;

    public String thumburl;

    public String url;

    public String width;

    public String height;

    @Override
    public String toString() {
        // Output looks like "alt url order W*H", followed by the thumbnail url on its own line;
        // String.valueOf keeps a null alt from throwing.
        return new StringBuilder(String.valueOf(alt)).append(' ').append(url).append(' ').append(listorder)
                .append(' ').append(width).append('*').append(height).append(" \n")
                .append(thumburl).toString();
    }
}
