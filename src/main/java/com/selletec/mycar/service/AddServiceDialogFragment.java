package com.selletec.mycar.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletec.imagecropperlib.cropper.CropImage;
import com.selletec.imagecropperlib.cropper.CropImageView;
import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.commands.StreamUtils;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.G;
import com.selletec.mycar.imagepicker.PhotoPickerDialog;
import com.selletec.mycar.language.DismissListener;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;

/**this class extends the dialog fragment and brings the required
 * components for add service event history on ui.*/
public class AddServiceDialogFragment extends DialogFragment {

    //variables for save views into db.
    String title;
    String serviceDate;
    String detail;
    String serviceProduct;
    String sessionKey;
    String serverName;
    String photoFileName;
    String price;
    String dateEfficiency;
    String kmEfficiency;
    String serviceType;
    String serviceId;
    /**
     * Holds km after a save, whichever unit was typed.
     */
    Long distanceValue;

    //provide reference to views of the dialog
    ImageView photoView;

    EditText titleField;
    EditText detailField;
    EditText amountField;

    EditText distanceField;
    EditText dateField;

    CheckBox typeOneCheck;

    CheckBox typeTwoCheck;
    TextInputLayout distanceLayout;
    TextInputLayout amountLayout;
    TextInputLayout detailLayout;

    TextView typeLabel;

    Button saveButton;

    /**
     * Static, so it is shared by every instance. It must be set through setCallback before a save,
     * because the save listener calls it directly.
     */
    static DismissListener callback;
    /**
     * Views passed to MC.checkRequiredFields when saving. The save listener adds the form fields
     * to it, and updateTypeVisibility adds or removes typeLabel.
     */
    ArrayList<View> hiddenViews = new ArrayList<>();

    /**
     * this method called to remove or add type label from hidden view list**/
    final void updateTypeVisibility(){
        // The single | evaluates both checks; any checked type makes typeLabel no longer required.
        if(typeOneCheck.isChecked()|typeTwoCheck.isChecked()){
            hiddenViews.remove(typeLabel);
        }else{
            hiddenViews.add(typeLabel);
        }
    }



    /**
     * this method set the photo selected by user after api returns from picture selection**/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes G.currentActivity on every result, whatever the request code.
        G.currentActivity = getActivity();

        // crop image activity request code
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();

                String[] uriString = (""+resultUri).split("/");
                // As in the picked-photo callbacks, the last URI segment becomes the file name
                // used in the temp directory.
                String fileName = uriString[uriString.length-1];

                try {
                    StreamUtils.copyToFile(
                            G.appContext.getContentResolver().openInputStream(resultUri),
                        G.tempFilePath+"/"+fileName
                    );
                    photoFileName = fileName;
                    photoView.setImageURI(resultUri);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static registration, so the most recently created dialog becomes the picker's host.
        PhotoPickerDialog.pickerDialog = this;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_service_dialog_layout, container, false);

        //remove title and resize dialog for keyboard
        try{
            // getDialog() is null when the fragment is not shown as a dialog. Any failure here is
            // ignored and the default window settings remain.
            getDialog().getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    );
            // requestFeature only works before the window content is set, which is why it runs
            // here in onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }catch(Exception ignored){

        }
        photoView = view.findViewById(R.id.service_photo);
        titleField = view.findViewById(R.id.event_title_input);
        detailField = view.findViewById(R.id.service_detail_input);
        amountField = view.findViewById(R.id.page_input);
        distanceField = view.findViewById(R.id.expense_km_input);
        dateField = view.findViewById(R.id.service_notes_input);

        typeLabel = view.findViewById(R.id.type_label);
        saveButton = view.findViewById(R.id.saveEventsHistoryButton);

        typeOneCheck = view.findViewById(R.id.expense_type_one);
        typeTwoCheck = view.findViewById(R.id.expense_type_two);
        distanceLayout = view.findViewById(R.id.distance_layout);
        amountLayout = view.findViewById(R.id.amount_layout);
        detailLayout = view.findViewById(R.id.service_detail_layout);

        // set initial values
        distanceField.setText(""+G.getDistanceForUnit(
                MC.readWriteString("read", "CAR_DISTANCE_UNIT","km")
        ));

        //make date input as calendar
        dateField.setOnTouchListener(new DialogTouchListener(this));


        detailLayout.setHint(MC.translate(R.string.service_details_prompt)
                +" "+MC.translate(R.string.optional));

        // The date field starts at today. The save listener converts the same text back with
        // convertDate("save", ...).
        dateField.setText(MC.convertDate("read",MC.getCurrentDate()));
        distanceLayout.setHint(G.distanceUnitLabel+" "+MC.translate(R.string.optional));
        amountLayout.setHint(MC.translate(R.string.amount));

        //
        // actions for controls
        //
        //save button action
        saveButton.setOnClickListener(new SaveServiceClickListener(this));

        //checkbox actions
        typeOneCheck.setOnClickListener(new ServiceTypeOneClickListener(this));
        typeTwoCheck.setOnClickListener(new ServiceTypeTwoClickListener(this));

        //service image action
        photoView.setOnClickListener(new ServicePhotoClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so serviceId tracks rows added while the dialog was hidden.
        super.onResume();

        //get next id of services table
        DatabaseHelper dbHelper = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        // sqlite_sequence keeps the highest rowid used by each AUTOINCREMENT table; for example,
        // seq 41 gives serviceId "42".
        String mySql = "" +
                "SELECT seq FROM sqlite_sequence " +
                "WHERE name='"+ "service" +"' " +
                "";
        Cursor cursor = G.database.rawQuery(mySql, null);
        int val = 1;
        if(cursor!=null)
        {
            // If the table has no sequence row yet, val stays 1, the first id.
            if (cursor.moveToNext())
            {
                val = cursor.getInt(cursor.getColumnIndex("seq"));
                val++;
            }
            cursor.close();
        }else{
            // Only a null cursor falls back to 1.
            val = 1;
        }
        serviceId = ""+val;
        dbHelper.close();
    }


    /**this method call to set the callback to inform user for change on db*/
    public static void setCallback(DismissListener listener){
        callback = listener;
    }
}
