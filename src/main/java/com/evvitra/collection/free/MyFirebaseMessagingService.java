/*
 * Handles incoming Firebase Cloud Messaging pushes. Data and notification payloads are checked
 * independently, so a message carrying both passes through both branches. Each branch logs an
 * analytics event, asks BootReceiver.isServiceWork whether NodieSevice is running, and starts it
 * if not. Only a notification payload becomes a visible notification, which sendNotification
 * builds to open MainActivity.
 */
package com.evvitra.collection.free;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());
		if (remoteMessage.getData().size() > 0) {
			// If the data map has no body key, the string concatenation logs null instead of
			// failing.
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getData().get("body"));
			Firebase.getInstance(this).logEvent("FCM通知", "接收到data");

			if (!BootReceiver.isServiceWork(this, NodieSevice.class.getName())){
				Firebase.getInstance(this).logEvent("FCM唤醒", "FCMdata唤醒");
				Intent intent = new Intent(this, NodieSevice.class);
				// startService can throw, for instance when the platform refuses a background
				// start; the catch keeps message handling from crashing.
				try {
					startService(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
			Firebase.getInstance(this).logEvent("FCM通知", "接收到消息");
			if (!BootReceiver.isServiceWork(this, NodieSevice.class.getName())){
				Firebase.getInstance(this).logEvent("FCM唤醒", "FCM唤醒");

				Intent intent = new Intent(this, NodieSevice.class);
				try {
					startService(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendNotification(remoteMessage.getNotification().getBody());
		}
	}

	/**
	 * Posts with id 0, the same id NodieSevice uses, so each notification replaces the other if it
	 * is still shown; the tap intent can fire only once.
	 */
	private void sendNotification(String messageBody) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("Solitaire")
						.setContentText(messageBody)
						.setAutoCancel(true)
						.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(0, notificationBuilder.build());
	}
}
