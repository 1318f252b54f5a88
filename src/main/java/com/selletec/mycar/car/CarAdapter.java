/*
 * Turns a list of Car objects into RecyclerView rows showing name, detail, mileage, date and
 * service status, with a marker on the car whose id matches G.onUiCarId. Each bind attaches a
 * CarClickListener carrying that row's car, and a click reports the car's id and name to the
 * CarSelectListener given to the constructor. The adapter reads the list it was given on every
 * bind and count.
 */
package com.selletec.mycar.car;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.CarViewHolder> {

    /**
     * Package-private so CarClickListener can reach it from the row.
     */
    CarSelectListener listener;
    private ArrayList<Car> cars;

    CarAdapter(ArrayList<Car> carArrayList, CarSelectListener carSelectListener) {
        cars = carArrayList;
        listener = carSelectListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(CarViewHolder carViewHolder, int position) {
        final Car car = cars.get(position);
        carViewHolder.nameView.setText(" " + car.name);
        carViewHolder.detailView.setText(MC.translate(R.string.car_add_detailSelectTitle) + " " + car.detail);

        String mileageText;
        // distance is held in kilometres; a car whose unit is not "km" shows it converted with
        // MC.kmToMiles, so a car entered in miles, and stored in km, is shown in miles again.
        if(car.distanceUnit.equals("km")) {
            mileageText = (car.distance + " " + MC.translate(R.string.kmUnitString));
        }else {
            int miles = MC.kmToMiles(car.distance);
            mileageText = miles +" "+ MC.translate(R.string.miles);
        }

        carViewHolder.mileageView.setText(MC.translate(R.string.currentMileageString) + " " + mileageText);
        carViewHolder.dateView.setText(MC.translate(R.string.dateTextString) + " " + car.date);

        // Both branches set the icon and status text, so a recycled row never keeps the state of
        // the car it showed before.
        if (car.needToService) {

            carViewHolder.stateIcon.setImageResource(R.drawable.car_check_icon);
            carViewHolder.statusView.setText(MC.translate(R.string.status) + " " + MC.translate(R.string.activeString));

            // Each Flash and Shake animation is started three times on the same row container.
            YoYo.with(Techniques.Flash).playOn(carViewHolder.container);
            YoYo.with(Techniques.Flash).playOn(carViewHolder.container);
            YoYo.with(Techniques.Flash).playOn(carViewHolder.container);

            YoYo.with(Techniques.Shake).playOn(carViewHolder.container);
            YoYo.with(Techniques.Shake).playOn(carViewHolder.container);
            YoYo.with(Techniques.Shake).playOn(carViewHolder.container);
        } else {

            carViewHolder.stateIcon.setImageResource(R.drawable.inactice_car_icon);
            carViewHolder.statusView.setText(MC.translate(R.string.status) + " " + MC.translate(R.string.InactiveString));

        }

        // Visibility is set both ways for the same recycling reason; only the car matching
        // G.onUiCarId shows the selected icon.
        if (G.onUiCarId != car.id)
            carViewHolder.selectedIcon.setVisibility(View.GONE);
        else
            carViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind so a recycled row reports the car it now shows.
        carViewHolder.container.setOnClickListener(new CarClickListener(this,car));

    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_item, viewGroup, false);
        return new CarViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Static, so holders keep no reference to the adapter; each row view is looked up once when
     * the holder is created.
     */
    public static class CarViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        private TextView nameView, detailView, mileageView, dateView, statusView;
        ImageView stateIcon, selectedIcon;

        public CarViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rowItem);

            nameView = itemView.findViewById(R.id.row_car_name);
            detailView = itemView.findViewById(R.id.row_car_kind);
            mileageView = itemView.findViewById(R.id.row_car_mileage);
            dateView = itemView.findViewById(R.id.row_car_date);
            statusView = itemView.findViewById(R.id.row_car_status);
            stateIcon = itemView.findViewById(R.id.row_car_activeIcon);
            selectedIcon = itemView.findViewById(R.id.row_car_selected_icon);
        }
    }

    /**
     * Called from CarClickListener with the clicked row's car id and name.
     */
    public interface CarSelectListener{
        void onCarSelected(int carId, String carName);
    }
}
