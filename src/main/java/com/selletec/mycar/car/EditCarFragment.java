/*
 * Edits one stored car in a dialog. onCreateView reads the CAR_ID argument, wires the unit radios
 * and the save button to their listeners, and starts a LoadCarTask. The task shows a progress
 * dialog and reads the car row into the fragment's fields on a worker thread. onPostExecute then
 * copies those fields into the inputs, showing the mileage in miles when the stored unit is not
 * km. CarListFragment registers a static dismiss listener through setListener.
 */
package com.selletec.mycar.car;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;
import com.selletec.mycar.language.DismissListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class EditCarFragment extends DialogFragment {
    ArrayList<View> views=new ArrayList<>();
    Button saveButton;
    EditText nameInput,plateInput,mileageInput,maxRandomInput,minRandomInput;
    TextInputLayout inputLayout;
    TextView headerText;
    RadioGroup unitGroup;
    RadioButton mileButton,kmButton;

    /**
     * Filled by LoadCarTask.doInBackground on the worker thread and read by onPostExecute on the
     * main thread; they keep their defaults (null and 0) if no row matches.
     */
    String carName,licensePlate,carModel,distanceUnit;
    int carId,carType,price,km,mile,updateMode,updatePeriod,reminder,minRandom,maxRandom;

    /**
     * Static, so it is shared by every instance and replaced on each setListener call.
     */
    static DismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_add_layout, container, false);
        // Window setup can fail, for example when getDialog() returns null because the fragment is
        // not shown as a dialog; the exception is ignored and the view is still returned.
        try {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {

        }
        saveButton = view.findViewById(R.id.btnSave);
        nameInput = view.findViewById(R.id.nameText);
        plateInput = view.findViewById(R.id.plateText);
        inputLayout = view.findViewById(R.id.textInputLayout);
        mileageInput = view.findViewById(R.id.mileageText);
        headerText = view.findViewById(R.id.headerText);
        minRandomInput = view.findViewById(R.id.text_min_random);
        maxRandomInput = view.findViewById(R.id.text_max_random);
        unitGroup = view.findViewById(R.id.radioUnit);
        kmButton = unitGroup.findViewById(R.id.radioKm);
        mileButton = unitGroup.findViewById(R.id.radioMile);


        inputLayout.setHint(MC.translate(R.string.nameText) + " "+ MC.translate(R.string.optionCar));
        headerText.setText(MC.translate(R.string.edit) + "\n" + MC.translate(R.string.optionCar));

        unitGroup.setOnCheckedChangeListener(new EditCarTypeRadioListener(this));

        saveButton.setOnClickListener(new EditCarSaveClickListener(this));

        // Set by EditCarClickListener under the key "CAR_ID"; both sides must use the same key.
        carId = getArguments().getInt("CAR_ID");
        LoadCarTask task = new LoadCarTask();
        task.threadName = "thread";
        task.carId = carId;
        task.execute();

        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadCarTask extends AsyncTask<String, String, String> {
        public String threadName;
        ProgressDialog progressDialog;
        /**
         * Shadows the fragment's carId inside the task, so the assignment in doInBackground
         * changes only this copy.
         */
        int carId;
        @Override
        protected void onProgressUpdate(String... values) {
            // Expects values[0] to be a whole number in text form, or parseInt throws.
            progressDialog.setProgress(Integer.parseInt(values[0]));
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            // A failure while building or showing the progress dialog is ignored, so loading still
            // starts.
            try {
                progressDialog = new ProgressDialog(G.currentActivity);
                progressDialog.setMessage(MC.translate(R.string.loading));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.show();
            } catch (Exception e) {

            }
            super.onPreExecute();
        }
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            nameInput.setText(carName+"");
            maxRandomInput.setText(maxRandom+"");
            minRandomInput.setText(minRandom+"");
            // km stays as stored; only the displayed value is converted when the unit is miles.
            int currentKm = km;
            plateInput.setText(licensePlate+"");

            // Any unit other than "km" is treated as miles: the mile radio is checked and the
            // stored km value goes through MC.kmToMiles before display.
            if(distanceUnit.equals("km")) {
                mileButton.setChecked(false);
                kmButton.setChecked(true);
            }
            else{
                mileButton.setChecked(true);
                kmButton.setChecked(false);
                currentKm = MC.kmToMiles(km);
            }
            mileageInput.setText(currentKm+"");
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... strings) {
            Thread.currentThread().setName(threadName);
            DatabaseHelper databaseHelper=new DatabaseHelper(G.appContext, G.databaseFileName,G.appDirectory, null,1);
            // At most one row is expected; if several match, the values from the last one read
            // win.
            Cursor query = G.database.rawQuery("SELECT * FROM car WHERE car_id = '"+carId+"' ",null);
            if (query != null) {
                while (query.moveToNext()) {
                    carName = query.getString(query.getColumnIndex("car_name"));
                    licensePlate = query.getString(query.getColumnIndex("car_license_plate"));
                    // The text "null" in the unit column becomes "km".
                    distanceUnit = query.getString(query.getColumnIndex("car_distance_unit")).replace("null", "km");
                    carModel = query.getString(query.getColumnIndex("car_model"));

                    carId = query.getInt(query.getColumnIndex("car_id"));
                    carType = query.getInt(query.getColumnIndex("car_type"));
                    price = query.getInt(query.getColumnIndex("car_price"));
                    km = query.getInt(query.getColumnIndex("car_km"));
                    mile = query.getInt(query.getColumnIndex("car_mile"));
                    updateMode = query.getInt(query.getColumnIndex("car_update_mode"));
                    updatePeriod = query.getInt(query.getColumnIndex("car_update_period"));
                    reminder = query.getInt(query.getColumnIndex("car_reminder"));
                    minRandom = query.getInt(query.getColumnIndex("car_min_random"));
                    maxRandom = query.getInt(query.getColumnIndex("car_max_random"));
                }
                query.close();
            }
            // The helper is only opened and closed here; the query itself runs on G.database.
            databaseHelper.close();
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action starts MainActivity through MC.startActivityAndFinish and reports the
        // item as handled; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            MC.startActivityAndFinish(MainActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Called from CarListFragment.onCreateView; each call replaces the listener for every
     * instance.
     */
    public static void setListener(DismissListener dismissListen) {
        dismissListener = dismissListen;
    }
}
