/*
 * Holds one ad entry. Every attribute is kept as a String, including numeric-looking ones such as
 * width, height and listorder. toString prints all nine values separated by single spaces.
 */
package com.syrera.theme.model;

public class Ad813Item {
    public String name;
    public String listorder;
    public String imageurl;
    public String linkurl;
    public String alt;
    public String width;
    public String height;
    public String shownum;
    public String showtime;

    @Override
    public String toString() {
        // String.valueOf guards the StringBuilder constructor, which throws on a null String;
        // later null fields are appended as the text null.
        return new StringBuilder(String.valueOf(name)).append(' ').append(listorder).append(' ').append(imageurl)
                .append(' ').append(linkurl).append(' ').append(alt).append(' ').append(width)
                .append(' ').append(height).append(' ').append(shownum).append(' ').append(showtime)
                .toString();
    }
}
