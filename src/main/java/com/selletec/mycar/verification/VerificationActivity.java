/*
 * Runs a sign-in screen that switches between an e-mail step and a code step. submitEmail posts
 * the address to the login URL, and EmailRequestCallback moves on to code entry. When five
 * characters are typed in the code field, verifyCode posts the code to the verify URL, and
 * CodeVerifyCallback handles the reply. On start, a stored request time no older than 20 minutes
 * reopens the code step. requestVerificationCode sends a login request with e-mail "no", and its
 * callback goes to SplashActivity on success or failure. The small listener and callback classes
 * of this package all work through the package-private fields declared here.
 */
package com.selletec.mycar.verification;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.hbb20.CountryCodePicker;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.selletec.mycar.language.LanguageDialog;
import com.selletec.mycar.network.Net;

import java.util.HashMap;
import java.util.Map;

public class VerificationActivity extends BaseActivity {
    Button sendCodeButton;
    /**
     * Sent with both the e-mail and the code requests. onCreate changes it to "change_email" when
     * G.userEmail contains deviceIdEmailSuffix.
     */
    private String action = "default";
    LinearLayout codeLayout;
    EditText codeInput;
    CountryCodePicker countryPicker;
    EditText countryInput;
    TextView changeEmailText;
    String countryName;
    /**
     * Holds the last address sent by submitEmail. verifyCode overwrites it with the saved
     * user_email.
     */
    String email;
    EditText emailInput;
    LinearLayout emailLayout;
    boolean emailEntryShown;
    LinearLayoutManager layoutManager;
    /**
     * Set by EmailRequestCallback on failure. Cleared on success and by ReenableRequestRunnable.
     */
    boolean requestFailed;
    /**
     * Replaced by each request. The callbacks and key listeners dismiss whichever dialog is
     * current at the time.
     */
    Dialog progressDialog;
    TextView headerText;

    TextView resendLink;
    Button validEmailButton;
    TextView subtitleText;
    TextView resendText;

    final void requestVerificationCode() {
        try {
            // With no current activity no dialog is shown, but the request below is still sent.
            if (G.currentActivity != null) {
                progressDialog = new Dialog(G.currentActivity);
                Window window = progressDialog.getWindow();
                // requestFeature must come before setContentView. If it throws, the catch skips
                // the rest of the dialog setup and the request still goes out.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(2131427403);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(true);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setOnKeyListener(new VerificationKeyListener(this));
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("client_id", G.clientId);
        hashMap.put("client_secret", G.clientSecret);
        hashMap.put("grant_type", "password");
        // The literal "no" stands in for an address. VerificationNetCallback then saves the e-mail
        // built from the Android id.
        hashMap.put("email", "no");
        hashMap.put("user_type", "1");
        hashMap.put("device_type", "android");
        Net.send(G.currentActivity, new VerificationNetCallback(this), G.appContext, "POST", Net.loginUrl, hashMap, null, null, "no", 0);
    }

    final void submitEmail() {
        try {
            if (G.currentActivity != null) {
                progressDialog = new Dialog(G.currentActivity);
                Window window = progressDialog.getWindow();
                window.requestFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(2131427403);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(true);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setOnKeyListener(new VerificationDialogKeyListener(this));
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
        email = MC.toEnglishDigits(emailInput.getText().toString().trim());
        // A leading zero is dropped only from a phone number; an e-mail address keeps it.
        if (email.startsWith("0") && !email.contains("@")) {
            email = email.substring(1);
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("client_id", G.clientId);
        hashMap.put("client_secret", G.clientSecret);
        hashMap.put("grant_type", "password");
        hashMap.put("email", email);
        hashMap.put("user_type", "1");
        hashMap.put("action", action);
        hashMap.put("device_type", "android");
        Net.send(G.currentActivity, new EmailRequestCallback(this), G.appContext, "POST", Net.loginUrl, hashMap, null, null, "no", 0);
        // 1.6 seconds after sending, requestFailed is cleared, whatever the reply was.
        G.handler.postDelayed(new ReenableRequestRunnable(this), 1600L);
    }

    @SuppressLint("SetTextI18n")
    final void showCodeEntry() {
        // Any failure in these steps is swallowed, leaving the views as far as they were set.
        try {
            MC.hideKeyboard(G.currentActivity);
            emailLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            // The subtitle joins the translated notice and the saved user e-mail, separated by a
            // new line.
            String message = MC.translate(R.string.your_verification_code_has_arrived_this_4_digit_code_is_your_login_credential_in_the_application) + "\n" + MC.readWriteString("read", "user_email", "");
            subtitleText.setText(message);
            resendText.setText(MC.translate(R.string.resend_code));
            // Clearing the field gives CodeTextWatcher a length of zero, so it starts no
            // verification.
            codeInput.setText("");
            ((InputMethodManager) G.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            codeInput.requestFocus();

            G.handler.post(new EnableResendRunnable(this));
        } catch (Exception ignored) {
        }
    }

    // A code requested shortly before is still waiting to be entered
    private boolean isRequestRecent() {
        // A zero time, as written by SendCodeClickListener and CodeVerifyCallback, never counts as
        // recent.
        long requestTime = MC.readWriteLong("read", "login_request_time", 0L);
        long time = System.currentTimeMillis();
        boolean recent = false;
        // If minutesBetween returns 15, then 15 <= 20 and the request is recent. A result of 25
        // gives false.
        if (MC.minutesBetween(requestTime, time) <= 20L && requestTime != 0L) {
            recent = true;
        }
        if (recent) {
            Log.i(G.logTag, "diff=>" + recent);
            return true;
        }
        Log.i(G.logTag, "diff=>" + recent);
        return false;
    }

    final void verifyCode() {
        // The address comes from storage, not from the field, so it matches what
        // EmailRequestCallback saved.
        email = MC.readWriteString("read", "user_email", "");
        String code = MC.toEnglishDigits(codeInput.getText().toString().trim());
        // apiParams is the map inherited from BaseActivity. CodeVerifyCallback's retry dialog
        // resends this same map.
        apiParams.put("grant_type", "password");
        apiParams.put("client_id", G.clientId);
        apiParams.put("client_secret", G.clientSecret);
        apiParams.put("user_type", "1");
        apiParams.put("action", action);
        apiParams.put("login_code", code);
        apiParams.put("email", email);
        Net.send(G.currentActivity, new CodeVerifyCallback(this), G.appContext, "POST", Net.verifyUrl, apiParams, null, null, "out", 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427427);
        layoutManager = new LinearLayoutManager(G.appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        emailInput = findViewById(2131230914);
        codeInput = findViewById(2131230909);
        headerText = findViewById(2131231304);
        resendLink = findViewById(2131231282);
        subtitleText = findViewById(2131231311);
        resendText = findViewById(2131231314);
        changeEmailText = findViewById(2131231313);
        codeLayout = findViewById(2131231053);
        emailLayout = findViewById(2131231042);
        validEmailButton = findViewById(2131230836);
        sendCodeButton = findViewById(2131230835);
        countryInput = findViewById(2131230916);
        countryPicker = findViewById(2131230880);
        emailInput.requestFocus();
        validEmailButton.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.VISIBLE);
        // A user e-mail containing deviceIdEmailSuffix, which is the form both login callbacks
        // save, switches the requests to "change_email".
        if (G.userEmail.contains(G.deviceIdEmailSuffix)) {
            action = "change_email";
        }
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        resendLink.setOnClickListener(new ResendCodeClickListener(this));
        countryInput.setOnClickListener(new LanguagePickerClickListener(this));
        LanguageDialog.setDismissListener(new LanguageDismissListener(this));
        validEmailButton.setOnClickListener(new NextClickListener(this));
        changeEmailText.setOnClickListener(new ChangeEmailClickListener(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        emailInput.addTextChangedListener(new EmailTextWatcher(this));
        // Listeners are attached before showStep, so the code step's setText("") reaches
        // CodeTextWatcher with length zero and starts nothing.
        if (isRequestRecent()) {
            showStep("verify");
        } else {
            showStep("email");
        }
        MC.initCountryPicker(countryPicker, countryInput);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background. The event is still passed on to the
            // superclass afterwards.
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this the activity that the many G.currentActivity calls act on, and sets the
        // language code to "fa" before applying the layout direction.
        G.currentActivity = this;
        G.languageCode = "fa";
        MC.applyLayoutDirection(G.currentActivity);
    }

    /**
     * Any value other than "email" opens the code step.
     */
    void showStep(String step) {
        try {
            if (step.equals("email")) {
                emailInput.requestFocus();
                MC.hideKeyboard(G.currentActivity);
                emailEntryShown = true;
                emailLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);
                return;
            }

            codeInput.requestFocus();
            emailLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            // showCodeEntry repeats the visibility changes, then sets the texts, clears the code
            // field and opens the keyboard.
            showCodeEntry();
        } catch (Exception e) {
            Log.i(G.logTag, "showPhoneEntry Exception e=>" + e);
        }
    }
}
