package com.syrera.activity;

/**
 * Restores the search quota to its initial value, so the next search goes through.
 */
class SearchResetTask implements Runnable {

    final SearchActivity activity;

    SearchResetTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The quota is static, so one reset applies to every SearchActivity.
        SearchActivity.searchQuota = 100;
    }
}
