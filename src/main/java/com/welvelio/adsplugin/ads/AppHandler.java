/*
 * Handles the helper's message codes on the Looper it is given. These cover refreshing the config,
 * deferred full-ad and video shows carried in AdMessage payloads, and the screen-off counter.
 * Three branches post their own code again: 2000 reloads every ad type each second, 1008 checks
 * the full-ad push each minute and 1010 checks the banner refresh each second. A single first send
 * is therefore enough to keep each loop running.
 */
package com.welvelio.adsplugin.ads;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Calendar;

final class AppHandler extends Handler {
    private AdAppHelper helper;

    AppHandler(AdAppHelper adAppHelper, Looper looper) {
        super(looper);
        this.helper = adAppHelper;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any exception from refreshConfig is ignored, so the handler goes on with later messages.
        if (message.what == 1000) {
            try {
                this.helper.refreshConfig();
            } catch (Exception e) {
            }
        } else if (message.what == 1001) {
            // Codes 1001, 1002 and 1009 expect message.obj to be an AdMessage. 1001 passes -1
            // instead of adMessage.index, and 1009 differs from 1001 only in passing true.
            AdAppHelper.AdMessage adMessage = (AdAppHelper.AdMessage) message.obj;
            this.helper.showFullAdNow(-1, adMessage.tag, false, adMessage.callback);
        } else if (message.what == 1002) {
            AdAppHelper.AdMessage adMessage = (AdAppHelper.AdMessage) message.obj;
            this.helper.showFullAdNow(adMessage.index, adMessage.tag, false, adMessage.callback);
        } else if (message.what == 1009) {
            AdAppHelper.AdMessage adMessage = (AdAppHelper.AdMessage) message.obj;
            this.helper.showFullAdNow(-1, adMessage.tag, true, adMessage.callback);
        } else if (message.what == 1013) {
            this.helper.handleDelayedCheck();
        } else if (message.what == 1003) {
            // 1003 and 1011 lead to the same call here, as do 1004 and 1012.
            this.helper.showVideoNow(((AdAppHelper.AdMessage) message.obj).tag);
        } else if (message.what == 1004) {
            AdAppHelper.AdMessage adMessage = (AdAppHelper.AdMessage) message.obj;
            this.helper.showVideoNow(adMessage.index, adMessage.tag);
        } else if (message.what == 1011) {
            this.helper.showVideoNow(((AdAppHelper.AdMessage) message.obj).tag);
        } else if (message.what == 1012) {
            AdAppHelper.AdMessage adMessage = (AdAppHelper.AdMessage) message.obj;
            this.helper.showVideoNow(adMessage.index, adMessage.tag);
        } else if (message.what == 1005) {
            // The count is raised in memory and saved with apply, which writes in the background.
            // ScreenStateReceiver reloads it from preferences.
            this.helper.config.counters.screenOffCount++;
            SharedPreferences.Editor edit = this.helper.prefs.edit();
            edit.putInt("last_screen_off_count", this.helper.config.counters.screenOffCount);
            edit.apply();
        } else if (message.what == 2000) {
            this.helper.loadNewInterstitial();
            this.helper.loadNewNative();
            this.helper.loadNewRewardedVideoAd();
            this.helper.loadNewBanner();
            if (this.helper.extraAdLoader != null) {
                this.helper.extraAdLoader.loadNew();
            }
            // Each pass tries to load every ad type once and then schedules the next pass 1000 ms
            // later.
            this.helper.handler.sendEmptyMessageDelayed(2000, 1000);
        } else if (message.what == 1008) {
            // Periodically preloads a full ad, or reports it ready, once the configured limits allow it.
            if (System.currentTimeMillis() - AdAppHelper.firstLaunchTime > ((long) this.helper.config.fullAdPush.days * 24 * 60 * 60 * 1000) && this.helper.config.fullAdPush.maxCount > 0 && this.helper.config.fullAdPush.interval > 0 && this.helper.config.fullAdStats.showCount < this.helper.config.fullAdPush.maxCount) {
                // days becomes milliseconds since firstLaunchTime: days = 2 gives 172,800,000 ms.
                // A maxCount or interval of 0 disables the push, and it stops once showCount
                // reaches maxCount. interval is compared with milliseconds since lastFullShowTime.
                if (System.currentTimeMillis() - this.helper.lastFullShowTime > this.helper.config.fullAdPush.interval) {
                    // With screenOnOnly at 1 and the screen off, the check is tried again after a
                    // minute. The early return keeps the post at the bottom from queuing a second
                    // 1008.
                    if (this.helper.config.fullAdPush.screenOnOnly != 1 || this.helper.screenOn) {
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        // HOUR_OF_DAY is 0 to 23 in the device zone, and there is no end hour. A
                        // startHour of 8 allows the push from 08:00 until midnight.
                        if (hour >= this.helper.config.fullAdPush.startHour) {
                            // A loaded ad is only reported to adListener; otherwise a new
                            // interstitial load starts.
                            if (this.helper.isFullAdLoaded()) {
                                if (this.helper.adListener != null) {
                                    this.helper.adListener.onFullAdReady();
                                }
                            } else {
                                this.helper.loadNewInterstitial();
                            }
                        }
                    } else {
                        this.helper.handler.sendEmptyMessageDelayed(1008, 60000);
                        return;
                    }
                }
            }
            this.helper.handler.sendEmptyMessageDelayed(1008, 60000);
        } else if (message.what == 1010) {
            // A refresh needs all of these: the banner is shown and holds an ad, the screen is on,
            // more than bannerRefreshInterval ms have passed since the last add, and there has
            // been no touch in the last 2000 ms. With an interval of 30000, a banner added 31 s
            // ago and untouched for 3 s gets refreshed.
            if (this.helper.bannerView.isShown() && this.helper.bannerView.hasBanner() && this.helper.screenOn && System.currentTimeMillis() - this.helper.bannerView.getLastAddTime() > this.helper.config.adCtrl.bannerRefreshInterval && System.currentTimeMillis() - this.helper.bannerView.getLastTouchTime() > 2000) {
                if (this.helper.bannerRefreshAllowed) {
                    this.helper.addBanner();
                    // Setting the add time again restarts the interval, so the next refresh waits
                    // a full interval.
                    this.helper.bannerView.setLastAddTime(System.currentTimeMillis());
                }
            }
            this.helper.handler.sendEmptyMessageDelayed(1010, 1000);
        }
    }
}
