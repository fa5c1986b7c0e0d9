// Replacement for the list widget's item click listener: wraps each clicked item in an ItemWrapper
// and toggles whether it is selected.
package com.library.widget.list.view;

import android.util.SparseArray;
import android.view.View;

public class RcmmClickListener implements ItemClickListener {
    final SparseArray<ItemWrapper> wrappers = new SparseArray<ItemWrapper>();

    @Override
    public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {
        ItemWrapper wrapper = wrappers.get(position);
        if (wrapper == null) {
            wrapper = new ItemWrapper(this);
            wrappers.put(position, wrapper);
        }
        wrapper.view = view;
        wrapper.data = parent.getAdapter().getItem(position);
        wrapper.selected = !wrapper.selected;
        view.setSelected(wrapper.selected);
    }
}
