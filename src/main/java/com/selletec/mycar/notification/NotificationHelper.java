/*
 * Posts a single notification with a title, a big-text body and a tap action, and for most ids
 * plays the default notification sound afterwards. show forwards to postNotification.
 * postNotification drops requests without a title, falls back to opening SplashActivity, wraps the
 * intent in an immutable PendingIntent keyed by the id, and calls buildAndNotify. buildAndNotify
 * creates the channel on Android O and above and posts through the NotificationManager. The id
 * doubles as the notification id, so a later call with the same id replaces the earlier
 * notification.
 */
package com.selletec.mycar.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        this.context = base;
        // The manager comes from G.appContext, while the builder and pending intent use the
        // constructor's context, so G.appContext must be set before construction.
        this.notificationManager = (NotificationManager) G.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(String title, String message, String description, Intent intent, int mId) {
        postNotification(title, message, description, intent, null, mId);
    }

    private void postNotification(String jNotificationTitle, String jNotificationMessage, String notificationDes, Intent intent, String largeIconPath, int mId) {

        // A null or empty title posts nothing and plays no sound.
        if (TextUtils.isEmpty(jNotificationTitle)) return;


        // Without an intent, a tap opens SplashActivity, with the action set to its class name.
        if (intent == null) {
            intent = new Intent();
            intent.setClass(G.appContext, SplashActivity.class);
            intent.setAction(SplashActivity.class.getName());
        }

        // addFlags keeps flags the caller set, e.g. new-task and clear-task from
        // MyFirebaseMessagingService, and adds clear-top and single-top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code is mId, so FLAG_CANCEL_CURRENT replaces only the pending intent of the
        // notification this one replaces, not another notification's for an equal intent.
        PendingIntent pIntent = PendingIntent.getActivity(context, mId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int appIconId = getIconResId(mId);

        buildAndNotify(new NotificationCompat.Builder(context), appIconId, jNotificationTitle, jNotificationMessage, notificationDes, pIntent, null, mId);

        // Ids 1997, 1998 and 1999 post silently; every other id, including 100 to 400 and 500,
        // plays the default sound after posting.
        switch (mId){
        case 1997:
        //do nothing
        break;
        case 1998:
        //do nothing
        break;
         case 1999:
        //do nothing
        break;
        default:
        playNotificationSound();
        break;
        }
    }

    @SuppressLint("WrongConstant")
    private void buildAndNotify(NotificationCompat.Builder nBuilder, int appIconId, String jNotificationTitle, String jNotificationMessage, String notificationDes, PendingIntent pIntent, Uri sound, int mId) {
        // Channels exist only from Android O, so the channel is created before each post there; on
        // older versions setChannelId below has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = null;
            String channelName=MC.translate(R.string.notification_title);
            notificationChannel = new NotificationChannel("SAY_CODER", channelName, NotificationManager.IMPORTANCE_HIGH);
            // The channel has no sound of its own; audible ids get theirs from
            // playNotificationSound instead.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(jNotificationMessage);
        nBuilder.setChannelId("SAY_CODER");
        nBuilder.setContentTitle(jNotificationTitle);
        nBuilder.setContentIntent(pIntent);
        // sound is null on every call from postNotification.
        nBuilder.setSound(sound);
        nBuilder.setWhen(System.currentTimeMillis());
        nBuilder.setStyle(style);
        nBuilder.setColor(Color.parseColor("#40a5cd"));
        nBuilder.setSmallIcon(getIconResId(mId));
        // Auto-cancel removes the notification when the user taps it.
        nBuilder.setAutoCancel(true);
        nBuilder.setContentText(jNotificationMessage);
        Notification notification = nBuilder.build();

        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(mId, notification);
    }

    /**
     * The same value is returned on every SDK version.
     */
    private int getIconResId(int mId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return 2131165379;
        }

        return 2131165379;
    }

    public void playNotificationSound() {
        // When G.appContext is set, the system default notification tone plays; only when it is
        // null does the packaged raw "notification" sound play through the constructor's context.
        if (G.appContext != null) {
            try {
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(G.appContext, defaultSoundUri);
                r.play();
            } catch (Exception e) {
                // A failure to play is printed and swallowed, so the posted notification stays.
                e.printStackTrace();
            }
        } else {
            try {
                Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
                Ringtone r = RingtoneManager.getRingtone(context, notification);
                r.play();
            } catch (Exception e) {
                Log.i(G.logTag,"Exception 168=="+e);
                e.printStackTrace();
            }
        }
    }
}
