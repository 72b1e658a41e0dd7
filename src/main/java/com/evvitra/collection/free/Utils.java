package com.evvitra.collection.free;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Static helpers for MainActivity. Log writes to android.util.Log only while logFlog is on
 * (MainActivity.logSwitch sets it).
 */
class Utils {
	static boolean logFlog = true;

	static void Log(String tag, String msg) {
		if (logFlog) {
			android.util.Log.d(tag, msg);
		}
	}

	static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	static int px2dp(Context context, int px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** a / b rounded half up to scale decimal places. */
	static double div(int a, int b, int scale) {
		return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).doubleValue();
	}

	/** Whether the package is installed. */
	static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
