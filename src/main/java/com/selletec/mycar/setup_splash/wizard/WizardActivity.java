/*
 * Runs first-time setup. The user enters the first car's name, plate, starting distance, average
 * mileage and duration, unit and language, and the toolbar save button stores them as car 1.
 * onCreate binds the views, restores values left by an older install and wires the listener
 * classes. finishSetup validates and saves the car, marks setup complete, creates reminders and
 * starts CarAlarmService; loginWithCredentials then shows a loading dialog and posts a login
 * request. When old settings with "Setup_End" exist, DefaultRemindersTask moves their reminder
 * entries into the database in the background; otherwise default alarms are inserted.
 */
package com.selletec.mycar.setup_splash.wizard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.hbb20.CountryCodePicker;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.language.LanguageDialog;
import com.selletec.mycar.network.Net;
import com.selletec.mycar.process.CarAlarmService;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WizardActivity extends BaseActivity {

    CountryCodePicker countryPicker;
    TextView subtitleView;
    /**
     * True when preferences from an older install held "Setup_End". In finishSetup it decides
     * between migrating reminders and inserting defaults.
     */
    boolean isFromOldApp;
    TextInputLayout firstLayout, extraLayout;
    EditText carNameField, plateField, kmField, durationField, mileageField;
    EditText languageField;
    RadioGroup unitGroup;
    RadioButton kmRadio;
    RadioButton mileRadio;
    /**
     * The starting odometer in km, set in finishSetup. The catch in DefaultRemindersTask also
     * reads it when it falls back to default alarms.
     */
    int startKilometers = 0;
    LinearLayout extraContainer;
    ImageButton saveButton;
    ProgressBar progressBar;
    Dialog loadingDialog;


    /**
     * Reads keys left by an older install: "MfinalKilometr" fills the distance field, and
     * "Mlanguage" becomes the app locale and the "local" setting. Returns whether "Setup_End"
     * exists; any exception is swallowed and gives false. kmField must already be bound.
     */
    private boolean restoreSavedSettings() {

        boolean result = false;

        try {
            Map<String, ?> preferencesMap = G.preferences.getAll();
            if (preferencesMap.containsKey("MfinalKilometr")) {
                String finalKm = preferencesMap.get("MfinalKilometr").toString();
                kmField.setText("" + finalKm);
            }
            if (preferencesMap.containsKey("Mlanguage")) {
                G.languageCode = preferencesMap.get("Mlanguage").toString();
                MC.readWriteString("save", "local", G.languageCode);
                MC.setAppLocale(G.languageCode);
            }

            result = preferencesMap.containsKey("Setup_End");
        } catch (Exception e) {
        }

        return result;

    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard_activity);

        extraLayout = findViewById(R.id.extra_layout);
        languageField = findViewById(R.id.language_field);
        carNameField = findViewById(R.id.car_name_field);
        plateField = findViewById(R.id.plate_field);

        firstLayout = findViewById(R.id.first_layout);
        kmField = findViewById(R.id.km_field);
        mileageField = findViewById(R.id.avg_mileage_field);
        durationField = findViewById(R.id.avg_duration_field);
        unitGroup = findViewById(R.id.unit_group);
        kmRadio = unitGroup.findViewById(R.id.unit_km_radio);
        mileRadio = unitGroup.findViewById(R.id.unit_mile_radio);
        countryPicker = findViewById(R.id.country_picker);

        subtitleView = findViewById(R.id.wizard_subtitle_view);
        extraContainer = findViewById(R.id.extra_container);
        // The hint and subtitle are built with MC.translate at runtime rather than taken from the
        // layout.
        String firstHint = MC.translate(R.string.car_name_txt) + " " + MC.translate(R.string.car_name_hint);
        firstLayout.setHint(firstHint);

        String subTitle = MC.translate(R.string.wizard_subtitle) + "\n" + MC.translate(R.string.car_name_hint);
        subtitleView.setText(subTitle);

        // The wizard works on car 1. finishSetup inserts default alarms for car 1, and the
        // migration task saves its services under G.onUiCarId.
        G.onUiCarId = 1;
        // Called after kmField is bound, because it may write the old final distance into that
        // field.
        isFromOldApp = restoreSavedSettings();


        // The save button and the progress bar are created only when the layout has a toolbar;
        // finishSetup shows and hides both.
        if (findViewById(R.id.toolbar) != null) {

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            saveButton = new ImageButton(this);
            progressBar = new ProgressBar(this);
            TypedValue outValue = new TypedValue();

            // From Lollipop (API 21) the button uses the app's ripple drawable. Older versions get
            // the theme's selectableItemBackground, resolved into outValue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                G.appContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                saveButton.setBackgroundResource(R.drawable.ripple);
            } else {
                G.appContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                saveButton.setBackgroundResource(outValue.resourceId);
            }

            try {
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            String toolbar_title = MC.translate(R.string.toolbar_title);
            toolbar.setTitle(toolbar_title);


            // Toolbar.LayoutParams sizes and margins are raw pixels, not dp, so the button's
            // physical size varies with screen density.
            int width = 100;
            int height = 100;

            saveButton.setImageResource(R.mipmap.save);

            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(width, height);
            Toolbar.LayoutParams progressLayout = new Toolbar.LayoutParams(60, 60);
            layoutParams.setMargins(15, 0, 15, 0);
            progressLayout.setMargins(15, 0, 15, 0);
            // Gravity.END puts both views at the trailing edge of the toolbar.
            layoutParams.gravity = Gravity.END;
            progressLayout.gravity = Gravity.END;

            saveButton.setLayoutParams(layoutParams);
            progressBar.setLayoutParams(progressLayout);


            // getNavigationIcon returns null when no icon is set. The catch then also skips
            // tinting the progress bar, because that line comes second.
            try {
                toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
            }

            Toolbar.LayoutParams tbl = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
            tbl.gravity = Gravity.START;
            tbl.setMargins(30, 0, 5, 0);

            toolbar.addView(saveButton);
            toolbar.addView(progressBar);

            // The spinner stays hidden until finishSetup swaps it in for the save button.
            progressBar.setVisibility(View.GONE);
            saveButton.setOnClickListener(new FinishClickListener(this));
        }

        // The listener classes hold this activity and reach its package-private fields directly,
        // such as kmRadio, mileRadio and languageField.
        unitGroup.setOnCheckedChangeListener(new UnitCheckedListener(this));

        languageField.setOnClickListener(new LanguageClickListener(this));

        // The dismiss listener is registered through a static method of LanguageDialog, not on a
        // dialog instance.
        LanguageDialog.setDismissListener(new LanguageDismissListener(this));  //set OnDismiss Listener

    }

    /**
     * The order matters: SETUP_COMPLETED is saved only after saveCarById returns. If saving
     * throws, the splash sends the next launch back to the wizard.
     */
    final void finishSetup() {

        ArrayList<android.view.View> views = new ArrayList<>();
        views.add(carNameField);
        views.add(plateField);
        views.add(kmField);
        views.add(durationField);
        views.add(mileageField);

        // When this is false, the method returns without touching the save button or storing
        // anything.
        boolean isValid = MC.checkRequiredFields(views);

        if (isValid) {

            // The save button is hidden while the save runs, so it cannot be tapped again; only a
            // parse failure brings it back.
            progressBar.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);

            String carName = carNameField.getText().toString();
            String plate = MC.normalizePlate(plateField.getText().toString());
            int enteredDistance, mileage, duration;
            try {
                // startKilometers and enteredDistance read the same field. enteredDistance keeps
                // the number as typed, while startKilometers is converted below for a mile car.
                // For example, 1000 with miles checked keeps enteredDistance at 1000 and sets
                // startKilometers to MC.milesToKm(1000).
                startKilometers = Integer.parseInt(kmField.getText().toString().trim());
                enteredDistance = Integer.parseInt(kmField.getText().toString().trim());
                mileage = Integer.parseInt(mileageField.getText().toString().trim());
                duration = Integer.parseInt(durationField.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Not a whole number in int range, such as "12.5" or "3000000000": nothing is
                // saved, the save button comes back and the user is told.
                progressBar.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                Toast.makeText(G.appContext, MC.translate(R.string.whole_number_needed), Toast.LENGTH_LONG).show();
                return;
            }
            String unit = "km";

            // The km radio decides: checked gives "km", unchecked gives "mile".
            if (kmRadio.isChecked()) unit = "km";
            else unit = "mile";

            // The odometer is kept in km; a mile car's entry is converted.
            if (unit.equals("mile")) startKilometers = MC.milesToKm(startKilometers);
            // Stored under CAR_DISTANCE_UNIT, the same key CarLoadTask writes for the loaded car.
            MC.readWriteString("save", "CAR_DISTANCE_UNIT", unit);

            // The last argument is the current time in milliseconds since the epoch, as text.
            DatabaseOps.saveCarById(carName, "", "", "", plate, 1, 1, 0, startKilometers, enteredDistance, 1, 1, 1, mileage, duration, unit, "" + System.currentTimeMillis());

            MC.readWriteBoolean("save", "SETUP_COMPLETED", true);
            G.setupCompleted = true;

            // An older install's reminders are migrated off the UI thread. A new install gets
            // default alarms for car 1, starting at startKilometers in km.
            if (isFromOldApp) {

                DefaultRemindersTask defaultRemindersTask = new DefaultRemindersTask();
                defaultRemindersTask.threadName = "setupServiceFromOldAppTask";
                defaultRemindersTask.execute();

            } else MC.insertDefaultAlarms(1, startKilometers);

            // lastUpdateKm is set to now in milliseconds. CarLoadTask later overwrites this key
            // with the car row's own value.
            MC.readWriteLong("save", "lastUpdateKm", System.currentTimeMillis());
            G.carAlarmServiceIntent = new Intent(G.appContext, CarAlarmService.class);
            // The alarm service is started before the login request is sent, so it runs whatever
            // the login outcome.
            G.appContext.startService(new Intent(G.appContext, CarAlarmService.class));
            loginWithCredentials();


        }

    }

    /**
     * Shows a loading dialog over G.currentActivity, then posts the login form to Net.loginUrl;
     * WizardNetCallback receives the reply. The dialog is optional: with no current activity, or
     * if building it throws, the request is still sent.
     */
    private void loginWithCredentials() {


        try {
            if (G.currentActivity != null) {
                loadingDialog = new Dialog(G.currentActivity);
                loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(R.layout.alert_loading_dialog);
                // ColorDrawable(0) is fully transparent, and with the dim flag cleared only the
                // layout's own loading view shows over the wizard.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // The dialog is cancelable, but its key events reach WizardKeyListener first.
                loadingDialog.setCancelable(true);
                loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                loadingDialog.setOnKeyListener(new WizardKeyListener(this));

                loadingDialog.show();
            }
        } catch (Exception e) {
        }


        // The form uses the password grant with the client id and secret from G, plus fixed values
        // for email, user type and device type.
        Map<String, String> loginPrams = new HashMap<String, String>();
        loginPrams.put("client_id", G.clientId);
        loginPrams.put("client_secret", G.clientSecret);
        loginPrams.put("grant_type", "password");
        loginPrams.put("email", "no");
        loginPrams.put("user_type", "1");
        loginPrams.put("device_type", "android");

        Net.send(G.currentActivity, new WizardNetCallback(this), G.appContext, "POST", Net.loginUrl, loginPrams, null, null, "no", 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes every activity in the task. Every item is reported as handled by returning
        // true.
        if (item.getItemId() == android.R.id.home) finishAffinity();

        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // setLoggedOut(false) runs on every resume. Its return value, together with
        // G.marketStatus, decides whether the extra fields are hidden.
        boolean loggedOut = MC.setLoggedOut(false);

        // The single & evaluates both operands. Hiding happens only when marketStatus is below 7
        // and loggedOut is true; otherwise the country picker is set up with the language field.
        if (G.marketStatus < 7 & loggedOut) {
            extraLayout.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
        } else MC.initCountryPicker(countryPicker, languageField);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole task instead of returning to an earlier screen.
        finishAffinity();
    }

    /**
     * Moves reminder settings left by an older install into service rows for G.onUiCarId, behind a
     * please-wait dialog. Each built-in service takes its interval from an old "Mdefault…" key
     * when present, otherwise a fixed default such as 600 or 40000. Up to eight custom date-based
     * and eight custom distance-based entries follow, and finally "Setup_End" is removed.
     */
    @SuppressLint("StaticFieldLeak")
    class DefaultRemindersTask extends AsyncTask<String, String, String> {

        public String threadName;
        /**
         * Created and shown in onPreExecute on the UI thread, dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected String doInBackground(String... args) {

            Thread.currentThread().setName(threadName);

            try {

                Map<String, ?> preferencesMap = G.preferences.getAll();
                String defaultBat, defaultkhonak, defaultTire, defaultOil, defaultTiming, defaultDinam, defaultCuDat, defaultGas, defaultTormooz;
                Object val;

                // The Setup_End test does not depend on the entry. If the key exists, the
                // migration runs during the first entry and the break ends the loop, so only that
                // entry is logged. Without the key, every entry is logged and nothing is saved.
                for (Map.Entry<String, ?> entry : preferencesMap.entrySet()) {
                    val = entry.getValue();
                    Log.i("pref value=>", entry.getKey() + ": " + val.toString());

                    if (preferencesMap.containsKey("Setup_End")) {

                        // Date-based services pass their stored timestamp through
                        // MC.formatTimestampDate. A missing key arrives there as the text "null",
                        // because "" + null concatenates that word.
                        String tbatry = MC.formatTimestampDate("" + preferencesMap.get("MtimeBatryChed"));
                        defaultBat = "600";
                        if (preferencesMap.containsKey("MdefaultBat")) defaultBat = "" + preferencesMap.get("MdefaultBat");
                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_battery), tbatry, "1", "", "system", MC.translate(R.string.s_km), "0", "0", defaultBat, "40000", "2", "1", "1", G.onUiCarId + "", "");

                        String tkhonak = MC.formatTimestampDate("" + preferencesMap.get("MtimeKhonakChecked"));
                        defaultkhonak = "600";
                        if (preferencesMap.containsKey("Mdefaultkhonak")) defaultkhonak = "" + preferencesMap.get("Mdefaultkhonak");
                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_khonak), tkhonak, "1", "", "system", MC.translate(R.string.s_km), "0", "0", defaultkhonak, "40000", "2", "1", "1", G.onUiCarId + "", "");

                        defaultTire = "40000";
                        // Distance-based services pass the stored last-check value unchanged, so a
                        // missing key becomes the string "null".
                        String kiTire = "" + preferencesMap.get("MkiChecTire");
                        if (preferencesMap.containsKey("MdefaultTire")) defaultTire = "" + preferencesMap.get("MdefaultTire");
                        // With no "MdefaultTire" key the tire interval stays "40000"; with the
                        // key, its stored value is used as text.
                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_tire), "0", "1", "", "system", MC.translate(R.string.s_km), kiTire, "0", "500", defaultTire, "1", "1", "1", G.onUiCarId + "", "");

                        defaultOil = "30000";
                        String kiOil = "" + preferencesMap.get("MkiCheckOil");
                        if (preferencesMap.containsKey("MdefaultOil")) defaultOil = "" + preferencesMap.get("MdefaultOil");

                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_days), "0", "1", "", "system", MC.translate(R.string.s_km), kiOil, "60000", "100", defaultOil, "1", "1", "1", G.onUiCarId + "", "");

                        defaultTiming = "80000";
                        String kiTimingBelt = "" + preferencesMap.get("MkiChecTimingBelt");
                        if (preferencesMap.containsKey("MdefaultTiming")) defaultTiming = "" + preferencesMap.get("MdefaultTiming");
                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_timing_belt), "0", "1", "", "system", MC.translate(R.string.s_km), kiTimingBelt, "60000", "100", defaultTiming, "1", "1", "1", G.onUiCarId + "", "");

                        defaultDinam = "30000";
                        String kiDinam = "" + preferencesMap.get("MkiChecDinamgBelt");
                        if (preferencesMap.containsKey("MdefaultDinam")) defaultDinam = "" + preferencesMap.get("MdefaultDinam");

                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_timing), "0", "1", "", "system", MC.translate(R.string.s_km), kiDinam, "60000", "100", defaultDinam, "1", "1", "1", G.onUiCarId + "", "");

                        defaultGas = "100";
                        String kiGas = "" + preferencesMap.get("MkiCheckGas");
                        if (preferencesMap.containsKey("MdefaultGas")) defaultGas = "" + preferencesMap.get("MdefaultGas");

                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_filter), "0", "1", "", "system", MC.translate(R.string.s_km), kiGas, "60000", "100", defaultGas, "1", "1", "1", G.onUiCarId + "", "");

                        defaultTormooz = "40000";
                        String kiTormooz = "" + preferencesMap.get("MkiChectormooz");
                        if (preferencesMap.containsKey("MdefaultTormooz")) defaultTormooz = "" + preferencesMap.get("MdefaultTormooz");
                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_brake_pad), "0", "1", "", "system", MC.translate(R.string.s_km), kiTormooz, "60000", "100", defaultTormooz, "1", "1", "1", G.onUiCarId + "", "");


                        String bimeh = MC.formatTimestampDate("" + preferencesMap.get("MtimeBimehChecked"));
                        // Insurance puts the formatted date into the note text after a translated
                        // "when", and uses a fixed 360 where the other services use an old
                        // default.
                        DatabaseOps.saveServiceByName(MC.translate(R.string.n_insurance), "0", "1", MC.translate(R.string.when) + " " + bimeh, "system", MC.translate(R.string.s_km), "0", "0", "360", "0", "2", "0", "1", G.onUiCarId + "", "");


                        // Custom date entries use the key suffixes 00 to 07, eight slots. A slot
                        // is migrated only when its name key exists, and that name key is removed
                        // right after the save.
                        for (int i = 0; i <= 7; i++) {

                            if (preferencesMap.containsKey("MnameCuDat0" + i)) {
                                // Each slot has its own try, so one bad entry is skipped without
                                // stopping the other slots or the Setup_End removal.
                                try {
                                    String name = "" + preferencesMap.get("MnameCuDat0" + i);
                                    String lastcheck = MC.formatTimestampDate("" + preferencesMap.get("MkiCheckCuDat0" + i));
                                    defaultCuDat = "" + preferencesMap.get("MdefaultCuDat0" + i);
                                    DatabaseOps.saveServiceByName(name, lastcheck, "1", "", "system", MC.translate(R.string.s_km), "0", "60000", defaultCuDat, "100", "2", "1", "1", G.onUiCarId + "", "");


                                    G.preferencesEditor.remove("MnameCuDat0" + i);
                                    G.preferencesEditor.commit();
                                } catch (Exception e) {
                                }

                            }
                        }

                        // Custom distance entries use the same eight slots, under the "MnameCuKm0"
                        // keys.
                        for (int i = 0; i <= 7; i++) {

                            if (preferencesMap.containsKey("MnameCuKm0" + i)) {
                                try {
                                    String name = "" + preferencesMap.get("MnameCuKm0" + i);
                                    String defaultcuKm = "" + preferencesMap.get("MdefaultCuKm0" + i);
                                    String kiCheckCuKm = "" + preferencesMap.get("MkiCheckCuKm0" + i);
                                    DatabaseOps.saveServiceByName(name, "0", "1", "", "system", MC.translate(R.string.s_km), kiCheckCuKm, "60000", "100", defaultcuKm, "1", "1", "1", G.onUiCarId + "", "");
                                    G.preferencesEditor.remove("MnameCuKm0" + i);
                                    G.preferencesEditor.commit();
                                } catch (Exception e) {
                                }

                            }
                        }

                        // Once Setup_End is removed, restoreSavedSettings returns false on a later
                        // wizard run, so the reminders are not migrated twice.
                        G.preferencesEditor.remove("Setup_End");
                        G.preferencesEditor.commit();
                        // the map is a snapshot, so stop here to migrate the old settings only once
                        break;
                    }
                }

            } catch (Exception e) {
                // A failure outside the per-slot tries is logged, and default alarms for car 1 are
                // then inserted on top of any rows saved before the failure.
                Log.i(G.logTag, "Exception=>" + e);

                progressDialog.dismiss();
                MC.insertDefaultAlarms(1, startKilometers);
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WizardActivity.this);
            String pmsg = MC.translate(R.string.message_please);
            pmsg += " " + MC.translate(R.string.message_wait);
            progressDialog.setMessage(pmsg);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Wrapped in try, so a failing dismiss cannot stop onPostExecute.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
}
