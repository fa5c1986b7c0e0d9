/*
 * Shows a DuanziItem's page in a WebView under a title bar, with a slide-up share panel for QQ and
 * two WeChat share targets, plus ads. start packs the item and a source code into an intent.
 * onCreate binds the views and configures the WebView and its JavaScript bridge, then calls
 * loadData; onNewIntent calls loadData again with the new intent. loadData fills in the item's
 * catid and id, loads its url and, 500 ms later, posts messages 1 and 2 to msgHandler, which
 * request an interstitial and a banner. Each ad request is gated by a chance in AppConfig and
 * routed by AppConfig.adNetwork. onDestroy drops pending messages and releases the banner views.
 */
package com.syrera.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.domob.android.ads.AdView;
import cn.domob.android.ads.InterstitialAd;

import com.syrera.activity.jsnative.Contact;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.DuanziItem;
import com.syrera.util.Analytics;
import com.syrera.util.CommonUtils;
import com.syrera.util.DateUtil;
import com.syrera.util.Logger;
import com.galribex.interfaces.AdViewBannerListener;
import com.galribex.interfaces.AdViewInstlListener;
import com.galribex.manager.AdViewBannerManager;
import com.galribex.manager.AdViewInstlManager;
import com.elneren.syrera.AdIds;
import com.elneren.syrera.AppConfig;
import com.elneren.syrera.QqShareHelper;
import com.elneren.syrera.ShareHelper;
import com.elneren.syrera.ShareInfo;
import com.elneren.syrera.UrlConfig;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.ysq.doutu.R;

import java.util.HashMap;
import java.util.Observable;

public class WebH5Activity extends BaseActivity implements Handler.Callback, MessageSubscriber {
	
    /**
     * Replaced on each loadData call. The share methods read its catid, id, title, desc and thumb.
     */
    private DuanziItem item ;

	private WebView webView;

	private String title ; 
	private String url ;
	private String updateTime; 
	private String author ; 

	private ImageView backButton = null;
	private ImageView shareButton ;
	
	private ImageView wxButton ;
	private ImageView qqButton ;
	private ImageView pyqButton ;
	
	private TextView titleView;
	private TextView ownerView;
	private TextView timeView;
			
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an Activity. item must not be
	 * null, since its url is logged after the launch. It travels as a Serializable extra, which
	 * loadData reads back.
	 */
	public static void start(Context context, DuanziItem item, int from) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
		intent.setClass(context, WebH5Activity.class);
		intent.putExtra("item", item);
		intent.putExtra("from", from);
		context.startActivity(intent);
		Logger.log("http", item.url);
	}

	
	private void loadData() {
		Intent intent = this.getIntent();
		// Defaults to 0 when the caller set no from extra. The value is only reported to
		// analytics.
		int dataFrom = intent.getIntExtra("from", 0);
		item = (DuanziItem) intent.getSerializableExtra("item");

		title = item.title;
		url = item.url;
		updateTime = item.updatetime;
		author = item.author;
		// If either catid or id is empty, both are overwritten from the url's query parameters.
		// Share links are built from these two fields.
		if(TextUtils.isEmpty(item.catid) || TextUtils.isEmpty(item.id)) {
			HashMap<String, String> params = DateUtil.parseQuery(item.url) ;
	        item.catid = params.get("catid") ;
	        item.id = params.get("id") ;
		}
		// Concatenating with "" turns a null title into the text null rather than passing null to
		// the event.
		Analytics.onEvent(this, "duanziDetailVisit", title+"");
		Analytics.onEvent(this, "duanziDetailFrom", dataFrom+"");
				
		titleView.setText(title);

		// A null or empty url leaves the WebView as it is.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);

		}
		// Every loadData call posts one interstitial request (1) and one banner request (2), and
		// that includes calls from onNewIntent.
		msgHandler.sendEmptyMessageDelayed(1, 500);
		msgHandler.sendEmptyMessageDelayed(2, 500) ;
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent inside loadData would still return the first intent's
		// extras.
		setIntent(intent);
		loadData();
	}

	final void shareToQq() {
		ShareInfo info = new ShareInfo();
		// Builds the public link from indexUrl. For example, catid 3 and id 42 append
		// &catid=3&id=42&inapp=0.
		info.url = UrlConfig.indexUrl + "&catid=" + item.catid + "&id=" + item.id + "&inapp=0";
		info.title =  item.title;
		info.summary =  item.desc;
		info.imageUrl =  item.thumb;
							
		QqShareHelper.shareToQq(this, info);
		Analytics.onEvent(this, "duanShareToQQ",  item.title) ;
	}

	final void shareToWx() {
		ShareInfo info = new ShareInfo();
		info.url = UrlConfig.indexUrl + "&catid=" + item.catid + "&id=" + item.id + "&inapp=0";
		info.title = item.title;
		info.summary = item.desc;
		info.imageUrl = item.thumb;
		// scene 0 here and scene 1 in shareToPyq are the only difference between the two WeChat
		// shares, apart from the analytics event name.
		info.scene = 0;
		ShareHelper.shareToWeixin(this, info);		
		Analytics.onEvent(this, "duanShareToWX",  item.title) ;
	}

	final void shareToPyq() {
		ShareInfo info = new ShareInfo();
		info.url = UrlConfig.indexUrl + "&catid=" + item.catid + "&id=" + item.id + "&inapp=0";
		info.title = item.title;
		info.summary = item.desc;
		info.imageUrl = item.thumb;
		info.scene = 1;
		ShareHelper.shareToWeixin(this, info);		
		Analytics.onEvent(this, "duanShareToPYQ",  item.title) ;		
	}
	
	View sharePanel ;
	View mengLayout ;
	
	Animation slideIn = null ;
	Animation slideOut = null ; 
	
	/**
	 * One listener serves the share, back, title and share-target views.
	 */
	private View.OnClickListener clickHandler = new WebH5ClickListener(this) ;
	

	
	//***********for Domob***********
	LinearLayout adLayout;
	InterstitialAd interstitialAd;
	private AdView adView;
	//***********for Domob***********
	
	boolean isVisible ;

	//***********for Tencent***********
	private BannerView tencentBanner;
	InterstitialAD tencentInterstitial;
	//***********for Tencent***********
	
	  //galribex Ad
	private AdViewInstlListener instlListener = new WebH5InstlListener(this);		
	
	/**
	 * Receives the results of banner requests made through AdViewBannerManager in showBanner.
	 */
	AdViewBannerListener bannerListener = new WebH5BannerListener(this) ;
 	
    /**
     * True between onResume and onPause.
     */
    boolean resumed ;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.duanzi_detail_h5);
        adLayout = (LinearLayout) findViewById(R.id.ad_view_layout);
        // Runs after setContentView, so the status bar is tinted over this activity's own layout.
        initStatusBar() ;
        
        // Must be created before loadData, which is called at the end of onCreate and posts to
        // this handler.
        msgHandler = new Handler(this) ;
        
        slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom) ;
		slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom) ;
		
		shareButton = (ImageView) this.findViewById(R.id.shareview);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(clickHandler);	
		
		qqButton = (ImageView) findViewById(R.id.qq);
		qqButton.setOnClickListener(clickHandler);
		
		wxButton = (ImageView) findViewById(R.id.wx);
		wxButton.setOnClickListener(clickHandler);
		
		pyqButton = (ImageView) findViewById(R.id.pyq);
		pyqButton.setOnClickListener(clickHandler);
		
		sharePanel = findViewById(R.id.share_panel);
		mengLayout = findViewById(R.id.meng_layout) ;
		
		backButton = (ImageView) this.findViewById(R.id.back);
		backButton.setOnClickListener(clickHandler);
		// Enlarges the back button's tap area by 40 on each side without changing how it is drawn.
		CommonUtils.expandTouchArea(backButton, 40, 40, 40, 40);
				
		titleView = (TextView) findViewById(R.id.title);
		titleView.setOnClickListener(clickHandler);
		ownerView = (TextView) findViewById(R.id.owner);
		// Owner and time are not shown on this page.
		ownerView.setVisibility(View.GONE);
		
		timeView = (TextView) this.findViewById(R.id.time);
		timeView.setVisibility(View.GONE);
		
		webView = (WebView) findViewById(R.id.webview);        		
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true); 
		// The client and the contact bridge are set before loadData calls loadUrl, so the first
		// page already has them. With JavaScript enabled, page scripts can call the Contact object
		// as contact.
		webView.setWebViewClient(new H5WebViewClient(this));     
		Contact webAppInterface = new Contact(this, webView);
		webView.addJavascriptInterface(webAppInterface, "contact");
		
		settings.setLoadsImagesAutomatically(true);    
		settings.setAllowFileAccess(true); 
		settings.setSupportMultipleWindows(true);
		settings.setSupportZoom(true); 
		settings.setSaveFormData(true);	
		settings.setDomStorageEnabled(true);
		// The text encoding applies to content that does not declare its own.
		settings.setDefaultFixedFontSize(13);
		settings.setDefaultTextEncodingName("UTF-8");
		
		// Runs last because it writes to titleView and webView and posts to msgHandler.
		loadData();
   
    }
	
	
	public void showBanner(String posId) {
		 // A View can have only one parent, so the banner layout is detached from any previous
		 // container before adLayout adopts it.
		 View adViewLayout = AdViewBannerManager.getInstance(this).getAdViewLayout(this, posId); 
	     if (adViewLayout != null) { 
            ViewGroup adsParent = (ViewGroup)adViewLayout.getParent();  
            if (null != adsParent) {  
                adsParent.removeAllViews();  
            } 
	     }
	     // The request is sent even when getAdViewLayout returned null. In that case nothing is
	     // added, and adLayout is only invalidated.
	     AdViewBannerManager.getInstance(this).requestAd(this, AdIds.getAppId(), bannerListener);
	     if (adViewLayout != null) {
	        // Tags the banner layout with the position id it was fetched for.
	        adViewLayout.setTag(posId);
	        adLayout.setVisibility(View.VISIBLE);
	        adLayout.removeAllViews();
	        adLayout.addView(adViewLayout);
		 }
	     
	     adLayout.invalidate();
	}
	
	
	void showInstlAd() {
		AdViewInstlManager.getInstance(this).requestAd(this, AdIds.getAppId(), instlListener);
	}
	
	
    
  //显示广告
    private void showInterstitialAd() {
        // When the chance check fails, no interstitial is requested on this visit.
        if (CommonUtils.isWithinProbability(AppConfig.duanziSpotAdChance)) {
        	Logger.log("AdMaxManager", "isShotTSpotAd");
        	if(AppConfig.adNetwork == 1) {
        		showInstlAd();
        	} else if(AppConfig.adNetwork == 2) {
        		showDomobInterstitial();
        	} else {
        		// Kept in a field, with its listener set before loadAD so the load result is not
        		// missed.
        		tencentInterstitial = new InterstitialAD(WebH5Activity.this, AdIds.getAppId(), AdIds.getSpotPosId());
                tencentInterstitial.setADListener(new WebTencentSpotListener(this));
                tencentInterstitial.loadAD();
			}
        } else {
        	Logger.log("AdMaxManager", "not Shot SpotAd");
        }
        
    }  
    
    
    
    //显示多盟插屏广告
    private void showDomobInterstitial() {
    	interstitialAd = new InterstitialAd(this, AdIds.getAppId(), AdIds.getSpotPosId());
    	interstitialAd.setInterstitialAdListener(new WebH5InterstitialListener(this));
        interstitialAd.loadInterstitialAd();
    } 
    
    
    
    //显示广告
    private void showBannerAd() {
    	if (CommonUtils.isWithinProbability(AppConfig.duanziBannerAdChance)) {
        	Logger.log("AdMaxManager", "isShotTbannerAdSmall");
        	if(AppConfig.adNetwork == 1) {
        		// The app id is also passed as the position id for this network.
        		showBanner(AdIds.getAppId());
        	} else if(AppConfig.adNetwork == 2) {
        		showDomobBanner();
        	} else {
        		// This banner is not placed in adLayout. It is laid over the content at the
        		// bottom, centred horizontally, through addContentView.
        		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                
                tencentBanner = new BannerView(this, ADSize.BANNER, AdIds.getAppId(), AdIds.getBannerPosId());
                // Asks the banner to refresh itself on a period of 30. The view is destroyed in
                // onDestroy.
                tencentBanner.setRefresh(30);
                tencentBanner.setADListener(new WebTencentBannerListener(this));
            
                this.addContentView(tencentBanner, params);
                tencentBanner.loadAD();			
			}
        } else {
        	Logger.log("AdMaxManager", "not Shot bannerAdSmall");
        }
    	    	
    }  
    
    
    private void showDomobBanner() {
    	// Kept in adView so onConfigurationChanged can pass orientation changes to it. Its
    	// listener is set before it is attached to adLayout.
    	adView = new AdView(this, AdIds.getAppId(), AdIds.getBannerPosId());
        adView.setAdEventListener(new WebDomobBannerListener(this));
        adLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        adLayout.addView(adView); 	    	
    } 
    
      
             
    Handler msgHandler ;
   
	// 1: 插屏广告, 2: 横幅广告
	@Override
	public boolean handleMessage(Message msg) {
		// Both messages come from loadData: 1 requests an interstitial and 2 requests a banner.
		// Other codes are ignored, and true is returned for every message.
		switch (msg.what) {
		case 1:
			showInterstitialAd();
			break;
		case 2:
			showBannerAd();
			break ;
		default:
			break;		
		}
		return true;
	}


	@Override
	public void onBackPressed() {
		// While the share panel is open, Back closes it together with its overlay and plays the
		// slide-out animation instead of leaving the page.
		if(sharePanel.getVisibility() == View.VISIBLE) {
			sharePanel.setVisibility(View.GONE) ;
			mengLayout.setVisibility(View.GONE) ;
			sharePanel.startAnimation(slideOut) ;
		} else {
			super.onBackPressed();
		}
	
	}

	@Override
	public void registerObservers() {		
	}


	@Override
	public void unregisterObservers() {	
	}


	@Override
	public void onAttachedToWindow() {
		registerObservers();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Page-end tracking uses the same page name as the page-start calls in onResume, so the
		// two pair up.
		resumed = false ;  
		Analytics.onPageEnd(this, "\u6bb5\u5b50\u8be6\u60c5\u9875");
		Analytics.trackEndPage(this, "\u6bb5\u5b50\u8be6\u60c5\u9875") ;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
        resumed = true ;           
        
		Analytics.onPageStart(this, "\u6bb5\u5b50\u8be6\u60c5\u9875");        
		Analytics.trackBeginPage(this, "\u6bb5\u5b50\u8be6\u60c5\u9875") ;
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterObservers();
    	// Drops any pending 1 and 2 messages, so no ad is requested after the activity is
    	// destroyed.
    	msgHandler.removeCallbacksAndMessages(null);
    	if (tencentBanner != null) {
    		tencentBanner.destroy();
    	}
    	
        // Views are cleared after the banner is destroyed. Failures are only printed, so teardown
        // completes.
        try {
            if (adLayout != null) {
            	adLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	@Override
	public void update(Observable observable, Object data) {
		Message msg = (Message) data;
		// No case is handled, and nothing subscribes this activity, because registerObservers is
		// empty.
		switch(msg.what) {
		
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// adView exists only after showDomobBanner has run, so the null check covers the other ad
		// paths.
		if(adView != null) {
			adView.orientationChanged();
		}
	}
	
}
