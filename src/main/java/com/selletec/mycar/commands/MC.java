package com.selletec.mycar.commands;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.animation.ValueAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.selletec.mycar.R;
import com.selletec.mycar.callbacks.TaskCallback;
import com.selletec.mycar.car.Car;
import com.hbb20.CountryCodePicker;
import com.selletec.mycar.controller.DateConverter;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.selletec.mycar.network.Net;
import com.selletec.mycar.notification.NotificationHelper;
import com.selletec.mycar.process.CarAlarmService;
import com.selletec.mycar.service.online_service.ServiceListDialog;
import com.selletec.mycar.setup_splash.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, including the nested task classes, so helpers are called as MC.name(...)
 * from anywhere; although the class extends BaseActivity, none of its methods use an instance of
 * it.
 */
@SuppressLint("Registered")
public class MC extends BaseActivity {

    //used in canUseFeature(MC.optionPostQuestion)
    public static String optionAddService = "OPTION_ADD_SERVICE";
    public static int selectedIndex = 0;
    public static String optionAddMoreCar = "OPTION_ADD_MORE_CAR";
    public static String optionPostQuestion = "OPTION_POST_QUESTION";
    public static String optionDisplayUserSocialPage = "OPTION_DISPLAY_USER_SOCIAL_PAGE";
    public static String optionExportToExcel = "OPTION_EXPORT_TO_EXCEL";
    public static String optionVoteDetail = "OPTION_VOTE_DETAIL";
    public static String optionOnlineService = "OPTION_ONLINE_SERVICE";
    /**
     * Single callback slot filled by setListener; each call replaces the previous one, and
     * ServiceAlarmChecker calls it from onPostExecute after every scan.
     */
    private static TaskCallback listener;

    /**
     * Checks the views in order and stops at the first one whose text is blank once placeholders
     * are removed; that view is flashed red, shaken and later restored, and a toast asks for all
     * fields. An empty list returns true. EditText extends TextView, so EditText fields are read
     * in the first branch too, and any exception thrown while reading the views makes the method
     * return true.
     */
    public static boolean checkRequiredFields(ArrayList<View> views) {
        try {
            boolean allFilled = true;
            EditText et = null;
            TextView tv = null;
            View view = null;
            Drawable colorDrawable = null;
            for (int i = 0; i < views.size(); i++) {
                String text = "";
                view = views.get(i);
                if (view instanceof TextView) {
                    tv = (TextView) view;
                    text = tv.getText().toString();
                    // Placeholder labels from first_item and select_car_item and the literal text
                    // "null" are stripped before the length test, so a field still showing a
                    // placeholder, or showing "null ", counts as empty.
                    text = text.replace(G.appContext.getString(R.string.first_item), "").replace(G.appContext.getString(R.string.select_car_item), "").replace("null", "").trim();
                } else {
                    et = (EditText) view;
                    text = et.getText().toString();
                    text = text.replace(G.appContext.getString(R.string.first_item), "").trim();
                }
                // The break leaves view on the empty field, and the highlight below relies on that.
                if (text.length() < 1) {
                    allFilled = false;
                    break;
                }
            }
            if (!allFilled) {
                try {
                    // The original background is kept so DrawableBackgroundRunnable can put it
                    // back 1500 ms later; this inner catch means a failed highlight still leads to
                    // the toast and a false result.
                    colorDrawable = view.getBackground();
                    view.setBackgroundColor(Color.RED);
                    YoYo.with(Techniques.Shake).playOn(view);
                    G.handler.postDelayed(new DrawableBackgroundRunnable(colorDrawable, view), 1500);
                } catch (Exception e) {
                }
                Toast.makeText(G.appContext, translate(R.string.enter_all_requested_fields), Toast.LENGTH_SHORT).show();
            }
            return allFilled;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Two modes. "dateTimeToDate" keeps the part before the first space of a "yyyy-MM-dd HH:mm:ss"
     * value and rebuilds it from its first three "-" fields. Any other mode, normally "read" or
     * "save", parses three numbers and hands mode to convertJalaliDate, which converts only for
     * Persian. On any failure, such as too few parts or a non-numeric part, the input date is
     * returned unchanged.
     */
    public static String convertDate(String mode, String date) {
        String c;
        boolean isDateTimeToDate = mode.equals("dateTimeToDate");
        try {
            if (isDateTimeToDate) {
                c = date.split(" ")[0];
                String[] q = c.split("-");
                c = q[0] + "-" + q[1] + "-" + q[2];
            } else {
                String[] q;
                // Slash-separated input wins; a value with neither separator yields one part, q[1]
                // throws, and the catch returns date as it came in.
                if (date.contains("/")) {
                    q = date.split("/");
                } else {
                    q = date.split("-");
                }
                date = MC.convertJalaliDate(mode,  //read/save
                		Integer.parseInt(q[0]),
                        Integer.parseInt(q[1]),
                        Integer.parseInt(q[2])
                );
                c = date;
            }

        } catch (Exception e) {
            c = date;
        }
        return c;
    }

    /**
     * Maps the ten Persian digit characters to ASCII digits one by one and leaves every other
     * character alone; normalizePlate relies on it so "12" and "۱۲" end up equal.
     */
    public static String toEnglishDigits(String str) {
        return str.replace("۰", "0")
                .replace("۱", "1")
                .replace("۲", "2")
                .replace("۳", "3")
                .replace("۴", "4")
                .replace("۵", "5")
                .replace("۶", "6")
                .replace("۷", "7")
                .replace("۸", "8")
                .replace("۹", "9");
    }

    /**
     * Looks up the resource entry name of stringId; when the "custom_translation" flag is set, a
     * saved preference "c_" + entry name replaces the resource text if it is longer than two
     * characters. For an id whose entry name is btn_close the key read is "c_btn_close", and a
     * stored value "OK" is too short, so the resource text is used.
     */
    public static String translate(int stringId) {
        String o = G.appContext.getResources().getResourceEntryName(stringId);
        String k;
        if (MC.readWriteBoolean("read", "custom_translation", false)) {
            k = G.appContext.getResources().getString(stringId);
            String custom = MC.readWriteString("read", "c_" + o, "");
            if (custom.length() > 2) {
                k = custom;
            }
        } else {
            k = G.appContext.getResources().getString(stringId);
        }
        return k;
    }

    /**
     * timestamp is epoch milliseconds as text. The English locale keeps ASCII digits and the
     * calendar uses the device time zone. A value that does not parse as a long falls back to
     * today from getCurrentDate, which uses "-" rather than "/" between parts.
     */
    public static String formatTimestampDate(String timestamp) {
        String dateString = getCurrentDate();
        try {
            DateFormat formatter = null;
            long timeStamp = Long.parseLong(timestamp);
            formatter = new SimpleDateFormat("yyyy/MM/dd", new Locale("en"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            dateString = formatter.format(calendar.getTime());
        } catch (Exception e) {

        }
        return dateString;
    }

    /**
     * Converts Persian digits, drops every space and upper-cases, so " 12 ab ۳۴ " becomes "12AB34"
     * and plates entered in different styles match.
     */
    public static String normalizePlate(String plate) {
        return MC.toEnglishDigits(plate.trim()).replace(" ", "").trim().toUpperCase();
    }

    /**
     * Changes the configuration of the application-wide Resources reached through G.appContext, so
     * later getString calls, including those in translate, return text for the new locale; views
     * already inflated keep their text.
     */
    public static void setAppLocale(String language) {
        Locale newLocale = new Locale(language);
        Resources activityRes = G.appContext.getResources();
        Configuration activityConf = activityRes.getConfiguration();
        DisplayMetrics activityDisplayMetrics = activityRes.getDisplayMetrics();
        activityConf.locale = newLocale;
        activityConf.setLocale(newLocale);
        activityRes.updateConfiguration(activityConf, activityDisplayMetrics);
    }

    /**
     * Does nothing when the app is judged to be in the background. Otherwise the snackbar shows
     * after 200 ms.
     */
    public static void showSnackbarDelayed(String message) {
        if (!MC.isAppInBackground(G.appContext)) {
            G.handler.postDelayed(new SnackbarRunnable(message), 200);
        }
    }

    /**
     * Returns 0 when the app's own package info can't be read.
     */
    public static int getVersionCode() {
        int verCode = 0;
        try {
            PackageInfo pInfo = G.appContext.getPackageManager().getPackageInfo(G.appContext.getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verCode;
    }

    /**
     * Both the fallback "1.0" and the real name pass through toPersianDigits, so the result shows
     * Persian digits whatever the language, "1.0" becoming "۱.۰".
     */
    public static String getVersionName() {
        String verName = "1.0";
        try {
            PackageInfo pInfo = G.appContext.getPackageManager().getPackageInfo(G.appContext.getPackageName(), 0);
            verName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return MC.toPersianDigits(verName);
    }

    /**
     * Passes false so isIranianUser only tests the user and writes no preferences.
     */
    public static String getServerUrl() {
        return MC.isIranianUser(false) ? Net.primaryHost : Net.secondaryHost;
    }

    /**
     * Uses DateConverter's Gregorian fields, so the result is Gregorian even for Persian users.
     * Month and day are padded to two digits and the year is not, so month 3 and day 7 end the
     * string with "-03-07".
     */
    public static String getCurrentDate() {
        DateConverter jcal = new DateConverter();
        String year = "" + jcal.getGregorianYear();
        String month = "" + jcal.getGregorianMonth();
        month = (month.length() > 1) ? month : "0" + month;
        String day = "" + jcal.getGregorianDay();
        day = (day.length() > 1) ? day : "0" + day;
        return year + "-" + month + "-" + day;
    }

    /**
     * Fills G.countryCode, G.countryName and G.languageCode from preferences, using the current G
     * values, or the device locale for language, as defaults; missing country data is then derived
     * and saved.
     */
    public static void loadCountrySettings() {
        G.countryCode = MC.readWriteString("read", "country_code", "" + G.countryCode);
        G.countryName = MC.readWriteString("read", "country_name", "" + G.countryName);

        // The default is the full locale string, for example "en_US", so the split at "_" below
        // only runs when the stored value itself is empty.
        G.languageCode = MC.readWriteString("read", "local", "" + MC.getCurrentLocale(G.appContext));

        if (G.languageCode == null || G.languageCode.length() < 1) {
            G.languageCode = "" + MC.getCurrentLocale(G.appContext);
            if (G.languageCode.contains("_")) {
                G.languageCode = G.languageCode.split("_")[0];
            }
        }
        // A Locale built from a language code alone has an empty country, so these two fallbacks
        // produce and save empty strings; the last check then puts "not_set" into G.countryCode in
        // memory only, without saving it.
        if (G.countryCode == null || G.countryCode.length() < 1) {
            G.countryCode = new Locale(G.languageCode).getCountry();
            MC.readWriteString("save", "country_code", G.countryCode);
        }
        if (G.countryName == null || G.countryName.length() < 1) {
            G.countryName = new Locale(G.languageCode).getDisplayCountry();
            MC.readWriteString("save", "country_name", G.countryName);
        }
        if (G.countryCode == null || G.countryCode.length() < 1)
            G.countryCode = "not_set";
    }

    /**
     * Makes sure the app directory and temp directory exist, copies the bundled "database.sqlite"
     * asset on first run, then opens the file into G.database. If the app directory can't be
     * created nothing is opened and a long toast asks for a restart. Open failures are only
     * logged, leaving G.database as it was.
     */
    public static void prepareDatabase() {
        boolean done = true;
        File folder = new File(G.appDirectory);
        if (!folder.exists())
            done = folder.mkdirs();

        File tempDir = new File(G.tempFilePath);
        if (!tempDir.exists())
            tempDir.mkdirs();

        if (done) {
            G.dataFile = new File(G.appDirectory + "/" + G.databaseFileName);
            if (!G.dataFile.exists()) {
                copyDatabaseFromAssets();
            }
            try {
                G.database = SQLiteDatabase.openOrCreateDatabase(G.appDirectory + G.databaseFileName, null);
            } catch (Exception e) {
                Log.i(G.logTag, "Error prepareDatabase=>" + e);
            }
        } else {
            Toast.makeText(G.appContext, MC.translate(R.string.restart_app) + " database failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the stored upcoming service text and cost for the car on screen, under keys
     * "upcomingService_" and "upcomingServiceCost_" followed by G.onUiCarId, so car 5 uses
     * "upcomingService_5"; then resets the listed G counters to 0 and the two G strings to empty.
     */
    public static void resetUpcomingService() {
        MC.readWriteString("save", "upcomingService_" + G.onUiCarId, "");
        MC.readWriteInt("save", "upcomingServiceCost_" + G.onUiCarId, 0);
        G.unusedIntP = G.unusedIntQ = G.unusedIntR = G.unusedIntS = G.unusedIntT = G.unusedIntU = G.unusedIntV = G.unusedCounterW = G.unusedIntX = 0;
        G.unusedStringA = G.unusedStringZ = "";
    }

    /**
     * Writes the asset to G.appDirectory + G.databaseFileName; an IOException from opening or
     * copying is printed, and prepareDatabase goes on to open that path, which
     * openOrCreateDatabase creates empty if nothing is there.
     */
    private static void copyDatabaseFromAssets() {
        AssetManager assetManager = G.appContext.getAssets();
        try {
            InputStream in = assetManager.open("database.sqlite");
            StreamUtils.copyToFile(in, G.appDirectory + G.databaseFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it can't find, which is the only
     * path to false; the stack trace is printed in that case.
     */
    public static boolean isPackageInstalled(String packageName) {
        boolean found = true;
        PackageManager pm = G.appContext.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
            e.printStackTrace();
        }

        return found;
    }

    /**
     * Starts from "background" and only a positive match clears it: on newer Android a
     * foreground-importance process whose package list holds this app, on older releases the
     * package of the top task. A null context, a null manager, or any exception, such as a null
     * process list, leaves the answer true.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        try {
            if (context == null) {
                isInBackground = true;
            } else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Above KITKAT_WATCH means API 21 and later, where the process list replaces the
                // task list.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    if (am == null) {
                        isInBackground = true;
                    } else {
                        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                for (String activeProcess : processInfo.pkgList) {
                                    if (activeProcess.equals(context.getPackageName())) {
                                        isInBackground = false;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Only one task is requested, so taskInfo.get(0) is the task whose top
                    // activity the user currently sees.
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                    ComponentName componentInfo = taskInfo.get(0).topActivity;
                    if (componentInfo.getPackageName().equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        } catch (Exception e) {
        }

        return isInBackground;
    }

    /**
     * Works in whole minutes, truncated. Under 1 minute, including a lastOnlineTime in the future,
     * gives just_now, and 60 or more switches to whole hours. A 150-minute gap gives "2" with the
     * hour label and the ago label, while 59 minutes stays in minutes.
     */
    public static String formatTimeDifference(long lastOnlineTime, long now) {
        long minutes = (now - lastOnlineTime) / (60 * 1000);

        String t = MC.translate(R.string.time_ago);

        String r = minutes + " " + MC.translate(R.string.st_minute_abv) + " " + t;
        if (minutes >= 60) {
            minutes = minutes / 60;
            r = minutes + " " + MC.translate(R.string.hour_abv) + " " + t;
        }
        if (minutes < 1) {
            r = MC.translate(R.string.just_now);
        }
        return r;
    }

    /**
     * Only with G.languageCode "fa" are dates converted: "read" takes a Gregorian date to the
     * Iranian calendar for display, and any other mode takes an Iranian date back to Gregorian for
     * storage. Other languages get the numbers back unchanged apart from padding. Month and day
     * are padded to two digits and joined with "-", the year is left as it is, so (year, 3, 7)
     * ends in "-03-07".
     */
    public static String convertJalaliDate(String mode, int year, int month, int day) {
        String result = "";
        DateConverter aCal = new DateConverter();
        if (G.languageCode.equals("fa")) {
            String y;
            String m;
            String d;
            if (mode.equals("read")) {
                aCal.setGregorianDate(year, month, day);
                y = "" + aCal.getIranianYear();
                m = "" + aCal.getIranianMonth();
                d = "" + aCal.getIranianDay();
            } else {
                aCal.setIranianDate(year, month, day);
                y = "" + aCal.getGregorianYear();
                m = "" + aCal.getGregorianMonth();
                d = "" + aCal.getGregorianDay();
            }
            m = (m.length() > 1) ? m : "0" + m;
            d = (d.length() > 1) ? d : "0" + d;
            result = y + "-" + m + "-" + d;
        } else {
            String y = "" + year;
            String m = "" + month;
            m = (m.length() > 1) ? m : "0" + m;
            String d = "" + day;
            d = (d.length() > 1) ? d : "0" + d;
            result = y + "-" + m + "-" + d;
        }
        return result;
    }

    /**
     * Reverse of toEnglishDigits; null becomes an empty string instead of failing.
     */
    public static String toPersianDigits(String c) {
        if (c == null) c = "";
        return c.replace("0", "۰")
                .replace("1", "۱")
                .replace("2", "۲")
                .replace("3", "۳")
                .replace("4", "۴")
                .replace("5", "۵")
                .replace("6", "۶")
                .replace("7", "۷")
                .replace("8", "۸")
                .replace("9", "۹");
    }

    /**
     * With no focused view, a new View is created only so there is an object to ask for a window
     * token; every exception, such as one from a null activity, is ignored.
     */
    public static void hideKeyboard(Activity context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = context.getCurrentFocus();
            if (view == null) {
                view = new View(context);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Both steps use G.currentActivity, so it must point at the activity to leave; if it is null
     * the exception is swallowed and nothing happens.
     */
    public static void startActivityAndFinish(Class<?> destination) {
        try {
            G.currentActivity.startActivity(new Intent(G.currentActivity, destination));
            G.currentActivity.finish();
        } catch (Exception e) {
        }
    }

    /**
     * Rounds to the nearest whole kilometre: 10 miles gives 16.0934, which rounds to 16.
     */
    public static int milesToKm(double input) {
        double result = input * 1.60934;
        return (int) Math.round(result);
    }

    /**
     * optionOnlineService is in the first tier list and is normally unrestricted, so with freeTest
     * 0 a counter of 1 or more never counts as a free use; the dialog opens for a silver or gold
     * purchase or while onAdFailedToLoad is at most 190. Passing false means no purchase prompt
     * appears when refused.
     */
    public static void showOnlineServiceDialog(Activity activity) {
        if (MC.canUseFeature(MC.optionOnlineService, false, 0)) {
            FragmentManager fm = activity.getFragmentManager();
            ServiceListDialog serviceListDialog = new ServiceListDialog();
            serviceListDialog.show(fm, "onlineServiceListDialogF");
        }
    }

    /**
     * Builds the purchase prompt only when force is true and an activity is current; otherwise it
     * does nothing. The yes/no panel is hidden so only the close and donate buttons act, and close
     * just dismisses. If building or showing fails, the same message appears as a long toast.
     */
    private static void showConfirmDialog(boolean force) {
        try {
            if (force && G.currentActivity != null) {
                final Dialog dialog = new Dialog(G.currentActivity);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_dialog);
                dialog.setCancelable(true);
                // Layout direction is forced left-to-right from API 17, where setLayoutDirection
                // exists, so the dialog keeps its layout under right-to-left languages.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }

                LinearLayout panelYesNoButtons = dialog.findViewById(R.id.layout_panel_yes_no);
                TextView textView_title = dialog.findViewById(R.id.textView_title);
                TextView textView_signup = dialog.findViewById(R.id.textView_signup);
                Button btn_close = dialog.findViewById(R.id.btn_close);
                Button btn_donate = dialog.findViewById(R.id.btn_donate);
                LinearLayout panelBuySignup = dialog.findViewById(R.id.layout_panel_buy_signup);

                String message = translate(R.string.force_to_buy_message);
                textView_signup.setText(message);

                panelYesNoButtons.setVisibility(View.GONE);

                btn_close.setText(MC.translate(R.string.btn_close));
                btn_close.setOnClickListener(new DialogDismissListener(dialog));

                btn_donate.setOnClickListener(new DonateClickListener(dialog));

                dialog.show();
            }
        } catch (Exception e) {
            String message = MC.translate(R.string.force_to_buy_message);
            Toast.makeText(G.appContext, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * date must be a Gregorian "yyyy/MM/dd"; today comes from getCurrentDate with "-" swapped for
     * "/". The millisecond gap is divided by one day and truncated, so a date ten days back gives
     * 10, a future date gives a negative count, and an unparsable date gives 0.
     */
    public static Long daysSince(String date) {
        Long longDiff = 0L;
        String today = "" + MC.getCurrentDate().replace("-", "/");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date d1 = format.parse(date);
            Date d2 = format.parse(today);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            longDiff = diff / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
        }
        return longDiff;
    }

    /**
     * Parses a Gregorian "yyyy-MM-dd" date, moves it back by days when behind is "previous" and
     * forward for any other value, and returns it zero-padded in the same form; any parse failure
     * returns "".
     */
    public static String addDaysToDate(String date, int days, String behind) {
        try {
            String[] datePart = date.split("-");
            int year = Integer.parseInt(datePart[0]);
            int month = Integer.parseInt(datePart[1]);
            int day = Integer.parseInt(datePart[2]);
            String result = "";
            DateConverter aCal = new DateConverter();
            aCal.setGregorianDate(year, month, day);
            if (behind.equals("previous"))
                aCal.subtractDays(days);
            else
                aCal.addDays(days);
            String y = "" + aCal.getGregorianYear();
            String m = "" + aCal.getGregorianMonth();
            m = (m.length() > 1) ? m : "0" + m;
            String d = "" + aCal.getGregorianDay();
            d = (d.length() > 1) ? d : "0" + d;
            result = y + "-" + m + "-" + d;
            return result + "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Plain read of Settings.Secure.ANDROID_ID through the given context.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Plays the technique once over 2000 ms at constant speed; AnimationCountListener receives
     * count, technique and view, so any repeating is driven from that listener.
     */
    public static void animateView(Techniques techniques, View view, int count) {
        YoYo.AnimationComposer composer = YoYo.with(techniques);
        composer.duration(2000L);
        composer.interpolate(new LinearInterpolator());
        composer.withListener(new AnimationCountListener(count, techniques, view));
        composer.playOn(view);
    }

    /**
     * Truncates toward zero, so a 90-second gap gives 1, and date2 before date1 gives a negative
     * count.
     */
    public static Long minutesBetween(long date1, long date2) {
        long diff = (date2 - date1);
        return diff / (60 * 1000);
    }

    /**
     * type "toolbar" picks the toolbar item layout and anything else the normal one; both adapters
     * are built on G.currentActivity. The last car choice is restored only for lists of two or
     * more items and only when it is a valid index: with three items,
     * SplashActivity.lastCarSelection 2 is selected while 3 is skipped.
     */
    public static void setupSpinner(Spinner spinner, ArrayList list, String type) {
        ArrayAdapter<String> dataAdapter = null;
        if (type.equals("toolbar"))
            dataAdapter = new ArrayAdapter<String>(G.currentActivity, R.layout.spinner_toolbar_item, list);
        else
            dataAdapter = new ArrayAdapter<String>(G.currentActivity, R.layout.spinner_item, list);
        spinner.setAdapter(dataAdapter);
        try {
            if (list.size() > 1) {
                if (SplashActivity.lastCarSelection + 1 <= list.size()) {
                    spinner.setSelection(SplashActivity.lastCarSelection);
                }
            }

        } catch (Exception e) {
            Log.i(G.logTag, "Exception544=>" + e);
        }
        // The selection listener is attached after the adapter and the restored selection are in
        // place, and receives the spinner, type and list.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(spinner, type, list));
    }

    /**
     * Saves eight default service rows for carId, each titled from its own string resource, with
     * "system" as the fifth argument and carId as the fourteenth. Only the oil entry passes the
     * car's current km as the seventh argument, 60000 (1000 * 60) as the eighth and "1" as the
     * twelfth; the other seven pass "0", "0" and "0" there. The ninth, tenth and eleventh values
     * differ per entry and are interpreted by saveServiceByName.
     */
    public static void insertDefaultAlarms(int carId, int km) {
        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_change_oil),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + km,
                "" + (1000 * 60),
                "100",
                "" + 10000,
                "1",
                "1",
                "1",
                "" + carId,
                "");

        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_change_airFilter),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + 0,
                "" + 0,
                "1000",
                "" + 40000,
                "2",
                "0",
                "1",
                "" + carId,
                "");

        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_change_fuelFilter),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + 0,
                "" + 0,
                "500",
                "" + 30000,
                "1",
                "0",
                "1",
                "" + carId,
                "");

        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_change_breakPad),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + 0,
                "" + 0,
                "500",
                "" + 20000,
                "1",
                "0",
                "1",
                "" + carId,
                "");

        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_change_spark),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + 0,
                "" + 0,
                "30",
                "" + 1000,
                "2",
                "0",
                "1",
                "" + carId,
                "");

        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_change_airCleaner),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + 0,
                "" + 0,
                "700",
                "" + 40000,
                "1",
                "0",
                "1",
                "" + carId,
                "");

        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_change_cabinetFilter),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + 0,
                "" + 0,
                "15",
                "" + 400,
                "1",
                "0",
                "1",
                "" + carId,
                "");

        DatabaseOps.saveServiceByName(MC.translate(R.string.title_periodic_liquidation_filter),
                "0",
                "1",
                "",
                "system",
                MC.translate(R.string.atf_atr),
                "" + 0,
                "" + 0,
                "360",
                "" + 0,
                "2",
                "0",
                "1",
                "" + carId,
                "");
    }

    /**
     * Returns column from the first row of table whose createBy column equals value, or "" when
     * nothing matches. Only value is bound as a parameter; table and createBy go into the SQL text
     * as given. The query runs on the shared G.database, and the DatabaseHelper made here is only
     * constructed and closed. For ("car", "car_name", "car_id", "3") the result is the name stored
     * for car 3.
     */
    public static String queryColumn(String table, String column, String createBy, String value) {
        String selectQuery = "";
        DatabaseHelper database = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        selectQuery = "SELECT * FROM '" + table + "' WHERE " + createBy + "=?";
        Cursor c = G.database.rawQuery(selectQuery, new String[]{"" + value});

        if (c != null && c.moveToNext()) {
            selectQuery = c.getString(c.getColumnIndex(column));
            c.close();
        } else {
            selectQuery = "";
            if (c != null) c.close();
        }
        database.close();
        return selectQuery;
    }

    /**
     * Opens uri with whatever app handles ACTION_VIEW; when none does, or the intent can't be
     * started, the exception is printed and nothing opens.
     */
    public static void openUrl(Activity activity, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ValueAnimator steps the integer from startValue to endValue over duration milliseconds with
     * its default interpolator, and TextUpdateListener writes each value into valueTextView.
     */
    public static void animateTextValue(TextView valueTextView, int startValue, int endValue, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{startValue, endValue});
        animator.setDuration(duration);
        animator.addUpdateListener(new TextUpdateListener(valueTextView));
        animator.start();
    }

    /**
     * "read" returns the stored value, with value as the default. Any other mode stores value,
     * commits at once on the calling thread, and returns value. The same rule holds for the Int,
     * String and Boolean versions below.
     */
    public static long readWriteLong(String mode, String key, long value) {
        if (mode.equals("read")) {
            value = G.preferences.getLong(key, value);
        } else {
            G.preferencesEditor.putLong(key, value);
            G.preferencesEditor.commit();
        }
        return value;
    }

    public static int readWriteInt(String mode, String key, int value) {
        if (mode.equals("read")) {
            value = G.preferences.getInt(key, value);
        } else {
            G.preferencesEditor.putInt(key, value);
            G.preferencesEditor.commit();
        }
        return value;
    }

    public static String readWriteString(String mode, String key, String value) {
        if (mode.equals("read")) {
            value = G.preferences.getString(key, value);
        } else {
            G.preferencesEditor.putString(key, value);
            G.preferencesEditor.commit();
        }
        return value;
    }

    public static boolean readWriteBoolean(String mode, String key, boolean value) {
        if (mode.equals("read")) {
            value = G.preferences.getBoolean(key, value);
        } else {
            G.preferencesEditor.putBoolean(key, value);
            G.preferencesEditor.commit();
        }
        return value;
    }

    /**
     * Joins language and description as "language/description" and compares that with the
     * translated label of each supported language in turn; the first match sets G.languageCode and
     * saves it under "local", and no match falls back to "en". A null language makes both parts
     * the en label. The chosen locale is then applied with setAppLocale.
     */
    public static void setLocaleFromSelection(String language, String description) {
        G.languageCode = MC.readWriteString("read", "local", "" + MC.getCurrentLocale(G.appContext));
        if (language == null) {
            description = language = MC.translate(R.string.en);
        }
        String s = language + "/" + description;
        if (s.equals(MC.translate(R.string.af))) {
            G.languageCode = "af";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.ar))) {
            G.languageCode = "ar";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.az))) {
            G.languageCode = "az";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.bg))) {
            G.languageCode = "bg";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.ca))) {
            G.languageCode = "ca";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.zh_cn))) {
            G.languageCode = "zh";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.zh_tw))) {
            G.languageCode = "zh";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.hr))) {
            G.languageCode = "hr";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.cs))) {
            G.languageCode = "cs";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.da))) {
            G.languageCode = "da";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.nl))) {
            G.languageCode = "nl";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.en))) {
            G.languageCode = "en";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.fi))) {
            G.languageCode = "fi";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.fr))) {
            G.languageCode = "fr";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.de))) {
            G.languageCode = "de";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.el))) {
            G.languageCode = "el";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.hi))) {
            G.languageCode = "hi";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.hu))) {
            G.languageCode = "hu";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.id))) {
            G.languageCode = "in";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.it))) {
            G.languageCode = "it";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.ja))) {
            G.languageCode = "ja";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.ko))) {
            G.languageCode = "ko";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.lv))) {
            G.languageCode = "lv";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.lt))) {
            G.languageCode = "lt";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.nn))) {
            G.languageCode = "nb";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.fa))) {
            G.languageCode = "fa";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.pl))) {
            G.languageCode = "pl";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.pt))) {
            G.languageCode = "pt";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.ro))) {
            G.languageCode = "ro";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.ru))) {
            G.languageCode = "ru";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.sr))) {
            G.languageCode = "sr";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.sk))) {
            G.languageCode = "sk";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.sl))) {
            G.languageCode = "sl";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.es))) {
            G.languageCode = "es";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.sv))) {
            G.languageCode = "sv";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.th))) {
            G.languageCode = "th";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.tr))) {
            G.languageCode = "tr";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.uk))) {
            G.languageCode = "uk";
            MC.readWriteString("save", "local", G.languageCode);
        } else if (s.equals(MC.translate(R.string.vi))) {
            G.languageCode = "vi";
            MC.readWriteString("save", "local", G.languageCode);
        } else {
            G.languageCode = "en";
            MC.readWriteString("save", "local", G.languageCode);
        }

        // Applied after saving, so G.languageCode, the "local" preference and Resources agree when
        // this returns.
        MC.setAppLocale(G.languageCode);
    }

    /**
     * 100 km gives 62.1371, which rounds to 62.
     */
    public static int kmToMiles(double input) {
        double result = input * 0.621371;
        return (int) Math.round(result);
    }

    /**
     * Reloads G.languageCode from "local" before deciding. Codes containing "fa" or "ar" give
     * right-to-left layout and everything else left-to-right; the test is a substring match, so a
     * stored "fa_IR" also counts. A null activity still refreshes G.languageCode.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void applyLayoutDirection(Activity activity) {
        G.languageCode = MC.readWriteString("read", "local", "" + MC.getCurrentLocale(G.appContext));
        if (activity != null) {
            if (G.languageCode.contains("fa") || G.languageCode.contains("ar")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    /**
     * From Android N the first entry of the configuration's locale list, before that the single
     * deprecated locale field.
     */
    public static Locale getCurrentLocale(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
    }

    /**
     * Inserts the separator every interval characters, counted from the right. Example: "1234567"
     * with 3 and ',' gives "1,234,567", and "-123456" gives "-123,456": a minus sign is not
     * counted, and no separator lands at the front. Results are shown in Persian digits for fa and ar.
     */
    public static String formatWithSeparator(String s, int interval, char separator) {
        String RetStr = s;
        try {
            // Working on the reversed string lets insert positions count from the right end, where
            // grouping starts.
            StringBuilder sb = new StringBuilder(s);
            sb.reverse();
            // The number of separators is (characters without "-", minus 1) / interval: "1234567"
            // gives (7 - 1) / 3 = 2 and "123456" gives 5 / 3 = 1. Each one goes at (i + 1) *
            // interval + i, the extra i skipping separators already added, so "7654321" gets them
            // at positions 3 and 7, giving "765,432,1" before the reversal.
            for (int i = 0; i < (s.replace("-", "").length() - 1) / interval; i++) {
                sb.insert((i + 1) * interval + i, separator);
            }
            String s1 = sb.reverse().toString();
            // Only a leading "," is removed, and only when the result is longer than two
            // characters.
            if (s1.length() > 2 && s1.substring(0, 1).equals(","))
                s1 = s1.substring(1);
            RetStr = s1;
        } catch (Exception e) {
        }
        // If anything above fails, such as a null s in the StringBuilder, RetStr keeps s; a null
        // then comes back as null, or as "" when toPersianDigits runs for fa or ar.
        RetStr = (G.languageCode.equals("fa") | G.languageCode.equals("ar")) ? MC.toPersianDigits(RetStr) : RetStr;
        return RetStr;
    }

    public static void setListener(TaskCallback callback) {
        listener = callback;
    }

    /**
     * Creates a fresh ServiceAlarmChecker each time, since an AsyncTask runs once only, and like
     * any AsyncTask it has to be started on the main thread. The km and car id are set before
     * execute so doInBackground sees them.
     */
    public static void calculateValuesInBackground(long currentKm, int carId) {
        ServiceAlarmChecker task = new ServiceAlarmChecker();
        task.currentKm = currentKm;
        task.carId = carId;
        task.threadName = "ThreadCalculateValues";
        task.execute();
    }

    /**
     * When an intent is given its flags are replaced by NEW_TASK plus CLEAR_TASK, so an activity
     * it starts opens in a fresh task; a null intent is passed on as it is, along with the texts
     * and code.
     */
    public static void showNotification(Context context, String title, String body, String summary, Intent intent, int code) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        if (intent != null)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.show(title, body, summary, intent, code);
    }

    /**
     * Sets the in-memory flag in Net and the saved "logout" flag together. On logout both tokens
     * are overwritten with the four-letter text "null", not removed, so a later read finds that
     * text rather than a missing key. One commit writes all keys, and the argument is returned.
     */
    public static boolean setLoggedOut(Boolean loggedOut) {
        Net.logoutRequested = loggedOut;
        G.preferencesEditor.putBoolean("logout", loggedOut);
        if (loggedOut) {
            G.preferencesEditor.putString("access_token", "null");
            G.preferencesEditor.putString("refresh_token", "null");
        }
        G.preferencesEditor.commit();
        return loggedOut;
    }

    /**
     * Loads "fonts/" + font + ".ttf" from assets on each call; a missing file leaves the current
     * typeface and the exception is ignored.
     */
    public static void setFont(TextView textView, String font) {
        try {
            String fontName = "fonts/" + font + ".ttf";
            Typeface typeface = Typeface.createFromAsset(G.appContext.getAssets(), fontName);
            textView.setTypeface(typeface);
        } catch (Exception e) {
        }
    }

    /**
     * Returns whether the feature may be used now. The purchase flags are read again from
     * preferences on every call, so a purchase stored elsewhere applies at once. Tiers 1 and 2
     * accept silver or gold. Tier 3 accepts gold only. A free use passes while the stored
     * "freeTest" counter is at most freeTest. Each of those branches then saves counter + 1. With
     * freeTest = 2 and the default counter of 1, two uses pass, and the third needs a purchase.
     */
    public static boolean canUseFeature(String feature, boolean showSubmitDialog, int freeTest) {
        G.isActiveSilverSku = MC.readWriteBoolean("read", "isActive_SILVER_SKU", false);
        G.isActiveGoldSku = MC.readWriteBoolean("read", "isActive_GOLD_SKU", false);

        ArrayList<String> properties = new ArrayList<>();
        properties.add(MC.optionPostQuestion);
        properties.add(MC.optionDisplayUserSocialPage);
        properties.add(MC.optionExportToExcel);
        properties.add(MC.optionOnlineService);

        ArrayList<String> properties2 = new ArrayList<>();
        properties2.add(MC.optionPostQuestion);
        properties2.add(MC.optionDisplayUserSocialPage);
        properties2.add(MC.optionExportToExcel);
        properties2.add(MC.optionVoteDetail);
        properties2.add(MC.optionOnlineService);
        properties2.add(MC.optionAddService);

        ArrayList<String> properties3 = new ArrayList<>();
        properties3.add(MC.optionAddMoreCar);
        properties3.add(MC.optionPostQuestion);
        properties3.add(MC.optionDisplayUserSocialPage);
        properties3.add(MC.optionExportToExcel);
        properties3.add(MC.optionVoteDetail);
        properties3.add(MC.optionOnlineService);
        properties3.add(MC.optionAddService);

        // The first list containing feature decides the tier, and unknown names get 1. Checked per
        // option: PostQuestion, DisplayUserSocialPage, ExportToExcel and OnlineService sit in the
        // first list, so tier 1; VoteDetail and AddService first appear in the second, tier 2;
        // only AddMoreCar reaches tier 3.
        int forProperty = properties.contains(feature) ? 1 : (properties2.contains(feature)) ? 2 : (properties3.contains(feature)) ? 3 : 1;
        boolean passedFreeTest = false;
        // Counters never saved read as 1 for "freeTest" and 0 for "onAdFailedToLoad".
        int numberOfFreeTest = MC.readWriteInt("read", "freeTest", 1);
        int onAdFailedToLoad = MC.readWriteInt("read", "onAdFailedToLoad", 0);
        // these features (or a forced purchase) get no allowance from failed ad loads
        boolean restricted = (feature.equals(MC.optionAddMoreCar) || feature.equals(MC.optionVoteDetail) || feature.equals(MC.optionAddService) || MC.readWriteBoolean("read", "force_to_buy", false));
        if (restricted) {
            switch (forProperty) {
                case 1:
                    // The free-use check runs before the purchase check, so a user who has bought
                    // still uses up and increments the counter while it is within freeTest.
                    if (numberOfFreeTest <= freeTest) {
                        MC.readWriteInt("save", "freeTest", numberOfFreeTest + 1);
                        Log.i(G.logTag, "passedFreeTest <= freeTest");
                        passedFreeTest = true;
                    } else if (G.isActiveSilverSku | G.isActiveGoldSku) {
                        Log.i(G.logTag, "G.isActive_SILVER_SKU" + G.isActiveSilverSku + " " + G.isActiveGoldSku);
                        passedFreeTest = true;
                    } else showConfirmDialog(showSubmitDialog);
                    break;
                case 2:
                    if (numberOfFreeTest <= freeTest) {
                        MC.readWriteInt("save", "freeTest", numberOfFreeTest + 1);
                        passedFreeTest = true;
                    } else {
                        passedFreeTest = G.isActiveSilverSku | G.isActiveGoldSku;
                        if (!passedFreeTest) showConfirmDialog(showSubmitDialog);
                    }
                    break;
                case 3:
                    if (numberOfFreeTest <= freeTest) {
                        MC.readWriteInt("save", "freeTest", numberOfFreeTest + 1);
                        passedFreeTest = true;
                    } else {
                        passedFreeTest = G.isActiveGoldSku;
                        if (!passedFreeTest) showConfirmDialog(showSubmitDialog);
                    }
                    break;
            }
        } else {
            Log.i(G.logTag, "can use free");
            switch (forProperty) {
                case 1:
                    if (numberOfFreeTest <= freeTest) {
                        MC.readWriteInt("save", "freeTest", numberOfFreeTest + 1);
                        passedFreeTest = true;
                    } else {
                        // Without a purchase the unrestricted path still lets the use through
                        // while onAdFailedToLoad is at most 190: a stored 0 passes, while 191
                        // refuses and may show the prompt.
                        passedFreeTest = G.isActiveSilverSku | G.isActiveGoldSku ? true : onAdFailedToLoad <= 190;
                        if (!passedFreeTest) showConfirmDialog(showSubmitDialog);
                    }
                    break;

                case 2:
                    if (numberOfFreeTest <= freeTest) {
                        MC.readWriteInt("save", "freeTest", numberOfFreeTest + 1);
                        passedFreeTest = true;
                    } else {
                        passedFreeTest = G.isActiveSilverSku | G.isActiveGoldSku ? true : onAdFailedToLoad <= 190;
                        if (!passedFreeTest) showConfirmDialog(showSubmitDialog);
                    }
                    break;

                case 3:
                    if (numberOfFreeTest <= freeTest) {
                        MC.readWriteInt("save", "freeTest", numberOfFreeTest + 1);
                        passedFreeTest = true;
                    } else {
                        // Tier 3 here needs gold for a purchase pass, but the same ad-failure
                        // allowance of 190 applies.
                        passedFreeTest = G.isActiveGoldSku ? true : onAdFailedToLoad <= 190;
                        if (!passedFreeTest) showConfirmDialog(showSubmitDialog);
                    }
                    break;
            }
        }
        return passedFreeTest;
    }

    /**
     * Reads the saved "name"; a name of exactly two space-separated words is cut to its first
     * word, while three words stay whole, and names of two characters or fewer give "". With
     * createByTitle the default_drive label goes before the name, or after it for Persian.
     * createByCRL adds a newline at the end, prependCRL a leading space and appendCRL a trailing
     * space.
     */
    public static String getUserDisplayName(boolean createByTitle, boolean createByCRL, boolean prependCRL, boolean appendCRL) {
        String displayName = "";
        String firstName = MC.readWriteString("read", "name", "");
        String title = MC.translate(R.string.default_drive);

        if (firstName.length() > 2 & firstName.contains(" ")) {
            String[] name = firstName.split(" ");
            if (name.length == 2) {
                firstName = name[0];
            }
        }


        if (firstName.length() > 2) {
            displayName = createByTitle ? title + " " + firstName : firstName;
            if (G.languageCode.toLowerCase().equals("fa")) {
                displayName = createByTitle ? firstName + " " + title : firstName;
            }
            displayName = createByCRL ? displayName + "\n" : displayName;
            displayName = prependCRL ? " " + displayName : displayName;
            displayName = appendCRL ? displayName + " " : displayName;
        }
        return displayName;
    }

    /**
     * Registers the country listener first, then ensures a language is stored: when none is, the
     * device locale supplies the description in its own language and the English name, with
     * "Persian" changed to "Farsi", and both are saved. That pair goes through
     * setLocaleFromSelection, the picker's current country is saved to G and preferences, and the
     * picker's own language is set from the stored one. Any exception is logged and the remaining
     * steps are skipped.
     */
    @SuppressLint("SetTextI18n")
    public static void initCountryPicker(CountryCodePicker mCCPicker, EditText mCCPicker_text) {
        try {
            mCCPicker.setOnCountryChangeListener(new CountryPickListener(mCCPicker));

            String language = MC.readWriteString("read", "language", "");
            String languageDescription = MC.readWriteString("read", "languageDescription", "");

            if (language.length() < 2) {
                languageDescription = Locale.getDefault().getDisplayLanguage();
                language = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).replace("Persian", "Farsi");
                MC.readWriteString("save", "language", language);
                MC.readWriteString("save", "languageDescription", languageDescription);
            }
            MC.setLocaleFromSelection(language, languageDescription);

            // The country saved is whatever the picker shows at this moment; later changes reach
            // CountryPickListener instead.
            G.countryCode = mCCPicker.getSelectedCountryNameCode();
            G.countryName = mCCPicker.getSelectedCountryName();
            MC.readWriteString("save", "country_code", G.countryCode);
            MC.readWriteString("save", "country_name", G.countryName);

            mCCPicker_text.setText(language + " " + languageDescription);

            boolean languageFound = false;
            // Every enum value whose name contains the upper-cased language is applied in turn, so
            // the last match wins; "English" matches "ENGLISH". No match falls back to ENGLISH.
            for (int i = 0; i < CountryCodePicker.Language.values().length; i++) {
                if (CountryCodePicker.Language.values()[i].toString().contains(language.toUpperCase())) {
                    mCCPicker.changeDefaultLanguage(CountryCodePicker.Language.values()[i]);
                    languageFound = true;
                }
            }
            if (!languageFound) {
                mCCPicker.changeDefaultLanguage(CountryCodePicker.Language.valueOf("ENGLISH"));
            }

        } catch (Exception e) {
            Log.i(G.logTag, "Exception=>" + e);
        }
    }

    /**
     * True when G.marketStatus is below 7 or the saved country code, defaulting to G.countryCode,
     * is "ir" in any case. With setCounty, and only when the language is already "fa", the Farsi
     * language pair, country IR and locale "fa" are saved and applied through
     * setLocaleFromSelection, which settles the final code from its label match.
     */
    public static boolean isIranianUser(boolean setCounty) {
        boolean isIranianUser = true;
        isIranianUser = ((G.marketStatus < 7) | MC.readWriteString("read", "country_code", "" + G.countryCode).toLowerCase().equals("ir"));
        if (setCounty) {
            if (isIranianUser & G.languageCode.equals("fa")) {
                MC.readWriteString("save", "language", "Farsi");
                MC.readWriteString("save", "languageDescription", "فارسی");
                MC.readWriteString("save", "country_code", "IR");
                MC.readWriteString("save", "country_name", "Iran");
                G.languageCode = MC.readWriteString("save", "local", "fa");
                MC.setLocaleFromSelection("Farsi", "فارسی");
            }
        }
        return isIranianUser;
    }

    /**
     * Fills the shared G.carNames and G.carIds in the background, then acts on action on the main
     * thread. Both lists are cleared first and refilled in query order from up to 200 rows, so
     * index i of one matches index i of the other, and G.carCount records the row count.
     */
    public static class CarListLoader extends AsyncTask<String, String, String> {
        public String action = "";
        public String threadName;
        /**
         * Starts true, so a failed query leaves it true; only an empty result or a null cursor
         * sets it false.
         */
        boolean hasCars = true;

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName(threadName);
            String selectQuery = "";
            DatabaseHelper database = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);

            G.carNames.clear();
            G.carIds.clear();
            Car car = null;
            Cursor c = null;
            try {
                selectQuery = "SELECT * FROM car limit 200";
                c = G.database.rawQuery(selectQuery, null);
                if (c != null) {
                    if (c.getCount() == 0) hasCars = false;
                    G.carCount = c.getCount();
                    while (c.moveToNext()) {
                        car = new Car();

                        car.id = c.getInt(c.getColumnIndex("car_id"));
                        car.name = c.getString(c.getColumnIndex("car_name"));
                        car.licensePlate = c.getString(c.getColumnIndex("car_license_plate"));

                        // Each label is the car name, a space, then the plate; a null plate shows
                        // as "null", which checkRequiredFields strips.
                        G.carNames.add(car.name + " " + car.licensePlate);
                        G.carIds.add(car.id);
                    }
                    c.close();
                } else {
                    hasCars = false;
                }
            } catch (Exception ex) {
                Log.i(G.logTag, "error mc line 582 " + ex);
            }
            database.close();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // "CheckCar" posts StartActivityRunnable one second later; "exit_if_not" goes to the
            // splash screen when at least one car exists, and otherwise finishes the current
            // activity and those below it with the same affinity; other actions do nothing more.
            if (action.equals("CheckCar")) {
                G.handler.postDelayed(new StartActivityRunnable(this), 1000);
            } else if (action.equals("exit_if_not")) {
                if (hasCars) {
                    MC.startActivityAndFinish(SplashActivity.class);
                } else {
                    G.currentActivity.finishAffinity();
                }
            }

            super.onPostExecute(result);
        }

    }


    /**
     * Marks cars whose car_update_mode is 0 as 1 in the background, then on the main thread stops
     * GPS updates and starts CarAlarmService if G.alarmServiceState is 0.
     */
    @SuppressLint("StaticFieldLeak")
    public static class CarUpdateTask extends AsyncTask<String, String, String> {
        public String threadName;

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName(threadName);
            Cursor cursor;
            String uString;
            try {
                new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);

                // The DatabaseHelper above is only constructed; the query and updates go to
                // G.database, and each pass of the loop runs the same UPDATE covering every
                // matching row.
                cursor = G.database.rawQuery("SELECT * FROM car WHERE car_update_mode=0", null);
                while (cursor.moveToNext()) {
                    uString = "UPDATE car SET car_update_mode =1  WHERE car_update_mode=0";
                    G.database.execSQL(uString);
                }
                cursor.close();
            } catch (Exception e) {
                Log.i(G.logTag, "error " + e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            G.stopGpsUpdates();
            if (G.alarmServiceState == 0) {
                // From Android O a start from the background needs startForegroundService, and the
                // platform then requires the service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    G.appContext.startForegroundService(new Intent(G.appContext, CarAlarmService.class));
                } else {
                    G.appContext.startService(new Intent(G.appContext, CarAlarmService.class));
                }
            }
        }
    }

    /**
     * Scans the active services (service_state 1) of carId and posts one notification for each
     * service that has reached its interval, marking it shown; afterwards the listener from
     * setListener is called on the main thread.
     */
    public static class ServiceAlarmChecker extends AsyncTask<String, String, String> {
        public String threadName;
        public long currentKm;
        /**
         * Set by calculateValuesInBackground; the loop later reassigns it from service_car, which
         * the WHERE clause keeps equal to the original value.
         */
        int carId;
        String serviceName;
        int alarmShowed = 0;
        private DatabaseHelper database;

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName(threadName);
            database = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);

            Cursor cursor = G.database.rawQuery("SELECT * FROM service WHERE service_state = '" + 1 + "' AND service_car='" + carId + "'", null);
            while (cursor != null && cursor.moveToNext()) {
                String date = cursor.getString(cursor.getColumnIndex("service_date"));
                serviceName = cursor.getString(cursor.getColumnIndex("service_name"));
                int serviceType = cursor.getInt(cursor.getColumnIndex("service_type"));
                int serviceId = cursor.getInt(cursor.getColumnIndex("service_id"));
                alarmShowed = cursor.getInt(cursor.getColumnIndex("service_alarm_showed"));
                Long serviceKm = cursor.getLong(cursor.getColumnIndex("service_km"));
                carId = cursor.getInt(cursor.getColumnIndex("service_car"));
                Long efficiencyMonthAvg = cursor.getLong(cursor.getColumnIndex("service_date_efficiency"));
                Long efficiencyKmAvg = cursor.getLong(cursor.getColumnIndex("service_km_efficiency"));
                int percent = 0;
                // Type 1 services are measured in km: percent = (interval - (currentKm -
                // service_km)) * 100 / interval. With an interval of 10000, service km 50000 and
                // currentKm 58000, 2000 km remain and percent is 20; at 60500 it is -5. An
                // interval of 0 throws inside the try, leaves percent at 0, and so counts as due.
                if (serviceType == 1) {
                    Long usedKm = currentKm - serviceKm;
                    Long left = efficiencyKmAvg - usedKm;
                    try {
                        percent = Integer.parseInt("" + (left * 100) / Integer.parseInt("" + efficiencyKmAvg));
                    } catch (Exception e) {
                    }
                } else {
                    // Date-based services hold their interval in months (service_date_efficiency);
                    // it is compared in days, a month counted as 30 days.
                    Long usedDays = MC.daysSince(date.replace("-", "/"));
                    Long left = efficiencyMonthAvg * 30 - usedDays;
                    try {
                        // With a 6-month interval the limit is 180 days: 150 days used leaves 30
                        // and percent 16, while 180 days used gives 0 and fires.
                        percent = Integer.parseInt("" + (left * 100) / Integer.parseInt("" + efficiencyMonthAvg * 30));
                    } catch (Exception e) {
                    }
                }
                // Percent below 1 means due; the service_alarm_showed check and the update below
                // keep each service to one notification while that column is 1.
                if (percent < 1) {
                    if (alarmShowed == 0) {
                        // Every notification uses the time_to_change_oil title with the service
                        // name as body, the car id as summary, no intent, and code 1.
                        MC.showNotification(G.appContext, MC.translate(R.string.time_to_change_oil), serviceName, "" + carId, null, 1);
                        DatabaseOps.updateColumn("service", "service_alarm_showed", "service_id", "" + serviceId, "1");
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            database.close();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread after the scan; a missing listener is skipped, and any exception
         * the listener throws is ignored.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (listener != null) {
                    listener.onComplete();
                }
            } catch (Exception ex) {
            }
        }
    }

}
