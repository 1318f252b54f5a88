/*
 * A dialog for editing one service record. onCreateView binds the input views, fills in a default
 * distance and date, attaches the listeners and starts LoadServiceTask for the SERVICE_ID
 * argument. That task reads the row into this fragment's fields on a background thread, then fills
 * the inputs, efficiency checkboxes, hints and photo on the UI thread. A new photo arrives through
 * onActivityResult from the image cropper, which copies the cropped file into G.tempFilePath and
 * records its name in imageName. Arguments must be set before the dialog is shown, as
 * OpenServiceEditClickListener does.
 */
package com.selletec.mycar.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.selletec.mycar.imagepicker.PhotoPickerDialog;
import com.selletec.mycar.global.G;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ServiceEditFragment extends DialogFragment {
    ImageView photoView;
    EditText  nameInput;
    EditText  descriptionInput;
    EditText  valueInput;
    EditText  kmInput;
    EditText  dateInput;
    TextView  efficiencyLabel;
    Button    saveButton;
    CheckBox  kmEfficiencyCheck;
    CheckBox  dateEfficiencyCheck;
     TextInputLayout unitLayout;
     TextInputLayout valueLayout;
     TextInputLayout dateLayout;
    /**
     * In the shown code, only updateEfficiencyLabel changes this list, by adding or removing
     * efficiencyLabel.
     */
    ArrayList<View> hiddenViews = new ArrayList<>();
    /**
     * This field is static, so the listener set last through setDismissListener is shared by every
     * instance of this dialog.
     */
    static com.selletec.mycar.language.DismissListener dismissListener;
    String imageName;
    String serviceName;
    String serverName;
    String serviceDescription;
    String serviceDate;
    String serviceProduct;
    String systemItem;
    String serviceExtra;
    /**
     * Holds the service's distance in km as loaded. onPostExecute converts it to miles when the
     * distance unit setting is not "km".
     */
    Long km;
    String price;
    String dateEfficiency;
    String kmEfficiency;
    String serviceType;
    int serviceId;


    /**
     * Both checkbox states are evaluated. The label leaves hiddenViews if either box is checked
     * and is appended to it when neither is.
     */
    final void updateEfficiencyLabel() {
        if (kmEfficiencyCheck.isChecked() | dateEfficiencyCheck.isChecked()) {
            hiddenViews.remove(efficiencyLabel);
        } else hiddenViews.add(efficiencyLabel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // G.currentActivity is reset on every result, before the request code is checked, so later
        // calls that use it target this fragment's activity.
        G.currentActivity = getActivity();
        // result of the image cropper
        if (requestCode == 203) {
            // The crop result is read before the result code is checked. Only RESULT_OK goes on to
            // use its URI.
            CropImageView.CropResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                String resultUriString = "" + resultUri;
                // The saved file takes the last path segment of the crop URI;
                // ".../cache/crop_1.jpg" gives "crop_1.jpg". It is copied under G.tempFilePath with
                // that name.
                String[] parse = resultUriString.split("/");
                String fileName = parse[parse.length - 1];
                InputStream inputStream = null;
                try {
                    inputStream = G.appContext.getContentResolver().openInputStream(resultUri);
                    // The cropped image is copied out of the cropper's URI into the app's temp
                    // folder. Later photo loads in onPostExecute look for imageName in that same
                    // folder.
                    StreamUtils.copyToFile(inputStream, G.tempFilePath + "/" + fileName);
                    // The name and the preview change only after the copy succeeds. On IOException
                    // both stay as they were.
                    imageName = fileName;
                    photoView.setImageURI(resultUri);
                } catch (IOException e) {
                    // A failed copy is only printed, and the dialog stays open with its previous
                    // photo.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this dialog as PhotoPickerDialog.pickerDialog when it is created.
        PhotoPickerDialog.pickerDialog = this;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because DialogFragment adds the returned
        // view to its dialog itself.
        View v = inflater.inflate(2131427357, container, false);
        try {
            // Any exception here is swallowed. This covers getDialog() returning null when the
            // fragment is not shown as a dialog, and the view is still built.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }

        photoView = v.findViewById(R.id.expense_photo);
        nameInput = v.findViewById(R.id.name_input);
        descriptionInput = v.findViewById(R.id.description_input);
        valueInput = v.findViewById(R.id.value_input);
        kmInput = v.findViewById(R.id.km_input);
        dateInput = v.findViewById(R.id.date_input);
        efficiencyLabel = v.findViewById(R.id.efficiency_label);
        saveButton = v.findViewById(R.id.save_button);
        kmEfficiencyCheck = v.findViewById(R.id.km_efficiency_check);
        dateEfficiencyCheck = v.findViewById(R.id.date_efficiency_check);
        unitLayout = v.findViewById(R.id.value_input_unit);
        valueLayout = v.findViewById(R.id.value_input_layout);
        dateLayout = v.findViewById(R.id.date_input_layout);

        // These defaults fill empty fields only. LoadServiceTask.onPostExecute overwrites the
        // distance and date once the record loads.
        if (kmInput.getText().toString().length() < 1)
            kmInput.setText(G.getDistanceForUnit(MC.readWriteString("read", "CAR_DISTANCE_UNIT", "km")) + "");
        if (dateInput.getText().toString().length() < 1)
            dateInput.setText(MC.convertDate("read", MC.getCurrentDate()));

        dateInput.setOnTouchListener(new ExpenseDialogTouchListener(this));
        G.getDistanceForUnit(MC.readWriteString("read", "CAR_DISTANCE_UNIT", "km"));
        // Each hint is two translated strings joined by a space.
        dateLayout.setHint(MC.translate(2131689769)+" "+MC.translate(2131690051));
        unitLayout.setHint( G.distanceUnitLabel +" "+MC.translate(2131690051));
        saveButton.setOnClickListener(new SaveExpenseClickListener(this));
       // Each efficiency checkbox has its own listener, and updateEfficiencyLabel reads both
       // boxes.
       kmEfficiencyCheck.setOnClickListener(new ExpenseTypeOneClickListener(this));
        dateEfficiencyCheck.setOnClickListener(new ExpenseTypeTwoClickListener(this));

        Bundle args = getArguments();
        // getArguments() must be non-null here. An absent key yields 0, and the query then looks
        // up service_id '0'.
        this.serviceId = args.getInt("SERVICE_ID");
        loadService(serviceId);

        photoView.setOnClickListener(new ExpensePhotoClickListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
     }

    /**
     * A new task is created on each call, because an AsyncTask instance can be executed only once.
     */
    private void loadService(int serviceId) {
         LoadServiceTask loadServiceTask = new LoadServiceTask();
        loadServiceTask.threadName = "Thread";
        loadServiceTask.serviceId = serviceId;
        loadServiceTask.execute();

    }

    public static void setDismissListener(com.selletec.mycar.language.DismissListener dismissListener) {
        ServiceEditFragment.dismissListener = dismissListener;
    }

    /**
     * The inner class writes the outer fragment's fields from the background thread and reads them
     * in onPostExecute on the UI thread. That is safe only because execute() gives the handoff
     * that order.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadServiceTask extends AsyncTask<String, String, String> {
        final ServiceEditFragment fragment = ServiceEditFragment.this;
        public String threadName;
        ProgressDialog progressDialog;
        public int serviceId;
        @Override
        protected String doInBackground(String... strings) {
            // Renames the worker thread to the caller-supplied threadName.
            Thread.currentThread().setName(threadName);
            try {
                DatabaseHelper databaseHelper = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
                Cursor crs = G.database.rawQuery("SELECT * FROM service" + "  WHERE service_id='" + serviceId + "'", null);
                if (crs != null) {
                    // If several rows match, the last one's values remain. If none match, the
                    // fields keep their earlier values, which are null unless set before.
                    while (crs.moveToNext()) {
                        serviceId = crs.getInt(crs.getColumnIndex("service_id"));
                        serviceName = crs.getString(crs.getColumnIndex("service_name"));
                        serverName = crs.getString(crs.getColumnIndex("service_server_name"));
                        serviceDescription = crs.getString(crs.getColumnIndex("service_des"));
                        serviceDate = MC.convertDate("read", crs.getString(crs.getColumnIndex("service_date")));
                        serviceProduct = crs.getString(crs.getColumnIndex("service_product"));
                        km = crs.getLong(crs.getColumnIndex("service_km"));
                        price = crs.getString(crs.getColumnIndex("service_price"));
                        dateEfficiency = crs.getString(crs.getColumnIndex("service_date_efficiency"));
                        kmEfficiency = crs.getString(crs.getColumnIndex("service_km_efficiency"));
                        serviceType = crs.getString(crs.getColumnIndex("service_type"));
                        systemItem = crs.getString(crs.getColumnIndex("service_system_item"));
                        imageName = crs.getString(crs.getColumnIndex("service_img"));

                    }
                    crs.close();
                }
                databaseHelper.close();

            } catch (Exception e) {
                // Any failure is only logged. onPostExecute still runs and fills the form from
                // whatever fields were set.
                Log.i(G.logTag, "error " + e);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // The first progress value must be a decimal integer string, or parseInt throws.
            progressDialog.setProgress(Integer.parseInt(values[0]));

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            try {
                // The progress dialog is attached to G.currentActivity, and any failure to create
                // it is ignored.
                progressDialog = new ProgressDialog(G.currentActivity);
                progressDialog.setMessage(MC.translate(2131689652));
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
            // Distances are stored in km. They are converted for display whenever the unit
            // setting, which defaults to "km", holds any other value.
            if (!MC.readWriteString("read", "CAR_DISTANCE_UNIT", "km").equals("km")) {

                km = Long.parseLong("" + MC.kmToMiles(Double.parseDouble("" + km)));
            }
            nameInput.setText("" + serviceName);
            descriptionInput.setText("" + serviceDescription);
            kmInput.setText("" + km);
            // A missing date, or one shorter than 3 characters, is replaced by today's date in
            // display format.
            if (serviceDate == null || serviceDate.length() < 3)
                dateInput.setText(MC.convertDate("read", MC.getCurrentDate()));
            else dateInput.setText("" + serviceDate);
            // A missing type counts as "0". Only "1" selects distance-based efficiency, converted
            // to miles like km. Any other value, such as "0" or "2", checks the date box and shows
            // dateEfficiency.
            if (serviceType == null || serviceType.length() == 0) serviceType = "0";
            if (serviceType.equals("1")) {
                kmEfficiencyCheck.setChecked(true);
                if (!MC.readWriteString("read", "CAR_DISTANCE_UNIT", "km").equals("km")) {

                    kmEfficiency = "" + MC.kmToMiles(Double.parseDouble("" + kmEfficiency));
                }
                valueInput.setText("" + kmEfficiency);
            } else {
                dateEfficiencyCheck.setChecked(true);
                valueInput.setText("" + dateEfficiency);
            }
            // After the branch above, at least one box is checked. When both are checked, the
            // distance hint takes priority.
            if (kmEfficiencyCheck.isChecked())
                valueLayout.setHint(MC.translate(2131689791) + " " + G.distanceUnitLabel);
            else if (dateEfficiencyCheck.isChecked())
                valueLayout.setHint(MC.translate(2131689791) + " " + MC.translate(2131689772));
            progressDialog.dismiss();

            File imageFile = new File(G.tempFilePath + "/" + imageName);
            if (imageFile.exists()) {

                // Picasso's memory and network caches are skipped, so a new file saved under the
                // same name is read fresh from disk rather than served from cache.
                Picasso
                        .get()
                        .load("file://" + G.tempFilePath + "/" + imageName)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(photoView, new ExpensePicassoCallback(this));
            } else photoView.setImageResource(2131165393);

            super.onPostExecute(s);
        }
    }
}
