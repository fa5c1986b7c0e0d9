package com.library.widget.list.view;

class LayoutRunnable implements Runnable {
    LayoutRunnable(ItemAdapterView view) {
        this.view = view;
    }

    final ItemAdapterView view;

    @Override
    public void run() {
        // While another layout pass is pending, completing now would act on stale children, so the
        // runnable reposts itself instead.
        if (view.layoutRequested) {
            // retry later, but only while an adapter is attached
            if (view.getAdapter() != null) view.post(this);
        } else {
            // Recycled state is cleared before layout completes so that completion sees only
            // current views.
            view.clearRecycledState();
            view.completeLayout();
        }
    }
}
