/*
 * Shows the stored cars as a vertical list and opens actions for each car. onResume and the add,
 * edit and delete listeners all call loadCars, which runs a LoadCarsTask. Its worker thread reads
 * up to 400 cars, highest car_id first, stores their number in G.carCount, and flags each car with
 * an active service whose remaining interval is under 1%. onPostExecute then installs a new
 * CarAdapter and refreshes the count text. Tapping a car reaches showCarDialog through
 * ShowDialogListener, whose edit and delete rows lead to EditCarFragment and the delete
 * confirmation.
 */
package com.selletec.mycar.car;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.BooleanResultCallback;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.ApiParamsFragment;
import com.selletec.mycar.global.G;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class CarListFragment extends ApiParamsFragment{

    private RecyclerView carRecyclerView;
    private ArrayList<Car> cars = new ArrayList<>();
    /**
     * Header text set in onCreateView and rewritten after every load with the translated title and
     * G.carCount.
     */
    TextView carsCount;


    /**
     * Reloads on every resume, so the list and count reflect database changes made while the
     * fragment was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCars("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call starts a new LoadCarsTask. execute() uses AsyncTask's default serial executor, so
     * overlapping reloads run one after another and the adapter from the last one stays shown. The
     * carName argument is stored on the task as query.
     */
    void loadCars(String carName) {
        LoadCarsTask loadCarsTask = new LoadCarsTask();
        loadCarsTask.threadName = "Thread";
        loadCarsTask.query = carName;
        loadCarsTask.execute();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.car_list_layout, container, false);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(G.appContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        carsCount = view.findViewById(R.id.carCountText);
        carRecyclerView = view.findViewById(R.id.timeRecyclerView);
        carRecyclerView.setLayoutManager(linearLayoutManager);

        FloatingActionButton addCarButton = view.findViewById(R.id.btnPlus);
        // The add listener reads G.carCount to decide whether the dialog may open, so its decision
        // depends on a load having run.
        addCarButton.setOnClickListener(new AddCarClickListener(this));

        // Registered through a static method, so it is set again every time the view is created.
        AddCarDialog.setDismissListener(new AddDialogDismissListener(this));

        // EditCarFragment keeps this in a static field, so a later onCreateView replaces it for
        // every edit dialog.
        EditCarFragment.setListener(new EditDialogDismissListener(this));
        return view;
    }




    /**
     * Being an inner class, the task holds the fragment while it runs; the annotation only
     * silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadCarsTask extends AsyncTask<String,String,String> {
        final CarListFragment outer = CarListFragment.this;
        String query;
        public String threadName;
        // Each load fills a list of its own and hands it to a new adapter in onPostExecute, so the
        // list the shown adapter reads never changes under it.
        final ArrayList<Car> cars = new ArrayList<>();

        private LoadCarsTask() {}

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, so the views can be touched here; row taps go through
            // ShowDialogListener to showCarDialog.
            CarAdapter carAdapter = new CarAdapter(cars, new ShowDialogListener(this));
            carRecyclerView.setAdapter(carAdapter);
            // G.carCount was written by doInBackground for this same load and cannot exceed 400
            // because of the query limit.
            carsCount.setText(MC.translate(R.string.carListTitle) +" "+ G.carCount+" "+ MC.translate(R.string.carCount));
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... strings) {
            Thread.currentThread().setName(threadName);
            DatabaseHelper databaseHelper=new DatabaseHelper(G.appContext,G.databaseFileName,G.appDirectory,null,1);
            try {
                // This load's own list, so it starts empty.
                cars.clear();
                // Highest car_id first, at most 400 rows, so getCount below never exceeds 400.
                Cursor query = G.database.rawQuery("SELECT * FROM car ORDER BY car_id DESC LIMIT 400", null);
                if (query != null) {
                    // G.carCount is global: AddCarClickListener reads it to decide whether another
                    // car needs the add-more feature.
                    G.carCount = query.getCount();
                    while (query.moveToNext()) {
                        Car car = new Car();
                        car.setCarId(query.getInt(query.getColumnIndex("car_id")));
                        car.setCarType(query.getInt(query.getColumnIndex("car_type")));
                        car.setPrice(query.getInt(query.getColumnIndex("car_price")));

                        car.setKm(query.getInt(query.getColumnIndex("car_km")));
                        car.setMile(query.getInt(query.getColumnIndex("car_mile")));

                        car.setMode(query.getInt(query.getColumnIndex("car_update_mode")));
                        car.setMinRandom(query.getInt(query.getColumnIndex("car_min_random")));
                        car.setMaxRandom(query.getInt(query.getColumnIndex("car_max_random")));
                        car.setReminder(query.getInt(query.getColumnIndex("car_reminder")));

                        // Concatenating with "" turns a SQL NULL into the text "null", which
                        // replace then turns into "km", so a missing unit defaults to km.
                        car.setDistanceUnit(("" + query.getString(query.getColumnIndex("car_distance_unit"))).replace("null","km"));
                        car.setName(query.getString(query.getColumnIndex("car_name")));
                        car.setManufacturer(query.getString(query.getColumnIndex("car_manufacturer")));
                        car.setProductionDate(query.getString(query.getColumnIndex("car_production_date")));
                        car.setModel(query.getString(query.getColumnIndex("car_model")));
                        car.setLicensePlate(query.getString(query.getColumnIndex("car_license_plate")));

                        if(car.getMode()==1)
                            car.setModeText(MC.translate(R.string.manual));
                        else
                            car.setModeText(MC.translate(R.string.auto));


                        // service_car may hold either the car id or the license plate, so both are
                        // bound, and only active services count for either.
                        Cursor serviceQuery = G.database.rawQuery("SELECT * FROM service WHERE  service_state=1 AND (service_car = ? OR service_car = ?)",
                                new String[]{car.getCarId() + "", car.getLicensePlate() + ""});
                        // Runs once per active matching service row; the car is flagged if any one
                        // of them falls below 1%.
                        while (serviceQuery!= null && serviceQuery.moveToNext()) {
                            String date = serviceQuery.getString(serviceQuery.getColumnIndex("service_date"));
                            int serviceType = serviceQuery.getInt(serviceQuery.getColumnIndex("service_type"));
                            long kmBeforeService = serviceQuery.getLong(serviceQuery.getColumnIndex("service_km"));
                            long dateEfficiency = serviceQuery.getLong(serviceQuery.getColumnIndex("service_date_efficiency"));
                            long kmEfficiency = serviceQuery.getLong(serviceQuery.getColumnIndex("service_km_efficiency"));

                            // remaining part of the service interval in percent; 0 when it cannot be computed
                            int efficiency = 0;
                            if (serviceType == 1) {
                                // Remaining km is the interval minus the distance driven since the
                                // service. For example, interval 10000, service at 45000 and car
                                // at 52000 give 10000 - 7000 = 3000, and 3000*100/10000 = 30
                                // percent.
                                long kmProgress = kmEfficiency - (Long.valueOf(car.getKm() - kmBeforeService));
                                // A zero interval divides by zero, and an interval beyond int
                                // range fails parseInt. Either exception is swallowed, efficiency
                                // stays 0, and the car is flagged.
                                try {
                                    efficiency = Integer.parseInt(kmProgress * 100 / Integer.parseInt(kmEfficiency + "") + "");
                                } catch (Exception e) {

                                }
                            } else {
                                // Date based, the interval in months of 30 days, for example 6 months
                                // with 150 days elapsed gives 30*100/180 = 16 with integer division.
                                // Dashes in the date become slashes before MC.daysSince.
                                long dateProgress = dateEfficiency * 30 - MC.daysSince(("" + date).replace("-", "/"));
                                try {
                                    efficiency = Integer.parseInt(dateProgress * 100 / Integer.parseInt(dateEfficiency * 30 + "") + "");
                                } catch (Exception e) {

                                }
                            }
                            // Below 1 covers an overdue interval (negative), a failed computation
                            // (0) and a small remainder that integer division truncates to 0.
                            if (efficiency < 1)
                                car.setNeedToService(true);
                        }
                        if (serviceQuery != null)
                            serviceQuery.close();

                        cars.add(car);
                    }
                query.close();
                }
            databaseHelper.close();

            } catch (Exception ex) {
                // Errors are only logged and the task still returns, so onPostExecute shows the
                // cars added before the failure.
                Log.i(G.logTag,"error "+ex);
            }
            return null;
        }

    }

    /**
     * Called from ShowDialogListener with a null callback. Builds a title-less dialog on
     * G.currentActivity whose edit and delete rows each get the car id and this dialog, so they
     * can dismiss it before acting.
     */
    void showCarDialog(String carName, int carId, BooleanResultCallback resultCallback) {
        final Dialog settDialog = new Dialog(G.currentActivity);
        // Must run before setContentView; Android rejects requestFeature once content has been
        // added.
        settDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        settDialog.setContentView(R.layout.dialog_setting_layout);
        Button cancel = settDialog.findViewById(R.id.buttonCancel);
        TextView title = settDialog.findViewById(R.id.titleView);
        LinearLayout edit = settDialog.findViewById(R.id.linearEdit);
        LinearLayout delete = settDialog.findViewById(R.id.linearDelete);
        title.setText(carName+"");

        edit.setOnClickListener(new EditCarClickListener(this, settDialog,carId));

        delete.setOnClickListener(new DeleteCarClickListener(this, settDialog,carId));

        // Hidden, so taps reach CancelClickListener only if this visibility is changed.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new CancelClickListener(this, settDialog));


        settDialog.show();
    }



}
