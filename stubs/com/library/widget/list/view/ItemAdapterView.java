// Replacement for the list widget's adapter view that the item listener files belong to: lays the
// adapter's views out top to bottom and hands clicks, long clicks and the selection to the listeners.
package com.library.widget.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapterView<T extends Adapter> extends ViewGroup
        implements View.OnClickListener, View.OnLongClickListener {
    /** Set while the children must be rebuilt from the adapter; cleared by the next layout pass. */
    boolean layoutRequested;
    private T adapter;
    private int selectedPosition = -1;
    private final List<View> recycled = new ArrayList<View>();
    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;
    private ItemSelectionListener selectionListener;

    public ItemAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
        layoutRequested = true;
        requestLayout();
    }

    public void setSelection(int position) {
        selectedPosition = position;
        layoutRequested = true;
        requestLayout();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnItemSelectedListener(ItemSelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutRequested && adapter != null) {
            for (int i = 0; i < getChildCount(); i++) recycled.add(getChildAt(i));
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, recycled.isEmpty() ? null : recycled.remove(0), this);
                child.setOnClickListener(this);
                child.setOnLongClickListener(this);
                child.setSelected(i == selectedPosition);
                addViewInLayout(child, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
            }
        }
        layoutRequested = false;
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        post(new LayoutRunnable(this));
    }

    /** Drops the old children that the last rebuild did not reuse. */
    void clearRecycledState() {
        recycled.clear();
    }

    /** Tells the selection listener what is selected once the layout has settled. */
    void completeLayout() {
        if (selectionListener == null) return;
        if (adapter != null && selectedPosition >= 0 && selectedPosition < getChildCount()) {
            selectionListener.onItemSelected(this, getChildAt(selectedPosition), selectedPosition, adapter.getItemId(selectedPosition));
        } else {
            selectionListener.onNothingSelected(this);
        }
    }

    @Override
    public void onClick(View view) {
        int position = indexOfChild(view);
        if (clickListener != null) clickListener.onItemClick(this, view, position, adapter.getItemId(position));
    }

    @Override
    public boolean onLongClick(View view) {
        int position = indexOfChild(view);
        return longClickListener != null && longClickListener.onItemLongClick(this, view, position, adapter.getItemId(position));
    }
}
