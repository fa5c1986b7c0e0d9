/*
 * Holds a recommended item with text fields, several thumbnail and picture urls and a raw pictures
 * list. Equality and hashing use id alone, so hash-based collections treat items with the same id
 * as one item, whatever their other fields.
 */
package com.syrera.theme.model;

import java.util.List;

public class RcmmItem {

    public String id;
    public String model;
    public String catid;
    public String title;
    public String author;
    public String updatetime = "6月21日";

    public String width;
    public String height;
    public String listorder;
    public String thumb;
    public String thumb0;
    public String thumb0_1;
    public String thumb0_2;
    public String thumb0_3;

    public String pictureUrl1;
    public String pictureUrl2;
    public String pictureUrl3;
    /**
     * Defaults to "2" until another template value is assigned.
     */
    public String apptpl = "2";
    public List pictures;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // RcmmItem.
        if (getClass() != o.getClass())
            return false;
        RcmmItem other = (RcmmItem) o;
        // Two items whose ids are both null count as equal.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        // Only id feeds the hash, which keeps it consistent with equals; a null id gives 31.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

}
