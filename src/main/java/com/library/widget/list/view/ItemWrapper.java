package com.library.widget.list.view;

import android.view.View;

/**
 * To wrap a view, and then it knows it is selected or be unselected.
 */
public class ItemWrapper {

    /**
     * Set once at construction; every wrapper stays tied to the listener that created it.
     */
    final RcmmClickListener owner;

    public ItemWrapper(RcmmClickListener owner) {
        this.owner = owner;
    }

    /** 当前的view */
    public View view;

    /**
     * 标识View已经选中或者未选中
     */
    public boolean selected;

    /**
     * 同view相关的数据
     */
    public Object data;

}
