/*
 * Handles a Firebase instance ID token refresh: it fetches the current token, saves it under
 * "regId" in the "ah_firebase" preferences, and passes it to MC.readWriteString under "FCM_TOKEN".
 * It also subscribes to the "mycar_pro" topic and broadcasts the token in-process in a
 * "registrationComplete" intent with a "token" extra.
 */
package com.selletec.mycar.notification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.content.SharedPreferences;

import com.selletec.mycar.commands.MC;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    
    private void saveTokenLocally(String token) {
        SharedPreferences mPref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("regId", token);
        // commit() writes synchronously, so the token is stored before the server step and the
        // broadcast run.
        editor.commit();
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        saveTokenLocally(token);
        sendTokenToServer(token);
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }
    private void sendTokenToServer(String token) {
        // Concatenating with an empty string turns a null token into the text "null" instead of
        // passing null.
        MC.readWriteString("save","FCM_TOKEN",""+token);
        FirebaseMessaging.getInstance().subscribeToTopic("mycar_pro");
    }
}
