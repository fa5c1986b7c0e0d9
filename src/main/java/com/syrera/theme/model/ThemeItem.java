/*
 * Holds a theme entry: string ids, title, order, thumbnail and size, plus int type, faved and
 * sequence counters and a success flag. equals and hashCode use id only, so items with the same id
 * match whatever their flags.
 */
package com.syrera.theme.model;

public class ThemeItem {
    public String id;
    public String catid;
    public String title;
    public String listorder;
    public String thumb;
    public String width;
    public String height;

    public int type = 0;
    public int faved = 0;
    public int zookSDKSeq = 0;
    public boolean isSuccessed = false;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        // The exact-class check above means subclass instances never equal a ThemeItem.
        ThemeItem other = (ThemeItem) o;
        // Null ids on both sides count as equal.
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
        // A null id hashes to 31, matching equals, which treats null ids as equal.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Starts with a newline, so printing a list puts each item on its own line as title*type
        // seq.
        return "\n" + title + '*' + type + ' ' + zookSDKSeq;
    }
}
