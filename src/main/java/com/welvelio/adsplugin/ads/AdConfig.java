package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.utils.AdUnitMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad settings built from the live config values. A group value is written as
 * {name=value},{name=value} and a list as a|b|c. A missing or unreadable number gives 0 and a
 * missing list is empty.
 */
public final class AdConfig {
    // Ad unit ids of each format, in order of priority
    List<String> admobFullIds, admobNativeIds, admobNativeBannerIds, admobFullNativeIds, admobVideoIds;
    List<String> fbFullIds, fbVideoIds, fbNativeIds, fbBannerIds, fbNativeBannerIds, fbFullNativeIds;
    // Cross promotion: home_ad1 and full_ad1 of recommend_ctrl, null when none is enabled
    AdItem homeItem;
    AdItem recommendItem;
    public HomeAd homeAd;
    AdCtrl adCtrl;
    // One group under both names
    AdCtrl adControl;
    Settings settings;
    FullAdPush fullAdPush;
    VideoPriority videoPriority;
    VideoPercent videoPercent;
    Unity unity;
    FormatCtrl fullAdCtrl;
    FormatCtrl videoAdCtrl;
    List<PlacementGroup> unityFullGroups;
    List<PlacementGroup> unityVideoGroups;
    LoadingConfig loadingConfig;
    FullAdStats fullAdStats = new FullAdStats();
    Counters counters = new Counters();
    // AdMob and Facebook full and native units by id
    Map<String, AdUnitMetrics> unitMetrics = new HashMap<>();

    AdConfig(AdAppHelper helper) {
        admobFullIds = list(helper.getCustomCtrlValue("admob_full_ids", ""));
        admobNativeIds = list(helper.getCustomCtrlValue("admob_native_ids", ""));
        admobNativeBannerIds = list(helper.getCustomCtrlValue("admob_native_banner_ids", ""));
        admobFullNativeIds = list(helper.getCustomCtrlValue("admob_full_native_ids", ""));
        admobVideoIds = list(helper.getCustomCtrlValue("admob_video_ids", ""));
        fbFullIds = list(helper.getCustomCtrlValue("fb_full_ids", ""));
        fbVideoIds = list(helper.getCustomCtrlValue("fb_video_ids", ""));
        fbNativeIds = list(helper.getCustomCtrlValue("fb_native_ids", ""));
        fbBannerIds = list(helper.getCustomCtrlValue("fb_banner_ids", ""));
        fbNativeBannerIds = list(helper.getCustomCtrlValue("fb_native_banner_ids", ""));
        fbFullNativeIds = list(helper.getCustomCtrlValue("fb_full_native_ids", ""));

        Map<String, String> recommend = group(helper.getCustomCtrlValue("recommend_ctrl", ""));
        homeItem = AdItem.parse(recommend.get("home_ad1"));
        recommendItem = AdItem.parse(recommend.get("full_ad1"));
        homeAd = new HomeAd(recommend);
        adCtrl = new AdCtrl(group(helper.getCustomCtrlValue("ad_ctrl", "")));
        adControl = adCtrl;
        settings = new Settings(group(helper.getCustomCtrlValue("ad_settings", "")));
        fullAdPush = new FullAdPush(group(helper.getCustomCtrlValue("full_ad_push", "")));
        videoPriority = new VideoPriority(group(helper.getCustomCtrlValue("video_priority", "")));
        videoPercent = new VideoPercent(group(helper.getCustomCtrlValue("video_percent", "")));
        unity = new Unity(group(helper.getCustomCtrlValue("unity_ctrl", "")));
        Map<String, String> unityFull = group(helper.getCustomCtrlValue("unity_full_ctrl", ""));
        fullAdCtrl = new FormatCtrl(unityFull);
        unityFullGroups = PlacementGroup.parse(unityFull, fullAdCtrl.count);
        Map<String, String> unityVideo = group(helper.getCustomCtrlValue("unity_video_ctrl", ""));
        videoAdCtrl = new FormatCtrl(unityVideo);
        unityVideoGroups = PlacementGroup.parse(unityVideo, videoAdCtrl.count);
        loadingConfig = new LoadingConfig(group(helper.getCustomCtrlValue("loading_ctrl", "")));

        // The full-ad show count lives in the helper's prefs, so a rebuilt config keeps it
        fullAdStats.showCount = helper.prefs.getInt("last_full_show_count", 0);

        addMetrics("AdMob", admobFullIds);
        addMetrics("AdMob", admobNativeIds);
        addMetrics("FACEBOOK", fbFullIds);
        addMetrics("FACEBOOK", fbNativeIds);
    }

    /**
     * The first id of a list gets the highest priority.
     */
    private void addMetrics(String network, List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            unitMetrics.put(ids.get(i), new AdUnitMetrics(network, ids.size() - i));
        }
    }

    static List<String> list(String value) {
        return value == null || value.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(value.split("\\|"));
    }

    /**
     * Splits {a=1},{b=x|y} into a=1 and b=x|y. A value holds no comma; it may hold '='.
     */
    static Map<String, String> group(String value) {
        Map<String, String> map = new HashMap<>();
        for (String part : value.split(",")) {
            int i = part.indexOf('=');
            if (i > 0) {
                map.put(part.substring(0, i).replace("{", "").trim(), part.substring(i + 1).replace("}", "").trim());
            }
        }
        return map;
    }

    static int num(Map<String, String> group, String name) {
        try {
            return Integer.parseInt(group.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Promoted app: enabled|packageName|imageUrl|iconUrl|clickUrl|openInBrowser|title|body|mediaUrl,
     * where enabled and openInBrowser are 1 for yes. Missing trailing parts are null.
     */
    public static final class AdItem {
        public String packageName;
        public String imageUrl;
        public String iconUrl;
        public String clickUrl;
        public boolean openInBrowser;
        public String title;
        public String body;
        public String mediaUrl;

        static AdItem parse(String value) {
            if (value == null || !value.startsWith("1|")) {
                return null;
            }
            String[] p = Arrays.copyOf(value.split("\\|"), 9);
            AdItem item = new AdItem();
            item.packageName = p[1];
            item.imageUrl = p[2];
            item.iconUrl = p[3];
            item.clickUrl = p[4];
            item.openInBrowser = "1".equals(p[5]);
            item.title = p[6];
            item.body = p[7];
            item.mediaUrl = p[8];
            return item;
        }
    }

    /**
     * recommend_ctrl: home_percent.
     */
    public static final class HomeAd {
        public int percent;

        HomeAd(Map<String, String> g) {
            percent = num(g, "home_percent");
        }
    }

    /**
     * ad_ctrl: preload switches, banner refresh interval (ms), screen-off counting, the minimum
     * time between two full-screen ads (s) and the loading screen shown on a full-ad click.
     */
    static final class AdCtrl {
        int preloadOnLaunch;
        int preloadEnabled;
        long bannerRefreshInterval;
        int countScreenOff;
        int fullInterval;
        int admobFullClickLoadingEnabled;
        int admobFullClickLoadingRate;
        int fbFullClickLoadingEnabled;
        int fbFullClickLoadingRate;

        AdCtrl(Map<String, String> g) {
            preloadOnLaunch = num(g, "preload_on_launch");
            preloadEnabled = num(g, "preload");
            bannerRefreshInterval = num(g, "banner_refresh");
            countScreenOff = num(g, "count_screen_off");
            fullInterval = num(g, "full_interval");
            admobFullClickLoadingEnabled = num(g, "admob_click_loading");
            admobFullClickLoadingRate = num(g, "admob_click_loading_rate");
            fbFullClickLoadingEnabled = num(g, "fb_click_loading");
            fbFullClickLoadingRate = num(g, "fb_click_loading_rate");
        }
    }

    /**
     * ad_settings: preferred_network (admob or facebook), reload_after_close.
     */
    static final class Settings {
        String preferredNetwork;
        int reloadAfterClose;

        Settings(Map<String, String> g) {
            preferredNetwork = g.get("preferred_network");
            reloadAfterClose = num(g, "reload_after_close");
        }
    }

    /**
     * full_ad_push (AppHandler 1008): days after the first launch, max_count, interval (ms),
     * screen_on_only, start_hour.
     */
    static final class FullAdPush {
        int days;
        int maxCount;
        long interval;
        int screenOnOnly;
        int startHour;

        FullAdPush(Map<String, String> g) {
            days = num(g, "days");
            maxCount = num(g, "max_count");
            interval = num(g, "interval");
            screenOnOnly = num(g, "screen_on_only");
            startHour = num(g, "start_hour");
        }
    }

    /**
     * video_priority: enable, items as network:position:index|... (network 1 AdMob, 2 Facebook, 10
     * Unity).
     */
    static final class VideoPriority {
        int enabled;
        List<Item> items = new ArrayList<>();

        VideoPriority(Map<String, String> g) {
            enabled = num(g, "enable");
            for (String s : list(g.get("items"))) {
                String[] p = s.split(":");
                Item item = new Item();
                item.network = Integer.parseInt(p[0]);
                item.position = Integer.parseInt(p[1]);
                item.index = Integer.parseInt(p[2]);
                items.add(item);
            }
        }

        static final class Item {
            int network;
            int position;
            int index;
        }
    }

    /**
     * video_percent: admob, facebook, unity.
     */
    static final class VideoPercent {
        int adMobPercent;
        int facebookPercent;
        int extraNetworkPercent;

        VideoPercent(Map<String, String> g) {
            adMobPercent = num(g, "admob");
            facebookPercent = num(g, "facebook");
            extraNetworkPercent = num(g, "unity");
        }
    }

    /**
     * unity_ctrl: enable, app_id (the Unity game id).
     */
    static final class Unity {
        int enable;
        String appId;

        Unity(Map<String, String> g) {
            enable = num(g, "enable");
            appId = g.get("app_id");
        }
    }

    /**
     * unity_full_ctrl and unity_video_ctrl: enable, count (number of groups).
     */
    static final class FormatCtrl {
        int enable;
        int count;

        FormatCtrl(Map<String, String> g) {
            enable = num(g, "enable");
            count = num(g, "count");
        }
    }

    /**
     * Placement ids of group1 .. group<count> of a Unity format.
     */
    static final class PlacementGroup {
        List<String> placementIds;

        static List<PlacementGroup> parse(Map<String, String> g, int count) {
            List<PlacementGroup> groups = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                PlacementGroup group = new PlacementGroup();
                group.placementIds = list(g.get("group" + i));
                groups.add(group);
            }
            return groups;
        }
    }

    /**
     * loading_ctrl: show_percent, show_mode (1 shows the loading screen on a Facebook native full
     * ad click); show_percent also picks the Facebook interstitials shown after the loading screen.
     */
    static final class LoadingConfig {
        int showPercent;
        int showMode;

        LoadingConfig(Map<String, String> g) {
            showPercent = num(g, "show_percent");
            showMode = num(g, "show_mode");
        }
    }

    static final class FullAdStats {
        int showCount;
    }

    static final class Counters {
        int screenOffCount;
        int lastDay;
    }
}
