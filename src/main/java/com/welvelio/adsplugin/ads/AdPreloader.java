/*
 * Starts at most one preload for each of four ad kinds: AdMob full, Facebook full, AdMob native
 * and Facebook native. It runs only if the app has not quit, preloadEnabled equals 1 and the
 * metric ranking is non-empty. For each enabled kind, it asks the loader for its units, lets
 * pickBestAdUnitId choose one by rank, and passes that id to the matching preload method.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.utils.AdUnit;
import com.welvelio.adsplugin.utils.AdUnitMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告预加载器
 */
public final class AdPreloader {
    private FacebookAdLoader facebookManager;
    private AdMobAdLoader adMobManager;

    public AdPreloader(FacebookAdLoader facebookManager, AdMobAdLoader adMobManager) {
        this.facebookManager = facebookManager;
        this.adMobManager = adMobManager;
    }

    public final void preload() {
        if (!AdAppHelper.getInstance(AdAppHelper.getContext()).isAppQuit() && AdAppHelper.getInstance(AdAppHelper.getContext()).getConfig().adControl.preloadEnabled == 1) {
            ArrayList<AdUnitMetrics> metricSort = AdAppHelper.getInstance(AdAppHelper.getContext()).getAppAdUnitMetricSort();
            // The sorted list is only checked for presence here; each unit's rank is then read
            // separately through getAdUnitMetrics.
            if (metricSort != null && metricSort.size() != 0) {
                String adUnitId;
                if (this.adMobManager.isEnabled(AdType.AdMobFull)) {
                    adUnitId = pickBestAdUnitId(this.adMobManager.getFullAdUnits());
                    if (adUnitId != null) {
                        this.adMobManager.preloadFull(adUnitId);
                    }
                }

                if (this.facebookManager.isEnabled(AdType.FacebookFull)) {
                    adUnitId = pickBestAdUnitId(this.facebookManager.getFullAdUnits());
                    if (adUnitId != null) {
                        this.facebookManager.preloadFull(adUnitId);
                    }
                }

                if (this.adMobManager.isEnabled(AdType.AdMobNativeAN)) {
                    adUnitId = pickBestAdUnitId(this.adMobManager.getNativeAdUnits());
                    if (adUnitId != null) {
                        this.adMobManager.preloadNative(adUnitId);
                    }
                }

                if (this.facebookManager.isEnabled(AdType.FacebookNative)) {
                    adUnitId = pickBestAdUnitId(this.facebookManager.getNativeAdUnits());
                    if (adUnitId != null) {
                        this.facebookManager.preloadNative(adUnitId);
                    }
                }
            }
        }
    }

    // 在未加载的广告位中挑选排名不差于已加载广告位的一个
    private static String pickBestAdUnitId(List<AdUnit> adUnits) {
        ArrayList<AdUnit> candidates = new ArrayList<>();
        // Lower rank is better. The bar starts high so that any ranked loaded unit lowers it, and
        // if no loaded unit has metrics every ranked candidate qualifies.
        int bestRank = 100000;
        Iterator<AdUnit> iterator = adUnits.iterator();

        String result;
        AdUnitMetrics metrics;
        while(iterator.hasNext()) {
            AdUnit unit = iterator.next();
            // In the first pass, the best rank among loaded units becomes the bar, and every
            // unloaded unit becomes a candidate.
            if (unit.loaded) {
                metrics = AdAppHelper.getInstance(AdAppHelper.getContext()).getAdUnitMetrics(unit.id);
                if (metrics != null && metrics.rank < bestRank) {
                    bestRank = metrics.rank;
                }
            } else {
                candidates.add(unit);
            }
        }

        result = null;
        Iterator<AdUnit> candidateIterator = candidates.iterator();

        while(candidateIterator.hasNext()) {
            AdUnit candidate = candidateIterator.next();
            metrics = AdAppHelper.getInstance(AdAppHelper.getContext()).getAdUnitMetrics(candidate.id);
            // In the second pass, a candidate qualifies when its rank is no worse than the bar,
            // and the bar then drops to that rank. The result is therefore the best-ranked
            // candidate, with a later tie winning. Example: loaded ranks 3 and 5 set the bar to 3,
            // and candidates ranked 4, 2 and 2 return the last rank-2 id. Candidates without
            // metrics are skipped.
            if (metrics != null && metrics.rank <= bestRank) {
                bestRank = metrics.rank;
                result = candidate.id;
            }
        }

        // This is null when nothing qualifies, for example when every candidate ranks worse than a
        // loaded unit; the caller then skips that kind.
        return result;
    }
}
