/*
 * Shows the current car's service reminders and reports each load to a static ServiceLoadCallback.
 * onCreateView builds the list, wires the add button, the empty-state box and the forms' refresh
 * listeners, then loads once. loadServices reads table service for G.onUiCarId, turns each row
 * into a ServiceItem with the part of its interval still left, and installs a new adapter. A row
 * tap comes back through onItemSelected, whose options dialog leads to edit or delete; a delete
 * ends by reloading.
 */
package com.selletec.mycar.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.G;

import java.util.ArrayList;

/**
 * Service status part of the home screen: the current car's service reminders (table service),
 * with buttons to add one and to open the online services. A tap on a row offers edit and delete.
 */
public class ServiceListFragment extends Fragment implements ServiceListAdapter.OnItemActionListener {

    /**
     * Static, so the home screen sets it once for every instance.
     */
    static ServiceLoadCallback listener;
    /**
     * Reused across loads: it is cleared at the start of each, and the adapter receives this same
     * list.
     */
    ArrayList<ServiceItem> items = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(2131427425, container, false);
        LinearLayout defaultView = v.findViewById(R.id.default_box);
        LinearLayoutManager layoutManager= new LinearLayoutManager(G.appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = v.findViewById(R.id.service_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        v.findViewById(R.id.add_service_button).setOnClickListener(new AddServiceClickListener(this));
        // The add and edit forms reload this list after a save.
        AddServiceDialogFragment.setCallback(new ServiceDismissRefreshListener(this));
        ServiceEditFragment.setDismissListener(new ListDismissRefreshListener(this));

        defaultView.setOnClickListener(new ServiceLayoutClickListener(this));
         // Fills the list once at creation. After the online service list dialog is dismissed,
         // the home screen's own listener refreshes the screen, which puts this list in anew.
         refreshList();
        return v;
    }



    @SuppressLint("SetTextI18n")
    final void refreshList() {
        loadServices();
    }

    /**
     * Reads the current car's services, newest first, shows them and tells the listener whether
     * any were found.
     */
    void loadServices() {
        // Clearing first keeps rows from piling up when the list reloads after an add, edit or
        // delete.
        items.clear();
        DatabaseHelper databaseHelper = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        try {
            // Rows come newest first by service_id, and the car id is bound as a text argument.
            Cursor cursor = G.database.rawQuery("SELECT * FROM service WHERE service_car = ? ORDER BY service_id DESC",
                    new String[]{G.onUiCarId + ""});
            // A null cursor skips the loop and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                ServiceItem item = new ServiceItem();
                // getColumnIndex gives -1 for a missing column, and the read then throws into the
                // catch below, which ends reading with the rows gathered so far.
                item.id = cursor.getInt(cursor.getColumnIndex("service_id"));
                item.title = cursor.getString(cursor.getColumnIndex("service_name"));
                item.note = cursor.getString(cursor.getColumnIndex("service_des"));
                item.type = cursor.getInt(cursor.getColumnIndex("service_type"));
                item.category = cursor.getInt(cursor.getColumnIndex("service_state"));
                item.km = cursor.getLong(cursor.getColumnIndex("service_km"));
                item.kmValue = "" + item.km;
                item.costValue = "" + cursor.getLong(cursor.getColumnIndex("service_price"));
                String photoName = cursor.getString(cursor.getColumnIndex("service_img"));
                item.photoName = photoName == null ? "" : photoName;
                // What is left of the interval, counted as the alarm checker (MC.ServiceAlarmChecker)
                // counts it: km for type 1; for every other type days, of an interval in months.
                if (item.type == 1) {
                    // Example: interval 5000, car at 12000, serviced at 10000 gives 5000 − 2000 =
                    // 3000 km left; once the interval is passed the value is negative.
                    item.amount = cursor.getLong(cursor.getColumnIndex("service_km_efficiency")) - (G.carKm - item.km);
                    item.unitLabel = G.distanceUnitLabel;
                } else {
                    // Concatenating with "" turns a null date into the text "null"; dashes become
                    // slashes before MC.daysSince reads it.
                    String date = "" + cursor.getString(cursor.getColumnIndex("service_date"));
                    // A month counts as 30 days, so an interval of 6 with 40 days since gives 180
                    // − 40 = 140.
                    item.amount = cursor.getLong(cursor.getColumnIndex("service_date_efficiency")) * 30 - MC.daysSince(date.replace("-", "/"));
                    item.unitLabel = MC.translate(R.string.days);
                }
                items.add(item);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Log.i(G.logTag, "error " + e);
        }
        databaseHelper.close();
        // A new adapter is made on every load, with this fragment as its tap listener.
        recyclerView.setAdapter(new ServiceListAdapter(items, this));
        // Read once, so no retry is counted.
        if (listener != null)
            listener.onServicesLoaded(!items.isEmpty(), 0);
    }

    /**
     * Opens the options dialog of the tapped service: edit or delete.
     */
    @Override
    public void onItemSelected(int serviceId, String action, String title) {
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_setting_layout);
        ((TextView) dialog.findViewById(R.id.titleView)).setText(title + "");
        // Cancel is hidden, leaving only the edit and delete entries.
        dialog.findViewById(R.id.buttonCancel).setVisibility(View.GONE);
        // Each action gets the dialog, so it can close it, and the serviceId it works on.
        dialog.findViewById(R.id.linearEdit).setOnClickListener(new OpenServiceEditClickListener(this, dialog, serviceId));
        dialog.findViewById(R.id.linearDelete).setOnClickListener(new DeleteServiceClickListener(this, dialog, serviceId));
        dialog.show();
    }

    /**
     * Replaces the listener for every instance.
     */
    public static void setListener(ServiceLoadCallback serviceLoadCallback) {
        // Passing null stops the reports, since loadServices checks for null before calling.
        listener = serviceLoadCallback;
    }

   }
