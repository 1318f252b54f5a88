/*
 * Binds a list of OnlineServiceItem records to RecyclerView rows that show the title, date, server
 * name and price breakdown. Each bind attaches three click handlers that hold the adapter and the
 * row's item and call back through the adapter's listener field, so the actions themselves live in
 * the ServiceActionListener implementation. The list passed in is kept, not copied, so changes the
 * dialog makes to that list are what the adapter reads.
 */
package com.selletec.mycar.service.online_service;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.service.OnlineServiceItem;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    /**
     * Looks up the row's subviews once per inflated view, so rebinding a recycled row does not
     * repeat the findViewById calls.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup layout;
        private TextView titleView;
        private TextView dateView;
        private TextView serverNameView;
        private TextView finalPriceView;
        private TextView goodsPriceView;
        private TextView vagueView;
        private TextView offView;
        private TextView taxView;
        Button sendButton;
        Button removeButton;
        Button requestButton;

        public ServiceViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.serviceLayout);
            this.titleView = view.findViewById(R.id.serviceNameView);
            this.dateView = view.findViewById(R.id.dateTimeView);
            this.serverNameView = view.findViewById(R.id.serverNameView);
            this.finalPriceView = view.findViewById(R.id.finalPriceView);
            this.vagueView = view.findViewById(R.id.vagueView);
            this.offView = view.findViewById(R.id.offView);
            this.taxView = view.findViewById(R.id.taxView);
            this.sendButton = view.findViewById(R.id.sendServiceButton);
            this.removeButton = view.findViewById(R.id.removeServiceButton);
            this.requestButton = view.findViewById(R.id.requestServiceButton);
            this.goodsPriceView = view.findViewById(R.id.partPriceView);
        }
    }

    /**
     * The same list object the dialog fills; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<OnlineServiceItem> services;
    /**
     * Read by the click handlers; the dialog passes null only with an empty list, which leaves no
     * rows to click.
     */
    ServiceActionListener listener;

    /**
     * Actions a row can trigger; for a non-empty list the dialog supplies a ServiceActionHandler
     * bound to itself.
     */
    public interface ServiceActionListener {
        void submitService(int serviceId, String title, String date, String gid, String description, String serverName, String product, String km, String price, String dateEfficiency, String kmEfficiency, String serviceKm, String state, String systemItem, String carId);

        void requestServiceSend(int serviceId, String serverEmail);

        void removeService(int serviceId);

        void submitRecord(String title, String notes, String amount, String date, String serviceId, String serverName);
    }

    ServiceAdapter(ArrayList<OnlineServiceItem> list, ServiceActionListener listener) {
        this.services = list;
        this.listener = listener;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(ServiceViewHolder serviceViewHolder, int i) {
        // i is the adapter position, so it is below the size that getItemCount reported.
        OnlineServiceItem serviceItem = this.services.get(i);

        // A discount of 0 hides its line and any other value shows it. Visibility is set in both
        // branches because a recycled holder keeps whatever state its previous row left.
        if (serviceItem.off == 0) {
            serviceViewHolder.offView.setVisibility(View.GONE);
        } else {
            serviceViewHolder.offView.setVisibility(View.VISIBLE);
        }

        // Same rule for tax: exactly 0 hides the line, any other value shows it.
        if (serviceItem.tax == 0) {
            serviceViewHolder.taxView.setVisibility(View.GONE);
        } else {
            serviceViewHolder.taxView.setVisibility(View.VISIBLE);
        }

        // Each label is the translated caption, a colon and the raw value; for example a
        // finalPrice of 250000 shows as the final-price caption followed by ": 250000".
        serviceViewHolder.titleView.setText(MC.translate(R.string.title) + ": " + serviceItem.title);
        serviceViewHolder.dateView.setText(MC.translate(R.string.date_time) + ": " + serviceItem.updatedDate);
        serviceViewHolder.serverNameView.setText(MC.translate(R.string.server_name) + ": " + serviceItem.serverName);

        serviceViewHolder.goodsPriceView.setText(MC.translate(R.string.parts_price) + ": " + serviceItem.goodsPrice);
        serviceViewHolder.vagueView.setText(MC.translate(R.string.vague_price) + ": " + serviceItem.vague);
        serviceViewHolder.offView.setText(MC.translate(R.string.discount) + ": " + serviceItem.off);
        serviceViewHolder.taxView.setText(MC.translate(R.string.tax) + ": " + serviceItem.tax);
        serviceViewHolder.finalPriceView.setText(MC.translate(R.string.final_price) + ": " + serviceItem.finalPrice);
        // New listeners are created on every bind so each one holds the item at this position,
        // replacing those left from a recycled row's earlier item.
        serviceViewHolder.sendButton.setOnClickListener(new ServiceSendClick(this, serviceItem));
        serviceViewHolder.requestButton.setOnClickListener(new ServiceActionClick(this, serviceItem));
        serviceViewHolder.removeButton.setOnClickListener(new RemoveServiceClick(this, serviceItem));
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recview_service, viewGroup, false);
        return new ServiceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so items added to it after construction are
        // included.
        return this.services.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
