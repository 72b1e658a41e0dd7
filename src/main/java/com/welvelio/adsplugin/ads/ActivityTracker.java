/*
 * Keeps the shared AdAppHelper state in step with the lifecycle of every activity. When the
 * configured main activity is created, it updates the daily launch counters in preferences, starts
 * Unity Ads and the preloaders, and forwards its lifecycle calls to Chartboost. Every other
 * created activity is checked against a list of ad screens. A count of started activities marks
 * the move to foreground (0 to 1) and to background (1 to 0). Those moves notify the state
 * listeners and set helper flags such as inBackground, which the helper and handler loops read.
 */
package com.welvelio.adsplugin.ads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.activity.FacebookAdActivity;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.activity.RecommendAdActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.utils.SharedPrefUtils;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.unity3d.services.ads.adunit.AdUnitActivity;
import com.unity3d.services.ads.adunit.AdUnitSoftwareActivity;
import com.unity3d.services.ads.adunit.AdUnitTransparentActivity;
import com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Package-visible so that CoverMaskRunnable and PendingIntentsRunnable can reach the helper's
     * context through the tracker.
     */
    final AdAppHelper helper;

    ActivityTracker(AdAppHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The match is on the exact fully qualified class name, so a subclass of the main activity
        // does not count as a launch.
        if (this.helper.mainActivityName.equals(activity.getClass().getName())) {
            this.helper.mainActivityCreateTime = System.currentTimeMillis();
            String lastDate = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext()).getString("last_enter_date", "");
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
            // The day key is built in the America/Los_Angeles zone as yyyyMMdd. Calendar.MONTH is
            // zero-based, so month index 2 prints as 03.
            String currentDate = String.format(Locale.US, "%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            // The stored default is the empty string, so the first launch ever also takes the
            // new-day branch. A new day restarts the enter count at 1 and resets current_hot_start
            // to 0. Otherwise the count goes up by one, so the third main launch on the same day
            // stores 3.
            if (!lastDate.equals(currentDate)) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext()).edit();
                edit.putString("last_enter_date", currentDate);
                edit.commit();
                SharedPrefUtils.putInt("current_enter_count", 1);
                SharedPrefUtils.putInt("current_hot_start", 0);
            } else {
                SharedPrefUtils.putInt("current_enter_count", SharedPrefUtils.getInt("current_enter_count", 0) + 1);
            }
            // last_enter_time is written on every main-activity creation, whichever date branch
            // ran above.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext()).edit();
            edit.putLong("last_enter_time", currentTimeMillis);
            edit.commit();
            AdAppHelper.getInstance(null).debugLog("lastDate=" + lastDate + ", currDate=" + currentDate + ", enterCount=" + SharedPrefUtils.getInt("current_enter_count", 0));
            // init is tried only when a manager exists and is not yet initialized.
            // UnityAdsManager.init sets that flag only when Unity and at least one ad kind are
            // enabled, so a disabled config tries init again on every main launch.
            if (!(this.helper.unityAdsManager == null || this.helper.unityAdsManager.isInitialized())) {
                this.helper.unityAdsManager.init(activity);
            }
            // Preloading runs only when preloadOnLaunch is exactly 1, and each preloader is
            // optional.
            if (this.helper.config.adCtrl.preloadOnLaunch == 1) {
                if (this.helper.firstPreloader != null) {
                    this.helper.firstPreloader.preload();
                }
                if (this.helper.secondPreloader != null) {
                    this.helper.secondPreloader.preload();
                }
            }
            Chartboost.onCreate(activity);
        }
        // CoverMaskAd is a one-shot flag that the next created activity clears, whatever its type.
        // The mask is therefore added only when that very activity is an AudienceNetworkActivity.
        // CoverMaskRunnable adds it to the decor view 1000 ms later, and any failure reaching the
        // window is ignored.
        if (AdAppHelper.CoverMaskAd) {
            AdAppHelper.CoverMaskAd = false;
            if (activity instanceof AudienceNetworkActivity) {
                try {
                    ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                    if (viewGroup != null) {
                        viewGroup.postDelayed(new CoverMaskRunnable(this, viewGroup), 1000);
                    }
                } catch (Exception e) {
                }
            }
        }
        // notInAdActivity is cleared when any of the listed ad-network or plugin ad screens is
        // created. Nothing in this class sets it back to true.
        if (activity instanceof AdActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof FacebookAdActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof AdmobAdActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof AdUnitActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof AdUnitTransparentActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof AdUnitTransparentSoftwareActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof AdUnitSoftwareActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof AudienceNetworkActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof LoadingActivity) {
            this.helper.notInAdActivity = false;
        } else if (activity instanceof RecommendAdActivity) {
            this.helper.notInAdActivity = false;
        }
        // The event logger sees every created activity, not only the main one.
        this.helper.getEventLogger().onCreate(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The count rises on each start and falls on each stop. The step from 0 to 1 is the move
        // to foreground, and the single stateListener hears of it before the listener list does.
        this.helper.startedActivityCount++;
        if (this.helper.startedActivityCount == 1) {
            if (this.helper.stateListener != null) {
                this.helper.stateListener.onEnterForeground();
            }
            if (this.helper.stateListeners != null) {
                Iterator<AdStateListener> it = this.helper.stateListeners.iterator();
                while (it.hasNext()) {
                    it.next().onEnterForeground();
                }
            }
        }
        if (this.helper.mainActivityName.equals(activity.getClass().getName())) {
            Chartboost.onStart(activity);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (this.helper.mainActivityName.equals(activity.getClass().getName())) {
            Chartboost.onResume(activity);
        }
        // enterForeground runs on each resume while exactly one activity is started, so it can run
        // again when that lone activity resumes later.
        if (this.helper.startedActivityCount == 1) {
            this.helper.enterForeground();
        }
        this.helper.inBackground = false;
        // Each resume schedules another run 5000 ms later on the helper's handler, so repeated
        // resumes queue several runs.
        this.helper.handler.postDelayed(new PendingIntentsRunnable(this), 5000);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (this.helper.mainActivityName.equals(activity.getClass().getName())) {
            Chartboost.onPause(activity);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (this.helper.mainActivityName.equals(activity.getClass().getName())) {
            Chartboost.onStop(activity);
        }
        this.helper.startedActivityCount--;
        // At 0 no activity is started. The order here is enterBackground, then setting
        // inBackground, then updateAdCountCtrl, and only then the listeners, so listeners see the
        // updated flags.
        if (this.helper.startedActivityCount == 0) {
            this.helper.debugLog("App enter background");
            this.helper.enterBackground();
            this.helper.inBackground = true;
            this.helper.updateAdCountCtrl();
            if (this.helper.stateListener != null) {
                this.helper.stateListener.onEnterBackground();
            }
            if (this.helper.stateListeners != null) {
                Iterator<AdStateListener> it = this.helper.stateListeners.iterator();
                while (it.hasNext()) {
                    it.next().onEnterBackground();
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this.helper.mainActivityName.equals(activity.getClass().getName())) {
            Chartboost.onDestroy(activity);
        }
    }
}
