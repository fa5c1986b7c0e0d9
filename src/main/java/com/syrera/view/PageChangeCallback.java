/*
 * Declares a callback that receives the SpecialViewPager and a page position when the page
 * changes.
 */
package com.syrera.view;

public interface PageChangeCallback {

    void onPageChanged(SpecialViewPager page, int position);
}
