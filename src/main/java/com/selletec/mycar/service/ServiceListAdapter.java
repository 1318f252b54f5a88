/*
 * Feeds ServiceItem rows to a RecyclerView. Each bind first converts km values to miles into local
 * copies when the unit setting is not "km". For category 1 rows it then decides between three
 * states: over the car's distance, still to come (amount above zero), or exceeded (amount zero or
 * below). Text is built per service type and per language, and the photo is loaded from the temp
 * folder with Picasso. Every bind attaches a fresh ServiceItemClickListener for its item. Recycled
 * holders keep state from earlier rows, so each bind resets the icon, the colour and the image.
 */
package com.selletec.mycar.service;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import com.daimajia.androidanimations.library.Techniques;

/**
 * provide views to RecyclerView with the service entries.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {

    /**
     * Told of each tapped row by ServiceItemClickListener.
     */
    OnItemActionListener listener;

    /**
     * The adapter keeps the caller's list itself; getItemCount and onBindViewHolder read it
     * directly on every call.
     */
    private ArrayList<ServiceItem> items;
    ServiceListAdapter(ArrayList<ServiceItem> arrayList, OnItemActionListener listener) {
        items = arrayList;
        this.listener = listener;
    }


    /**
     * Provide a reference to the type of views you're using
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root group, which gets a new click listener on each bind.
         */
        public ViewGroup container;

        private TextView titleText;
        private TextView detailText;
        private TextView noteText;
        ImageView photo;
        ImageView alertIcon;
        // The title's colours as inflated, which a bind restores before an exceeded row changes them.
        ColorStateList titleColors;

        /**
         * Looks up every child view once per holder, so binds only set values.
         */
        public ServiceViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.service_itemholder);

            titleText = v.findViewById(R.id.list_service_title);
            detailText = v.findViewById(R.id.list_service_detail);
            noteText = v.findViewById(R.id.list_expense_notes);
            photo = v.findViewById(R.id.item_image);
            alertIcon = v.findViewById(R.id.alert_icon);
            // Captured before any bind can recolour the title, so it holds the layout's own
            // colours.
            titleColors = titleText.getTextColors();
            // The bold typeface is the same for every row, so it is set once here rather than on
            // each bind.
            titleText.setTypeface(G.boldTypeface);
            detailText.setTypeface(G.boldTypeface);
            noteText.setTypeface(G.boldTypeface);

        }
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        ServiceItem item = items.get(position);


        // Local copies let the conversion below change what is shown without changing the item, so
        // binding the same item again never converts twice.
        long km = item.km;
        long amount = item.amount;
        String generalValueText = item.kmValue;
        String generalCostText = item.costValue;

        //convert units if required
        if(!MC.readWriteString("read","CAR_DISTANCE_UNIT","km").equals("km")){
            // The odometer value is converted for every row when the unit setting is not "km",
            // whatever its type.
            km = Long.parseLong(""+MC.kmToMiles(Double.parseDouble(""+km)));
            // Only type 1 (change by distance) holds distances in amount and the odometer text. Type
            // 2 amounts are days and stay as they are; the cost is money and is never converted.
            if(item.type == 1){
                amount = Long.parseLong("" +
                        MC.kmToMiles(Double.parseDouble(""+amount)));
                generalValueText = ""+
                        MC.kmToMiles(Double.parseDouble(""+generalValueText));
            }
        }

        // A recycled holder may come from an exceeded row: every row starts without the alert icon
        // and with the title's own colours.
        holder.alertIcon.setVisibility(View.GONE);
        holder.titleText.setTextColor(holder.titleColors);
        // Only category 1 rows get the over-limit and exceeded logic; any other category shows its
        // title, the translated service label and its note.
        if(item.category == 1){

            //check whether the recorded distance is over the car's distance
            item.overLimit = km >
                    G.getDistanceForUnit(
                            MC.readWriteString("read","CAR_DISTANCE_UNIT","km")
                    );
            //show alert text if the distance is over the limit
            if(item.overLimit){
                // This branch, like the else of the category check, keeps the alert icon hidden
                // and the title's own colours, as set above.
                holder.titleText.setText(""+item.title);
                // An over-limit row shows the alert text in place of cost and odometer and clears
                // the note.
                holder.detailText.setText(MC.translate(R.string.alert));
                holder.noteText.setText("");
            }else{
                // Both branches below set the icon visibility and the title colour again.
                String alertEnd;

                //inform user if alert is passed
                if(amount > 0){
                    // The remaining amount decides the state: 120 gives "not passed", while 0 or
                    // -5 falls to the exceeded branch.
                    alertEnd = MC.translate(R.string.not_passed);
                    holder.alertIcon.setVisibility(View.GONE);
                    holder.titleText
                            .setTextColor(
                                    G.appContext
                                            .getResources().getColor(R.color.colorFlatAlert)
                            );

                }else{
                    // MC.selectedIndex and item.alertFlag are both set to 0 on every bind of an
                    // exceeded row, not only on the first.
                    MC.selectedIndex = 0;
                    item.alertFlag = 0;
                    alertEnd = MC.translate(R.string.exceeded);
                    holder.alertIcon.setVisibility(View.VISIBLE);
                    // The flash animation restarts each time an exceeded row is bound, for example
                    // when it scrolls back into view.
                    MC.animateView(Techniques.Flash, holder.alertIcon, 50);
                    holder.titleText
                            .setTextColor(
                                    G.appContext
                                            .getResources().getColor(R.color.unused_color)
                            );
                }
                // Only the distance type passes numbers through formatWithSeparator. The time type
                // prints them raw and turns every "-" in the detail text into "/".
                if(item.type == 1){
                    // Amount, cost and odometer each pass through MC.formatWithSeparator with 3
                    // and ','.
                    holder.titleText.setText(
                            item.title+" "+
                                    MC.formatWithSeparator(""+amount,3,',')+" "+
                                    item.unitLabel+" "+
                                    alertEnd
                    );
                    holder.detailText.setText(MC.translate(R.string.cost)
                            +" "+MC.formatWithSeparator(""+generalCostText,3,',')
                            +" "+MC.translate(R.string.at)+" "
                            +MC.translate(R.string.odo)+" "
                            +MC.formatWithSeparator(""+generalValueText,3,',')
                            );
                    holder.noteText.setText(""+item.note);
                }else{
                    // For "fa" or "ar" the whole text goes through MC.toPersianDigits; the
                    // non-short-circuit | evaluates both comparisons.
                    if( G.languageCode.equals("fa") | G.languageCode.equals("ar")){
                        holder.titleText.setText(
                                MC.toPersianDigits(
                                        item.title+" "+
                                                amount+" "+
                                                item.unitLabel+" "+
                                                alertEnd
                                )
                        );
                        // The "-" to "/" replacement runs on the converted detail text, which
                        // includes the cost and odometer values.
                        holder.detailText.setText(
                                MC.toPersianDigits(
                                                MC.translate(R.string.cost)+" "+
                                                generalCostText+" "+
                                                MC.translate(R.string.at)+" "+
                                                MC.translate(R.string.odo)+" "+
                                                generalValueText
                                ).replace("-","/")
                        );
                    }else {
                        holder.titleText.setText(
                                        "" +
                                        (
                                                item.title + " " +
                                                        amount + " " +
                                                        item.unitLabel + " " +
                                                        alertEnd
                                        )
                        );
                        holder.detailText.setText(
                                        "" +
                                        (
                                                MC.translate(R.string.cost) + " " +
                                                        generalCostText + " "+
                                                        MC.translate(R.string.at)+" " +
                                                        MC.translate(R.string.odo) + " "+

                                                        generalValueText
                                        ).replace("-", "/")
                        );
                    }
                    holder.noteText.setText(""+item.note);
                }
            }
        }else{
            // Rows outside category 1 keep the layout's own title colours and no alert icon, as
            // reset above.
            holder.titleText.setText(
                    item.title+" "
            );
            holder.detailText.setText(""+MC.translate(R.string.service));
            holder.noteText.setText(""+item.note);
        }

        // Names of two characters or fewer, including an empty name, count as having no photo.
        if(item.photoName.length() > 2){
            File picFile = new File(G.tempFilePath+"/"+ item.photoName);

            // The file is checked first, so a name whose file has gone shows the placeholder at
            // once.
            if(picFile.exists()) {
                Picasso
                        .get()
                        .load("file://"+ G.tempFilePath+"/"+ item.photoName)
                        .into(holder.photo, new ServiceImageCallback(this,holder));
            }else{
                // Every branch sets an image, so a recycled holder does not keep the previous
                // row's photo.
                holder.photo.setImageResource(R.drawable.no_photo);
            }
        }else{
            holder.photo.setImageResource(R.drawable.no_photo);
        }

        // A new listener is made on each bind and bound to this item, replacing the one left by
        // the holder's earlier row.
        holder.container.setOnClickListener(new ServiceItemClickListener(this,item));

    }
    /**
     * The row is inflated with attachToRoot false, because the RecyclerView attaches the holder's
     * view itself.
     */
    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_item_layout, parent, false);
        return new ServiceViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public interface OnItemActionListener {
        void onItemSelected(int position, String action, String info);
    }
}
