/*
 * Settings screen: a single onClick handles every button by view id. Those buttons are back, the
 * update dialog's two buttons, three share targets, about, an update check, a memory-cache clear
 * and a disk task on a background thread. Sharing opens a bottom panel with an overlay that slides
 * in and out, and back closes the panel before leaving. The one observed message is registered
 * when the window attaches and carries an AppItem. update() compares that item's version with the
 * installed one and either shows the update dialog or shows a toast that the app is current.
 */
package com.syrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.AppItem;
import com.syrera.util.ApkUpdater;
import com.syrera.util.Analytics;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.syrera.view.dialog.MessageDialog;
import com.elneren.syrera.AdIds;
import com.elneren.syrera.QqShareHelper;
import com.elneren.syrera.RequestManager;
import com.elneren.syrera.ShareHelper;
import com.elneren.syrera.ShareInfo;
import com.elneren.syrera.UrlConfig;
import com.ysq.doutu.R;

import java.util.Observable;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, MessageSubscriber {
	Handler handler;
	
	private View sharePanel;
	private View mengLayout;

	private ImageView backButton = null;
	private ImageView qqButton = null;
	private ImageView wxButton = null;
	private ImageView pyqButton = null;
	
	private int localVersion = 0;
	
	private String localVersionName = "";
	
	/**
	 * Overwritten by each AppItem in update() and handed to ApkUpdater when the dialog's ok button
	 * is tapped.
	 */
	private String downloadUrl = null;
	
	private MessageDialog updateDialog;
	/**
	 * Both animations are loaded at the end of onCreate; slide-in plays when the share panel
	 * opens, slide-out when back or a share button closes it.
	 */
	Animation slideInAnim = null;
	Animation slideOutAnim = null;
	
	/**
	 * Dismisses any earlier dialog so only one exists. Its cancel and ok buttons route to onClick
	 * through this.
	 */
	private void showUpdateDialog(AppItem app){
		if(updateDialog != null){
			updateDialog.dismiss();
			updateDialog = null;
		}
		updateDialog = new MessageDialog(this);
		updateDialog.setTitle("新版本！上线啦！");
		updateDialog.setMessage("1.优化打开的速度\n2.优化用户体验，修复导致crash的bug");
		updateDialog.setButtonListener(this);
	}
	
	/**
	 * Unlike the other two targets, this one sets summary and a remote image URL built from
	 * UrlConfig.baseUrl instead of content and a local icon.
	 */
	private void shareToQq(){
		ShareInfo info = new ShareInfo();
        info.url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ysq.doutu";
        info.title = "逗图App";
        info.summary = "逗你没完，图你开心";
        info.imageUrl = UrlConfig.baseUrl + "download/site_icon_important.png";
        QqShareHelper.shareToQq(this, info);
	}
	
	private void shareToWx(){
		ShareInfo info = new ShareInfo();
        info.url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ysq.doutu";
        info.title = "逗图App";
        info.content = "逗你没完，图你开心";
        info.iconResId = R.drawable.ic_launcher;
        // shareToWx and shareToPyq build the same info and differ only in shareType, 0 here and 1
        // below.
        info.shareType = 0;
        ShareHelper.share(this, info);
	}
	
	private void shareToPyq(){
		ShareInfo info = new ShareInfo();
        info.url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ysq.doutu";
        info.title = "逗图App";
        info.content = "逗你没完，图你开心";
        info.iconResId = R.drawable.ic_launcher;
        info.shareType = 1;
        ShareHelper.share(this, info);
	}
	
	private void openAbout(){
		Intent intent = new Intent();
        intent.setClass(getApplicationContext(), AboutActivity.class);
        startActivity(intent);
	}
	
	@Override
	public void registerObservers() {
		// Only this id is observed, so update() treats every message it gets as carrying an
		// AppItem.
		MessageCenter.getInstance().addObserver(2065, this);
	}
	
	@Override
	public void unregisterObservers() {
		MessageCenter.getInstance().removeObserver(2065, this);
	}
	
	@Override
	public void onAttachedToWindow() {
		registerObservers();
	}

	@Override
	public void onBackPressed() {
		// With the share panel open, back hides the panel and its overlay and plays slide-out;
		// only a second back leaves the screen.
		if(sharePanel.getVisibility() == View.VISIBLE){
			sharePanel.setVisibility(View.GONE);
			mengLayout.setVisibility(View.GONE);
			sharePanel.startAnimation(slideOutAnim);
		}else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
        switch(v.getId()){
            // The title text and the back arrow both close the screen.
            case R.id.title:
            case R.id.back:
            	finish();
            	break;
            case R.id.cancel:
            	if(updateDialog != null)
            		updateDialog.dismiss();
            	break;
            // Uses downloadUrl from the most recent update() call.
            case R.id.ok:
            	if(updateDialog != null)
            		updateDialog.dismiss();
            	
            	ApkUpdater updater = new ApkUpdater(this, downloadUrl);
            	updater.showUpdateDialog(false);
            	break;
            case R.id.qq:
            	// Each share button closes the panel the same way back does before it shares.
            	sharePanel.setVisibility(View.GONE);
    			mengLayout.setVisibility(View.GONE);
    			sharePanel.startAnimation(slideOutAnim);
            	shareToQq();
            	break;
            case R.id.wx:
            	sharePanel.setVisibility(View.GONE);
    			mengLayout.setVisibility(View.GONE);
    			sharePanel.startAnimation(slideOutAnim);
        		shareToWx();
            	break;
            case R.id.pyq:
            	sharePanel.setVisibility(View.GONE);
    			mengLayout.setVisibility(View.GONE);
    			sharePanel.startAnimation(slideOutAnim);
            	shareToPyq();
            	break;
            case R.id.about:
            	openAbout();
            	break;
            case R.id.share_app:
            	sharePanel.setVisibility(View.VISIBLE);
            	mengLayout.setVisibility(View.VISIBLE);
            	sharePanel.startAnimation(slideInAnim);
            	break;
            case R.id.update:
            	RequestManager.getInstance().checkAppUpdate(2);
            	break;
            case R.id.clearcache:
            	// five taps within one second log the ad id instead of clearing the cache
            	long curTime = SystemClock.uptimeMillis();
            	// Example: taps at 0, 200, 400, 600 and 800 ms raise the count from 1 to 5. The
            	// first four clear memory; the fifth logs and returns without clearing. A tap
            	// after 1000 ms resets the count to 0 and still clears, and the next tap opens a
            	// new window.
            	if(clickCount == 0){
            		firstClickTime = curTime;
            		Logger.debug("test", "clickCount==0");
            	}
            	if(curTime - firstClickTime < 1000){
            		clickCount ++;
            		Logger.debug("test", "<1000 clickCount " + clickCount);
            		if(clickCount >= 5){
            			Logger.debug("test", ">=5 " + clickCount);
            			clickCount = 0;
            			firstClickTime = 0;
            			Log.w("http", "广告id " + AdIds.describe());
            			return;
            		}
            	}else{
            		Logger.debug("test", ">1000 clickCount " + clickCount);
            		clickCount = 0;
            	}
            	// This runs on the main thread, where Glide's clearMemory has to be called; the
            	// disk option below uses its own thread.
            	Glide.get(getApplicationContext()).clearMemory();
            	Toast.makeText(this, "已清空缓存", Toast.LENGTH_SHORT).show();
            	break;
            case R.id.clearLocalDisccache:
            	// Each tap starts a new thread, so the task runs off the main thread and repeated
            	// taps start several.
            	new Thread(new ClearCacheTask(this)).start();
            	break;
		
		}
		
	}

	/**
	 * State for the five-tap check under clearcache in onClick: the start of the current
	 * one-second window and the taps counted inside it.
	 */
	private long firstClickTime = 0;
	private int clickCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        
        initStatusBar();
        
        handler = new Handler();
        
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        CommonUtils.expandTouchArea(backButton, 40, 40, 40, 40);
        
        qqButton = (ImageView) findViewById(R.id.qq);
        qqButton.setOnClickListener(this);
        
        wxButton = (ImageView) findViewById(R.id.wx);
        wxButton.setOnClickListener(this);
        
        pyqButton = (ImageView) findViewById(R.id.pyq);
        pyqButton.setOnClickListener(this);
        
        sharePanel = findViewById(R.id.share_panel);
        
        mengLayout = findViewById(R.id.meng_layout);
        
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("设置");
        titleView.setOnClickListener(this);
        
        final TextView aboutButton = (TextView) findViewById(R.id.about);
        aboutButton.setOnClickListener(this);
        
        final TextView shareAppButton = (TextView) findViewById(R.id.share_app);
        shareAppButton.setOnClickListener(this);
        
        final TextView updateButton = (TextView) findViewById(R.id.update);
        updateButton.setOnClickListener(this);
        
        final TextView clearCacheButton = (TextView) findViewById(R.id.clearcache);
        clearCacheButton.setOnClickListener(this);
        
        final TextView clearDiscCacheButton = (TextView) findViewById(R.id.clearLocalDisccache);
        clearDiscCacheButton.setOnClickListener(this);
        
        // Read once here and compared with the server version in update().
        localVersion = CommonUtils.getVersionCode(this);
        localVersionName = CommonUtils.getVersionName(this);
        
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
    }
	
	protected void onDestroy() {
		super.onDestroy();
		unregisterObservers();
	}

	private TextView titleView;
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd(SettingActivity.this, "设置页");
		Analytics.trackEndPage(this, "设置页");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart(SettingActivity.this, "设置页");
		Analytics.trackBeginPage(this, "设置页");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void update(Observable observable, Object data) {
		Message msg = (Message) data;
		AppItem app = (AppItem) msg.obj;
		downloadUrl = app.url;
		// Integer.valueOf throws NumberFormatException on a non-numeric version. Example: with
		// installed 12, a server 13 plus a URL shows the dialog; a server 12 or a null URL shows
		// the up-to-date toast.
		int version = Integer.valueOf(app.version);
		if(localVersion < version && downloadUrl != null){
			showUpdateDialog(app);
		}else
			Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
		
	}
}
