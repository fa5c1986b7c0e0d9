/*
 * Hosts the home screen: three page singletons each append a view to one list, and that list backs
 * a swipeable pager with a sliding tab strip. The activity passes message-center events and
 * delayed handler messages on to those pages. Observers are registered when the window attaches
 * and removed in onDestroy; for launches carrying the "from" extra, registration is also where the
 * first page loads are requested. Update notices, download URLs and patch lists arrive through
 * update(). A handler message posted 6.5 s after the window gains focus turns on image loading and
 * refreshes all three page adapters.
 */
package com.syrera.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrera.adapter.TabPagerAdapter;
import com.syrera.local.AppFlags;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.AppItem;
import com.syrera.theme.model.PatchItem;
import com.syrera.util.Analytics;
import com.syrera.util.ApkUpdater;
import com.syrera.util.CategoryLoader;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.syrera.view.HomeViewPager;
import com.syrera.view.dialog.MessageDialog;
import com.example.android.common.view.SlidingTabLayout;
import com.elneren.syrera.RequestManager;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 首页activity
 */
public class HomeActivity extends BaseActivity implements Handler.Callback, MessageSubscriber{
	private HomeViewPager viewPager;
	
	TextView settingsButton = null;
	private EditText inputBar = null;
	
	/**
	 * Set from every update notice in update(), even when the version check shows no dialog.
	 */
	String downloadUrl = null;
	
	/**
	 * Installed version code, read in onCreate and compared with the server version in update().
	 */
	private int localVersion = 0;
	
	private View.OnClickListener settingsClickListener = new HomeSettingsClickListener(this);
	private List<View> pages;
	private Handler handler; 
	
	/**
	 * Back-press state for onKeyDown: the count of presses since lastBackPressTime, which is 0
	 * when no press is pending.
	 */
	int backPressCount = 0;
	long lastBackPressTime = 0;
	
	/**
	 * Static, so it outlives this activity: patches are requested once per process, even when the
	 * home screen is recreated.
	 */
	private static boolean initialized = false;
	
	MessageDialog updateDialog;
	/**
	 * Dismisses and drops any earlier dialog so only one is kept. Its buttons go to
	 * HomeButtonClickListener, and the title and message are fixed text rather than taken from
	 * app.
	 */
	private void showUpdateDialog(AppItem app){
		if(updateDialog != null){
			updateDialog.dismiss();
			updateDialog = null;
		}
		updateDialog = new MessageDialog(this);
		updateDialog.setTitle("新版本！上线啦！");
		updateDialog.setMessage("1.优化打开的速度\n2.优化用户体验，修复导致crash的bug");
		updateDialog.setButtonListener(new HomeButtonClickListener(this));
	}
	
	private void initViews(){
		viewPager = (HomeViewPager) findViewById(R.id.viewpager);
		
		// Each page singleton appends one view, so the order of the three calls below fixes the
		// tab order; the view added by RecmmPage is index 0 and is shown first.
		pages = new ArrayList<View>();
		
		RecmmPage.getInstance().createPage(this, pages);
		EmojiPageManager.getInstance().createPage(this, pages);
		DuanziHomeHelper.getInstance().buildPage(this, pages);
		
		
		viewPager.setAdapter(new TabPagerAdapter(pages));
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both neighbours of the current page alive, so with three pages none
		// is torn down while swiping.
		viewPager.setOffscreenPageLimit(2);
		
		SlidingTabLayout slidingTab = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		slidingTab.setSelectedIndicatorColors(getResources().getColor(R.color.custom_light_red));
		slidingTab.setCustomTabView(R.layout.cus_slider_tabview, R.id.itemtext);
		slidingTab.setViewPager(viewPager);
	}
	
	private void resetFlags(){
		AppFlags.openGlideLoad = false;
	}
	
	@Override
	public void registerObservers() {
		// 2067 is an update notice, 2068 an APK download URL, and 2069 a patch list; update()
		// branches on the same ids.
		MessageCenter.getInstance().addObserver(2067, this);
		MessageCenter.getInstance().addObserver(2068, this);
		MessageCenter.getInstance().addObserver(2069, this);
		
		RecmmPage.getInstance().registerObservers();
		EmojiPageManager.getInstance().registerObservers();
		DuanziHomeHelper.getInstance().registerObservers();
		// Opened from a push with no splash before it: the first pages are asked for here.
		if(this.getIntent().getIntExtra("from", 0)==1){
			RequestManager.getInstance().loadRecommended(1, 14, 1, 5);
			RequestManager.getInstance().loadBqbCategories();
			RequestManager.getInstance().loadDuanziTab(1, 0, 1, 5);
		}
	}

	@Override
	public void unregisterObservers() {
		MessageCenter.getInstance().removeObserver(2067, this);
		MessageCenter.getInstance().removeObserver(2068, this);
		MessageCenter.getInstance().removeObserver(2069, this);
		
		RecmmPage.getInstance().unregisterObservers();
		DuanziHomeHelper.getInstance().unregisterObservers();
		EmojiPageManager.getInstance().unregisterObservers();
	}
	
	private void doNothing(){
		
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Message 1, sent at the end of onCreate, does nothing. Messages 2 and 3 each set one flag
		// once, then refresh all three page adapters so they redraw under the new flag.
		switch(msg.what){
		case 1:
			doNothing();
			break;
		case 2:
			// Because of this guard, the 6.5 s message that each focus gain sends refreshes only
			// once. resetFlags() in onDestroy clears openGlideLoad again, but AppFlags.showGif
			// stays set.
			if(!AppFlags.openGlideLoad){
				Logger.info("adapter.home", "Constants.openGlideLoad");
				AppFlags.openGlideLoad = true;
				EmojiPageManager.getInstance().refreshAdapter();
				DuanziHomeHelper.getInstance().refreshAdapter();
				RecmmPage.getInstance().refreshAdapter();
			}
			break;
		case 3:
			if(!AppFlags.showGif){
				Logger.info("adapter.home", "Constants.showGif");
				AppFlags.showGif = true;
				EmojiPageManager.getInstance().refreshAdapter();
				DuanziHomeHelper.getInstance().refreshAdapter();
				RecmmPage.getInstance().refreshAdapter();
			}
			break;
		}
		return true;
	}
	
	@Override
	public void onAttachedToWindow() {
		// Registration happens here rather than in onCreate and is undone by unregisterObservers
		// in onDestroy; any id added in one method must be removed in the other.
		registerObservers();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        super.initStatusBar();

        if(this.getIntent().getIntExtra("from", 0)==1){
        	Analytics.onEvent(HomeActivity.this, "fromJpush", "1");
        }
        
        settingsButton = (TextView) findViewById(R.id.searchBtn);
        inputBar = (EditText) findViewById(R.id.input_bar);
        inputBar.setOnTouchListener(new HomeSearchTouchListener(this));
        
        settingsButton.setOnClickListener(settingsClickListener);
        settingsButton.setText("");
        settingsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.set));
        CommonUtils.expandTouchArea(settingsButton, 40, 40, 40, 40);
        
        handler = new Handler(this);
        
        initViews();
        
        localVersion = CommonUtils.getVersionCode(this);
        
        if(!initialized){
        	initialized = true;
        	RequestManager.getInstance().loadPatches(this);
        }
        
        handler.sendEmptyMessage(1);
    }
	
	protected void onDestroy() {
		super.onDestroy();
		unregisterObservers();
		
		resetFlags();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Presses more than 4 s apart start over. Example: a press at 10 000 ms shows the
			// toast and stores 10 000; a press at 12 000 ms raises the count to 2 and finishes. A
			// press at 15 000 ms instead resets the count and shows the toast again.
			if(SystemClock.uptimeMillis() - lastBackPressTime > 4000){
				backPressCount = 0;
				lastBackPressTime = 0;
			}
			backPressCount ++;
			if(backPressCount == 1){
				lastBackPressTime = SystemClock.uptimeMillis();
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			}else if(backPressCount >= 2){
				backPressCount = 0;
				finish();
			}
		}else
			return super.onKeyDown(keyCode, event);
		
		// Back is always consumed here, so the default back handling never runs.
		return true;
	}
	

	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd(HomeActivity.this, "主页");
		Analytics.trackEndPage(this, "主页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart(HomeActivity.this, "主页");
		Analytics.trackBeginPage(this, "主页");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Posted on every focus gain, so each return to this window queues another message 2;
			// the flag check in handleMessage turns the later ones into no-ops.
			handler.sendEmptyMessageDelayed(2, 6500);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		Message msg = (Message) data;
		if(msg.what == 2067){
			AppItem app = (AppItem) msg.obj;
			downloadUrl = app.url;
			// Integer.valueOf throws NumberFormatException if version is not a plain integer.
			// Example: with local 12, a server "13" plus a URL shows the dialog, while "12" or a
			// null URL shows nothing.
			int version = Integer.valueOf(app.version);
			if(localVersion < version && downloadUrl != null){
				showUpdateDialog(app);
			}
		}else if(msg.what == 2068){
			String url = (String) msg.obj;
			// The URL carried by this message is used, not downloadUrl.
			ApkUpdater updater = new ApkUpdater(this, url);
			updater.showUpdateDialog(true);
		}else if(msg.what == 2069){
			@SuppressWarnings("unchecked")
			List<PatchItem> patchItems = (List<PatchItem>) msg.obj;
			// A new CategoryLoader is started with the patch list each time this message arrives.
			new CategoryLoader(HomeActivity.this, patchItems).startDownload();
		}
	}
}
