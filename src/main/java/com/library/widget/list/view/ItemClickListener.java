package com.library.widget.list.view;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in this
 * view has been clicked.
 */
public interface ItemClickListener {

    /**
     * Callback method to be invoked when an item in this view has
     * been clicked.
     *
     * @param parent The view where the click happened.
     * @param view The view within the parent that was clicked
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that was clicked.
     */
    void onItemClick(ItemAdapterView<?> parent, View view, int position, long id);
}
