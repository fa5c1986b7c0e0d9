// Replacement for the tab strip over the home and search pagers: one tab per page title of the
// pager's adapter, a tap on a tab selects its page, and the selected tab is underlined in the
// indicator colour.
package com.example.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout here, so tabs share the width and never scroll; the sample's class is a
 * HorizontalScrollView.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private final Paint indicatorPaint = new Paint();
	private int[] indicatorColors;
	private int tabLayoutId;
	private int tabTextViewId;
	private ViewPager viewPager;
	private int selected;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setSelectedIndicatorColors(int... colors) {
		indicatorColors = colors;
		invalidate();
	}

	public void setCustomTabView(int layoutResId, int textViewId) {
		tabLayoutId = layoutResId;
		tabTextViewId = textViewId;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		removeAllViews();
		viewPager.setOnPageChangeListener(this);
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, this, false);
			((TextView) tab.findViewById(tabTextViewId)).setText(adapter.getPageTitle(i));
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onClick(View tab) {
		viewPager.setCurrentItem(indexOfChild(tab));
	}

	@Override
	public void onPageSelected(int position) {
		selected = position;
		invalidate();
	}

	/**
	 * Empty here, so the underline jumps at selection instead of sliding with the swipe as in the
	 * sample.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = getChildAt(selected);
		if (tab != null) {
			indicatorPaint.setColor(indicatorColors[selected % indicatorColors.length]);
			float thickness = 3 * getResources().getDisplayMetrics().density;
			canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), indicatorPaint);
		}
	}
}
