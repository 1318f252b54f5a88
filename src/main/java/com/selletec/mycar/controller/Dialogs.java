/*
 * Static helpers that build and show the app's dialogs from custom layouts: car settings, alerts,
 * a network confirmation, a delete confirmation, an error prompt, date pickers and a rating
 * prompt. Each method inflates a layout into a new Dialog, wires its buttons to small listener
 * classes that carry the needed views and values, and shows it; the listeners do the real work
 * when clicked. All helpers except showNetworkConfirmDialog attach to G.currentActivity, so that
 * must be set first. A static flag keeps only one network confirmation open at a time.
 */
package com.selletec.mycar.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.selletec.mycar.network.NetCallback;

import java.util.Map;

public class Dialogs extends BaseActivity {

    /**
     * Set true when a network confirmation opens and reset by ResetDialogFlagOnDismiss on any
     * dismissal, including a back press since that dialog is cancelable; while true,
     * showNetworkConfirmDialog returns without showing anything.
     */
    static boolean dialogShowing = false;

    /**
     * Fills the car settings dialog with the odometer in the stored distance unit and the car's
     * random length bounds, then saves through SaveCarClickListener. carId goes only to the save
     * listener; the bounds are read for G.onUiCarId.
     */
    @SuppressLint("SetTextI18n")
    public static void showCarSettingsDialog(int carId) {
        // Handed to the km radio listener so it can request fine location when that option is
        // chosen.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        final Dialog dialog = new Dialog(G.currentActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_car_settings);
        final EditText odo    = (EditText) dialog.findViewById(R.id.welcome_txt_04);
        final EditText maxRand   = (EditText) dialog.findViewById(R.id.welcome_txt_06);
        final EditText minRand   = (EditText) dialog.findViewById(R.id.welcome_txt_07);
        final ImageView increment    = (ImageView) dialog.findViewById(R.id.welcome_iv_plus);
        final ImageView decrement    = (ImageView) dialog.findViewById(R.id.welcome_iv_minus);
        final RadioGroup kmOrMile = (RadioGroup)dialog.findViewById(R.id.radioGrp);
        RadioButton radioMile = (RadioButton)dialog.findViewById(R.id.radioMile);
        RadioButton radioKm = (RadioButton)dialog.findViewById(R.id.radioKm);
        // For Persian and Arabic the unit group and both buttons are laid out right to left.
        if(G.languageCode.equals("fa")|G.languageCode.equals("ar")){
            kmOrMile.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            radioMile.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            radioKm.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        radioKm.setOnCheckedChangeListener(new RadioCheckListener(permissions,radioKm,radioMile));
        // The car's update mode: 1 (by date) checks radioMile, 0 (GPS) checks radioKm, which
        // asks for the location permission again.
        if(G.carUpdateMode==1)
            radioMile.setChecked(true);
        else
            radioKm.setChecked(true);


        odo.setTypeface(G.lcdTypeface);
        minRand.setTypeface(G.lcdTypeface);
        maxRand.setTypeface(G.lcdTypeface);
        // The odometer text comes from G.getDistanceForUnit given the saved distance unit, km when
        // none is stored.
        odo.setText(""+G.getDistanceForUnit(MC.readWriteString("read","CAR_DISTANCE_UNIT","km")));
        try {
            // If the query returns no row the two random fields keep their layout text; the cursor
            // is closed on both paths, and any exception is only logged while the dialog is still
            // shown.
            DatabaseHelper mydatabase2 = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
            Cursor resultSet = G.database.rawQuery("SELECT * FROM car WHERE car_id=? ", new String[]{String.valueOf(G.onUiCarId)});
            if (resultSet != null && resultSet.moveToNext()) {
                int minRandomLength = resultSet.getInt(resultSet.getColumnIndex("car_min_random"));
                int maxRandomLength = resultSet.getInt(resultSet.getColumnIndex("car_max_random"));
                resultSet.close();
                minRand.setText("" + minRandomLength);
                maxRand.setText("" + maxRandomLength);
            } else if (resultSet != null) resultSet.close();
            mydatabase2.close();
        }catch (Exception e){
            Log.i(G.logTag,"Exception=>"+e);
        }

        Button ok        = (Button) dialog.findViewById(R.id.confirm_btn_yes);
        Button cancel    = (Button) dialog.findViewById(R.id.confirm_btn_no);
        // Plus and minus change the odometer field directly through listeners that hold it.
        decrement.setOnClickListener(new DecrementClickListener(odo));
        increment.setOnClickListener(new IncrementClickListener(odo));
        ok.setOnClickListener(new SaveCarClickListener(kmOrMile,radioKm,odo,minRand,maxRand,carId,dialog));
        cancel.setOnClickListener(new CloseDialogClickListener(dialog));

        dialog.setOnDismissListener(new EmptyDismissListener());
        dialog.show();
    }

    /**
     * Non-cancelable alert, so only its two buttons close it. The decor view is forced left to
     * right on API 17 and up, where setLayoutDirection exists. A null message hides the language
     * section, and the given listener, if any, runs on dismissal.
     */
    public static void showAlertDialog(Activity currentActivity, String title, String message, DialogInterface.OnDismissListener listener){
        final Dialog dialog=new Dialog(G.currentActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_alert);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        LinearLayout language=(LinearLayout)dialog.findViewById(R.id.language);
        TextView mess=(TextView)dialog.findViewById(R.id.body);
        TextView head=(TextView)dialog.findViewById(R.id.headertxt);
        Button dismiss=(Button)dialog.findViewById(R.id.confirm_btn_no);
        Button ok=(Button)dialog.findViewById(R.id.confirm_btn_yes);
        head.setText(""+title);
        mess.setText(""+message);
        dismiss.setText(MC.translate(R.string.restart_app));
        ok.setText(MC.translate(R.string.closeapp));
        if(message==null)
            language.setVisibility(View.GONE);
        // The no button is labelled restart and gets the dialog and activity; the yes button is
        // labelled close app and gets only the activity.
        dismiss.setOnClickListener(new RestartAppClickListener(dialog,currentActivity));
        ok.setOnClickListener(new OpenVerificationClickListener(currentActivity));
        if (listener != null){
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
    }

    /**
     * Same layout as showAlertDialog but with one working button: the no button, labelled close
     * app, confirms, while the yes button is made invisible and only dismisses; INVISIBLE keeps
     * its space in the layout.
     */
    public static void showAlertDialogNoActivity(String title, String message, DialogInterface.OnDismissListener listener){
        final Dialog dialog=new Dialog(G.currentActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_alert);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        LinearLayout language=(LinearLayout)dialog.findViewById(R.id.language);
        TextView mess=(TextView)dialog.findViewById(R.id.body);
        TextView head=(TextView)dialog.findViewById(R.id.headertxt);
        Button dismiss=(Button)dialog.findViewById(R.id.confirm_btn_no);
        Button ok=(Button)dialog.findViewById(R.id.confirm_btn_yes);
        head.setText(""+title);
        mess.setText(""+message);
        dismiss.setText(MC.translate(R.string.closeapp));
        if(message==null)
            language.setVisibility(View.GONE);
        dismiss.setOnClickListener(new ConfirmDialogClickListener(dialog));
        ok.setVisibility(View.INVISIBLE);
        ok.setOnClickListener(new DismissDialogListener(dialog));
        if (listener != null){
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
    }

    /**
     * Asks before sending a network request; the request arguments are stored unchanged in
     * SubmitNetworkClickListener, which sends them only if the user confirms. Unlike the other
     * helpers it builds the dialog on the passed activity.
     */
    public static void showNetworkConfirmDialog(Activity a, NetCallback callback, Context context, String method, String url, Map<String, String> urlParameters,
                                                View closeLl, View contentLl, String key, int process, View hideIfSuccess){
        // The flag is checked and set before anything is built, so a second call while the dialog
        // is open is ignored.
        if (dialogShowing){
            return;
        }else{
            dialogShowing = true;
        }
        final Dialog dialog=new Dialog(a);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_confirm);
        dialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        Button cancel=dialog.findViewById(R.id.confirm_btn_no);
        Button submit=dialog.findViewById(R.id.confirm_btn_yes);
        ImageView logoIv=(ImageView)dialog.findViewById(R.id.iv);
        submit.setOnClickListener(new SubmitNetworkClickListener(dialog,a,hideIfSuccess,callback,context,method,url,urlParameters,closeLl,contentLl,key,process));
        cancel.setOnClickListener(new CancelDialogListener(dialog));
        // Clears the flag however the dialog closes: submit, cancel or back press.
        dialog.setOnDismissListener(new ResetDialogFlagOnDismiss());
        dialog.show();
    }

    /**
     * Delete confirmation: the delete listener gets the table, id column and id value to delete
     * by, and the callback goes to the dismiss listener, so it runs after the dialog closes by
     * either button.
     */
    public static void showConfirmDialog(final String table ,final String idColumn ,String idValue, final BooleanResultCallback booleanResultCallback){
        final Dialog dialog=new Dialog(G.currentActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_confirm_dialog);
        final Button delete=(Button)dialog.findViewById(R.id.confirm_btn_confirm);
        Button close=(Button)dialog.findViewById(R.id.confirm_btn_no);
        close.setOnClickListener(new CancelDialogClickListener(dialog));
        delete.setOnClickListener(new DeleteRecordsClickListener(table, idValue, idColumn, dialog));
        dialog.show();
        // Set after show, which still works because it only fires when the dialog is later
        // dismissed.
        dialog.setOnDismissListener(new RefreshOnDismissListener(booleanResultCallback));
    }

    /**
     * The positive button uses the system "yes" string. The negative button is handed the car id.
     */
    public static void showErrorDialog(String message, final int carId){
        // Uses the platform AlertDialog with the system alert icon; show at the end of the chain
        // both creates and displays it.
        AlertDialog.Builder builder = new AlertDialog.Builder(G.currentActivity);
        builder.setTitle(MC.translate(R.string.error));
        builder.setMessage(message)
                .setPositiveButton(android.R.string.yes, new DismissOnlyClickListener())
                .setNegativeButton(MC.translate(R.string.delete), new DeleteItemClickListener(carId))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Persian shows the Shamsi frame with its save listener; any other language shows the standard
     * DatePicker, looked up only in that branch. The from value reaches both save listeners.
     */
    public static void showDatePickerDialogSimple(final TextView ansTxt, final String from) {
        final Dialog dialog = new Dialog(G.currentActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.persian_datepicker_dialog);
        Button check = (Button) dialog.findViewById(R.id.confirm_btn_yes);
        Button no = (Button) dialog.findViewById(R.id.confirm_btn_no);
        LinearLayout shamsiFrame = (LinearLayout) dialog.findViewById(R.id.shamsi);
        LinearLayout miladiFrame = (LinearLayout) dialog.findViewById(R.id.miladi);
        if (G.languageCode.equals("fa")) {
            shamsiFrame.setVisibility(View.VISIBLE);
            miladiFrame.setVisibility(View.GONE);
            check.setOnClickListener(new PersianDateSaveListener(ansTxt, from, dialog));
        } else {
            shamsiFrame.setVisibility(View.GONE);
            miladiFrame.setVisibility(View.VISIBLE);
            DatePicker picker = (DatePicker) dialog.findViewById(R.id.simpleDatePicker);
            check.setOnClickListener(new DatePickerSaveListener(picker, ansTxt, from, dialog));
        }
        no.setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.show();
    }

    static boolean locationPermissionGranted;
    /**
     * Non-cancelable, so only its two image buttons close it.
     */
    public static void showReviewDialog(Activity a){
        final Dialog dialog=new Dialog(G.currentActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_review_dialog);
        dialog.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ImageView submit = (ImageView)dialog.findViewById(R.id.reviewselect);
        ImageView cancel = (ImageView)dialog.findViewById(R.id.review_close);
        submit.setOnClickListener(new ShowToastDismissListener(dialog));
        cancel.setOnClickListener(new HideDialogClickListener(dialog));
        // The is_set_review flag is saved as soon as the dialog is built, before the user chooses,
        // so it stays set even if the dialog is just closed.
        MC.readWriteBoolean("save","is_set_review",true);
        dialog.show();

    }

    /**
     * Same choice between the Shamsi frame and the standard picker as showDatePickerDialogSimple,
     * but the confirm listeners take only the target text view and the dialog.
     */
    public static void showDatePickerDialog(final TextView textView){
        final Dialog dialog=new Dialog(G.currentActivity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.persian_datepicker_dialog);
        Button check=(Button)dialog.findViewById(R.id.confirm_btn_yes);
        Button no=(Button)dialog.findViewById(R.id.confirm_btn_no);
        LinearLayout shamsiFrame=(LinearLayout)dialog.findViewById(R.id.shamsi);
        LinearLayout miladiFrame=(LinearLayout) dialog.findViewById(R.id.miladi);
        if(G.languageCode.equals("fa")) {
            shamsiFrame.setVisibility(View.VISIBLE);
            miladiFrame.setVisibility(View.GONE);
            check.setOnClickListener(new PersianDateConfirmListener(textView, dialog));
        }else {
            shamsiFrame.setVisibility(View.GONE);
            miladiFrame.setVisibility(View.VISIBLE);
            DatePicker picker=(DatePicker) dialog.findViewById(R.id.simpleDatePicker);
            check.setOnClickListener(new DatePickerConfirmListener(picker, textView, dialog));
        }
        no.setOnClickListener(new DialogDismissClickListener(dialog));
        dialog.show();
    }
}
