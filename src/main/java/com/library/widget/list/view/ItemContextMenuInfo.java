package com.library.widget.list.view;

import android.view.ContextMenu;
import android.view.View;

/**
 * Extra menu information provided to the
 * {@link View.OnCreateContextMenuListener#onCreateContextMenu(ContextMenu, View, ContextMenu.ContextMenuInfo) }
 * callback when a context menu is brought up for this view.
 *
 */
public class ItemContextMenuInfo implements ContextMenu.ContextMenuInfo {

    /**
     * Stores the three values as given; the fields stay public and mutable, so a listener may read
     * or overwrite them after the menu opens.
     */
    public ItemContextMenuInfo(View targetView, int position, long id) {
        super();
        this.targetView = targetView;
        this.position = position;
        this.id = id;
    }

    /**
     * The child view for which the context menu is being displayed. This
     * will be one of the children of this view.
     */
    public View targetView;

    /**
     * The position in the view for which the context menu is being
     * displayed.
     */
    public int position;

    /**
     * The row id of the item for which the context menu is being displayed.
     */
    public long id;
}
