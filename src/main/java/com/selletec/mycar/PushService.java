/*
 * Builds the push client and posts system notifications for pushed messages. When Android starts
 * the service, onCreate first registers the "SAY_CODER" notification channel on API 26 and up. It
 * then builds the shared static pushClient and, five seconds later, posts a ServiceStartRunnable
 * on G.handler. showNotification is static and works through G.appContext, so it can be called
 * without a service instance, but that context must be set first.
 */
package com.selletec.mycar;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

public class PushService extends Service {
	/**
	 * Static so that other code can reach the client; it stays null until onCreate has run
	 * initPushClient.
	 */
	public static PushClientBuilder pushClient = null;
	public PushService() {
	}

	/**
	 * Each call builds a new client and replaces the previous one; the server path uses
	 * G.pushScriptPrefix as it stands at build time.
	 */
	private static void initPushClient() {
		pushClient = new PushClientBuilder()
				.setAppTag("instatag_mycar")
				.setServerUrl("http://push-server.example/push_notification/" + G.pushScriptPrefix + "_mycar_push.php")
				.setListener(new PushEventListener())
				.build();
	}
	
	public static void showNotification(String notifType,String title,String message,String intentData,String pushHint)
	{
		if(!notifType.endsWith("m"))
		{
			if(notifType.endsWith("w"))
				{


				Uri uri = Uri.parse("http://"+intentData);
		   		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		   		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		   		PendingIntent pendingIntent = PendingIntent.getActivity(G.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		   		// Unlike the market notification, which auto-cancels, this one stays in the shade
		   		// after it is tapped.
		   		NotificationCompat.Builder mBuilder =
		   		        new NotificationCompat.Builder(G.appContext, "SAY_CODER")
		   			    .setSound(sound)
		   		        .setSmallIcon(R.drawable.notification_icon)
		   		        .setTicker(pushHint)
		   		        .setContentTitle(title)
		   		        .setContentText(message)
		   		        .setContentIntent(pendingIntent)
		   		        .setAutoCancel(false);
		   		// Gets an instance of the NotificationManager service
		   		NotificationManager mNotifyMgr = 
		   		        (NotificationManager) G.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		   		// Builds the notification and issues it.
		   		mNotifyMgr.notify(0, mBuilder.build());
		   		}
		}
	else
		{

			Uri uri = Uri.parse("market://details?id="+intentData);
	   		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	   		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

	   		PendingIntent pendingIntent = PendingIntent.getActivity(G.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	   		NotificationCompat.Builder mBuilder =
	   		        new NotificationCompat.Builder(G.appContext, "SAY_CODER")
	   			    .setSound(sound)
	   		        .setSmallIcon(R.drawable.notification_icon)
	   		        .setTicker(pushHint)
	   		        .setContentTitle(title)
	   		        .setContentText(message)
	   		        .setContentIntent(pendingIntent)
	   		        .setAutoCancel(true);
	   		// Gets an instance of the NotificationManager service
	   		NotificationManager mNotifyMgr = 
	   		        (NotificationManager) G.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	   		// Builds the notification and issues it.
	   		mNotifyMgr.notify(0, mBuilder.build());
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system does not recreate the service after killing it until something starts it
		// again.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The program's notification channel, made as NotificationHelper makes it; on API 26+ nothing shows without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("SAY_CODER", MC.translate(R.string.notification_title), NotificationManager.IMPORTANCE_HIGH);
			channel.setSound(null, null);
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
		}
		// Runs after the channel is created, so any notification posted from here on finds the
		// channel registered.
		initPushClient();
		G.handler.postDelayed(new ServiceStartRunnable(this), 5000);
	}
}
