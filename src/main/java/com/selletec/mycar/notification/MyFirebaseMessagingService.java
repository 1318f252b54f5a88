/*
 * Receives Firebase messages and turns them into local notifications or a saved flag.
 * onMessageReceived shows any notification payload directly with id 500. If the message also has a
 * data payload, handleDataMessage reads each field with a default and passes them to
 * routeNotification. routeNotification branches on the notification id: 100 offers a store update,
 * 200 shows a link unless a given package is installed, 300 shows a plain link, 400 only stores
 * the force_to_buy flag, and any other id shows the notification as is. Each branch is limited to
 * the stored country code when the message carries a code of two or more characters.
 */
package com.selletec.mycar.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A key counts as present when its name appears in the text of the map's key list. Keys
     * not found fall back to the defaults below.
     */
    private void handleDataMessage(RemoteMessage message) {

    String STitle,SMessage,SLink,SLocal,SCountryCode,SDescription,SIfNotInstalled,SForceToBuy;
    int INotificationId;
    int IAppLastVersionCod=0;
    boolean BForceToBuy=false;
    Map dataList=message.getData();
    // Builds the text of the key list, e.g. "[title, notification_id]", which the presence checks
    // below search.
    String JsonData = new java.util.ArrayList<Object>(dataList.keySet()).toString();

        // A missing or unparseable notification_id becomes 0, which routeNotification sends to its
        // default branch.
        if (JsonData.contains("notification_id"))
            try {INotificationId = Integer.parseInt(message.getData().get("notification_id"));}catch (Exception e){INotificationId = 0;}
        else
            INotificationId = 0;

        if (JsonData.contains("title"))
            STitle = message.getData().get("title");
        else
            STitle =  MC.translate(R.string.notification_title);

        if (JsonData.contains("message"))
            SMessage = message.getData().get("message");
        else
            SMessage = "http://vendor.example";

        // Without a link key, the message value becomes the link, so cases 200 and 300 open it as
        // a URI.
        if (JsonData.contains("link"))
          SLink = message.getData().get("link");
        else
           SLink = SMessage;

        if (JsonData.contains("description"))
            SDescription = message.getData().get("description");
        else
            SDescription = "";

        if (JsonData.contains("local"))
            SLocal = message.getData().get("local");
        else
            SLocal = "";

        if (JsonData.contains("country_code"))
            SCountryCode = message.getData().get("country_code");
        else
            SCountryCode = "";

        if (JsonData.contains("if_not_installed"))
            SIfNotInstalled = message.getData().get("if_not_installed");
        else
            SIfNotInstalled = "";

        if (JsonData.contains("force_to_buy"))
            SForceToBuy = message.getData().get("force_to_buy");
        else
            SForceToBuy = "false";

            // A missing or unparseable appLastVersionCod stays 0, so case 100 never finds it newer
            // than a positive installed version code.
            if (JsonData.contains("appLastVersionCod"))
                try {IAppLastVersionCod = Integer.parseInt(message.getData().get("appLastVersionCod"));}catch (Exception e){IAppLastVersionCod = 0;}

            // Only the exact lowercase text "true" sets the flag; "TRUE" or "1" leave it false.
            if (SForceToBuy.equals("true"))
                BForceToBuy = true;

        // The null intent reaches NotificationHelper only in the default branch, where it makes
        // the tap open SplashActivity; the other cases build their own intent.
        routeNotification(G.appContext, STitle, "", null, null, INotificationId,SDescription,SLink,IAppLastVersionCod,SLocal,SCountryCode,SIfNotInstalled,BForceToBuy);

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Reloads the cached country code before the null check, passing the current value as the
        // third argument.
        G.countryCode = MC.readWriteString("read","country_code",G.countryCode);

        if (message == null) return;

        // A notification payload is shown at once with id 500 and passes no country or version
        // filter, so a message with both payloads can post two notifications.
        if (message.getNotification() != null)
            showNotification(G.appContext,message.getNotification().getTitle(),message.getNotification().getBody(),null,null,500);

        if (message.getData().size() > 0)
            handleDataMessage(message);
    }

    

    private void routeNotification(Context notificationContext, String NotificationTitle, String jNotificationMessage, String notificationSound, Intent intent, int mId,String jDescription,String jLinkMessage,int jAppLastVersionCod,String jLocal,String jCountryCode,String jIfNotInstalled,boolean jForceToBuy) {
        // Reloads the country code with an empty default, so every comparison below uses the
        // stored value.
        G.countryCode = MC.readWriteString("read", "country_code","");
        switch (mId) {
            case 100: // UPDATE NOTIFICATION
                // A store link is shown only when the message's version code is greater than the
                // installed one: 42 against 41 shows it, 41 against 41 does not.
                int currentVersionCode=MC.getVersionCode();
                // A code of zero or one character means every country; a longer code must equal
                // the stored one exactly, so "US" and "us" do not match.
                if (jCountryCode.length() > 1) {
                    if (G.countryCode.equals(jCountryCode))
                        if (jAppLastVersionCod > currentVersionCode)
                            showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + G.appContext.getPackageName())), mId);
                }else {
                    if (jAppLastVersionCod > currentVersionCode)
                        showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + G.appContext.getPackageName())), mId);
                }
                break;

            case 200: //APP REMINDER NOTIFICATION
                if (jCountryCode.length() > 1) {
                    if (G.countryCode.equals(jCountryCode))
                        if (jIfNotInstalled.length()>5){
                            // The link is shown only while the named package is not installed.
                            if (!MC.isPackageInstalled(jIfNotInstalled))
                                showNotification(notificationContext, NotificationTitle, jNotificationMessage,null, new Intent(Intent.ACTION_VIEW,Uri.parse(jLinkMessage)), mId);
                        }else
                            showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, new Intent(Intent.ACTION_VIEW, Uri.parse(jLinkMessage)), mId);
                }else {
                    // The package check runs only for names longer than five characters; shorter
                    // or empty values show the link unconditionally.
                    if (jIfNotInstalled.length()>5){
                        if (!MC.isPackageInstalled(jIfNotInstalled))
                                showNotification(notificationContext, NotificationTitle, jNotificationMessage,null, new Intent(Intent.ACTION_VIEW,Uri.parse(jLinkMessage)), mId);
                        }else
                       showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, new Intent(Intent.ACTION_VIEW, Uri.parse(jLinkMessage)), mId);
                }
                break;

            case 300: //DIRECT LINK NOTIFICATION
                if (jCountryCode.length() > 1) {
                    if (G.countryCode.equals(jCountryCode))
                        showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, new Intent(Intent.ACTION_VIEW, Uri.parse(jLinkMessage)), mId);

                }else {
                    showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, new Intent(Intent.ACTION_VIEW, Uri.parse(jLinkMessage)), mId);

                    }
                break;

            // Case 400 posts nothing and only saves jForceToBuy, which is false unless the message
            // said "true".
            case 400: //Force to buy code
                if (jCountryCode.length() > 1) {
                    if (G.countryCode.equals(jCountryCode))
                        MC.readWriteBoolean("save", "force_to_buy",jForceToBuy);
                }else {
                    MC.readWriteBoolean("save", "force_to_buy",jForceToBuy);
                }
                break;

            // Any other id, including 0 from a missing or bad notification_id, shows the
            // notification with the caller's intent.
            default:
                if (jCountryCode.length() > 1) {
                    if (G.countryCode.equals(jCountryCode))
                        showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, intent, mId);
                }else {
                        showNotification(notificationContext, NotificationTitle, jNotificationMessage, null, intent, mId);
                }
        }
    }

    /**
     * Each call creates a new NotificationHelper; a null intent is passed through unchanged for
     * the helper to replace.
     */
    private void showNotification(Context notificationContext, String NotificationTitle, String jNotificationMessage, String notificationSound, Intent intent, int mId) {
        NotificationHelper notificationHelper = new NotificationHelper(notificationContext);
        if (intent != null) {
            // setFlags overwrites rather than adds, so flags already on the intent are dropped;
            // NotificationHelper later adds clear-top and single-top to these.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        notificationHelper.show(NotificationTitle, jNotificationMessage, notificationSound, intent, mId);
    }
}
