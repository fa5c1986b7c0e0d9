/*
 * Holds one message: its id, title, body and added-time text. It is Serializable with a fixed
 * serialVersionUID, so saved copies keep deserializing while the fields stay compatible.
 */
package com.syrera.theme.model;

import java.io.Serializable;

public class MsgItem implements Serializable {

    private static final long serialVersionUID = -1664504400178152773L;

    public String aid;

    public String title;

    public String content;

    public String addtime;

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(title)).append(' ').append(title).toString();
    }

}
