/*
 * Background service that starts two timers when it is created. An hourly timer logs how many
 * hours the service has run. A daily timer, first due at 20:00, posts at most one reminder per
 * calendar day, tracked under the key day in default SharedPreferences. onDestroy broadcasts a
 * destroy action and cancels both timers, which onCreate must already have created. BeginNotice
 * separately arms an AlarmManager alarm aimed at BootReceiver.
 */
package com.evvitra.collection.free;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SimpleDateFormat")
public class NodieSevice extends Service{

	SharedPreferences sp;
	SharedPreferences.Editor edit;
	int time_life;
	Timer uptimeTimer, noticeTimer;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		time_life = 0;
		// Logs 0 here, and startUptimeTimer logs 0 again at once because its first run has no
		// delay.
		Firebase.getInstance(getApplicationContext()).logEvent("服务运行时长", time_life);

		startUptimeTimer();
		startNoticeTimer();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, 1, startId);
	}

	@Override
	public void onDestroy() {

		Intent intent = new Intent("com.example.service_destory");
		sendBroadcast(intent);
		uptimeTimer.cancel();
		noticeTimer.cancel();

		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	public PendingIntent getDefalutIntent(int flags) {
		PendingIntent pendingIntent = PendingIntent.getActivity(this,1, new Intent(), flags);
		return pendingIntent;
	}
	
	

	/**
	 * Targets 20:00:00.000 today even if that time has passed; AlarmManager fires an alarm set in
	 * the past right away. Request code 0, the same action and FLAG_UPDATE_CURRENT give an equal
	 * PendingIntent, so repeated calls replace the earlier alarm rather than adding another.
	 */
	public void BeginNotice() {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		mCalendar.set(Calendar.HOUR_OF_DAY, 20);
		mCalendar.set(Calendar.MINUTE, 00);
		mCalendar.set(Calendar.SECOND, 00);
		mCalendar.set(Calendar.MILLISECOND, 00);
		long selectTime = mCalendar.getTimeInMillis();
		AlarmManager am;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, BootReceiver.class);
		intent.setAction("com.example.clock");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		am.set(AlarmManager.RTC_WAKEUP, selectTime, sender);
	}

	protected void PushSomething(final int i) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				edit = sp.edit();
				SimpleDateFormat formatter = new SimpleDateFormat("MM:dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String curDay = formatter.format(curDate).toString();
				String  days= sp.getString("day", "-1");
				// Only month and day are stored, so the test is whether the last reminder went out
				// on a different day; on 5 March the stored 03:05 stops every later run that day.
				if(!days.equals(curDay)||days.equals("-1")){
					String msg;
					// The day is committed before the notification is built, so a failure below
					// still counts as today's reminder.
					edit.putString("day", curDay);
					edit.commit();
					Random random = new Random();
					// messageIndex is 0 to 2, so one of the three messages is always chosen.
					// messageIndex+1 (1 to 3) is logged and passed to MainActivity as dayNum.
					int messageIndex = random.nextInt(3);

					msg = "";
					switch (messageIndex) {
						case 0:
							msg = "You have an unfinished game,Continue it!";
							break;
						case 1:
							msg = "You have unfinished Daily Challeges. Come to solve it!";
							break;
						case 2:
							msg = "You are so good at cards,do you want to Draw 3?";
							break;
						default:
							break;
					}
					Firebase.getInstance(getApplicationContext()).logEvent("SendNum", ""+(messageIndex+1));

					Intent in = new Intent(getApplicationContext(), MainActivity.class);
					in.putExtra("click", 1);
					// FLAG_UPDATE_CURRENT with request code 0 overwrites the extras of any earlier
					// pending intent, so an older notification opens MainActivity with the latest
					// dayNum.
					in.putExtra("dayNum", messageIndex+1);
					PendingIntent pending = PendingIntent.getActivity(NodieSevice.this,
							0, in, PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

					NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(
							getApplicationContext());
					mBuilder.setContentTitle("Solitaire") // 设置通知栏标题
							.setContentText(msg)
							.setContentIntent(pending)
							.setTicker("Solitaire") // 通知首次出现在通知栏，带上升动画效果的
							.setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
							.setAutoCancel(true) // 设置这个标志当用户单击面板就可以让通知将自动取消
							.setOngoing(false) // ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
							.setDefaults(Notification.DEFAULT_SOUND)
							// 向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合

							.setSmallIcon(R.drawable.ic_launcher);

					mNotificationManager.notify(0, mBuilder.build());
				}

			}
		}).start();
	}

	/**
	 * Seconds are zeroed but milliseconds are not. If 20:00 today has passed, Timer runs the task
	 * at once. Because schedule is fixed-delay, a start at 21:30 pushes immediately and again near
	 * 21:30 the next day, drifting with any lateness.
	 */
	private void startNoticeTimer(){
		Calendar cal  =Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,20);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		noticeTimer = new Timer();
		noticeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				PushSomething(2);
			}
		}, cal.getTime(), 1000 * 60 * 60 * 24);
	}

	/**
	 * No initial delay and a period of 3,600,000 ms: the run at creation logs 0, and the run about
	 * three hours later logs 3.
	 */
	private void startUptimeTimer(){
		uptimeTimer = new Timer();
		uptimeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				logUptime();
				time_life ++;
			}
		}, 1000 * 0, 1000 * 60 * 60 * 1);
	}

	public void logUptime(){
		Firebase.getInstance(getApplicationContext()).logEvent("服务运行时长",time_life);
	}
}
