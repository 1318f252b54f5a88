/*
 * Dialog showing a three-column grid of app drawables chosen by name from a fixed allow-list, plus
 * a button that hands off to the image cropper. onCreateView builds the view and grid, and
 * onResume rebuilds the item list and adapter, so loading relies on onCreateView having set
 * recycler first. Picking an icon reports its resource Uri through the static resultListener,
 * which must be set with setResultListener before a pick.
 */
package com.selletec.mycar.imagepicker;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoPickerDialog extends DialogFragment {

    ArrayList<PhotoItem> photoItems = new ArrayList<>();
    /**
     * Comma-separated names of the drawables to show. Repeats such as gas or tyre do not create
     * duplicate grid items, because loadIcons walks the drawable fields rather than this list.
     */
    String iconNames = "first_setting,fanbelt,gas,icon,icon_image," +
            "oilicon,puzzle_icon,puzzle_icon_dat,setting,red_cross_icon," +
            "technicaltest,shopping,share,tyre,baseline_g_translate_white_36," +
            "baseline_cloud_download_white_24, about," +
            "certificate, chart_icon, cheked," +
            "clenner, temprary," +
            "card, get_zeroo_handred,car_icon_normal,denger,gas," +
            "google_drive_icon,gps_icon,setting_menu, not_liked_icon," +
            " liked_icon,timming,tyre," +
            "battry,car_parked,cheked,liked_icon,pie_chart_icon," +
            "oilicon_2,filter_icon,lighting_icon," +
            "skid,temprary,wiper_icon_1,find_park_icon";
    private RecyclerView recycler;
    /**
     * Because this is static, every instance shares it and the last setResultListener call wins.
     */
    static CropResultListener resultListener;
    public static DialogFragment pickerDialog;

    final void closeDialog() {
        this.dismiss();
    }

    private void loadIcons() {
        // Cleared first so that each onResume rebuilds the list instead of appending to it.
        photoItems.clear();
        try {
            // Reflection over the generated R.drawable class yields one field per drawable.
            // Class.getFields returns them in no guaranteed order, and that order becomes the grid
            // order.
            Field[] iconFields = R.drawable.class.getFields();

            // the list has spaces after some commas
            String[] enabledIconsNames = iconNames.split("\\s*,\\s*");
            for (Field field : iconFields) {

                try {

                    PhotoItem item = new PhotoItem();
                    String iconName = field.getName();
                    if (Arrays.asList(enabledIconsNames).contains(iconName)) {

                        item.name = iconName;
                        item.uri = Uri.parse("android.resource://" + G.appContext.getPackageName() + "/drawable/" + item.name);
                        photoItems.add(item);

                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        PhotoAdapter photoAdapter = new PhotoAdapter(photoItems, new PhotoSelectListener(this));
        recycler.setAdapter(photoAdapter);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_icon_picker, container, false);
        try {

            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // requestFeature only takes effect before the dialog window receives content, which
            // for a DialogFragment happens after onCreateView returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(G.appContext, 3); //3 is the number of columns in grid

            recycler = view.findViewById(R.id.recycler_view);
            recycler.setLayoutManager(gridLayoutManager);

            FloatingActionButton pickPhotoBtn = view.findViewById(R.id.pick_add_btn);
            pickPhotoBtn.setOnClickListener(new CropClickListener(this));


        } catch (Exception e) {
        }
        // Any exception thrown during the setup above is caught, and the inflated view is still
        // returned.
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        loadIcons();
    }

    public static void setResultListener(CropResultListener resultListener) {
        PhotoPickerDialog.resultListener = resultListener;
    }
}
