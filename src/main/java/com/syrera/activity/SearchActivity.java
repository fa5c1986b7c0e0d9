/*
 * Runs the search screen. A prompt view with tags shows first, and an accepted search swaps it for
 * a two-tab pager whose pages are filled by two page singletons. On window attach it observes
 * message 2324, lets both pages register, and calls loadHotKeys; the 2324 reply arrives in
 * update() as a string array shown in the tag group. Searches come from the key listener and from
 * tag taps, pass through doSearch, and are throttled by the shared static searchQuota. A delayed
 * handler message focuses the input box and opens the keyboard.
 */
package com.syrera.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrera.adapter.PagerAdapter;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.util.Analytics;
import com.syrera.util.Logger;
import com.syrera.view.HomeViewPager;
import com.syrera.view.ItemActionListener;
import com.syrera.view.TagGroup;
import com.example.android.common.view.SlidingTabLayout;
import com.elneren.syrera.RequestManager;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 搜索结果页activity
 */
public class SearchActivity extends BaseActivity implements Handler.Callback, MessageSubscriber, ItemActionListener{
	private HomeViewPager viewPager;
	
	EditText inputBar;

	private View searchResultView;
	private View searchPreView;
	private TextView cancelButton;
	
	private Handler handler;
	private List<View> pages;
	
	/**
	 * Every search asks both result sources for this page index and page size, here page 1 with 50
	 * results.
	 */
	private int pageIndex = 1;
	private int pageSize = 50;
	
	/**
	 * A search needs at least 2 and then sets it to 0 and schedules resetQuotaTask 5 s later, so a
	 * quick second search shows "别着急~" (and schedules it again).
	 */
	public volatile static int searchQuota = 100; //搜索次数  一定下限后，提示打开太快
	
	private Runnable resetQuotaTask = new SearchResetTask(this);
	
	/**
	 * Called from update(). Tag taps come back to onItemClick, which fills the input and searches.
	 */
	private void showTags(String[] tags){
		TagGroup tagGroup = (TagGroup) findViewById(R.id.tag_group);
		tagGroup.setOnTagClickListener(this);
		tagGroup.setTags(tags);
	}
	
	private void initViews(){
		// Starts in prompt mode; doSearch swaps these two views only when a search passes the
		// quota check.
		searchPreView.setVisibility(View.VISIBLE);
		searchResultView.setVisibility(View.GONE);
		
		viewPager = (HomeViewPager) findViewById(R.id.viewpager);
		
		pages = new ArrayList<View>();
		
		SearchResultPage.getInstance().createPage(this, pages);
		DuanziPage.getInstance().createPage(this, pages);
		
		viewPager.setAdapter(new PagerAdapter(pages));
		viewPager.setCurrentItem(0);
		// With two pages, a limit of 2 keeps both alive.
		viewPager.setOffscreenPageLimit(2);
		
		SlidingTabLayout slidingTab = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		slidingTab.setSelectedIndicatorColors(getResources().getColor(R.color.custom_light_red));
		slidingTab.setCustomTabView(R.layout.cus_slider_tabview, R.id.itemtext);
		slidingTab.setViewPager(viewPager);
	}
	
	/**
	 * Empty or null input only shows a toast. Otherwise the keyboard is hidden first and then the
	 * quota decides. Example: quota 100 passes, drops to 0 and schedules a reset; a second search
	 * 2 s later finds 0, shows a toast and posts another reset without removing the pending one.
	 */
	final void doSearch(String input){
		Logger.debug("search", "doSearch " + searchQuota);
		if (!TextUtils.isEmpty(input)) {
			
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            
            if(searchQuota < 2){
            	Toast.makeText(this, "别着急~", Toast.LENGTH_SHORT).show();
            	handler.postDelayed(resetQuotaTask, 5000);
            }else{
            	// Removing the pending reset first leaves a single one queued, so the 5 s window
            	// restarts from this search.
            	handler.removeCallbacks(resetQuotaTask);
            	searchQuota = 0;
            	handler.postDelayed(resetQuotaTask, 5000);
            	searchPreView.setVisibility(View.GONE);
                searchResultView.setVisibility(View.VISIBLE);
            	// Both tabs are queried with the same text and paging values.
            	RequestManager.getInstance().searchBqb(input, pageIndex, pageSize);
            	RequestManager.getInstance().searchDuanzi(input, pageIndex, pageSize);
            }
		}else{
			Toast.makeText(this, "请输入您想要的东西~", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void registerObservers() {
		MessageCenter.getInstance().addObserver(2324, this);
		SearchResultPage.getInstance().registerObservers();
		DuanziPage.getInstance().registerObservers();
		
		// Requested only after the observer is added, so the tag reply can reach update().
		RequestManager.getInstance().loadHotKeys();
	}
	
	@Override
	public void onItemClick(String tag) {
		// Puts the tapped tag in the input box so it shows what was searched.
		inputBar.setText(tag);
		doSearch(tag);
	}

	@Override
	public void onItemLongClick(String tag) {
		
	}

	@Override
	public void unregisterObservers() {
		MessageCenter.getInstance().removeObserver(2324, this);
		SearchResultPage.getInstance().unregisterObservers();
		DuanziPage.getInstance().unregisterObservers();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Message 1 from onCreate matches no case. Message 2, posted 500 ms after onCreate, makes
		// the input focusable, focuses it and opens the soft keyboard.
		switch(msg.what){
		case 2:
			inputBar.setFocusable(true);
            inputBar.setFocusableInTouchMode(true);
            inputBar.requestFocus();
            ((InputMethodManager)inputBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputBar, 0);
            break;
		}
		return true;
	}
	
	@Override
	public void onAttachedToWindow() {
		registerObservers();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        super.initStatusBar();

        Analytics.onEvent(this, "search", "0");
        
        searchResultView = findViewById(R.id.search_result);
        searchPreView = findViewById(R.id.search_pre);
        
        cancelButton = (TextView) findViewById(R.id.searchBtn);
        inputBar = (EditText) findViewById(R.id.input_bar);

        inputBar.setOnKeyListener(new SearchKeyListener(this));
        
        cancelButton.setOnClickListener(new CloseClickListener(this));
        
        initViews();
        
        handler = new Handler(this);
        
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessageDelayed(2, 500);
    }
	
	protected void onDestroy() {
		super.onDestroy();
		unregisterObservers();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd(SearchActivity.this, "搜索页");
		Analytics.trackEndPage(this, "搜索页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart(SearchActivity.this, "搜索页");
		Analytics.trackBeginPage(this, "搜索页");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public void update(Observable observable, Object data) {
		Message msg = (Message) data;
		switch(msg.what){
		case 2324:
			// The cast expects this message's object to be a String[].
			showTags((String[])msg.obj);
			break;
		}
	}
}
