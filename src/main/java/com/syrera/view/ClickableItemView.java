package com.syrera.view;

import android.content.Context;
import android.widget.TextView;

/**
 * TagGroup's tag: shows its text and reports that text as the id of a click or long press.
 */
class ClickableItemView extends TextView {

    /**
     * The text doubles as the id, so two tags with the same text report the same id.
     */
    final String itemId;
    ItemActionListener listener;

    ClickableItemView(Context context, String text) {

        super(context);
        this.itemId = text;
        setText(text);
        setOnClickListener(new ClickForwarder(this));
        setOnLongClickListener(new LongClickForwarder(this));
    }

    /**
     * Can be set or replaced after construction; it stays null until then.
     */
    void setTagClickListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
