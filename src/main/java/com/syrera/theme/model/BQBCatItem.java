/*
 * Holds a category record: parent id, own id, child id text, name and image. toString joins them
 * with spaces, and String.valueOf lets a null parentid print instead of throwing.
 */
package com.syrera.theme.model;

public class BQBCatItem {

    public String parentid;
    public String catid;
    public String arrchildid;
    public String catname;
    public String image;

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(parentid)).append(' ').append(catid).append(' ').append(arrchildid)
                .append(' ').append(catname).append(' ').append(image).toString();
    }
}
