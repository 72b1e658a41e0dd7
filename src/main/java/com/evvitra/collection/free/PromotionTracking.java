package com.evvitra.collection.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Counts consecutive days of play. The last counted day ("yyyyMMdd") and the count are kept in the
 * default prefs; the count goes up when the last counted day was yesterday and restarts at 1 when
 * a day was skipped. It is counted and logged once a day.
 */
class PromotionTracking {
	private Context context;

	private PromotionTracking(Context context) {
		this.context = context;
	}

	// Holds nothing but the context: the count lives in prefs.
	static PromotionTracking getInstance(Context context) {
		return new PromotionTracking(context.getApplicationContext());
	}

	void reportContinuousDayCount() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Calendar cal = Calendar.getInstance();
		String today = formatter.format(cal.getTime());
		cal.add(Calendar.DAY_OF_MONTH, -1);
		String yesterday = formatter.format(cal.getTime());
		String lastDay = sp.getString("continuousLastDay", "");
		if (today.equals(lastDay)) {
			return;
		}
		int count = yesterday.equals(lastDay) ? sp.getInt("continuousDayCount", 0) + 1 : 1;
		sp.edit().putString("continuousLastDay", today).putInt("continuousDayCount", count).commit();
		Firebase.getInstance(context).logEvent("ContinuousDays", count);
	}
}
