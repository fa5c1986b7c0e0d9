/*
 * Holds one item's ids, size, order, texts and two thumbnail fields, all as strings, with no
 * behavior of its own.
 */
package com.syrera.theme.model;

public class BQBItem {
    public String id;
    public String catid;
    public String width;
    public String height;
    public String listorder;
    public String title;
    public String author;
    public String desc;
    public String thumb;

    public String thumb0;
}
