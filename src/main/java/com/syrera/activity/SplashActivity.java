/*
 * Runs the launch screen. It starts analytics and the sharing SDKs, goes fullscreen and arms a
 * 5000 ms fallback that sends the user to HomeActivity. When the window attaches,
 * registerObservers subscribes the home-page data managers, starts their loads and posts message
 * 2070 to itself. When update receives 2070 it calls showSplashAd, which may show a splash ad from
 * one of three networks chosen by AppConfig.adNetwork. The ad paths cancel the fallback and arm
 * their own, goHome clears any pending message 1, and onDestroy drops the 2070 subscription.
 */
package com.syrera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.domob.android.ads.RTSplashAd;
import cn.domob.android.ads.SplashAd.SplashMode;

import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageFactory;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.Ad813Item;
import com.syrera.util.Analytics;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.galribex.InitConfiguration;
import com.galribex.interfaces.AdViewSpreadListener;
import com.galribex.manager.AdViewBannerManager;
import com.galribex.manager.AdViewInstlManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.manager.AdViewVideoManager;
import com.elneren.syrera.AdIds;
import com.elneren.syrera.AppConfig;
import com.elneren.syrera.RequestManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Random;

public class SplashActivity extends Activity implements Handler.Callback,MessageSubscriber, SplashADListener {
	
	public static boolean splashShown = false;
	private ViewPager viewPager = null;
	/**
	 * Timer for this screen: message 1 is the only one acted on, and it means go to HomeActivity.
	 */
	Handler handler;

    private SharedPreferences prefs;

    /**
     * Set by the first finishAdStage call. The second call finds it true and opens HomeActivity,
     * so a single ad callback only records that the stage ended.
     */
    public boolean adFinished = false;

    /**
     * Two-call latch for finishSpreadStage, working the same way as adFinished.
     */
    public boolean spreadFinished = false;
    
    private Animation fadeIn = null;
    private ImageView bottomView; 
    
    private TabWidget indicator = null;
    
    TextView jumpView = null;
    RelativeLayout splashLayout;
    List<Ad813Item> adList = new ArrayList<Ad813Item>();
    
    //***********for Domob***********
 	public RTSplashAd rtSplashAd;
 	//***********for Domob***********
 	 	
 	private Random random = new Random();

    View.OnClickListener clickListener = new SplashClickListener(this);

    private ViewPager.OnPageChangeListener pagerListener = new SplashPagerListener(this);

    /**
     * 应用初始化配置
     */
    public static InitConfiguration adConfig = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        
        com.baidu.mobstat.StatService.start(this);
    	
        com.tencent.stat.StatService.setContext(this);
        // Passing false selects the release branch of initStatConfig. The configuration is applied
        // before initStat starts the statistics service.
        initStatConfig(false);
        initStat();
         
        // Stored in public static fields, so these API handles outlive this activity and stay
        // reachable as SplashActivity.wxApi and SplashActivity.tencentApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    	    	    
		//全屏显示,并让activity全屏
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
 	    // The forced-not-fullscreen flag is cleared first so that setting FLAG_FULLSCREEN can take
 	    // effect.
 	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
    	View view = View.inflate(this, R.layout.splash, null);
    	setContentView(view);
    	// 0 is fully transparent as an ARGB colour, so the window background does not show behind
    	// the splash layout.
    	this.getWindow().getDecorView().setBackgroundColor(0);
    	
    	
	       
    	// Must follow setContentView, because bindViews looks its views up in the inflated splash
    	// layout.
    	bindViews();
    	
    	prefs = getSharedPreferences("splash", MODE_PRIVATE);
   	    handler = new Handler(this);
   	    // Fallback: if nothing navigates within 5000 ms, handleMessage calls goHome. showSplashAd
   	    // removes this message when it shows an ad, and showSpreadAd and showRtSplash re-post
   	    // their own timeouts of 5000 ms and 3500 ms.
   	    handler.sendEmptyMessageDelayed(1, 5000);
   	    
    }
    
    //加载广告图片
	private void loadSplashAd(Activity activity, ViewGroup container, View skipContainer,
		      String appId, String zoneId, SplashADListener adListener, int timeout) {
		    // The SplashAD instance is not kept. Its results arrive only through adListener, which
		    // this activity implements, and skipContainer is the view passed as the skip area.
		    new SplashAD(activity, container,skipContainer, appId, zoneId, adListener, timeout);
		  }

    /**
     * With debug set, SDK debug output is on and exceptions are not captured automatically.
     * Without it, capture is on and reports are sent periodically, every 10 minutes.
     */
    private void initStatConfig(boolean debug) {
        StatConfig.setReportEventsByOrder(true);
        if (debug) {
            StatConfig.setDebugEnable(true);
            StatConfig.setAutoExceptionCaught(false);
        } else {
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            StatConfig.setSendPeriodMinutes(10);
        }
    }
	    	    
	final void goHome() {
        // Removes the pending fallback so it cannot fire after this screen has already moved to
        // HomeActivity.
        handler.removeMessages(1);
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
		finish();
	}

	
	private void bindViews() {
		splashLayout = (RelativeLayout) findViewById(R.id.splash);
		
		bottomView = (ImageView) findViewById(R.id.bottom_view);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		indicator = (TabWidget) findViewById(R.id.indicator);

		jumpView = (TextView) findViewById(R.id.jump);
		jumpView.setOnClickListener(new SplashSkipListener(this));
	}
	

    	   	        
    private void showSplashAd() {
    	// When the chance check fails, the 5000 ms fallback from onCreate stays armed, and the
    	// user reaches HomeActivity once it fires.
    	if (CommonUtils.isWithinProbability(AppConfig.splashAdChance)) {
    		handler.removeMessages(1);
    		Logger.log("AdMaxManager", "ShotTsplashAd");    		
    		// adNetwork 1 uses the spread manager, 2 uses RTSplashAd, and any other value uses
    		// SplashAD. That last branch arms no new timeout and relies on its callbacks to leave
    		// this screen.
    		if(AppConfig.adNetwork == 1) {
    			showSpreadAd() ;
    		} else if(AppConfig.adNetwork == 2) {
    			showRtSplash() ;
    		} else {
    			loadSplashAd(SplashActivity.this, splashLayout, jumpView, AdIds.getAppId(), AdIds.getSplashPosId(), this, 0);
    		}
        } else {
        	Logger.log("AdMaxManager", "not Shot SplahAd");
        }
        
    }
    
    
  //腾讯广告显示完毕
    void finishAdStage() {
        // Leaves for HomeActivity only on its second call. The first call just sets adFinished.
        if (this.adFinished) {
        	handler.removeMessages(1);
        	startActivity(new Intent(this,HomeActivity.class));
     	   	finish();
        } else {
            this.adFinished = true;
        }
    }

    //点睛开屏展示完毕
    void finishSpreadStage() {
        if (this.spreadFinished) {
        	handler.removeMessages(1);
        	startActivity(new Intent(this,HomeActivity.class));
     	   	finish();
        } else {
            this.spreadFinished = true;
        }
    }

    
    private void initStat() {
    	//初始化Mta
    	try {
			// A failed start is only printed, and the launch carries on without the statistics
			// service.
			StatService.startStatService(this,  "YOUR_MTA_APP_KEY", "2.3.0");
		} catch (MtaSDkException e) {
			e.printStackTrace();
		}
    }
    

    /**
     * 显示开屏展示广告
     */
    private void showSpreadAd() {
        // Re-arms the 5000 ms fallback that showSplashAd removed, so a spread request that never
        // answers still ends at HomeActivity.
        handler.sendEmptyMessageDelayed(1, 5000);
        // 第一部分，应用初始化配置设置
        adConfig = new InitConfiguration.Builder(this)
                .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                .setBannerCloseble(InitConfiguration.BannerSwitcher.DEFAULT)
                .build();

        // The same single-key array initialises all four managers with the shared adConfig.
        // Initialisation comes before the spread manager is configured and asked for an ad.
        String[] keys = {AdIds.getAppId()};

        AdViewBannerManager.getInstance(this).init(adConfig, keys);
        AdViewInstlManager.getInstance(this).init(adConfig, keys);
        AdViewSpreadManager.getInstance(this).init(adConfig, keys);
        AdViewVideoManager.getInstance(this).init(adConfig, keys);

       // With showSplashBottom set, the app's own bottom view is shown and the spread gets no
       // logo. Otherwise the bottom view is hidden and the logo drawable is handed to the spread
       // instead.
       if(AppConfig.showSplashBottom) {
       	   bottomView.setVisibility(View.VISIBLE);
           AdViewSpreadManager.getInstance(this).setSpreadBackgroudColor(0x000000);
           AdViewSpreadManager.getInstance(this).setSpreadLogo(null);
       } else {
       	   bottomView.setVisibility(View.GONE);
           AdViewSpreadManager.getInstance(this).setSpreadBackgroudColor(0x000000);
           AdViewSpreadManager.getInstance(this).setSpreadLogo(R.drawable.doutu_splash_bottom_logo);
       }
     

        // The ad is laid into splashLayout, and its outcome goes to spreadListener.
        AdViewSpreadManager.getInstance(this).request(SplashActivity.this, AdIds.getAppId(), spreadListener, splashLayout);
    }
    
    
    private AdViewSpreadListener spreadListener = new SplashSpreadListener(this) ;
    
        
    private void showRtSplash() {    	
        // Shorter 3500 ms fallback for the RTSplashAd path.
        handler.sendEmptyMessageDelayed(1, 3500);
        
        // 第一步，创建开屏广告
        rtSplashAd = new RTSplashAd(this, AdIds.getAppId(), AdIds.getSplashPosId(), SplashMode.SplashModeFullScreen);
        // 第二步，开屏请求广告结果监听
        rtSplashAd.setRTSplashAdListener(new SplashAdListener(this));
        // The listener is attached before SplashShowTask is queued 1 ms later on the handler, so
        // the task runs on a later pass of the message loop.
        handler.postDelayed(new SplashShowTask(this), 1);  
       
        
    }
    
    @Override
    public void registerObservers() {
    	// The page managers subscribe before the three loads below are requested.
    	RecmmPage.getInstance().registerObservers();
	    EmojiPageManager.getInstance().registerObservers();
	    DuanziHomeHelper.getInstance().registerObservers();
	    
	    RequestManager.getInstance().loadRecommended(1, 14, 1, 5);
	    RequestManager.getInstance().loadBqbCategories();
	    RequestManager.getInstance().loadDuanziTab(1, 0, 1, 5) ;
    	
	    // 数据分发完成后再决定是否展示开屏广告
	    MessageCenter.getInstance().addObserver(2070, this);
		// Subscribing to 2070 before posting it lets this activity receive its own message. update
		// then turns it into the showSplashAd call.
		Message msg = MessageFactory.create(2070 , null, 0, 0);
		MessageCenter.getInstance().postMessage(msg);
	}
	
	@Override
	public void onAttachedToWindow() {
		// Registration runs once the window is attached rather than in onCreate, so the ad
		// decision comes after the splash layout is on screen.
		registerObservers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the 2070 subscription so MessageCenter stops calling update on a destroyed
		// activity.
		unregisterObservers();
	}

	// 1: 等待超时，进入首页
	@Override
	public boolean handleMessage(Message msg) {
		// Other message codes are swallowed, because true is returned for every message.
		if (msg.what == 1) {
			goHome();
		}
		return true;
	}

	//腾讯开屏广告回调
	@Override
	public void onADDismissed() {
		// A dismissal counts as one of the two finishAdStage calls needed to leave.
		finishAdStage();
	}

	@Override
	public void onNoAD(int errorCode) {
		Logger.log("AdMaxManager", "tencent splash onNoAD " + errorCode);
		// With no ad to show, the user goes straight to HomeActivity, and goHome also cancels the
		// fallback.
		goHome();
	}

	@Override
	public void onADPresent() {
	}

	@Override
	public void onADClicked() {
	}

	@Override
	public void unregisterObservers() {
   		// Pairs with the addObserver call in registerObservers.
   		MessageCenter.getInstance().removeObserver(2070, this);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// data must be a Message; any other object makes this cast throw ClassCastException. Only
		// code 2070 is acted on.
		Message msg = (Message) data;
		switch(msg.what) {
			case 2070:
			showSplashAd();
			break;
			default:
			break;
		}
	}
    
    /**
     * Set in onCreate and readable by other classes through the class name.
     */
    public static IWXAPI wxApi;

    public static Tencent tencentApi;
}
