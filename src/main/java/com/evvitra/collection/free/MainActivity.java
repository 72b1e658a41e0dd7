/*
 * Hosts a Unity game in an Android activity and bridges the Unity scene to an ad helper library,
 * Firebase event logging, image sharing and a store link. Its public methods take layout numbers
 * and flags, load or show banners, native ads, full-screen ads and rewarded videos through
 * AdAppHelper, and place them in FrameLayout containers added over the window's decor view.
 * Results go back to Unity with UnitySendMessage, usually as "yes" or "no", often after a
 * caller-supplied place string. Containers are created on first use and then reused, and matching
 * hide methods only toggle their visibility; the native banner also keeps one shared
 * CountDownTimer for once-a-second retries. onCreate forwards launch extras to Unity, stores a
 * last-active time, preloads four ad types and covers the game with a splash until HideSplash
 * removes it, while remote config values read through getCustomCtrlValue drive throttling
 * intervals, per-screen ad switches and values passed to Unity.
 */
package com.evvitra.collection.free;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdType;
import com.welvelio.adsplugin.ads.NativeStyle;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.ads.listener.ShowFullAdCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Locale;

/**
 * Extends UnityPlayerActivity, whose mUnityPlayer field is the game view that startSplash and
 * HideSplash add the splash views to and remove them from.
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends com.unity3d.player.UnityPlayerActivity {

    /**
     * Permissions that shared() asks for together when write access is missing; the request
     * carries REQUEST_PERMISSION_CODE so onRequestPermissionsResult can recognise its answer.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code for the storage permission dialog; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Bottom banner container, created on the first showBanner call and then reused;
     * visibilityBanner and hideBanner only change its visibility and do nothing while it is still
     * null.
     */
    private FrameLayout mBannerLayout;
    /**
     * Container shared by showNativeDaily, showNativeTip and showNativeAdaptive, so whichever of
     * them ran last decides its size, position and content; hideNative and showNativeStatistics
     * only switch its visibility.
     */
    private FrameLayout mNativeLayout;
    /**
     * Container for the native banner built by showNativeBanner, which showLayoutNativeBannerAds
     * also adds to and hideNativeBanner hides.
     */
    private FrameLayout mNativeBanner;
    /**
     * Container used only by showNative and hidden by hideNativeTopBanner; it is kept apart from
     * mNativeLayout, so both native placements can be on screen at the same time.
     */
    private FrameLayout mNativeTopBannerLayout;
    private FirebaseAnalytics mFireInstance;
    /**
     * Per-screen switches refreshed by fullScreenAdConfig from remote config; showOtherFullScreen
     * shows an ad for a screen only when its switch equals "1" exactly.
     */
    private String optionFullScreenAd;
    private String statisticsFullScreenAd;
    private String homeFullScreenAd;
    private String dailyFullScreenAd;
    private String newGameAndReplayAndDailyFullScreenAd;
    /**
     * Container for the home promotion ad, created by showHomeFull only once that ad is loaded, so
     * hideHomeFull and showHomeFulls do nothing before then.
     */
    FrameLayout mShowHomeFull;
    /**
     * Default shared preferences and their editor, opened in onCreate to store the lastActive
     * timestamp.
     */
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    /**
     * Placement string from the latest showVideoAds call, set on the calling thread before the
     * work moves to the UI thread.
     */
    String videoName = "";
    /**
     * Splash background image and inflated splash layout placed over the Unity view by
     * startSplash; HideSplash removes both and sets these fields back to null.
     */
    private ImageView bgView = null;
    private View view = null;
    AnimationDrawable animationDrawable = null;
    /**
     * Wall-clock time in milliseconds when the native banner opportunity event was last logged; 0
     * means it has not been logged yet in this activity instance.
     */
    long native_banner_time = 0;
    /**
     * Seconds left on the native banner retry timer at its latest tick, truncated, so 3999 ms
     * remaining gives 3; onFinish checks it for 0 to decide on a second round.
     */
    int remainTime = 0;
    /**
     * Wall-clock time in milliseconds when showFullScreen last logged a full-screen opportunity; 0
     * means none has been logged yet.
     */
    long fullFirsttime = 0;
    /**
     * Readiness result of the latest checkIncentiveVideoAds call, also returned by that method.
     */
    boolean videoFlog = false;
    /**
     * Image path saved by shared() so that onRequestPermissionsResult can share it once the
     * permission dialog returns.
     */
    private String paths = "";

    /**
     * Runs start-up in a fixed order: AdAppHelper is initialised before any other call on it here,
     * then launch extras go to Unity, the last-active time is stored, ads are preloaded, a
     * listener is set, the exit-ad switch is sent and finally the splash covers the game.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdAppHelper.getInstance(MainActivity.this).init("");
        // Get intent
        Intent intent = getIntent();

        // Notification-style extras; each one that is present and non-empty is forwarded to the
        // DesignColorStyle game object, while a missing or empty extra sends nothing.
        String target = intent.getStringExtra("target");
        String daily = intent.getStringExtra("dailyCollection");
        String loadingScene = intent.getStringExtra("loadingScene");

        String gameObject = intent.getStringExtra("gameObject");
        String handlerMethod = intent.getStringExtra("handlerMethod");
        String actionId = intent.getStringExtra("actionId");
        // An exception from any UnitySendMessage call is printed and does not stop onCreate, but
        // the messages after the failing one in this block are skipped.
        try {
            if (!(target == null || "".equals(target))) {
                UnityPlayer.UnitySendMessage("DesignColorStyle", "setNoticeTarget", target);
            }
            if (!(daily == null || "".equals(daily))) {
                UnityPlayer.UnitySendMessage("DesignColorStyle", "setNoticeDaily", daily);
            }
            if (!(loadingScene == null || "".equals(loadingScene))) {
                UnityPlayer.UnitySendMessage("DesignColorStyle", "loadingScene", loadingScene);
            }
            // The generic message needs all three extras non-empty; if any one is null or empty no
            // message is sent, e.g. a gameObject and handlerMethod with no actionId do nothing.
            if (!(gameObject == null || "".equals(gameObject) || handlerMethod == null || "".equals(handlerMethod) ||
                    actionId == null || "".equals(actionId))) {
                Utils.Log("oncreate", "gameObject = " + gameObject + " handlerMethod = " + handlerMethod + " actionid = " + actionId);
                UnityPlayer.UnitySendMessage(gameObject, handlerMethod, actionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        edit = sp.edit();
        // Record the last active time
        edit.putLong("lastActive", System.currentTimeMillis());
        // commit writes synchronously and returns once the value is stored, so the timestamp is
        // saved before the ad loads below start.
        edit.commit();
        // Starts loads for the banner, native slot 0, the interstitial and rewarded slot 0 here,
        // so they may already be available when the show methods are first called.
        AdAppHelper.getInstance(getApplicationContext()).loadNewBanner();
        AdAppHelper.getInstance(getApplicationContext()).loadNewNative(0);
        AdAppHelper.getInstance(getApplicationContext()).loadNewInterstitial();
        AdAppHelper.getInstance(getApplicationContext()).loadNewRewardedVideoAd(0);
        Intent in = getIntent();
        // A click extra equal to 1 logs click1 with the dayNum extra as its action, e.g. dayNum 3
        // logs action "3"; both extras default to 0 when absent, and a click of 0 skips the event.
        int openNum = in.getIntExtra("click", 0);
        int wheres = in.getIntExtra("dayNum", 0);
        if (openNum == 1) {
            logEvent("click1", "" + wheres, "1");
        }
        // Installs a rewarded listener whose callbacks do nothing; showVideoAds sets its own
        // listener before each video so rewards reach Unity.
        AdAppHelper
                .getInstance(MainActivity.this.getApplicationContext())
                .setRewardedListener(new RewardedListener() {

                    @Override
                    public void onRewardCancel() {

                    }

                    @Override
                    public void onReward() {

                    }
                });
        // Called on every onCreate, so a recreated activity makes this call again.
        PromotionTracking.getInstance(MainActivity.this).reportContinuousDayCount();
        // Sends the exitCtr switch to Unity before the splash is built.
        getExitAdShow();
        //Start splash
        startSplash();
    }

    /**
     * Layers two views over the Unity player: an ImageView with the splash_solitaire drawable and,
     * above it, the activity_splash layout, because the view added later draws on top. Both are
     * looked up by name with getIdentifier, which returns 0 for an unknown name;
     * setBackgroundResource(0) then clears the background and inflate(0) throws
     * Resources.NotFoundException.
     */
    public void startSplash() {
        bgView = new ImageView(MainActivity.this);
        String countryName = Locale.getDefault().getLanguage();
        String bgName = "splash_solitaire";
        int splash_bg = getResources().getIdentifier(bgName, "drawable", getPackageName());
        bgView.setBackgroundResource(splash_bg);
        // Adding to mUnityPlayer keeps the splash inside the game view, so HideSplash can remove
        // both views from the same parent.
        mUnityPlayer.addView(bgView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float widthScale = dm.widthPixels / 1024f;

        float heightScale = dm.heightPixels / 600f;

        Log.d("android___", "Screen Width:" + dm.widthPixels + ";Screen Height:" + dm.heightPixels);

        LayoutInflater flater = LayoutInflater.from(MainActivity.this);
        int layoutID = getResources().getIdentifier("activity_splash", "layout", getPackageName());
        view = flater.inflate(layoutID, null);

        mUnityPlayer.addView(view);
    }

    /**
     * Posts the removal to the main looper, so this may be called from any thread while the view
     * changes still run on the main thread as Android requires.
     */
    public void HideSplash() {
        Utils.Log("HideSplash", "HideSplash");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                Utils.Log("HideSplash", "HideSplash run");
                mUnityPlayer.removeView(bgView);
                mUnityPlayer.removeView(view);
                // Nulling the fields drops the removed views, so a later startSplash builds new
                // ones.
                bgView = null;
                view = null;
            }
        });
    }

    public void curIndex(int _count, int _type) {
    }

    public void SaveHelpCount(int cur_count) {
    }

    /**
     * Reads exitCtr with "0" as the second argument to getCustomCtrlValue and passes the string
     * unchanged to MetaUnity's setExitAds; an exception from the send is swallowed.
     */
    public void getExitAdShow() {
        String exitAd = AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("exitCtr", "0");
        try {
            UnityPlayer.UnitySendMessage("MetaUnity", "setExitAds", exitAd);
        } catch (Exception ex) {
        }
    }


    /**
     * Reads fullAd with "100" as the second argument and passes the string unchanged to
     * MetaUnity's init_fullAd; an exception from the send is swallowed.
     */
    public void getFullAdsCtrl() {
        String fullAdNum = AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("fullAd", "100");
        try {
            UnityPlayer.UnitySendMessage("MetaUnity", "init_fullAd", fullAdNum);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends two messages in order, initialise with an empty payload and then init_gameDie with the
     * gameDie value; each send has its own catch, so a failure in the first does not stop the
     * second.
     */
    public void getGameDieCtrl() {
        try {
            UnityPlayer.UnitySendMessage("MetaUnity", "initialise", "");
        } catch (Exception ex) {
        }
        String gameDietime = AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("gameDie", "20");
        try {
            UnityPlayer.UnitySendMessage("MetaUnity", "init_gameDie", gameDietime);
        } catch (Exception ex) {
        }
    }


    /**
     * Builds or reuses the bottom banner container, sizes it as a strip 50 dp tall centred at the
     * bottom, swaps in the current banner view and tells the Camera object bottomBanner yes or no.
     * With no banner it also hides the container; hideBanner is called here from the UI thread,
     * and runOnUiThread runs such work at once.
     */
    public void showBanner() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The first call attaches the container to the decor view so it draws above the
                // Unity surface; later calls only make it visible again.
                if (mBannerLayout == null) {
                    mBannerLayout = new FrameLayout(MainActivity.this);
                    // Banner add to view.
                    ((ViewGroup) getWindow().getDecorView()).addView(
                            mBannerLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                } else {
                    mBannerLayout.setVisibility(View.VISIBLE);
                }
                int height = Utils.dip2px(MainActivity.this, 50);

                logEvent("首页banner机会数", "首页banner机会数", "");
                //设置banner广告位置
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, height);
                params.gravity = Gravity.BOTTOM |  Gravity.CENTER_HORIZONTAL;
                // These parameters replace the MATCH_PARENT size used when the container was
                // added, so it becomes a bottom-centred strip instead of covering the screen.
                mBannerLayout.setLayoutParams(params);
                // Clearing first keeps at most one banner view in the container across repeated
                // calls.
                mBannerLayout.removeAllViews();
                //加载banner广告
                AdAppHelper.getInstance(getApplicationContext()).loadNewBanner();
                View bannerview = AdAppHelper.getInstance(getApplicationContext()).getBanner();
                if (bannerview != null) {
                    mBannerLayout
                            .addView(bannerview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                    height));
                    UnityPlayer.UnitySendMessage("Camera", "bottomBanner", "yes");
                    logEvent("首页banner加载成功", "首页banner加载成功", "");
                    Utils.Log("bottomBanner", "展示bottomBanner成功");

                } else {
                    logEvent("首页banner加载失败", "首页banner加载失败", "");
                    UnityPlayer.UnitySendMessage("Camera", "bottomBanner", "no");
                    Utils.Log("bottomBanner", "展示bottomBanner失败");
                    hideBanner();
                }
            }
        });
    }

    /**
     * Only restores visibility; it neither reloads the banner nor creates the container, so it
     * does nothing before the first showBanner.
     */
    public void visibilityBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerLayout != null) {
                    Utils.Log("visibilityBanner", "visibilityBanner");
                    mBannerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * GONE, unlike INVISIBLE, also removes the strip from layout; the banner view stays attached,
     * so visibilityBanner can show the same view again.
     */
    public void hideBanner() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mBannerLayout != null) {
                    Utils.Log("hideBanner", "hideBanner");
                    mBannerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the home promotion container but keeps it, so showHomeFulls can show it again without
     * a new showHomeFull call.
     */
    public void hideHomeFull() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mShowHomeFull != null) {
                    Utils.Log("hideHomeFull", "hideHomeFull");
                    mShowHomeFull.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Makes the home promotion container visible again as it was left; it does not check whether a
     * home ad is still loaded.
     */
    public void showHomeFulls() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mShowHomeFull != null) {
                    Utils.Log("showHomeFulls", "showHomeFulls");
                    mShowHomeFull.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the home promotion ad in an 80 dp strip near the top and answers GameMenu showButton
     * no at once when the flag is false or no home ad is loaded. width becomes both side margins
     * and height plus 20 dp the top margin, e.g. width 40 and height 100 give 40 px side margins
     * and a top margin of 100 px plus the pixel size of 20 dp.
     */
    public void showHomeFull(final int width, final boolean fiveBureauHideAds, final int height, final boolean showOrHide) {
        if (fiveBureauHideAds) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is set on every call, before the loaded check, and reacts only
                    // to the HomeRecommend ad type; showFullScreen also calls setAdStateListener,
                    // with a listener of its own.
                    AdAppHelper.getInstance(MainActivity.this).setAdStateListener(new AdStateListener() {
                        @Override
                        public void onAdClosed(AdType adType, int errorcode) {
                            super.onAdClosed(adType, errorcode);
                            if (adType.getType() == AdType.HomeRecommend.getType()) {
                                UnityPlayer.UnitySendMessage("GameMenu", "showButton", "yes");
                                Utils.Log("showHomeFull", "fullScreen   关闭广告");

                            }
                        }
                    });
                    if (AdAppHelper.getInstance(MainActivity.this).isHomeAdLoaded()) {
                        if (mShowHomeFull == null) {
                            mShowHomeFull = new FrameLayout(MainActivity.this);
                            // Home ad container add to view.
                            ((ViewGroup) getWindow().getDecorView()).addView(
                                    mShowHomeFull, FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                        } else {
                            mShowHomeFull.setVisibility(View.VISIBLE);
                        }
                        int hDips = Utils.dip2px(MainActivity.this, 20);
                        int heights = Utils.dip2px(MainActivity.this, 80);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, heights);
                        params.gravity = Gravity.TOP;
                        params.topMargin = height + hDips;
                        params.leftMargin = width;
                        params.rightMargin = width;
                        mShowHomeFull.setLayoutParams(params);
                        // showOrHide is passed to showHomeAd unchanged together with the sized
                        // container.
                        AdAppHelper.getInstance(MainActivity.this).showHomeAd(MainActivity.this, mShowHomeFull, showOrHide);
                        Utils.Log("isHomeAdLoaded", "互推广告成功展示");
                        mShowHomeFull.removeAllViews();
                    } else {
                        UnityPlayer.UnitySendMessage("GameMenu", "showButton", "no");
                        Utils.Log("isHomeAdLoaded", "互推广告失败");
                    }
                }
            });
        } else {
            UnityPlayer.UnitySendMessage("GameMenu", "showButton", "no");
            Utils.Log("isHomeAdLoaded", "互推广告五次不展示广告" + fiveBureauHideAds);
        }
    }

    /**
     * Attaches the view last fetched by showNativeBanner to its container; it expects
     * showNativeBanner to have created mNativeBanner and set nativeBannerview first.
     */
    public void showLayoutNativeBannerAds(final int height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeBanner.addView(nativeBannerview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    /**
     * Shows a native banner under a caller-given top margin and sends Camera showNativeBanner yes
     * when a view is available; otherwise it starts a timer lasting time seconds whose ticks call
     * this method again once a second. No message goes to Unity on failure, when offline or when
     * the flag is false, and when offline neither container nor timer is touched.
     */
    public void showNativeBanner(final boolean fiveBureauHideAds, final int bottomDp, final int height, final int time) {
        if (fiveBureauHideAds) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AdAppHelper.getInstance(getApplicationContext()).loadNewNative(0);
                    // Interval in seconds, with "5" as the second argument; it throttles the
                    // opportunity event below and decides in onFinish whether a second, longer
                    // retry round starts. A non-numeric value makes parseInt throw inside this UI
                    // runnable.
                    String interval = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("bottomn_native_banner", "5");
                    int intervalSeconds = Integer.parseInt(interval);
                    // The opportunity event is logged on the first call and afterwards only when
                    // more than the interval has passed; with 5 s, a call 3000 ms after the last
                    // logged one logs nothing and one at 6000 ms logs and resets the stamp. Retry
                    // ticks pass through here too and are throttled the same way.
                    if (native_banner_time == 0) {
                        native_banner_time = System.currentTimeMillis();
                        logEvent("native机会数", "native机会数", "");
                        Utils.Log("showNativeBanner", "native_banner机会数" + native_banner_time);
                    } else {
                        long nowTime = System.currentTimeMillis();
                        Utils.Log("showNativeBanner", "native_banner_机会数 = " + (nowTime - native_banner_time));
                        if (nowTime - native_banner_time > (intervalSeconds * 1000)) {
                            native_banner_time = System.currentTimeMillis();
                            logEvent("native机会数", "native机会数", "");
                            Utils.Log("showNativeBanner", "native_banner机会数");
                        }

                    }
                    if (AdAppHelper.getInstance(MainActivity.this).isNetworkConnected(MainActivity.this)) {
                        if (mNativeBanner == null) {
                            mNativeBanner = new FrameLayout(MainActivity.this);
                            // Banner add to view.
                            ((ViewGroup) getWindow().getDecorView()).addView(
                                    mNativeBanner, FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                        } else {
                            mNativeBanner.setVisibility((View.VISIBLE));
                        }
                        // The slide-in animation restarts on each call that reaches this point,
                        // including retry ticks.
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.in_from_left_native);
                        mNativeBanner.startAnimation(animation);
                        int sideMargin = Utils.dip2px(MainActivity.this, 15);
                        //设置banner广告位置
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.TOP;
                        // bottomDp is used as a top margin in pixels with TOP gravity; only the
                        // side margins are converted from dp.
                        params.topMargin = bottomDp;
                        params.leftMargin = sideMargin;
                        params.rightMargin = sideMargin;
                        mNativeBanner.setLayoutParams(params);
                        // Cleared before fetching, so a failed fetch leaves the container empty
                        // instead of showing an older view.
                        mNativeBanner.removeAllViews();
                        // The fetched view is stored in a field and not added to the container
                        // here; showLayoutNativeBannerAds adds it.
                        nativeBannerview = AdAppHelper.getInstance(getApplicationContext()).getNativeView(
                                0, height,
                                NativeStyle.StyleNull, "NativeBanner");

                        if (nativeBannerview != null) {
                            UnityPlayer.UnitySendMessage("Camera", "showNativeBanner", "yes");
                            Utils.Log("showNativeBanner", "展示nativebanner成功");
                            // A view cancels any running retry timer, which also ends the retry
                            // loop when this call came from a tick.
                            closeTimer();
                        } else {
                            // Retry every second until an ad is available or the timer ends
                            if (mTimer == null) {
                                mTimer = new CountDownTimer(time * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Ticks that arrive after the activity has started
                                        // finishing are ignored.
                                        if (!isFinishing()) {
                                            remainTime = (int) (millisUntilFinished / 1000);
                                            showNativeBanner(fiveBureauHideAds, bottomDp, height, time);
                                            logEvent("nativeBanner 重试" + remainTime + "次", "nativeBanner 重试" + remainTime + "次", "");
                                            Utils.Log("showNativeBanner", "nativeBanner 重试" + remainTime + "次");
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Clearing mTimer first lets the follow-up call below
                                        // create a new timer.
                                        closeTimer();
                                        // A second round of twice the interval runs only when this
                                        // round lasted exactly the interval and the last tick saw
                                        // under a second left; with interval 5 and time 5 it
                                        // restarts with time 10, and as 10 no longer equals 5 no
                                        // third round follows.
                                        if (time == intervalSeconds && remainTime == 0) {
                                            showNativeBanner(fiveBureauHideAds, bottomDp, height, intervalSeconds * 2);
                                        }
                                        Utils.Log("showNativeBanner", "nativeBanner 重试次数结束");
                                    }
                                };
                                mTimer.start();
                            }
                            Utils.Log("showNativeBanner", "隐藏nativebanner");
                        }
                    }
                }
            });
        } else {
            Utils.Log("showNativeBanner", "展示nativebanner  5次不显示广告" + fiveBureauHideAds);
        }
    }

    CountDownTimer mTimer;
    View nativeBannerview;

    /**
     * With no timer it does nothing; setting the field to null is what lets showNativeBanner start
     * a new timer later.
     */
    public void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Leaves any retry timer running, and a later tick that reaches the container in
     * showNativeBanner sets it visible again.
     */
    public void hideNativeBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeBanner != null) {
                    Utils.Log("hideNativeBanner", "隐藏nativebanner  5次不显示广告");
                    mNativeBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the no-argument loadNewNative overload, unlike the slot 0 calls elsewhere in this
     * class.
     */
    public void loadNative() {
        AdAppHelper
                .getInstance(getApplicationContext())
                .loadNewNative();
    }

    /**
     * Posts, with a 1 ms delay on the decor view, the setup of the shared native container and
     * hands container and parameters to getNative with the style chosen by type. It sends nothing
     * to Unity, and a type other than 1 to 3 leaves the cleared container empty and visible.
     */
    public void showNativeDaily(final boolean isTop, final int y, final int disW, final int adHeight, final int type, final int hDip, final int wDip, final String methodName, final String aniTime, final boolean fiveBureauHideAds) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNativeLayout == null) {
                    mNativeLayout = new FrameLayout(MainActivity.this);
                    // Native container add to view.
                    ((ViewGroup) getWindow().getDecorView()).addView(
                            mNativeLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                } else {
                    mNativeLayout.setVisibility((View.VISIBLE));
                }
                int hDips = Utils.dip2px(MainActivity.this, hDip);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, adHeight - hDips);
                int wDips = Utils.dip2px(MainActivity.this, wDip);
                if (isTop) {
                    params.gravity = Gravity.TOP;
                    params.topMargin = y;
                    // Both side margins are disW plus wDip converted to pixels, so disW is taken
                    // as pixels and wDip as dp.
                    params.leftMargin = disW + wDips;
                    params.rightMargin = disW + wDips;
                } else {
                    params.gravity = Gravity.BOTTOM;
                    params.bottomMargin = y;
                    params.leftMargin = disW + wDips;
                    params.rightMargin = disW + wDips;
                }
                mNativeLayout.removeAllViews();
                if (type == 1) {
                    AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).getNative(
                            0, adHeight - hDips,
                            NativeStyle.Style1, mNativeLayout, params, "NativeAdaptive");
                } else if (type == 2) {
                    AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).getNative(
                            0, adHeight - hDips,
                            NativeStyle.Style2, mNativeLayout, params, "NativeAdaptive");
                } else if (type == 3) {
                    AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).getNative(
                            0, adHeight - hDips,
                            NativeStyle.Style3, mNativeLayout, params, "NativeAdaptive");
                }
            }
        }, 1);
    }

    /**
     * Only reports whether native slot 0 is loaded: it requests a load, then sends methodName yes
     * to Camera when loaded and no when not loaded or offline; it builds no views.
     */
    public void showNativeDailyAdaptive(final boolean isTop, final int y, final int disW, final int adHeight, final int type, final int hDip, final int wDip, final String methodName, final String aniTime, final boolean fiveBureauHideAds) {
        if (fiveBureauHideAds) {
            // aniTime must parse as a long; a non-numeric value throws NumberFormatException on
            // the calling thread before anything is sent to Unity.
            Long.parseLong(aniTime);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The load request comes just before the isNativeLoaded check, so the answer
                    // reflects what was already loaded at that moment.
                    AdAppHelper.getInstance(MainActivity.this).loadNewNative(0);
                    boolean isNetworkConnected = AdAppHelper.getInstance(MainActivity.this).isNetworkConnected(MainActivity.this);
                    if (isNetworkConnected) {

                        boolean isLoaded = AdAppHelper.getInstance(MainActivity.this).isNativeLoaded(0);

                        if (!isLoaded) {
                            UnityPlayer.UnitySendMessage("Camera", methodName, "no");
                            Utils.Log("showNativeAdaptive", "isNativeLoaded  不能展示");
                        } else {
                            UnityPlayer.UnitySendMessage("Camera", methodName, "yes");
                            Utils.Log("showNativeAdaptive", "isNativeLoaded  成功展示");
                        }
                    } else {
                        UnityPlayer.UnitySendMessage("Camera", methodName, "no");
                        Utils.Log("showNativeAdaptive", "isNativeLoaded  无网络");
                    }

                }


            });
        } else {
            UnityPlayer.UnitySendMessage("Camera", methodName, "no");
            Utils.Log("showNativeAdaptive", "isNativeLoaded  5局之内不展示广告" + fiveBureauHideAds);
        }
    }


    /**
     * Fetches a native view in style type 1 to 4 into the shared container, anchored top or bottom
     * and centred horizontally, and answers Camera with where plus ",yes" or ",no", e.g. where
     * "tip" gives "tip,yes". Type 1 uses a screen-scaled height, types 2 to 4 use adHeight minus
     * hDip in pixels, and any other type gets no reply at all.
     */
    public void showNativeTip(final boolean isTop, final int y, final int disW, final int adHeight, final int type, final int hDip, final int wDip, final String methodName, final String where, final boolean fiveBureauHideAds) {
        if (fiveBureauHideAds) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AdAppHelper.getInstance(MainActivity.this).loadNewNative(0);
                    boolean isNetworkConnected = AdAppHelper.getInstance(MainActivity.this).isNetworkConnected(MainActivity.this);
                    if (isNetworkConnected) {
                        if (mNativeLayout == null) {
                            mNativeLayout = new FrameLayout(MainActivity.this);
                            // Native container add to view.
                            ((ViewGroup) getWindow().getDecorView()).addView(
                                    mNativeLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                        } else {
                            mNativeLayout.setVisibility((View.VISIBLE));
                        }

                        int hDips = Utils.dip2px(MainActivity.this, hDip);
                        int adHeightPx = Utils.dip2px(MainActivity.this, adHeight);
                        // Scale the ad height from a 1920px reference screen to the real screen height
                        double heightRatio = Utils.div(1920, adHeight, 2);
                        DisplayMetrics dm = MainActivity.this.getResources().getDisplayMetrics();
                        int heigth = dm.heightPixels;
                        Utils.Log("native ___ adHeights ", " h3 = " + heigth);
                        Utils.Log("native ___ adHeights ", " h2 = " + heightRatio);
                        // Example: a heightRatio of 8.0 on a screen 2400 px tall gives
                        // scaledAdHeight 300; the int cast truncates toward zero.
                        int scaledAdHeight = (int) (heigth / heightRatio);
                        Utils.Log("native ___ adHeights ", " adHeights = " + scaledAdHeight);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, scaledAdHeight);
                        int wDips = Utils.dip2px(MainActivity.this, wDip);
                        if (isTop) {
                            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        } else {
                            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        }
                        // The new parameters carry zero margins, so margins set on the container
                        // by an earlier call are dropped.
                        mNativeLayout.setLayoutParams(params);
                        mNativeLayout.removeAllViews();
                        logEvent("native机会数", "native机会数", "");
                        if (type == 1) {
                            View view = AdAppHelper.getInstance(getApplicationContext()).getNativeView(
                                    0, scaledAdHeight,
                                    NativeStyle.Style1, "NativeAdaptive");
                            if (view != null) {
                                mNativeLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, scaledAdHeight));
                                int visibility = mNativeLayout.getVisibility();
                                Utils.Log("showNativeTip", "showNativeTip = " + visibility);
                                Utils.Log("showNativeTip showTip", "成功展示");
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",yes");
                                logEvent("成功展示style1navive", "成功展示navive", "");
                            } else {
                                Utils.Log("showNativeTip hideTip", "没有广告");
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",no");
                                logEvent("展示失败style1navive", "展示失败navive", "");
                            }
                        } else if (type == 2) {
                            View view = AdAppHelper.getInstance(getApplicationContext()).getNativeView(
                                    0, adHeight - hDips,
                                    NativeStyle.Style2, "NativeAdaptive");
                            if (view != null) {
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",yes");
                                mNativeLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight - hDips));
                                int visibility = mNativeLayout.getVisibility();
                                Utils.Log("showNativeTip", "showNativeTip = " + visibility);
                                Utils.Log("showNativeTip showTip", "成功展示");
                                logEvent("成功展示style2navive", "成功展示navive", "");
                            } else {
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",no");
                                Utils.Log("showNativeTip hideTip", "没有广告");
                                logEvent("展示失败style2navive", "展示失败navive", "");
                            }
                        } else if (type == 3) {
                            View view = AdAppHelper.getInstance(getApplicationContext()).getNativeView(
                                    0, adHeight - hDips,
                                    NativeStyle.Style3, "NativeAdaptive");
                            if (view != null) {
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",yes");
                                mNativeLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight - hDips));
                                int visibility = mNativeLayout.getVisibility();
                                Utils.Log("showNativeTip", "showNativeTip = " + visibility);
                                Utils.Log("showNativeTip showTip", "成功展示");
                                logEvent("成功展示style3navive", "成功展示navive", "");
                            } else {
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",no");
                                Utils.Log("showNativeTip hideTip", "没有广告");
                                logEvent("展示失败style3navive", "展示失败navive", "");
                            }

                        } else if (type == 4) {
                            View view = AdAppHelper.getInstance(getApplicationContext()).getNativeView(
                                    0, adHeight,
                                    NativeStyle.Style4, "NativeAdaptive");
                            if (view != null) {
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",yes");
                                mNativeLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight - hDips));
                                int visibility = mNativeLayout.getVisibility();
                                Utils.Log("showNativeTip", "showNativeTip = " + visibility);
                                Utils.Log("showNativeTip showTip", "成功展示");
                                logEvent("成功展示style4navive", "成功展示navive", "");
                            } else {
                                UnityPlayer.UnitySendMessage("Camera", methodName, where + ",no");
                                Utils.Log("showNativeTip hideTip", "没有广告");
                                logEvent("展示失败style4navive", "展示失败navive", "");
                            }

                        }

                    } else {
                        // When offline the container is left as it was and only the event and the
                        // no reply are sent.
                        logEvent("native无网络", "native无网络", "");
                        UnityPlayer.UnitySendMessage("Camera", methodName, where + ",no");
                        Utils.Log("showNativeTip", "showNativeTip  无网络");
                    }

                }


            });
        } else {
            logEvent("native广告5次不显示", "native广告5次不显示", "");
            UnityPlayer.UnitySendMessage("Camera", methodName, where + ",no");
            Utils.Log("showNativeTip", "showNativeTip  5局之内不展示广告" + fiveBureauHideAds);
        }
    }

    /**
     * Checks native slot 0 and, if loaded, answers yes at once and then after aniTime milliseconds
     * fills the shared container through getNative with the style for type 1 to 4; otherwise it
     * answers no. The yes is sent before the delayed view work runs, so it does not confirm that a
     * view appeared.
     */
    public void showNativeAdaptive(final boolean isTop, final int y, final int disW, final int adHeight, final int type, final int hDip, final int wDip, final String methodName, final String aniTime, final boolean fiveBureauHideAds) {
        if (fiveBureauHideAds) {
            // Parsed on the calling thread before the hop to the UI thread, so a non-numeric value
            // throws there and nothing is sent; "500" delays the layout by 500 ms.
            Long time = Long.parseLong(aniTime);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AdAppHelper.getInstance(MainActivity.this).loadNewNative(0);
                    boolean isNetworkConnected = AdAppHelper.getInstance(MainActivity.this).isNetworkConnected(MainActivity.this);
                    if (isNetworkConnected) {

                        boolean isLoaded = AdAppHelper.getInstance(MainActivity.this).isNativeLoaded(0);

                        if (!isLoaded) {
                            UnityPlayer.UnitySendMessage("Camera", methodName, "no");
                            Utils.Log("showNativeAdaptive", "isNativeLoaded  不能展示");
                        } else {
                            UnityPlayer.UnitySendMessage("Camera", methodName, "yes");
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mNativeLayout == null) {
                                        mNativeLayout = new FrameLayout(MainActivity.this);
                                        // Native container add to view.
                                        ((ViewGroup) getWindow().getDecorView()).addView(
                                                mNativeLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT);
                                    } else {
                                        mNativeLayout.setVisibility((View.VISIBLE));
                                    }
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    int hDips = Utils.dip2px(MainActivity.this, hDip);
                                    int wDips = Utils.dip2px(MainActivity.this, wDip);
                                    if (isTop) {
                                        params.gravity = Gravity.TOP;
                                        params.topMargin = y;
                                        params.leftMargin = disW + wDips;
                                        params.rightMargin = disW + wDips;
                                    } else {
                                        params.gravity = Gravity.BOTTOM;
                                        params.bottomMargin = y;
                                        params.leftMargin = disW + wDips;
                                        params.rightMargin = disW + wDips;
                                    }
                                    mNativeLayout.removeAllViews();
                                    if (type == 1) {
                                        AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).getNative(
                                                0, adHeight - hDips,
                                                NativeStyle.Style1, mNativeLayout, params, "NativeAdaptive");
                                    } else if (type == 2) {
                                        AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).getNative(
                                                0, adHeight - hDips,
                                                NativeStyle.Style2, mNativeLayout, params, "NativeAdaptive");
                                    } else if (type == 3) {
                                        AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).getNative(
                                                0, adHeight - hDips,
                                                NativeStyle.Style3, mNativeLayout, params, "NativeAdaptive");
                                    } else if (type == 4) {
                                        AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).getNative(
                                                0, adHeight - hDips,
                                                NativeStyle.Style4, mNativeLayout, params, "NativeAdaptive");
                                    }
                                }
                            }, time);
                            Utils.Log("showNativeAdaptive", "isNativeLoaded  成功展示");
                        }
                    } else {
                        UnityPlayer.UnitySendMessage("Camera", methodName, "no");
                        Utils.Log("showNativeAdaptive", "isNativeLoaded  无网络");
                    }

                }


            });
        } else {
            UnityPlayer.UnitySendMessage("Camera", methodName, "no");
            Utils.Log("showNativeAdaptive", "isNativeLoaded  5局之内不展示广告" + fiveBureauHideAds);
        }
    }

    /**
     * Shows a native ad in its own top or bottom container after aniTime milliseconds, with a
     * slide-in animation, and replies yes or no to Camera only after the view fetch; offline or
     * with a false flag it replies no at once.
     */
    public void showNative(final boolean isTop, final int y, final int dis, final int adHeight, final String methodName, final String aniTime, final boolean fiveBureauHideAds) {
        if (fiveBureauHideAds) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Here aniTime is parsed inside the UI runnable, so a non-numeric value throws
                    // on the main thread rather than on the caller's thread.
                    Long time = Long.parseLong(aniTime);
                    AdAppHelper
                            .getInstance(MainActivity.this)
                            .loadNewNative(0);
                    boolean isNetworkConnected = AdAppHelper.getInstance(MainActivity.this).isNetworkConnected(MainActivity.this);
                    if (!isNetworkConnected) {
                        UnityPlayer.UnitySendMessage("Camera", methodName, "no");
                        Utils.Log("showNative", "isNativeLoaded  无网络");
                    } else {
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mNativeTopBannerLayout == null) {
                                    mNativeTopBannerLayout = new FrameLayout(MainActivity.this);
                                    // Banner add to view.
                                    ((ViewGroup) getWindow().getDecorView()).addView(
                                            mNativeTopBannerLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT);
                                } else {
                                    mNativeTopBannerLayout.setVisibility((View.VISIBLE));
                                }
                                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.in_from_left_native);
                                mNativeTopBannerLayout.startAnimation(animation);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                int hDips = Utils.dip2px(MainActivity.this, y);
                                int adaptiveHeights = Utils.px2dp(MainActivity.this, 80);
                                if (isTop) {
                                    params.gravity = Gravity.TOP;
                                    // y and dis are applied directly as pixel margins, y on the
                                    // anchored edge and dis on both sides.
                                    params.topMargin = y;
                                    params.leftMargin = dis;
                                    params.rightMargin = dis;
                                } else {
                                    params.gravity = Gravity.BOTTOM;
                                    params.bottomMargin = y;
                                    params.leftMargin = dis;
                                    params.rightMargin = dis;
                                }
                                mNativeTopBannerLayout.setLayoutParams(params);
                                mNativeTopBannerLayout.removeAllViews();
                                logEvent("native机会数", "native机会数", "");
                                View view = AdAppHelper.getInstance(getApplicationContext()
                                        .getApplicationContext()).getNativeView(0, adHeight, NativeStyle.StyleNull, "NativeTopBanner");
                                if (view != null) {
                                    UnityPlayer.UnitySendMessage("Camera", methodName, "yes");
                                    mNativeTopBannerLayout.setVisibility(View.VISIBLE);
                                    int visibility = mNativeTopBannerLayout.getVisibility();
                                    Utils.Log("mNativeLayout visibe", "visibe" + visibility);
                                    mNativeTopBannerLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.WRAP_CONTENT));
                                } else {
                                    UnityPlayer.UnitySendMessage("Camera", methodName, "no");
                                }

                            }
                        }, time);

                    }
                }
            });
        } else {
            UnityPlayer.UnitySendMessage("Camera", methodName, "no");
            Utils.Log("showNative", "isNativeLoaded  5局之内不展示" + fiveBureauHideAds);
        }
    }


    /**
     * Hides the top native container without clearing it; the next showNative call clears and
     * refills it.
     */
    public void hideNativeTopBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeTopBannerLayout != null) {
                    Utils.Log("hideNativeTopBanner", "隐藏hideNativeTopBanner");
                    mNativeTopBannerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Makes the shared native container visible again with whatever view it last held; it fetches
     * nothing new.
     */
    public void showNativeStatistics() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mNativeLayout != null) {
                    Utils.Log("hideNative", "隐藏hideNative");
                    mNativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the shared native container without clearing it or cancelling any delayed fill that is
     * still pending.
     */
    public void hideNative() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mNativeLayout != null) {
                    Utils.Log("hideNative", "隐藏hideNative");
                    mNativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the target and dailyCollection extras are forwarded for a new intent; loadingScene, the
     * gameObject message triple and the click event handled in onCreate are not, and setIntent is
     * not called, so getIntent still returns the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Get intent
        String target = intent.getStringExtra("target");
        String daily = intent.getStringExtra("dailyCollection");
        try {
            if (!(target == null || "".equals(target)))
                UnityPlayer.UnitySendMessage("DesignColorStyle", "setNoticeTarget", target);
            if (!(daily == null || "".equals(daily)))
                UnityPlayer.UnitySendMessage("DesignColorStyle", "setNoticeDaily", daily);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads VersionCode with "3" as the second argument and parses it; a non-numeric value throws
     * NumberFormatException to the caller.
     */
    public int VersionCode() {
        String value = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("VersionCode", "3");
        int versionCode = Integer.parseInt(value);
        Utils.Log("normalMatchCount", "normalMatchCount = " + versionCode);
        return versionCode;
    }

    /**
     * Reads DailyVersionCode with "5" as the second argument; a non-numeric value makes parseInt
     * throw to the caller.
     */
    public int DailyVersionCode() {
        String value = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("DailyVersionCode", "5");
        int dailyVersionCode = Integer.parseInt(value);
        Utils.Log("normalMatchCount", "normalMatchCount = " + dailyVersionCode);
        return dailyVersionCode;
    }

    /**
     * Returns the ThemeUrl string as it comes back, without checking that it forms a URL.
     */
    public String ThemeUrl() {
        String themeUrl = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("ThemeUrl", "http://themes.example/");
        Utils.Log("normalMatchCount", "normalMatchCount = " + themeUrl);
        return themeUrl;
    }


    /**
     * Returns the DailyUrl string as it comes back, without checking that it forms a URL.
     */
    public String DailyUrl() {
        String dailyUrl = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("DailyUrl", "http://themes.example/dailychallenge/");
        Utils.Log("normalMatchCount", "normalMatchCount = " + dailyUrl);
        return dailyUrl;
    }

    /**
     * Reads DailyRequestVideo with "5" as the second argument; a non-numeric value makes parseInt
     * throw to the caller.
     */
    public int DailyRequestVideo() {
        String value = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("DailyRequestVideo", "5");
        int dailyRequestVideo = Integer.parseInt(value);
        Utils.Log("normalMatchCount", "normalMatchCount = " + dailyRequestVideo);
        return dailyRequestVideo;
    }

    /**
     * Generic form of the getters above: name is the config key and content the second argument to
     * getCustomCtrlValue, so ReturnConfigInt("levels", "7") parses whatever string comes back; it
     * must be a decimal int or parseInt throws.
     */
    public int ReturnConfigInt(String name, String content) {
        String value = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue(name, content);
        int intValue = Integer.parseInt(value);
        Utils.Log("ConfigContent", "ConfigContent = " + intValue);
        return intValue;
    }

    /**
     * String counterpart of ReturnConfigInt; the value is returned without parsing, so any text is
     * accepted.
     */
    public String ReturnConfigString(String name, String content) {
        String value = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue(name, content);
        Utils.Log("ConfigContent", "ConfigContent = " + value);
        return value;
    }

    /**
     * Reads normal_match_count with "3" as the second argument; a non-numeric value makes parseInt
     * throw to the caller.
     */
    public int normalMatchCount() {
        String count = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("normal_match_count", "3");
        int gameCount = Integer.parseInt(count);
        Utils.Log("normalMatchCount", "normalMatchCount = " + gameCount);
        return gameCount;
    }

    /**
     * Packs seven remote rates into one comma-separated string in a fixed order that the receiver
     * must split by position: def_help_rate, def_help_rate3, lost_help_rate, daily_help_rate, then
     * daily_help_rate_1 to daily_help_rate_3. If each lookup returned its second argument, the
     * result would be "50,30,95,100,100,80,80"; a value containing a comma would shift every later
     * position.
     */
    public String playDifficultyLevel() {
        String def_help_rate = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("def_help_rate", "50");
        String def_help_rate3 = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("def_help_rate3", "30");
        String lost_help_rate = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("lost_help_rate", "95");
        String daily_help_rate = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("daily_help_rate", "100");
        String daily_help_rate_1 = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("daily_help_rate_1", "100");
        String daily_help_rate_2 = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("daily_help_rate_2", "80");
        String daily_help_rate_3 = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("daily_help_rate_3", "80");
        String content = def_help_rate + "," + def_help_rate3 + "," + lost_help_rate + "," + daily_help_rate + "," + daily_help_rate_1 + "," + daily_help_rate_2 + "," + daily_help_rate_3;
        Utils.Log("playDifficultyLevel", "def_help_rate = " + def_help_rate + " def_help_rate3 = " + def_help_rate3 + " lost_help_rate = " + lost_help_rate);
        Utils.Log("playDifficultyLevel", "daily_help_rate = " + daily_help_rate + " daily_help_rate_1 = " + daily_help_rate_1 + " daily_help_rate_2 = " + daily_help_rate_2 + " daily_help_rate_3 = " + daily_help_rate_3);
        return content;
    }

    /**
     * Switches the ad helper's test mode; with it on, a local recommend_ctrl value is set before
     * loadTestConfig, and with it off loadTestConfig still runs without that value. The final
     * UI-thread lookup of key aaa only writes its result to the log.
     */
    public void testDevelper(boolean isTestMode) {
        AdAppHelper.getInstance(getApplicationContext()).setTestMode(isTestMode);
        if (isTestMode) {
            AdAppHelper.getInstance(getApplicationContext()).setLocalTestConfig("recommend_ctrl", "{exe=1},{home_count=1},{home_ad1=1|com.example.promo.freecards|http://cdn.example/games/promo_full.jpg|http://cdn.example/games/promo_banner.png|market://details?id=com.example.promo.freecards|2|3|3}");

        }
        AdAppHelper.getInstance(getApplicationContext()).loadTestConfig();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String value = AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("aaa", "b");
                Utils.Log("testDevelper", "value=" + value);
            }
        });
    }


    /**
     * Shows an interstitial when one is loaded and reports startGame to Camera as where plus
     * ",yes" when the ad closes, or ",no" when none is loaded or the flag is false. The listener
     * and the throttled opportunity logging run on the calling thread; only the loaded check and
     * the show run on the UI thread.
     */
    public void showFullScreen(final String project, final String where, final String fireStatistics, boolean fiveBureauHideAds) {
        if (fiveBureauHideAds) {
            // Unlike the listener in showHomeFull, this one ignores the ad type, so any close it
            // receives sends startGame with this call's where.
            AdAppHelper.getInstance(this).setAdStateListener(new AdStateListener() {
                @Override
                public void onAdClosed(AdType adType, int errorcode) {
                    super.onAdClosed(adType, errorcode);
                    Utils.Log("showFullScreen", "fullScreen   关闭广告");
                    UnityPlayer.UnitySendMessage("Camera", "startGame", where + ",yes");
                }
            });
            AdAppHelper.getInstance(getApplicationContext()).loadNewInterstitial();
            if (fullFirsttime == 0) {
                fullFirsttime = System.currentTimeMillis();
                logEvent("全屏广告机会数", project, "进入");
                Utils.Log("showFullScreen", "fullScreen   全屏广告机会数");
            } else {

                long nowTime = System.currentTimeMillis();
                // Interval in seconds with "30" as the second argument; a call 12000 ms after the
                // last logged opportunity logs an event whose name ends in 12000 instead, and one
                // at 31000 ms logs an opportunity and resets the stamp.
                String interval = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("full_ads_interval_time", "30");
                int intervalSeconds = Integer.parseInt(interval);
                if (nowTime - fullFirsttime > (intervalSeconds * 1000)) {
                    fullFirsttime = System.currentTimeMillis();
                    logEvent("全屏广告机会数", project, "进入");
                    Utils.Log("showFullScreen", "fullScreen   全屏广告机会数");
                } else {
                    logEvent("全屏广告计时器" + (nowTime - fullFirsttime), project, "进入");
                    Utils.Log("showFullScreen", "fullScreen   全屏广告机会数" + (nowTime - fullFirsttime));
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!AdAppHelper.getInstance(MainActivity.this).isFullAdLoaded()) {
                        Utils.Log("showFullScreen", "fullScreen   不能加载");
                        logEvent("全屏广告sdk加载错误", "全屏广告sdk加载错误", "");
                        UnityPlayer.UnitySendMessage("Camera", "startGame", where + ",no");
                    } else {
                        // The yes reply for this path comes later from the close listener, not
                        // from here.
                        AdAppHelper.getInstance(getApplicationContext()).showFullAd();
                        Utils.Log("showFullScreen", "fullScreen   success");
                        logEvent("全屏广告sdk加载成功", "全屏广告sdk加载成功", "");
                        logEvent("全屏广告_" + fireStatistics, project, fireStatistics);
                        logEvent("全屏广告展示数" + fireStatistics, project, fireStatistics);
                    }
                }

            });
        } else {
            logEvent("全屏广告3次不展示", "全屏广告3次不展示", "");
            UnityPlayer.UnitySendMessage("Camera", "startGame", where + ",no");
            Utils.Log("showFullScreen", "fullScreen   5局不显示" + fiveBureauHideAds);
        }
    }

    /**
     * Refreshes the five per-screen switches, each with "1" as the second argument;
     * showOtherFullScreen calls it just before reading them, so remote changes take effect on the
     * next ad.
     */
    public void fullScreenAdConfig() {
        optionFullScreenAd = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("optionFullScreenAd", "1");
        statisticsFullScreenAd = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("statisticsFullScreenAd", "1");
        homeFullScreenAd = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("homeFullScreenAd", "1");
        dailyFullScreenAd = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("dailyFullScreenAd", "1");
        newGameAndReplayAndDailyFullScreenAd = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("newGameAndReplayAndDailyFullScreenAd", "1");

    }

    /**
     * Shows an interstitial for one of five screens, chosen by type 0 to 4, when an ad is loaded
     * and that screen's switch is "1"; the callback form of showFullAd sends method with where
     * plus ",yes" when it finishes, and every other path sends ",no" at once. A type outside 0 to
     * 4 matches no switch and gets ",no".
     */
    public void showOtherFullScreen(final String fireStatistics, final String method, final String where, final int type, boolean fiveBureauHideAds) {
        if (fiveBureauHideAds) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).loadNewInterstitial();
                    if (!AdAppHelper.getInstance(MainActivity.this).isFullAdLoaded()) {
                        Utils.Log("otherFullScreen", "otherFullScreen   不能加载");
                        logEvent(fireStatistics + "全屏广告sdk加载错误", fireStatistics + "全屏广告sdk加载错误", "");
                        UnityPlayer.UnitySendMessage("Camera", method, where + ",no");
                    } else {
                        fullScreenAdConfig();
                        // Example: type 3 shows only when dailyFullScreenAd is exactly "1"; values
                        // such as "0", "true" or " 1" fall through to the no branch.
                        if ((type == 0 && optionFullScreenAd.equals("1")) ||
                                (type == 1 && statisticsFullScreenAd.equals("1")) ||
                                (type == 2 && homeFullScreenAd.equals("1")) ||
                                (type == 3 && dailyFullScreenAd.equals("1")) ||
                                (type == 4 && newGameAndReplayAndDailyFullScreenAd.equals("1"))) {
                            AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).showFullAd(fireStatistics, new ShowFullAdCallback() {
                                @Override
                                public void finish(boolean shown) {
                                    Utils.Log("otherFullScreen", "otherFullScreen   关闭广告");
                                    // The reply is yes whatever the shown flag says, so Unity
                                    // continues the same way whether or not the ad appeared.
                                    UnityPlayer.UnitySendMessage("Camera", method, where + ",yes");
                                }
                            });
                            Utils.Log("otherFullScreen", "otherFullScreen   success");
                            logEvent(fireStatistics + "全屏广告sdk加载成功", fireStatistics + "全屏广告sdk加载成功", "");
                            logEvent("全屏广告_" + fireStatistics, "", "");
                            logEvent("全屏广告展示数" + fireStatistics, "", "");
                        } else {
                            logEvent(fireStatistics + "全屏广告sdk关闭广告", fireStatistics + "全屏广告sdk关闭广告", "");
                            Utils.Log("otherFullScreen", "otherFullScreen   关闭广告");
                            UnityPlayer.UnitySendMessage("Camera", method, where + ",no");
                        }
                    }

                }

            });
        } else {
            logEvent(fireStatistics + "全屏广告3次不展示", fireStatistics + "全屏广告3次不展示", "");
            UnityPlayer.UnitySendMessage("Camera", method, where + ",no");
            Utils.Log("otherFullScreen", "otherFullScreen   5局不显示" + fiveBureauHideAds);
        }
    }

    /**
     * Reads the loaded state before calling showFullAdIgnoreCtrl(1), so ADS_success is logged only
     * when an ad was loaded just before the show, while ADS is logged on every call; nothing is
     * sent to Unity.
     */
    public void showFullScreen_Index(String project, String where) {
        boolean loaded = AdAppHelper.getInstance(getApplicationContext()).isFullAdLoaded();
        AdAppHelper.getInstance(getApplicationContext()).showFullAdIgnoreCtrl(1);
        logEvent("ADS", project, where);
        if (loaded)
            logEvent("ADS_success", project, where);
    }


    /**
     * Reports readiness of rewarded slot 0 to MetaUnity as the string "true" or "false", without
     * requesting a load first.
     */
    public void isVideoReady() {
        boolean flog = AdAppHelper
                .getInstance(getApplicationContext()).isVideoReady(0);
        String videoState;
        if (flog) {
            videoState = "true";
        } else {
            videoState = "false";
        }
        try {
            UnityPlayer.UnitySendMessage("MetaUnity", "initVideoState", videoState);
        } catch (Exception ex) {
        }
    }

    /**
     * Requests a rewarded load and checks readiness right after, without waiting, then stores the
     * answer in videoFlog and returns it to the caller.
     */
    public boolean checkIncentiveVideoAds() {
        AdAppHelper
                .getInstance(getApplicationContext())
                .loadNewRewardedVideoAd(0);
        logEvent("请求激励视频是否准备好", "请求激励视频是否准备好", "0");
        boolean flog = AdAppHelper
                .getInstance(getApplicationContext()).isVideoReady(0);
        if (flog) {
            Utils.Log("请求激励视频准备好", "激励视频准备好  成功");
            logEvent("请求激励视频准备好", "请求激励视频准备好", "1");
            videoFlog = true;
        } else {
            videoFlog = false;
            Utils.Log("请求激励视频没准备好", "请求激励视频没准备好");
            logEvent("请求激励视频没准备好", "请求激励视频没准备好", "1");
        }
        return videoFlog;
    }

    /**
     * Sets a new rewarded listener, requests a load and shows slot 0 when ready; Unity hears
     * method with where plus ",yes" only from onReward and ",no" at once when no video is ready. A
     * cancelled video sends nothing to Unity, so the caller gets no reply in that case.
     */
    public void showVideoAds(final String method, final String where) {
        videoName = where;
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                System.out.println("点击观看video视频广告:" + where);
                // The listener is set before showVideoAd, so the reward for this video reports
                // this call's method and where.
                AdAppHelper.getInstance(getApplicationContext()).setRewardedListener(new RewardedListener() {

                    @Override
                    public void onRewardCancel() {
                        Utils.Log("showVideoAds ", "showVideoAds cancle");
                        Utils.Log("激励视频取消", "激励视频取消  cancle");

                        logEvent("激励视观看取消", "激励视频观看取消", "");
                    }

                    @Override
                    public void onReward() {
                        Utils.Log("showVideoAds ", "showVideoAds close");
                        UnityPlayer.UnitySendMessage("Camera", method, where
                                + ",yes");
                        Utils.Log("激励视频关闭", "激励视频关闭  close");
                        logEvent("激励视观看完成", "激励视频观看完成", "");
                    }
                });
                AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).loadNewRewardedVideoAd(0);
                logEvent("激励视频机会数", "激励视频机会数", "0");
                if (AdAppHelper.getInstance(MainActivity.this.getApplicationContext()).isVideoReady(0)) {
                    AdAppHelper
                            .getInstance(getApplicationContext())
                            .showVideoAd(where);
                    Utils.Log("激励视频准备好", "激励视频准备好  成功");
                    logEvent("激励视频展示数", "激励视频展示数", "1");
                } else {
                    Utils.Log("激励视频没准备好", "激励视频没准备好");
                    UnityPlayer.UnitySendMessage("Camera", method, where
                            + ",no");
                    logEvent("激励视频没准备好", "激励视频没准备好", "1");
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling the retry timer stops further onTick calls into showNativeBanner once the
        // activity is destroyed.
        super.onDestroy();
        closeTimer();
    }

    @Override
    protected void onPause() {
        // The ad helper is paused before super.onPause and resumed in onResume after
        // super.onResume.
        AdAppHelper.getInstance(MainActivity.this).onPause();
        super.onPause();
    }

    /**
     * Opens this app's page by its package name, limited to the Play Store package; if that app is
     * missing, startActivity throws ActivityNotFoundException, which is caught and ignored, so
     * nothing happens.
     */
    public void startGooglePlay() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationInfo().packageName));
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (final Exception error) {
        }
    }

    /**
     * Ends the whole process, including the Unity player, rather than only finishing this
     * activity.
     */
    private void quitSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Creates the FirebaseAnalytics instance on first use and keeps it; an exception is swallowed
     * and leaves the field null, so the next call tries again and a caller may receive null.
     */
    private FirebaseAnalytics getFirebaseAnalytics() {
        if (mFireInstance == null) {
            try {
                mFireInstance = FirebaseAnalytics.getInstance(this);
            } catch (Exception ex) {
            }
        }
        return mFireInstance;
    }

    /**
     * Every logEvent call in this class uses this three-string overload, which delegates to the
     * Firebase class instead of the instance held in mFireInstance.
     */
    public void logEvent(final String category, final String action,
                         final String label) {
        Firebase.getInstance(MainActivity.this).logEvent(category, action, label);
    }

    /**
     * Example: "level<3,mode<daily" gives a bundle with level "3" and mode "daily"; text after a
     * second '<' in a pair is dropped, so "a<b<c" stores a as "b", and a repeated key keeps its
     * last value. A pair with no '<', including an empty bundles string, leaves cur with one
     * element, so cur[1] throws ArrayIndexOutOfBoundsException and nothing is logged.
     */
    public void logEvent(final String eventID, final String bundles) {
        Log.i("收到统计事件：", eventID + ":" + bundles);

        // bundles: key<value,key1<11,key3<111 — "," separates pairs, "<" separates key and value
        String[] arr = bundles.split(",");
        Bundle bundle = new Bundle();
        for (int i = 0; i < arr.length; i++) {
            Log.i("结果", arr[i]);
            String[] cur = arr[i].split("<");
            Log.i("结果", cur[0] + ":" + cur[1]);
            bundle.putString(cur[0], cur[1]);
        }

        Firebase.getInstance(MainActivity.this).logEvent(eventID, bundle);
    }


    /**
     * Saves path first because, above LOLLIPOP and without write permission, sharing waits for
     * onRequestPermissionsResult, which reads paths; with permission, or on LOLLIPOP and below,
     * the image is shared at once.
     */
    public void shared(String path) {
        paths = path;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求外部存储权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            } else {
                sharedImage(path);
            }
        } else {
            sharedImage(path);
        }
    }

    public void sharedImage(String path) {
        File file = new File(path);
        //转换uri
        Uri imageUri = Uri.fromFile(file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);//添加分享内容，这里是一个Uri
        shareIntent.setType("image/*");  //设置分享内容的类型
        startActivityForResult(shareIntent, 2);

    }

    /**
     * Request code 2 always reports shareFinish success to GameControl whatever resultCode says,
     * so a cancelled share is reported the same way as a completed one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                UnityPlayer.UnitySendMessage("GameControl", "shareFinish", "success");
                break;
        }
    }

    /**
     * Sets a static flag in Utils, so the setting applies to the whole process and not just this
     * activity.
     */
    public void logSwitch(boolean flog) {
        Utils.logFlog = flog;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The image is shared as soon as any permission result comes back, granted or denied; an
        // empty permissions array, which Android delivers when the request is interrupted, skips
        // the share.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // 请求权限回调结果
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            if (permissions.length > 0) {
                sharedImage(paths);
            }

        }
    }

    public void checkIphonePackageName(String packageName) {
        Utils.isAvilible(MainActivity.this, packageName);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AdAppHelper.getInstance(MainActivity.this).onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs the backgrounding event each time the activity stops, including before it is
        // destroyed.
        logEvent("退出_进入后台进程", "进入后台进程", "");
    }
}
