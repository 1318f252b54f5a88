/*
 * Builds and queues every API call. send() adds device parameters to the request and checks the
 * static flags, and it shows either a loading view or a shared progress dialog. It then queues an
 * AuthStringRequest wired to a ResponseListener and an ErrorResponseListener. Those listeners,
 * ResetFlagsTask and TokenRefreshCallback read and reset the same static flags and dialog.
 * refreshToken() posts a refresh-token grant, and its callback carries the original request so
 * that request can be resent with the new token.
 */
package com.selletec.mycar.network;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("Registered")
public class Net extends BaseActivity {

    public static String primaryHost = "http://primary.example";
    public static String secondaryHost = "http://backup.example";
    // Runs and tests point both hosts at the local server stand-in with -Dmycar.server=http://127.0.0.1:PORT.
    static { if (System.getProperty("mycar.server") != null) primaryHost = secondaryHost = System.getProperty("mycar.server"); }

    /**
     * This and the URLs below are computed once when the class is initialised, so later changes to
     * what MC.getServerUrl returns do not reach them.
     */
    public static String apiBase = MC.getServerUrl() + "/api";


    public static String acceptType = "application/json";
    public static String tokenUrl = MC.getServerUrl() + "/oauth/token";
    public static String loginUrl = apiBase + "/login";
    public static String verifyUrl = apiBase + "/verify";
    public static String profileUpdateUrl = apiBase + "/profileUpdate";
    public static String profileUrl = apiBase + "/profile";
    public static String myFactorUrl = apiBase + "/myFactor";
    public static String factorsUrl = apiBase + "/factors";
    public static String factorSpamReportUrl = apiBase + "/factor_spam_report";
    public static String factorDeleteUrl = apiBase + "/factor_delete";
    public static String newsSourceUrl = apiBase + "/news_source";
    public static String topUsersUrl = apiBase + "/top_users";
    public static String topServerMansUrl = apiBase + "/top_server_mans";
    public static String serverManFindUrl = apiBase + "/server_man_find";
    public static String forumUrl = apiBase + "/forum";
    public static String forumNewUrl = apiBase + "/forum_new";
    public static String forumUpdateUrl = apiBase + "/forum_update";
    public static String forumReplyUrl = apiBase + "/forum_reply";
    public static String forumReplyUpdateUrl = apiBase + "/forum_reply_update";
    public static String scoreRequestUrl = apiBase + "/score_request";
    public static String voteCreateUrl = apiBase + "/vote_create";
    public static String voteListUrl = apiBase + "/vote_list";
    public static String voteSummaryUrl = apiBase + "/vote_summery";
    public static String newTranslationUrl = apiBase + "/new_translation";
    /**
     * These four end with a slash, so any text appended to them becomes a further path segment.
     */
    public static String spamForumUrl = apiBase + "/spam_forum/";
    public static String spamReplyUrl = apiBase + "/spam_reply/";
    public static String likeForumUrl = apiBase + "/like_forum/";
    public static String likeReplyUrl = apiBase + "/like_reply/";


    /**
     * A single dialog is shared by all requests; a new send replaces it, and the listeners and
     * DismissDialogTask close it.
     */
    static Dialog progressDialog;
    /**
     * While true, send() drops every request except those to the login URL.
     */
    static boolean loginInProgress = false;
    /**
     * While false, send() drops requests without calling any callback.
     */
    static boolean requestsEnabled = true;
    public static boolean autoLoginRequested = false;
    public static boolean logoutRequested = false;

    public static void send(final Activity activity, final NetCallback callback,
                            final Context context, final String method, final String url,
                            final Map<String, String> params, final View view,
                            final View viewBackground, final String dialogForeground,
                            int timeout) {


        // The caller's map is changed in place, so it must be mutable. A resent request gets the
        // same keys written again with the same values.
        params.put("device_id", MC.getAndroidId(G.appContext));
        params.put("app", "old my car_" + G.appVersion);
        // Handler() needs a Looper on the calling thread. Off the main thread it throws, and the
        // 10-second reset is then silently not scheduled.
        try {
            // Clear the request lock after a delay
            new android.os.Handler().postDelayed(new ResetFlagsTask(), 10000);
        } catch (Exception e) {
        }

        // On the verification screen both blocks are lifted, so login and verify calls always go
        // out.
        Activity currentActivity = G.currentActivity;
        if (currentActivity != null && currentActivity.getClass().getSimpleName().equals("VerificationActivity")) {
            requestsEnabled = true;
            loginInProgress = false;
        }

        // The login URL passes even while loginInProgress is set, but requestsEnabled still
        // applies to it.
        if ((!loginInProgress) | url.contains(loginUrl)) {
            if (requestsEnabled) {
                View view2Show = null;

                // The value "in" uses only viewBackground and never a dialog. Any other value
                // prefers view, then viewBackground, then falls back to the dialog.
                if (dialogForeground.equals("in")) {
                    if (viewBackground != null) {
                        view2Show = viewBackground;
                    }
                } else if (view != null) {
                    view2Show = view;
                } else if (viewBackground != null) {
                    view2Show = viewBackground;
                } else {
                    try {
                        // An earlier request's dialog still showing is closed before it is replaced.
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                    try {
                        if (G.currentActivity != null) {
                            // Without a current activity no new dialog is built, and the older
                            // dialog object stays in progressDialog.
                            progressDialog = new Dialog(G.currentActivity);
                            progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setContentView(R.layout.progress_dialog);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Window window = progressDialog.getWindow();
                            progressDialog.setCancelable(true);
                            window.clearFlags(FLAG_DIM_BEHIND);
                            progressDialog.setOnKeyListener(new BackKeyDismisser());
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                        }
                        if (G.currentActivity != null) {
                            String currentActivityName = G.currentActivity.getClass().getSimpleName();
                            // No dialog appears on the splash, main, project search or project
                            // detail screens, or when dialogForeground is "no".
                            if (!(currentActivityName.equals("SplashActivity") | currentActivityName.equals("MainActivity")) ) {
                                if (!(currentActivityName.equals("ProjectSearchActivity")| currentActivityName.equals("ProjectDetailActivity"))) {
                                    if (!dialogForeground.equals("no") & (progressDialog != null)) {
                                        progressDialog.show();
                                        // The dialog closes after 10 s even if the response has
                                        // not arrived.
                                        new android.os.Handler().postDelayed(new DismissDialogTask(), 10000);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The view is made visible on G.handler's thread, and any leftover dialog is
                // closed, because the view replaces it.
                if (view2Show != null) {
                    try {
                        G.handler.post(new ShowViewTask(view2Show));
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }

                // Matching is exact and case-sensitive, so any other string, e.g. "post", sends a
                // GET.
                int requestMethod = Request.Method.GET;
                if (method.equals("POST")) {
                    requestMethod = Request.Method.POST;
                } else if (method.equals("DELETE")) {
                    requestMethod = Request.Method.DELETE;
                }else if (method.equals("PUT")) {
                    requestMethod = Request.Method.PUT;
                }

                StringRequest stringRequest = new AuthStringRequest(requestMethod, url,
                        new ResponseListener(callback, view2Show),
                        new ErrorResponseListener(url, view2Show, activity, callback, context, method, params), params, callback);
                // Every request gets the same tag, so cancelling by tag cancels them all.
                stringRequest.setTag("TAG");


                if (timeout == 0) {
                    // A timeout of 0 means the 20000 ms default.
                    timeout = 20000;
                }

                // Zero retries means one attempt, which fails after the timeout.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        timeout,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


                VolleySingleton.getInstance(G.appContext).addToRequestQueue(stringRequest);
            }
        }
    }

    /**
     * Sends a refresh-token grant to the token URL, with no view and the dialog option "out".
     * TokenRefreshCallback carries the original request so that it is resent on success. send()
     * adds device_id and app to these params as well.
     */
    public static void refreshToken(Activity activity, NetCallback callback,
                                    Context context, String method, String url,
                                    Map<String, String> params) {
        Map<String, String> refreshParams = new HashMap<>();
        refreshParams.put("device_id", MC.getAndroidId(G.appContext));
        refreshParams.put("client_id", G.clientId);
        refreshParams.put("client_secret", G.clientSecret);
        refreshParams.put("grant_type", "refresh_token");
        refreshParams.put("user_type", "1");
        refreshParams.put("refresh_token", MC.readWriteString("read", "refresh_token", ""));

        send(G.currentActivity, new TokenRefreshCallback(activity, callback, context, method, url, params), G.appContext, "POST", tokenUrl, refreshParams,
                null, null, "out", 0);
    }


}
