package com.evvitra.collection.free;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives boot, the "com.example.clock" alarm and "com.example.service_destory" (the manifest's
 * filter) and starts NodieSevice when it isn't running.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!isServiceWork(context, NodieSevice.class.getName())) {
			context.startService(new Intent(context, NodieSevice.class));
		}
	}

	/** Whether the service with this class name is running. */
	static boolean isServiceWork(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
}
