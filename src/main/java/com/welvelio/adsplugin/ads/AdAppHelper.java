package com.welvelio.adsplugin.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.activity.RecommendAdActivity;
import com.welvelio.adsplugin.ads.activity.UpdateActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.ads.listener.ShowFullAdCallback;
import com.welvelio.adsplugin.utils.AdUnitMetrics;
import com.welvelio.adsplugin.views.HomeAdView;
import com.welvelio.adsplugin.views.TimedFrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Entry point of the ads plug-in, one per application. init() builds the config, the network
 * managers and the helper's lifecycle hooks; the app then loads and shows ads through it, and every
 * ad event goes through getInnerListener() to the listener set with setAdStateListener.
 */
public final class AdAppHelper {
    private static final String LIVE_CONFIG = "ourdefault_game_config";
    private static final String DEFAULT_CONFIG = "ad_default_config.properties";

    private static AdAppHelper instance;
    // When set, ActivityTracker covers the next Audience Network activity for one tap
    static boolean CoverMaskAd;
    static long firstLaunchTime;

    Context context;
    // The activity that last asked for the helper
    private Activity hostActivity;
    AdConfig config;
    SharedPreferences prefs;
    Handler handler;
    private AdStateListener innerListener;
    AdStateListener stateListener;
    List<AdStateListener> stateListeners = new ArrayList<>();

    AdMobAdLoader adMobManager;
    FacebookAdLoader facebookManager;
    UnityAdsManager unityAdsManager;
    AdPreloader firstPreloader;
    AdPreloader secondPreloader;
    // AdLoadTask loads through the helper itself
    final AdAppHelper adLoader = this;
    // Listeners and loader that nothing hands in; they stay null
    AdReadyListener adReadyListener;
    FullAdReadyListener fullAdReadyListener;
    FullAdListener adListener;
    ExtraAdLoader extraAdLoader;

    String mainActivityName;
    long mainActivityCreateTime;
    int startedActivityCount;
    public boolean inBackground;
    boolean notInAdActivity;
    boolean screenOn = true;
    boolean autoRefreshEnabled;
    boolean bannerRefreshAllowed;
    boolean fullAdShowing;
    boolean pendingVideoShow;
    long lastFullAdTime;
    long lastFullShowTime;
    long lastNativeShowTime;
    long lastRecommendCloseTime;
    Map<String, Long> requestTimes = new HashMap<>();
    // Kept by showFullAdNow and finished when the ad closes or never opens
    ShowFullAdCallback fullAdHost;
    BannerView bannerView;
    private HomeAdView homeAdView;
    ShowStats showStats = new ShowStats();
    private EventLogger eventLogger = new EventLogger();
    private Set<String> firstLoadedUnits = new HashSet<>();

    private AdAppHelper(Context context) {
        this.context = context;
    }

    public static AdAppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdAppHelper(context.getApplicationContext());
        }
        if (context instanceof Activity) {
            instance.hostActivity = (Activity) context;
        }
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    /**
     * mainActivity is the class name of the app's main activity; empty means the activity that
     * calls init. A second call does nothing.
     */
    public void init(String mainActivity) {
        if (handler != null) {
            return;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        handler = new AppHandler(this, Looper.getMainLooper());
        innerListener = new AdStateDispatcher(this);
        firstLaunchTime = prefs.getLong("first_launch_time", 0);
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            prefs.edit().putLong("first_launch_time", firstLaunchTime).apply();
        }
        lastFullShowTime = prefs.getLong("ZERO_AD_LAST_SHOW_FULL_TIME", 0);
        // Seeded before the managers read the config, so a first launch already has its ad units
        seedDefaults();
        config = new AdConfig(this);
        adMobManager = new AdMobAdLoader(this);
        facebookManager = new FacebookAdLoader(this);
        unityAdsManager = new UnityAdsManager();
        firstPreloader = new AdPreloader(facebookManager, adMobManager);
        secondPreloader = new AdPreloader(facebookManager, adMobManager);
        bannerView = new BannerView(context);

        mainActivityName = TextUtils.isEmpty(mainActivity) ? hostActivity.getClass().getName() : mainActivity;
        ActivityTracker tracker = new ActivityTracker(this);
        ((Application) context).registerActivityLifecycleCallbacks(tracker);
        // The calling activity was created before the tracker was registered
        if (hostActivity != null) {
            tracker.onActivityCreated(hostActivity, null);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new ScreenStateReceiver(this), filter);

        handler.sendEmptyMessage(1000);
        handler.post(new AdLoadTask(this));
        handler.sendEmptyMessageDelayed(1008, 60000);
        handler.sendEmptyMessageDelayed(1010, 1000);
        final PeriodicRefreshTask refreshTask = new PeriodicRefreshTask(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTask.run();
                handler.postDelayed(this, 60000);
            }
        }, 60000);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new LtvDataFetcher(this));
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdStateListener getInnerListener() {
        return innerListener;
    }

    Activity getHostActivity() {
        return hostActivity;
    }

    public void setAdStateListener(AdStateListener listener) {
        stateListener = listener;
    }

    public void setRewardedListener(RewardedListener listener) {
        adMobManager.rewardListener = listener;
        facebookManager.rewardListener = listener;
        unityAdsManager.setRewardedListener(listener);
    }

    /**
     * The live value of key, or defValue when there is none or it is empty.
     */
    public String getCustomCtrlValue(String key, String defValue) {
        String value = context.getSharedPreferences(LIVE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * Message 1000: adds the bundled defaults of missing keys, rebuilds the config and checks for an
     * app update.
     */
    void refreshConfig() {
        seedDefaults();
        reloadConfig();
        UpdateActivity.checkUpdate(context);
    }

    void reloadConfig() {
        config = new AdConfig(this);
        adMobManager.setConfig(config);
        facebookManager.setConfig(config);
    }

    private void seedDefaults() {
        Properties defaults = new Properties();
        try (InputStream in = context.getAssets().open(DEFAULT_CONFIG)) {
            defaults.load(in);
        } catch (IOException e) {
            debugLog("No bundled config: " + e);
        }
        SharedPreferences live = context.getSharedPreferences(LIVE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = live.edit();
        for (String key : defaults.stringPropertyNames()) {
            if (!live.contains(key)) {
                edit.putString(key, defaults.getProperty(key));
            }
        }
        edit.apply();
    }

    public void setTestMode(boolean testMode) {
        context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE).edit().putBoolean("inTestMode", testMode).apply();
    }

    public void setLocalTestConfig(String key, String value) {
        AdTestConfig.setTestConfig(context, key, value);
    }

    public void loadTestConfig() {
        AdTestConfig.applyConfigSource(context);
    }

    /**
     * The AdMob and Facebook full and native units, highest priority first. Sorting also sets each
     * unit's rank to its place in this order.
     */
    ArrayList<AdUnitMetrics> getAppAdUnitMetricSort() {
        ArrayList<AdUnitMetrics> sorted = new ArrayList<>(config.unitMetrics.values());
        Collections.sort(sorted, new AdPriorityComparator(this));
        for (int i = 0; i < sorted.size(); i++) {
            sorted.get(i).rank = i;
        }
        return sorted;
    }

    AdUnitMetrics getAdUnitMetrics(String adUnitId) {
        return config.unitMetrics.get(adUnitId);
    }

    void loadAds() {
        loadNewBanner();
        loadNewNative();
        loadNewInterstitial();
        loadNewRewardedVideoAd();
    }

    public void loadNewBanner() {
        adMobManager.loadNativeBanner();
        facebookManager.loadFbBanner();
        facebookManager.loadFbNativeBanner();
    }

    public void loadNewNative() {
        adMobManager.loadNativeAds();
        facebookManager.loadFbNative();
    }

    public void loadNewNative(int index) {
        loadNewNative();
    }

    public void loadNewInterstitial() {
        adMobManager.loadFull();
        adMobManager.loadFullNative();
        facebookManager.loadFull();
        facebookManager.loadFbFull();
    }

    void loadNewRewardedVideoAd() {
        adMobManager.loadRewardedVideo();
        facebookManager.loadVideo();
    }

    public void loadNewRewardedVideoAd(int index) {
        loadNewRewardedVideoAd();
    }

    /**
     * Puts a ready AdMob or Facebook native banner into bannerView, replacing the one it holds.
     */
    void addBanner() {
        View banner = adMobManager.getBannerAdView(context, R.layout.native_banner);
        if (banner == null) {
            banner = facebookManager.getBannerAdView(context, R.layout.native_banner);
        }
        if (banner != null) {
            bannerView.removeAllViews();
            bannerView.addView(banner);
        }
    }

    public View getBanner() {
        return bannerView.hasBanner() ? bannerView : null;
    }

    void setBannerReady(boolean ready) {
    }

    public boolean isNativeLoaded(int index) {
        return adMobManager.isNativeReady() || facebookManager.isNativeReady();
    }

    /**
     * A ready native ad bound in the layout of style, height pixels high, or null when none is
     * ready. AdMob comes first.
     */
    public TimedFrameLayout getNativeView(int index, int height, NativeStyle style, String tag) {
        int layout;
        switch (NativeStyleSwitchMap.caseByOrdinal[style.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
                layout = R.layout.native_ad;
                break;
            default:
                layout = R.layout.native_banner;
        }
        AdPriority priority = AdPriority.LEVEL_1;
        View ad = adMobManager.getNativeAdView(context, layout);
        if (ad == null) {
            priority = AdPriority.LEVEL_2;
            ad = facebookManager.getNativeAdView(context, layout);
        }
        if (ad == null) {
            return null;
        }
        TimedFrameLayout view = new TimedFrameLayout(context);
        view.setTag(tag);
        view.setPriority(priority.getValue());
        view.recordCreatedTime();
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public void getNative(int index, int height, NativeStyle style, FrameLayout container, FrameLayout.LayoutParams params, String tag) {
        TimedFrameLayout view = getNativeView(index, height, style, tag);
        if (view != null) {
            container.addView(view, params);
            innerListener.onAdNativeAdded(view);
        }
    }

    void setNativeReady(boolean ready) {
    }

    public boolean isFullAdLoaded() {
        return adMobManager.isFullReady() || facebookManager.isFullReady() || adMobManager.isFullNativeReady()
                || facebookManager.isFbFullReady() || unityAdsManager.isFullAdReady();
    }

    public void showFullAd() {
        showFullAd("", null);
    }

    public void showFullAd(String tag, ShowFullAdCallback callback) {
        sendAdMessage(1001, -1, tag, callback);
    }

    public void showFullAdIgnoreCtrl(int index) {
        sendAdMessage(1009, index, "", null);
    }

    private void sendAdMessage(int what, int index, String tag, ShowFullAdCallback callback) {
        handler.obtainMessage(what, new AdMessage(index, tag, callback)).sendToTarget();
    }

    /**
     * Shows the first ready full-screen ad: AdMob or Facebook interstitial, AdMob or Facebook
     * native full, Unity, then the recommend ad. Unless ignoreCtrl, nothing is shown within
     * adCtrl.fullInterval seconds of the last full-screen ad. The callback hears false at once
     * when nothing is shown, otherwise true when the ad closes (AdStateDispatcher) or false from
     * message 1013 when the ad never opened.
     */
    void showFullAdNow(int index, String tag, boolean ignoreCtrl, ShowFullAdCallback callback) {
        boolean shown = false;
        if (ignoreCtrl || System.currentTimeMillis() - lastFullAdTime >= config.adCtrl.fullInterval * 1000L) {
            notInAdActivity = true;
            if (adMobManager.showFull(tag) || facebookManager.showFull(tag) || adMobManager.showFullNative(tag) || facebookManager.showFbFull(tag)) {
                shown = true;
            } else if (unityAdsManager.isFullAdReady()) {
                unityAdsManager.showFullAd(tag);
                shown = true;
            } else {
                shown = config.recommendItem != null && RecommendAdActivity.show(context, config.recommendItem);
            }
        }
        if (!shown) {
            if (callback != null) {
                callback.finish(false);
            }
            return;
        }
        fullAdHost = callback;
        handler.removeMessages(1013);
        handler.sendEmptyMessageDelayed(1013, 5000);
    }

    /**
     * Message 1013: releases the caller when its ad has neither opened nor started an ad activity.
     */
    void handleDelayedCheck() {
        if (fullAdHost != null && !fullAdShowing && notInAdActivity) {
            ShowFullAdCallback callback = fullAdHost;
            fullAdHost = null;
            callback.finish(false);
        }
    }

    void setFullAdVisible(boolean visible) {
    }

    /**
     * Whether AdMob, Facebook at position index or Unity group index has a video ready.
     */
    public boolean isVideoReady(int index) {
        return adMobManager.hasRewardedReady() || facebookManager.hasRewardedReady(index) || unityAdsManager.isVideoAdReady(index);
    }

    public void showVideoAd(String tag) {
        sendAdMessage(1011, -1, tag, null);
    }

    void showVideoNow(String tag) {
        showVideoNow(-1, tag);
    }

    void showVideoNow(int index, String tag) {
        new RewardedVideoShowTask(this, index, tag).run();
    }

    /**
     * A home item is configured and its app is not installed.
     */
    public boolean isHomeAdLoaded() {
        if (config.homeItem == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(config.homeItem.packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public void showHomeAd(Activity activity, FrameLayout container, boolean crossPromo) {
        if (homeAdView != null) {
            homeAdView.release();
        }
        homeAdView = new HomeAdView(activity, container, config.homeItem, crossPromo);
        homeAdView.show();
    }

    public void onPause() {
        bannerRefreshAllowed = false;
    }

    public void onResume() {
        bannerRefreshAllowed = true;
    }

    void enterForeground() {
        autoRefreshEnabled = true;
    }

    void enterBackground() {
        autoRefreshEnabled = false;
    }

    /**
     * The app counts as quit while none of its activities is started.
     */
    boolean isAppQuit() {
        return inBackground;
    }

    public boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void updateShowStats() {
        debugLog("shows: native = " + showStats.nativeShows + ", full = " + showStats.fullShows);
    }

    /**
     * Reports the session's show counts when the app goes to the background.
     */
    void updateAdCountCtrl() {
        logEvent("ADSDK_SESSION_SHOWS", "native " + showStats.nativeShows, "full " + showStats.fullShows);
    }

    /**
     * Reports the first load result of each ad unit once per process.
     */
    void uploadFirstLoadAdStates(String adUnitId, boolean loaded) {
        if (firstLoadedUnits.add(adUnitId)) {
            logEvent("ADSDK_FIRST_LOAD", loaded ? "loaded" : "failed", adUnitId);
        }
    }

    EventLogger getEventLogger() {
        return eventLogger;
    }

    void logEvent(String category, String action) {
        logEvent(category, action, "");
    }

    public void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(context).logEvent(category, params);
    }

    void debugLog(String message) {
        Log.d("AdAppHelper", message);
    }

    /**
     * Payload of the show messages 1001, 1009, 1011 and 1012.
     */
    static final class AdMessage {
        int index;
        String tag;
        ShowFullAdCallback callback;

        AdMessage(int index, String tag, ShowFullAdCallback callback) {
            this.index = index;
            this.tag = tag;
            this.callback = callback;
        }
    }

    /**
     * Holds the banner on screen and records when a banner was added and last touched.
     */
    static final class BannerView extends FrameLayout {
        private long lastAddTime;
        private long lastTouchTime;

        BannerView(Context context) {
            super(context);
        }

        @Override
        public void onViewAdded(View child) {
            lastAddTime = System.currentTimeMillis();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            lastTouchTime = System.currentTimeMillis();
            return super.dispatchTouchEvent(event);
        }

        boolean hasBanner() {
            return getChildCount() > 0;
        }

        long getLastAddTime() {
            return lastAddTime;
        }

        void setLastAddTime(long time) {
            lastAddTime = time;
        }

        long getLastTouchTime() {
            return lastTouchTime;
        }
    }

    static final class ShowStats {
        int nativeShows;
        int fullShows;
    }

    /**
     * Logs every activity the app creates.
     */
    final class EventLogger {
        void onCreate(Activity activity) {
            debugLog("onCreate " + activity.getClass().getName());
        }
    }

    interface AdReadyListener {
        void onBannerAdReady();

        void onNativeAdReady(int position);

        void onFullAdReady(int position);

        void onSplashAdReady(int position);
    }

    interface FullAdReadyListener {
        void onAdReady();
    }

    interface FullAdListener {
        void onFullAdReady();
    }

    interface ExtraAdLoader {
        void loadNew();
    }
}
