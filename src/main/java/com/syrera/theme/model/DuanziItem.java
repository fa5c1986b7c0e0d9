/*
 * Holds one content item's ids, texts, links, thumbnails and size as strings. It is Serializable
 * with a fixed serialVersionUID, so stored instances stay readable while fields remain compatible.
 */
package com.syrera.theme.model;

import java.io.Serializable;

public class DuanziItem implements Serializable {
    private static final long serialVersionUID = -5672093898192198604L;

    public String id;

    public String catid;

    public String title;

    public String desc;

    public String url;

    public String listorder;

    public String thumb;

    public String thumb0;

    public String width;

    public String height;

    public String author;

    /**
     * Preset label that stays in place until a real update time is assigned.
     */
    public String updatetime = "6月21日";

}
