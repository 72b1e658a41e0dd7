package com.evvitra.collection.free;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics wrapper: every form becomes one FirebaseAnalytics event named by its first
 * argument, the other arguments going into the bundle as "action", "label" or "value".
 */
class Firebase {
	private static Firebase instance;
	private FirebaseAnalytics analytics;

	private Firebase(Context context) {
		analytics = FirebaseAnalytics.getInstance(context);
	}

	static synchronized Firebase getInstance(Context context) {
		if (instance == null) {
			instance = new Firebase(context.getApplicationContext());
		}
		return instance;
	}

	void logEvent(String category, String action, String label) {
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("label", label);
		logEvent(category, bundle);
	}

	void logEvent(String category, String action) {
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		logEvent(category, bundle);
	}

	void logEvent(String category, int value) {
		Bundle bundle = new Bundle();
		bundle.putInt("value", value);
		logEvent(category, bundle);
	}

	void logEvent(String eventId, Bundle bundle) {
		analytics.logEvent(eventId, bundle);
	}
}
