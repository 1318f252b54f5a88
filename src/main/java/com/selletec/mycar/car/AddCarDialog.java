/*
 * Shows the add-car form as a dialog: it inflates the layout, finds its inputs and keeps them in
 * package-private fields that SaveCarClickListener and CarTypeRadioListener read and write
 * directly. Pressing save hands control to SaveCarClickListener, which parses the inputs into this
 * dialog's numeric fields, stores the car, dismisses the dialog and then calls the static
 * dismissListener, if one was set.
 */
package com.selletec.mycar.car;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.language.DismissListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class AddCarDialog extends DialogFragment {

    EditText nameInput, mileageInput, plateInput, maxRandomInput, minRandomInput;
    TextInputLayout nameLayout;
    RadioGroup typeGroup;
    RadioButton kmButton, mileButton;
    Button saveButton;

    String carName, licensePlate, carModel;
    /**
     * carModel, carPrice and reminder start at null and 0 and are passed to the database in that
     * state by the save listener; km, mile, minRandom and maxRandom are filled from the inputs on
     * save.
     */
    int km, carType, carPrice, reminder, alarmId, minRandom, mile, maxRandom;
    /**
     * The save listener appends the five inputs to this list on every press before
     * MC.checkRequiredFields runs.
     */
    ArrayList<View> requiredFields = new ArrayList<>();
    TextView hintView;
    /**
     * Static, so one listener is shared by every instance and stays set until replaced.
     */
    static DismissListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_car, container, false);

        // getDialog() is null when the fragment is not shown as a dialog; any exception here is
        // ignored and the form still builds. requestFeature has to run before the dialog window
        // gets its content, which is why it happens in onCreateView.
        try {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {}

        saveButton = rootView.findViewById(R.id.okButtonTwoButton);
        nameInput = rootView.findViewById(R.id.carName);
        plateInput = rootView.findViewById(R.id.carPrice);
        nameLayout = rootView.findViewById(R.id.carNameLayout);
        hintView = rootView.findViewById(R.id.car_name_hint);
        mileageInput = rootView.findViewById(R.id.addCarCurrentMileage);
        minRandomInput = rootView.findViewById(R.id.addCarCriticalMileage);
        maxRandomInput = rootView.findViewById(R.id.addCarOnReportMedianMileage);

        typeGroup = rootView.findViewById(R.id.carKind);
        kmButton = typeGroup.findViewById(R.id.km);
        mileButton = typeGroup.findViewById(R.id.mile);

        // Hint and helper text are built from translated strings at run time, so they follow the
        // current app language.
        nameLayout.setHint(MC.translate(R.string.car_add_detailSelectTitle) + " " + MC.translate(R.string.car_add_name_title));
        hintView.setText(MC.translate(R.string.car_add_nameHint) + "\n" + MC.translate(R.string.car_add_name_title));

        typeGroup.setOnCheckedChangeListener(new CarTypeRadioListener(this));

        saveButton.setOnClickListener(new SaveCarClickListener(this));
        return rootView;
    }

    /**
     * Set before the dialog is shown so the save path can notify the caller after it dismisses.
     */
    public static void setDismissListener(DismissListener dismissListener) {
        AddCarDialog.dismissListener = dismissListener;
    }

}
