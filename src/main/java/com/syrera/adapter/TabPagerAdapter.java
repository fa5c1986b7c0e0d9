/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the page's view to the
 * container and returns that same view as its key, which isViewFromObject compares by identity;
 * destroyItem removes the view again. The first three positions have fixed titles.
 */
package com.syrera.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
	public List<View> pages;
	
	public TabPagerAdapter(List<View> pages) {
		this.pages = pages;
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
		 // Any position past 2 falls through to the empty title.
		 String title = "";
		 if (position == 0) {
			 title = "贼火爆";
		 } else if (position == 1) {
			 title = "逗表情";
		 } else if (position == 2) {
			 title = "段子手";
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
