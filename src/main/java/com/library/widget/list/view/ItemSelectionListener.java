package com.library.widget.list.view;

import android.view.View;

/**
 * Interface definition for a callback when an item of the view is selected.
 */
public interface ItemSelectionListener {

    /**
     * Callback method to be invoked when an item in this view has
     * been selected.
     *
     * @param parent The view where the selection happened
     * @param view The view within the parent that was clicked
     * @param position The position of the view in the adapter
     * @param id The row id of the item that is selected
     */
    void onItemSelected(ItemAdapterView<?> parent, View view, int position, long id);

    /**
     * Callback method to be invoked when the selection disappears from this
     * view.
     *
     * @param parent The view that now contains no selected item
     */
    void onNothingSelected(ItemAdapterView<?> parent);

}
