/*
 * Holds a special topic's id, title, banner and order as strings, plus an int type that starts at
 * 0. toString joins the four strings with spaces.
 */
package com.syrera.theme.model;

public class SpecialItem {

    public String id;
    public String title;
    public String banner;
    public String listorder;

    public int type = 0;

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(id)).append(' ').append(title).append(' ').append(banner).append(' ')
                .append(listorder).toString();
    }
}
