/*
 * Shows the services recorded online for the current car plate, switching between loading, error
 * and empty states by view visibility. Creating the view calls loadServices, whose GET response
 * passes through ServiceLoadCallback to parseServices, which refills the shared list and installs
 * a new ServiceAdapter wired to a ServiceActionHandler. Row actions come back as deleteFactor or
 * reportSpam, and on success their callbacks call loadServices, so a delete or report ends in a
 * fresh fetch. The view fields are assigned in onCreateView and the callbacks use them directly,
 * so those calls must come after it.
 */
package com.selletec.mycar.service.online_service;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.language.DismissListener;
import com.selletec.mycar.network.Net;
import com.selletec.mycar.service.OnlineServiceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceListDialog extends DialogFragment {

    /**
     * Reused across loads: parseServices clears and refills this one list, and each new adapter
     * receives the same object.
     */
    private ArrayList<OnlineServiceItem> services = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Static, so it belongs to the class rather than to one dialog, and the last listener set is
     * the one called on any dismiss.
     */
    private static DismissListener dismissListener;
    /**
     * Package-private so the network callbacks can switch these views directly.
     */
    LinearLayout loadingLayout;
    LinearLayout errorLayout;
    LinearLayout emptyLayout;
    Button retryButton;
    LinearLayoutManager layoutManager;
    TextView titleView, messageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_load_service, viewGroup, false);
        try {
            // Any exception from these window calls is ignored, so the view is still built and
            // returned without these window settings.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception unused) {
        }
        this.recyclerView = view.findViewById(R.id.servicesRecyclerView);
        this.loadingLayout = view.findViewById(R.id.servicesLoadingLayout);
        this.errorLayout = view.findViewById(R.id.servicesErrorLayout);
        this.emptyLayout=view.findViewById(R.id.servicesEmptyLayout);
        this.retryButton = view.findViewById(R.id.retryButton);
        this.titleView = view.findViewById(R.id.titleView);
        this.messageView = view.findViewById(R.id.messageView);
        view.findViewById(R.id.closeButton).setVisibility(View.GONE);
        this.layoutManager = new LinearLayoutManager(com.selletec.mycar.global.G.appContext);
        this.layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The retry listener is attached before the first load, so a failed first request can be
        // retried at once.
        this.retryButton.setOnClickListener(new RetryClick(this));
        // The first request starts only after every view field is assigned, because loadServices
        // and its callbacks use those fields.
        loadServices();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Calls the listener only if one was registered through setDismissListener.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @SuppressLint({"SetTextI18n"})
    void parseServices(String response) {
        try {
            // Clearing first keeps a reload from appending to the rows of the previous load.
            this.services.clear();
            // A body of five characters or fewer counts as no services, for example "[]" (2
            // characters) or "null" (4).
            if (response == null || response.isEmpty() || response.length() <= 5) {
                // An empty adapter with no listener still replaces the old one, so rows from an
                // earlier load disappear.
                ServiceAdapter adapter = new ServiceAdapter(services, null);
                this.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                // The empty layout takes the place of the loading view; recyclerView stays visible
                // but has no rows.
                emptyLayout.setVisibility(View.VISIBLE);
                messageView.setText(MC.getUserDisplayName(true, true, false, false)
                        + MC.translate(R.string.text_not_service)
                        + " "
                        + MC.translate(R.string.text_empty_service)
                        + "\n"
                        + com.selletec.mycar.global.G.carPlate);

            } else {
                // A body that is not a JSON array, or an element lacking a field read with a get
                // method, throws and ends in the catch below.
                JSONArray jSONArray = new JSONArray(response);
                for (int i = 0; i < jSONArray.length(); i++) {
                    OnlineServiceItem serviceItem = new OnlineServiceItem();
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    serviceItem.serviceId = jSONObject.getInt("id");
                    // getString gives the text "null" for a JSON null. A field that is just "null"
                    // is emptied so such fields display empty.
                    serviceItem.title = jSONObject.getString("title").replaceAll("^null$", "");
                    serviceItem.licencePlate = jSONObject.getString("licence_plate").replaceAll("^null$", "");
                    serviceItem.serverName = jSONObject.getString("server_name").replaceAll("^null$", "");
                    // optString, unlike the getString calls, accepts a missing server_email and
                    // gives an empty string for it.
                    serviceItem.serverEmail = jSONObject.optString("server_email");
                    serviceItem.serviceProduct = jSONObject.getString("service_product");
                    // getLong accepts a number or a numeric string; a value that is neither
                    // throws.
                    serviceItem.vague = jSONObject.getLong("vague");
                    serviceItem.off = jSONObject.getLong("off");
                    serviceItem.tax = jSONObject.getLong("tax");
                    serviceItem.goodsPrice = jSONObject.getLong("goods_price");
                    serviceItem.finalPrice = jSONObject.getLong("final_price");
                    serviceItem.kmEfficiency = jSONObject.getLong("service_km_efficiency");
                    serviceItem.dateEfficiency = jSONObject.getLong("service_date_efficiency");
                    serviceItem.updatedDate = MC.convertDate("dateTimeToDate", jSONObject.getString("updated_at"));

                    // Product text shorter than 3 characters, such as "" or "-", is replaced by
                    // the translated random-model text.
                    if (serviceItem.serviceProduct.length() < 3) {
                        serviceItem.serviceProduct = MC.translate(R.string.random_model);
                    }
                    // Only an efficiency of exactly 0 is replaced, by 100, so a 0 from the server
                    // is passed on as 100 when the service is saved.
                    if (serviceItem.kmEfficiency == 0) {
                        serviceItem.kmEfficiency = 100L;
                    }
                    if (serviceItem.dateEfficiency == 0) {
                        serviceItem.dateEfficiency = 100L;
                    }

                    this.services.add(serviceItem);
                }
                // Only the loading view needs hiding here; loadServices already made the list
                // visible and hid the error and empty layouts.
                loadingLayout.setVisibility(View.GONE);
                // A new adapter is made on each load, carrying a ServiceActionHandler that points
                // back at this dialog.
                RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> serviceAdapter = new ServiceAdapter(services, new ServiceActionHandler(this));
                this.recyclerView.setAdapter(serviceAdapter);
                serviceAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception, JSON or otherwise, hides the loading view and shows the error layout;
            // the exception is only logged.
            this.loadingLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
            Log.i(com.selletec.mycar.global.G.logTag, "Exception e=" + e);
        }
    }

    /**
     * Resets the views to the loading state and starts the GET for the current plate;
     * ServiceLoadCallback then chooses between the list, empty and error states.
     */
    final void loadServices() {
        this.errorLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // No values go into this map; the plate and user type travel in the URL.
        Map<String, String> hashMap = new HashMap<>();
        Net.send(com.selletec.mycar.global.G.currentActivity,
                new ServiceLoadCallback(this),
                com.selletec.mycar.global.G.appContext,
                "GET",
                Net.myFactorUrl + "?licence_plate=" + Uri.encode(com.selletec.mycar.global.G.carPlate) +
                "&user_type=" +
                "1",
                hashMap,
                null, null, "no", 0);
    }

    /**
     * Sends the factor id to factorDeleteUrl. ReloadCallback refetches the list when that succeeds.
     */
    void deleteFactor(int factorId) {
        // Same loading state as loadServices, kept until ReloadCallback either reloads or shows
        // the error layout.
        this.errorLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.VISIBLE);
        Map<String, String> hashMap = new HashMap<>();
        Net.send(com.selletec.mycar.global.G.currentActivity,
                new ReloadCallback(this),
                com.selletec.mycar.global.G.appContext,
                "GET",
                Net.factorDeleteUrl + "?factor_id=" + factorId +
                "&user_type=" +
                "1",
                hashMap,
                null, null, "no", 0);
    }

    /**
     * Posts the factor id and both emails as form values; ServicePostCallback reloads on success
     * and shows the error layout on failure.
     */
    final void reportSpam(int factorId, String serverEmail, String userEmail) {
        this.errorLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.VISIBLE);
        Map<String, String> hashMap = new HashMap<>();
        // user_type is "1" here, the same value the GET requests put in their query strings.
        hashMap.put("user_type", "" +
                "1");
        hashMap.put("device_type", "android");
        hashMap.put("user_email", userEmail);
        hashMap.put("server_email", serverEmail);
        hashMap.put("factor_id", factorId + "");
        Net.send(com.selletec.mycar.global.G.currentActivity,
                new ServicePostCallback(this),
                com.selletec.mycar.global.G.appContext,
                "POST",
                Net.factorSpamReportUrl,
                hashMap,
                null, null, "no", 0);
    }

    /**
     * The listener is stored on the class, so it can be set before any dialog exists and applies
     * to every later one.
     */
    public static void setDismissListener(DismissListener dismissListener) {
        ServiceListDialog.dismissListener = dismissListener;
    }
}
