/*
 * Serves a fixed list of prebuilt views as ViewPager pages: instantiateItem adds the view to the
 * container and returns that same view as the key, which isViewFromObject matches by identity, and
 * destroyItem removes it again.
 */
package com.syrera.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {
    public List<View> pages;

    public PagerAdapter(List<View> pageViews) {
        pages = pageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));

    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have titles; any other position gets an empty string.
        String title = "";
        if (position == 0) {
            title = "表情包";
        } else if (position == 1) {
            title = "段子";
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
