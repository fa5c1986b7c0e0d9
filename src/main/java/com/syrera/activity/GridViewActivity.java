/*
 * Intent extras read in onCreate choose the content type, category, gif id and analytics naming.
 * onAttachedToWindow subscribes to MessageCenter for code 2320 or 2321 and asks RequestManager to
 * load; update then receives the reply, fills the adapter that setupGrid built for that type and
 * hides the spinner. uiHandler runs the delayed ad requests and the gif player's navigation and
 * share codes through handleMessage. currentIndex is shared by navigation, sharing and
 * trackGifAction. setupGrid must run before a reply arrives, because update writes to the adapter
 * it created.
 */
package com.syrera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.domob.android.ads.AdView;
import cn.domob.android.ads.InterstitialAd;

import com.syrera.adapter.BqbAdapter;
import com.syrera.adapter.GifAdapter;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.GifItem;
import com.syrera.util.Analytics;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.syrera.view.dialog.ShareGifDialog;
import com.galribex.interfaces.AdViewBannerListener;
import com.galribex.interfaces.AdViewInstlListener;
import com.galribex.manager.AdViewBannerManager;
import com.galribex.manager.AdViewInstlManager;
import com.elneren.syrera.AdIds;
import com.elneren.syrera.AppConfig;
import com.elneren.syrera.RequestManager;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.ysq.doutu.R;

import java.util.List;
import java.util.Observable;

/**
 * Shows either a sticker grid (type 0) or a gif list (type 1) for one category, plus ads and a gif
 * share player. UI work runs on uiHandler, WeChat sharing on a separate worker thread.
 */
public class GridViewActivity extends Activity implements Handler.Callback, MessageSubscriber {

    /**
     * Message codes for uiHandler; the SHARE_TO_ codes are also the share types of
     * ShareIntentRunnable.
     */
    static final int SHARE_TO_QQ = 5;
    static final int SHARE_TO_PYQ = 7;
    private static final int SHOW_AD = 1;
    private static final int SHOW_BANNER_AD = 9;
    static final int SHARE_TO_WX = 6;
    private static final int PREV_GIF = 2;
    private static final int NEXT_GIF = 3;
    private static final int GIF_IDLE = 8;
    /**
     * True between onResume and onPause.
     */
    boolean resumed = false;

    private GridView gridView;
    private BqbAdapter bqbAdapter;
    private GifAdapter gifAdapter;
    private ImageView backButton = null;
    private ProgressBar loadingBar;
    /**
     * Comes from the gifflag extra and only chooses analytics event and page names; type, not this
     * flag, chooses the adapter and the data request.
     */
    private boolean gifMode = false;
    /**
     * 1 selects GifAdapter and the gif request on code 2321; 0, the default, selects BqbAdapter
     * and the by-category request on code 2320.
     */
    int type = 0;
    private List<GifItem> gifs;
    TextView titleView;
    private Handler workHandler;
    Handler uiHandler;
    int gifCount = 0;
    /**
     * Index into gifs used by the player, the share actions and trackGifAction; showGifAt wraps it
     * back into range.
     */
    int currentIndex = 0;
    private String catId = null;
    private String gifId = null;
    private String pageTitle;
    private ShareGifDialog gifPlayer;

    /**
     * Codes 1 to 4 send GifDialogVisit, GifShareToQQ, GifShareToWX and GifShareToPYQ, labelled
     * with the current gif's alt. Any other code, a null or empty list, or an index outside the
     * list sends nothing.
     */
    void trackGifAction(int action) {
        if (gifs != null && gifs.size() > 0) {
            if ((currentIndex < gifs.size()) && (currentIndex >= 0)) {
                GifItem item = gifs.get(currentIndex);
                switch (action) {
                    case 1:
                        Analytics.onEvent(this, "GifDialogVisit", item.alt);
                        break;
                    case 2:
                        Analytics.onEvent(this, "GifShareToQQ", item.alt);
                        break;
                    case 3:
                        Analytics.onEvent(this, "GifShareToWX", item.alt);
                        break;
                    case 4:
                        Analytics.onEvent(this, "GifShareToPYQ", item.alt);
                        break;
                }
            }
        }
    }

    /**
     * One listener instance is set on both the back icon and the title in onCreate.
     */
    private View.OnClickListener clickListener = new BackClickListener(this);

    LinearLayout adContainer;
    private BannerView bannerView;
    int lastFirstVisible = 0;
    int lastTop = 0;
    int lastHeight = 0;
    int lastBottom = 0;
    int scrolledDistance = 0;
    int visibleCount;
    int totalCount;
    boolean interstitialShowing = false;
    private AdView domobBanner;

    /**
     * List mode: gifflag is false and no gifid extra is put, so for type 1 registerObservers
     * passes a null gifId to loadGifs.
     */
    public static void startGifList(Context context, int type, String catId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, GridViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("catid", catId);
        intent.putExtra("gifflag", false);
        context.startActivity(intent);
    }

    /**
     * Detail mode: gifflag true switches to the gif page names, and from is reported as a string
     * in the GifDetailFrom event.
     */
    public static void startGifDetail(Context context, int type, String catId, String gifId, String title, int from) {
        Intent intent = new Intent();
        intent.setClass(context, GridViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("catid", catId);
        intent.putExtra("gifid", gifId);
        intent.putExtra("gifflag", true);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Drops any queued share before posting, so only the latest requested gif is shared.
     */
    private void postWxShare(GifItem item) {
        workHandler.removeCallbacksAndMessages(null);
        ShareContentRunnable runnable = new ShareContentRunnable(this, item);
        workHandler.post(runnable);
    }

    /**
     * Each QQ or moments share starts its own thread, whereas WeChat shares go through the single
     * workHandler queue.
     */
    private void shareGif(GifItem item, int shareType) {
        new Thread(new ShareIntentRunnable(this, shareType, item)).start();
    }

    private void onIdleTick() {

    }

    private void shareToWx() {
        trackGifAction(3);
        // Uses currentIndex as showGifAt last wrapped it.
        postWxShare(gifs.get(currentIndex));
    }

    private void shareToPyq() {
        trackGifAction(4);
        shareGif(gifs.get(currentIndex), SHARE_TO_PYQ);

    }

    private void shareToQq() {
        trackGifAction(2);
        shareGif(gifs.get(currentIndex), SHARE_TO_QQ);
    }

    /**
     * Any open player is dismissed before a new one is built with uiHandler, so only one dialog
     * exists; the new dialog then loads the gif at currentIndex.
     */
    final void resetGifPlayer() {
        if (gifPlayer != null) {
            gifPlayer.dismiss();
            gifPlayer = null;
        }
        gifPlayer = new ShareGifDialog(this, uiHandler);
        showGifAt();
    }

    /**
     * Wraps the index in both directions before loading: with 5 gifs, NEXT from 4 gives 5, which
     * becomes 0, and PREV from 0 gives -1, which becomes 4. A null or empty list does nothing, and
     * the index is still wrapped when no player exists.
     */
    private void showGifAt() {
        if ((gifs != null) && (gifs.size() > 0)) {
            if (currentIndex >= gifs.size()) {
                currentIndex = 0;
            }
            if (currentIndex < 0) {
                currentIndex = gifs.size() - 1;
            }
            if (gifPlayer != null) {
                GifItem item = gifs.get(currentIndex);
                gifPlayer.loadGif(item.url);
            }
        }
    }

    /**
     * Three columns, with 10dp horizontal spacing and half that, in whole pixels, vertically; the
     * transparent selector hides the press highlight. The adapter chosen here must match the
     * message code that update later receives.
     */
    private void setupGrid() {
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setNumColumns(3);
        final int space = CommonUtils.dpToPx(10.0F, getResources());
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space / 2);

        if (type == 1) {
            gifAdapter = new GifAdapter(this);
            gridView.setAdapter(gifAdapter);
        } else {
            bqbAdapter = new BqbAdapter(this);
            gridView.setAdapter(bqbAdapter);
        }
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnScrollListener(new GridScrollListener(this));
    }

    final void showInterstitialAd() {
        // Interstitial is shown only with the configured probability; adNetwork picks the network,
        // with any value other than 1 or 2 using the last branch.
        if (CommonUtils.isWithinProbability(AppConfig.spotAdChance)) {
            Logger.log("AdMaxManager", "isShotTSpotAd");
            if (AppConfig.adNetwork == 1) {
                // kaixin
                showInterstitial();
            } else if (AppConfig.adNetwork == 2) {
                //domob
                showDomobInterstitial();
            } else {
                //tencent
                interstitialAd = new InterstitialAD(this, AdIds.getAppId(), AdIds.getSpotPosId());
                interstitialAd.setADListener(new GridTencentSpotListener(this));
                interstitialAd.loadAD();
            }
        } else {
            Logger.log("AdMaxManager", "not Shot SpotAd");
        }
    }


    InterstitialAD interstitialAd;
    InterstitialAd domobInterstitial;
    boolean trackingScroll = false;

    private void showDomobInterstitial() {
        domobInterstitial = new InterstitialAd(this,
                AdIds.getAppId(), AdIds.getSpotPosId());
        domobInterstitial
                .setInterstitialAdListener(new GridDomobInterstitialListener(this));
        domobInterstitial.loadInterstitialAd();
    }

    /**
     * Uses the same gate and network choice as showInterstitialAd but with bannerAdChance. The
     * Tencent banner is added over the content, anchored bottom centre with a refresh value of 30,
     * while the other two networks put their banner into adContainer.
     */
    private void showBannerAd() {
        if (CommonUtils.isWithinProbability(AppConfig.bannerAdChance)) {
            Logger.log("AdMaxManager", "isShotTbannerAdSmall");
            if (AppConfig.adNetwork == 1) {
                // kaixin
                showBanner(AdIds.getAppId());
            } else if (AppConfig.adNetwork == 2) {
                //domob
                showDomobBanner();
            } else {
                //tencent
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                bannerView = new BannerView(this,
                        ADSize.BANNER,
                        AdIds.getAppId(), AdIds.getBannerPosId());
                bannerView.setRefresh(30);
                bannerView.setADListener(new GridTencentBannerListener(this));

                addContentView(bannerView, params);
                bannerView.loadAD();
            }
        } else {
            Logger.log("AdMaxManager", "not Shot bannerAdSmall");
        }
    }

    /**
     * Clears adContainer before adding, so repeated calls leave a single banner in it.
     */
    private void showDomobBanner() {
        domobBanner = new AdView(this, AdIds.getAppId(),
                AdIds.getBannerPosId());
        domobBanner.setAdEventListener(new GridDomobBannerListener(this));
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adContainer.addView(domobBanner);
    }

    /**
     * Subscribes before requesting, so a reply delivered during the request still reaches update.
     * A type other than 0 or 1 registers and loads nothing.
     */
    @Override
    public void registerObservers() {
        if (type == 0) {
            MessageCenter.getInstance().addObserver(2320, this);
            RequestManager.getInstance().loadBqbByCategory(catId);
        } else if (type == 1) {
            MessageCenter.getInstance().addObserver(2321, this);
            RequestManager.getInstance().loadGifs(catId, gifId);
        }
    }

   void showInterstitial() {
        AdViewInstlManager.getInstance(this).requestAd(this, AdIds.getAppId(), interstitialListener);
    }

    private AdViewInstlListener interstitialListener = new GridGalribexInterstitialListener(this);
    AdViewBannerListener bannerListener = new GridGalribexBannerListener(this);

    /**
     * The manager's layout is first detached from any earlier parent, because a view can have only
     * one parent. The request is sent between detach and attach, and targetId is stored as the
     * view's tag.
     */
    public void showBanner(String targetId) {
        adContainer.setVisibility(View.VISIBLE);
        View adBox = AdViewBannerManager.getInstance(this).getAdViewLayout(this, targetId);
        if (null != adBox) {
            ViewGroup parent = (ViewGroup) adBox.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
        }
        AdViewBannerManager.getInstance(this).requestAd(this, AdIds.getAppId(), bannerListener);
        if (null != adBox) {
            adBox.setTag(targetId);
            adContainer.addView(adBox);
        }
        adContainer.invalidate();
    }

    @Override
    public void unregisterObservers() {
        // Removes both codes whatever the type, so this needs no knowledge of which one was added.
        MessageCenter.getInstance().removeObserver(2321, this);
        MessageCenter.getInstance().removeObserver(2320, this);
    }


    @Override
    public boolean handleMessage(Message message) {
        // Returns true for every code, unknown ones included, so no message falls through to the
        // Handler's own handleMessage.
        switch (message.what) {
            case SHOW_AD:
                showInterstitialAd();
                break;
            case SHOW_BANNER_AD:
                showBannerAd();
                break;

            case PREV_GIF:
                // May go to -1 here; showGifAt wraps it to the last gif.
                currentIndex--;
                showGifAt();
                break;

            case NEXT_GIF:
                currentIndex++;
                showGifAt();
                break;

            case SHARE_TO_WX:
                shareToWx();
                break;

            case SHARE_TO_PYQ:
                shareToPyq();
                break;

            case SHARE_TO_QQ:
                shareToQq();
                break;

            case GIF_IDLE:
                onIdleTick();
                break;

        }

        return true;
    }


    @Override
    public void onAttachedToWindow() {
        registerObservers();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the Domob banner is told about the change; the other ad views get no call.
        if (null != domobBanner) {
            domobBanner.orientationChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so its messages, including the delayed ad requests below,
        // run on the UI thread.
        uiHandler = new Handler(this);
        setContentView(R.layout.act_grid_list);
        adContainer = (LinearLayout) findViewById(R.id.ad_view_layout);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);
        CommonUtils.expandTouchArea(backButton, 40, 40, 40, 40);
        type = getIntent().getIntExtra("type", 0);
        catId = getIntent().getStringExtra("catid");
        gifId = getIntent().getStringExtra("gifid");
        pageTitle = getIntent().getStringExtra("title");
        gifMode = getIntent().getBooleanExtra("gifflag", false);
        if (gifMode) {
            Analytics.onEvent(this, "GifDetailFrom", getIntent().getIntExtra("from", 0) + "");
            Analytics.onEvent(this, "GifDetailVisit", pageTitle);
        } else {
            Analytics.onEvent(this, "BQBListVisit", pageTitle);
        }

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(pageTitle);
        titleView.setOnClickListener(clickListener);

        gridView = (GridView) findViewById(R.id.gridview);
        setupGrid();
        loadingBar = (ProgressBar) findViewById(R.id.max_loading);

        // Both ad requests go out half a second after creation; onDestroy clears uiHandler, so
        // leaving sooner cancels them.
        uiHandler.sendEmptyMessageDelayed(SHOW_AD, 500);
        uiHandler.sendEmptyMessageDelayed(SHOW_BANNER_AD, 500);

        // onDestroy quits this thread.
        final HandlerThread shareThread = new HandlerThread("shared_action");
        shareThread.start();
        workHandler = new Handler(shareThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes first so no update arrives during teardown, then drops pending UI messages
        // and quits the share looper, which discards any queued share.
        super.onDestroy();
        unregisterObservers();
        uiHandler.removeCallbacksAndMessages(null);
        workHandler.getLooper().quit();
        if (bannerView != null) {
            bannerView.destroy();
        }
        try {
            if (null != adContainer) {
                adContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;

        if (gifMode) {
            Analytics.onPageEnd(this, "gif列表页");
            Analytics.trackEndPage(this, "gif列表页");
        } else {
            Analytics.onPageEnd(this, "表情包列表页");
            Analytics.trackEndPage(this, "表情包列表页");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (gifMode) {
            Analytics.onPageStart(this, "gif列表页");
            Analytics.trackBeginPage(this, "gif列表页");
        } else {
            Analytics.onPageStart(this, "表情包列表页");
            Analytics.trackBeginPage(this, "表情包列表页");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Expects data to be a Message whose obj is the loaded list. Only the gif list is kept in
        // gifs, because the player and the share actions index into it; sticker items go straight
        // to bqbAdapter.
        Message msg = (Message) data;
        if (msg.what == 2320) {
            List items = (List) msg.obj;
            bqbAdapter.setItems(items);
        } else if (msg.what == 2321) {
            gifs = (List<GifItem>) msg.obj;
            gifAdapter.setItems(gifs);
        }
        // The spinner is hidden on the first reply; later replies leave it hidden.
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
    }
}
