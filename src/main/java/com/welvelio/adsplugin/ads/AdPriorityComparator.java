/*
 * Sorts AdUnitMetrics by descending priority. Units whose network matches the server's preferred
 * network get a 10000 bonus. Both arguments are cast to AdUnitMetrics, so only those can be
 * compared.
 */
package com.welvelio.adsplugin.ads;

import android.text.TextUtils;

import com.welvelio.adsplugin.utils.AdUnitMetrics;

import java.util.Comparator;

final class AdPriorityComparator implements Comparator {
    private AdAppHelper helper;

    AdPriorityComparator(AdAppHelper helper) {
        this.helper = helper;
    }

    @Override
    public final int compare(Object first, Object second) {
        AdUnitMetrics one = (AdUnitMetrics) first;
        AdUnitMetrics two = (AdUnitMetrics) second;

        // 服务器指定的优先网络加权
        int oneExtra = 0;
        int twoExtra = 0;
        // Network names are matched case by case: "AdMob" pairs with preferred "admob" and
        // "FACEBOOK" with "facebook". Any other value gives no bonus.
        if (!TextUtils.isEmpty(helper.config.settings.preferredNetwork)) {
            if ("AdMob".equals(one.network) && helper.config.settings.preferredNetwork.equals("admob")) {
                oneExtra = 10000;
            } else if ("FACEBOOK".equals(one.network) && helper.config.settings.preferredNetwork.equals("facebook")) {
                oneExtra = 10000;
            }
            if ("AdMob".equals(two.network) && helper.config.settings.preferredNetwork.equals("admob")) {
                twoExtra = 10000;
            } else if ("FACEBOOK".equals(two.network) && helper.config.settings.preferredNetwork.equals("facebook")) {
                twoExtra = 10000;
            }
        }
        // Example: with "admob" preferred, an AdMob unit of priority 5 against a FACEBOOK unit of
        // 50 gives 10005 > 50, so the result is -1 and AdMob sorts first.
        if (one.priority + oneExtra > two.priority + twoExtra) {
            return -1;
        } else if (one.priority + oneExtra < two.priority + twoExtra) {
            return 1;
        }
        return 0;
    }
}
