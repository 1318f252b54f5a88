/*
 * Runs a setup screen for fourteen custom slots, seven in a km group and seven in a date group,
 * each with a check box, a name box, a value box and its own layout. onCreate binds the views,
 * styles and labels them, hides every slot layout and hands touch, button and check handling to
 * separate listener classes that are each given this activity. updateLayoutVisibility then shows
 * one group and hides the other according to kmMode and datMode. Every onResume reloads the check
 * boxes, and the saved names and defaults of enabled slots, from BackProcess flags and the static
 * fields read from G.preferences. onResume and onDestroy also switch ActivityCheck.setupEnd around
 * the screen's life.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

/**
 * Extends the plain Activity, so onCreate, onResume and onDestroy run in the usual order, and
 * onResume runs again each time the screen comes back to the front.
 */
public class ActivityAdCustom extends Activity {
    CheckBox kmCheck1;   //Checkboxes of the custom km items
    CheckBox kmCheck2;
    CheckBox kmCheck3;
    CheckBox kmCheck4;
    CheckBox kmCheck5;
    CheckBox kmCheck6;
    CheckBox kmCheck7;

    /**
     * Check boxes of the custom date items, one per slot; restoreCheckStates pairs box N with the
     * name and value boxes of the same number and with BackProcess.cuDatActivated0N.
     */
    CheckBox datCheck1;
    CheckBox datCheck2;
    CheckBox datCheck3;
    CheckBox datCheck4;
    CheckBox datCheck5;
    CheckBox datCheck6;
    CheckBox datCheck7;

    LinearLayout datLayout1;         //Layouts of the custom date items
    LinearLayout datLayout2;
    LinearLayout datLayout3;
    LinearLayout datLayout4;
    LinearLayout datLayout5;
    LinearLayout datLayout6;
    LinearLayout datLayout7;

    LinearLayout kmLayout1;         //Layouts of the custom km items
    LinearLayout kmLayout2;
    LinearLayout kmLayout3;
    LinearLayout kmLayout4;
    LinearLayout kmLayout5;
    LinearLayout kmLayout6;
    LinearLayout kmLayout7;

    private TextView titleText;                  //Title
    private TextView mainTitleText;

    private TextView efLabel1;                   //Efficiency labels
    private TextView efLabel2;
    private TextView efLabel3;
    private TextView efLabel4;
    private TextView efLabel5;
    private TextView efLabel6;
    private TextView efLabel7;
    private TextView efLabel8;
    private TextView efLabel9;
    private TextView efLabel10;
    private TextView efLabel11;
    private TextView efLabel12;
    private TextView efLabel13;
    private TextView efLabel14;


    //Buttons
    private Button datButton;           //Custom date button
    private Button kmButton;             //Custom km button

    /**
     * One instance, built in onCreate, is shared by all 28 name and value boxes, so it can only
     * tell them apart by the View handed to onTouch.
     */
    View.OnTouchListener touchListener;

    /**
     * Pick which group updateLayoutVisibility shows. Both start false and this class only reads
     * them; when both are true the km branch wins, and when both are false nothing changes.
     */
    boolean datMode;
    boolean kmMode;

    /**
     * These statics are filled once, when the class is first loaded, not on each visit to the
     * screen. G.preferences must already be set by then or class loading fails. Later
     * changes to the stored keys are not seen until the process restarts, unless other code
     * assigns these fields directly. Every name slot falls back to the same text "Custom1" when
     * its key is absent.
     */
    public static String customKmName1 = G.preferences.getString("MnameCuKm01", "Custom1");
    public static String customKmName2 = G.preferences.getString("MnameCuKm02", "Custom1");
    public static String customKmName3 = G.preferences.getString("MnameCuKm03", "Custom1");
    public static String customKmName4 = G.preferences.getString("MnameCuKm04", "Custom1");
    public static String customKmName5 = G.preferences.getString("MnameCuKm05", "Custom1");
    public static String customKmName6 = G.preferences.getString("MnameCuKm06", "Custom1");
    public static String customKmName7 = G.preferences.getString("MnameCuKm07", "Custom1");
    public static String customDatName1 = G.preferences.getString("MnameCuDat01", "Custom1");
    public static String customDatName2 = G.preferences.getString("MnameCuDat02", "Custom1");
    public static String customDatName3 = G.preferences.getString("MnameCuDat03", "Custom1");
    public static String customDatName4 = G.preferences.getString("MnameCuDat04", "Custom1");
    public static String customDatName5 = G.preferences.getString("MnameCuDat05", "Custom1");
    public static String customDatName6 = G.preferences.getString("MnameCuDat06", "Custom1");
    public static String customDatName7 = G.preferences.getString("MnameCuDat07", "Custom1");

    /**
     * A km slot with no stored default reads 0 and shows "0" once enabled. getLong throws
     * ClassCastException if a key holds a value of another type, and here, inside the static
     * initializer, that stops the class from loading.
     */
    public static long customKmDefault1 = G.preferences.getLong("MdefaultCuKm01", 0);
    public static long customKmDefault2 = G.preferences.getLong("MdefaultCuKm02", 0);
    public static long customKmDefault3 = G.preferences.getLong("MdefaultCuKm03", 0);
    public static long customKmDefault4 = G.preferences.getLong("MdefaultCuKm04", 0);
    public static long customKmDefault5 = G.preferences.getLong("MdefaultCuKm05", 0);
    public static long customKmDefault6 = G.preferences.getLong("MdefaultCuKm06", 0);
    public static long customKmDefault7 = G.preferences.getLong("MdefaultCuKm07", 0);

    /**
     * Date defaults follow the same rule, with a missing key giving 0; the two-digit key suffix 01
     * to 07 matches the slot number.
     */
    public static long customDatDefault1 = G.preferences.getLong("MdefaultCuDat01", 0);
    public static long customDatDefault2 = G.preferences.getLong("MdefaultCuDat02", 0);
    public static long customDatDefault3 = G.preferences.getLong("MdefaultCuDat03", 0);
    public static long customDatDefault4 = G.preferences.getLong("MdefaultCuDat04", 0);
    public static long customDatDefault5 = G.preferences.getLong("MdefaultCuDat05", 0);
    public static long customDatDefault6 = G.preferences.getLong("MdefaultCuDat06", 0);
    public static long customDatDefault7 = G.preferences.getLong("MdefaultCuDat07", 0);

    EditText kmNameEdit1;   //Name of attributes
    EditText kmNameEdit2;
    EditText kmNameEdit3;
    EditText kmNameEdit4;
    EditText kmNameEdit5;
    EditText kmNameEdit6;
    EditText kmNameEdit7;
    EditText datNameEdit1;
    EditText datNameEdit2;
    EditText datNameEdit3;
    EditText datNameEdit4;
    EditText datNameEdit5;
    EditText datNameEdit6;
    EditText datNameEdit7;

    EditText kmValueEdit1;  //Default value of attributes
    EditText kmValueEdit2;
    EditText kmValueEdit3;
    EditText kmValueEdit4;
    EditText kmValueEdit5;
    EditText kmValueEdit6;
    EditText kmValueEdit7;
    EditText datValueEdit1;
    EditText datValueEdit2;
    EditText datValueEdit3;
    EditText datValueEdit4;
    EditText datValueEdit5;
    EditText datValueEdit6;
    EditText datValueEdit7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById; a lookup whose id is missing from activity_ad_custom
        // returns null, and the first later call on that field throws NullPointerException.
        setContentView(R.layout.activity_ad_custom);

        titleText = (TextView) findViewById(R.id.txtPtitle);
        mainTitleText = (TextView) findViewById(R.id.txtMTitle);

        efLabel1 = (TextView) findViewById(R.id.txtEf1);
        efLabel2 = (TextView) findViewById(R.id.txtEf2);
        efLabel3 = (TextView) findViewById(R.id.txtEf3);
        efLabel4 = (TextView) findViewById(R.id.txtEf4);
        efLabel5 = (TextView) findViewById(R.id.txtEf5);
        efLabel6 = (TextView) findViewById(R.id.txtEf6);
        efLabel7 = (TextView) findViewById(R.id.txtEf7);
        efLabel8 = (TextView) findViewById(R.id.txtEf8);
        efLabel9 = (TextView) findViewById(R.id.txtEf9);
        efLabel10 = (TextView) findViewById(R.id.txtEf10);
        efLabel11 = (TextView) findViewById(R.id.txtEf11);
        efLabel12 = (TextView) findViewById(R.id.txtEf12);
        efLabel13 = (TextView) findViewById(R.id.txtEf13);
        efLabel14 = (TextView) findViewById(R.id.txtEf14);

        kmButton = (Button) findViewById(R.id.btnCuKI);
        datButton = (Button) findViewById(R.id.btnCuDa);

        // Box N belongs to slot N only through matching numbers in the ids and field names;
        // nothing else ties them together.
        kmCheck1 = (CheckBox) findViewById(R.id.chkK01);
        kmCheck2 = (CheckBox) findViewById(R.id.chkK02);
        kmCheck3 = (CheckBox) findViewById(R.id.chkK03);
        kmCheck4 = (CheckBox) findViewById(R.id.chkK04);
        kmCheck5 = (CheckBox) findViewById(R.id.chkK05);
        kmCheck6 = (CheckBox) findViewById(R.id.chkK06);
        kmCheck7 = (CheckBox) findViewById(R.id.chkK07);

        datCheck1 = (CheckBox) findViewById(R.id.chkD01);
        datCheck2 = (CheckBox) findViewById(R.id.chkD02);
        datCheck3 = (CheckBox) findViewById(R.id.chkD03);
        datCheck4 = (CheckBox) findViewById(R.id.chkD04);
        datCheck5 = (CheckBox) findViewById(R.id.chkD05);
        datCheck6 = (CheckBox) findViewById(R.id.chkD06);
        datCheck7 = (CheckBox) findViewById(R.id.chkD07);

        kmNameEdit1 = (EditText) findViewById(R.id.edtCuKmN1);
        kmValueEdit1 = (EditText) findViewById(R.id.edtCuKmE1);
        kmNameEdit2 = (EditText) findViewById(R.id.edtCuKmN2);
        kmValueEdit2 = (EditText) findViewById(R.id.edtCuKmE2);
        kmNameEdit3 = (EditText) findViewById(R.id.edtCuKmN3);
        kmValueEdit3 = (EditText) findViewById(R.id.edtCuKmE3);
        kmNameEdit4 = (EditText) findViewById(R.id.edtCuKmN4);
        kmValueEdit4 = (EditText) findViewById(R.id.edtCuKmE4);
        kmNameEdit5 = (EditText) findViewById(R.id.edtCuKmN5);
        kmValueEdit5 = (EditText) findViewById(R.id.edtCuKmE5);
        kmNameEdit6 = (EditText) findViewById(R.id.edtCuKmN6);
        kmValueEdit6 = (EditText) findViewById(R.id.edtCuKmE6);
        kmNameEdit7 = (EditText) findViewById(R.id.edtCuKmN7);
        kmValueEdit7 = (EditText) findViewById(R.id.edtCuKmE7);

        // The date ids use the spelling "Cudat", unlike the "CuKm" km ids above, and must match
        // the layout file exactly.
        datNameEdit1 = (EditText) findViewById(R.id.edtCudatN1);
        datValueEdit1 = (EditText) findViewById(R.id.edtCudatE1);
        datNameEdit2 = (EditText) findViewById(R.id.edtCudatN2);
        datValueEdit2 = (EditText) findViewById(R.id.edtCudatE2);
        datNameEdit3 = (EditText) findViewById(R.id.edtCudatN3);
        datValueEdit3 = (EditText) findViewById(R.id.edtCudatE3);
        datNameEdit4 = (EditText) findViewById(R.id.edtCudatN4);
        datValueEdit4 = (EditText) findViewById(R.id.edtCudatE4);
        datNameEdit5 = (EditText) findViewById(R.id.edtCudatN5);
        datValueEdit5 = (EditText) findViewById(R.id.edtCudatE5);
        datNameEdit6 = (EditText) findViewById(R.id.edtCudatN6);
        datValueEdit6 = (EditText) findViewById(R.id.edtCudatE6);
        datNameEdit7 = (EditText) findViewById(R.id.edtCudatN7);
        datValueEdit7 = (EditText) findViewById(R.id.edtCudatE7);


        // These lookups must finish before hideAllLayouts at the end of onCreate, which calls
        // setVisibility on all fourteen.
        datLayout1 = (LinearLayout) findViewById(R.id.layout_cu_d_1);
        datLayout2 = (LinearLayout) findViewById(R.id.layout_cu_d_2);
        datLayout3 = (LinearLayout) findViewById(R.id.layout_cu_d_3);
        datLayout4 = (LinearLayout) findViewById(R.id.layout_cu_d_4);
        datLayout5 = (LinearLayout) findViewById(R.id.layout_cu_d_5);
        datLayout6 = (LinearLayout) findViewById(R.id.layout_cu_d_6);
        datLayout7 = (LinearLayout) findViewById(R.id.layout_cu_d_7);
        kmLayout1 = (LinearLayout) findViewById(R.id.layout_cu_k_1);
        kmLayout2 = (LinearLayout) findViewById(R.id.layout_cu_k_2);
        kmLayout3 = (LinearLayout) findViewById(R.id.layout_cu_k_3);
        kmLayout4 = (LinearLayout) findViewById(R.id.layout_cu_k_4);
        kmLayout5 = (LinearLayout) findViewById(R.id.layout_cu_k_5);
        kmLayout6 = (LinearLayout) findViewById(R.id.layout_cu_k_6);
        kmLayout7 = (LinearLayout) findViewById(R.id.layout_cu_k_7);

        // Titles use the title typeface, name boxes the text typeface and value boxes the number
        // typeface. All three come from G and must be loaded before this screen is
        // created.
        titleText.setTypeface(G.boldTypeface);
        mainTitleText.setTypeface(G.boldTypeface);

        kmNameEdit1.setTypeface(G.regularFont);
        kmValueEdit1.setTypeface(G.lcdTypeface);
        kmNameEdit2.setTypeface(G.regularFont);
        kmValueEdit2.setTypeface(G.lcdTypeface);
        kmNameEdit3.setTypeface(G.regularFont);
        kmValueEdit3.setTypeface(G.lcdTypeface);
        kmNameEdit4.setTypeface(G.regularFont);
        kmValueEdit4.setTypeface(G.lcdTypeface);
        kmNameEdit5.setTypeface(G.regularFont);
        kmValueEdit5.setTypeface(G.lcdTypeface);
        kmNameEdit6.setTypeface(G.regularFont);
        kmValueEdit6.setTypeface(G.lcdTypeface);
        kmNameEdit7.setTypeface(G.regularFont);
        kmValueEdit7.setTypeface(G.lcdTypeface);

        datNameEdit1.setTypeface(G.regularFont);
        datValueEdit1.setTypeface(G.lcdTypeface);
        datNameEdit2.setTypeface(G.regularFont);
        datValueEdit2.setTypeface(G.lcdTypeface);
        datNameEdit3.setTypeface(G.regularFont);
        datValueEdit3.setTypeface(G.lcdTypeface);
        datNameEdit4.setTypeface(G.regularFont);
        datValueEdit4.setTypeface(G.lcdTypeface);
        datNameEdit5.setTypeface(G.regularFont);
        datValueEdit5.setTypeface(G.lcdTypeface);
        datNameEdit6.setTypeface(G.regularFont);
        datValueEdit6.setTypeface(G.lcdTypeface);
        datNameEdit7.setTypeface(G.regularFont);
        datValueEdit7.setTypeface(G.lcdTypeface);

        // setTextSize(float) takes scaled pixels, so 16 and 30 follow the user's font size
        // setting. Only the two titles get G.textColor here.
        titleText.setTextSize(16);
        mainTitleText.setTextSize(30);
        titleText.setTextColor(G.textColor);
        mainTitleText.setTextColor(G.textColor);

        // Each label is the efficiency string, a space, "( ", the unit string, then ") ". Labels 1
        // to 7 use g_km and labels 8 to 14 use g_days; both come from resources, so they follow
        // the device locale.
        efLabel1.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_km) + ") ");
        efLabel2.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_km) + ") ");
        efLabel3.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_km) + ") ");
        efLabel4.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_km) + ") ");
        efLabel5.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_km) + ") ");
        efLabel6.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_km) + ") ");
        efLabel7.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_km) + ") ");
        efLabel8.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_days) + ") ");
        efLabel9.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_days) + ") ");
        efLabel10.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_days) + ") ");
        efLabel11.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_days) + ") ");
        efLabel12.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_days) + ") ");
        efLabel13.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_days) + ") ");
        efLabel14.setText(this.getResources().getString(R.string.custome_fild_efficiency) + " " + "( " + this.getResources().getString(R.string.g_days) + ") ");

        // Created once per activity instance and given this activity, then set on every name and
        // value box below.
        touchListener = new AdCustomTouchListener(this);


        // A name or value box added to the layout gets no touch handling unless it is registered
        // here as well.
        kmNameEdit1.setOnTouchListener(touchListener);
        kmValueEdit1.setOnTouchListener(touchListener);
        kmNameEdit2.setOnTouchListener(touchListener);
        kmValueEdit2.setOnTouchListener(touchListener);
        kmNameEdit3.setOnTouchListener(touchListener);
        kmValueEdit3.setOnTouchListener(touchListener);
        kmNameEdit4.setOnTouchListener(touchListener);
        kmValueEdit4.setOnTouchListener(touchListener);
        kmNameEdit5.setOnTouchListener(touchListener);
        kmValueEdit5.setOnTouchListener(touchListener);
        kmNameEdit6.setOnTouchListener(touchListener);
        kmValueEdit6.setOnTouchListener(touchListener);
        kmNameEdit7.setOnTouchListener(touchListener);
        kmValueEdit7.setOnTouchListener(touchListener);
        datNameEdit1.setOnTouchListener(touchListener);
        datValueEdit1.setOnTouchListener(touchListener);
        datNameEdit2.setOnTouchListener(touchListener);
        datValueEdit2.setOnTouchListener(touchListener);
        datNameEdit3.setOnTouchListener(touchListener);
        datValueEdit3.setOnTouchListener(touchListener);
        datNameEdit4.setOnTouchListener(touchListener);
        datValueEdit4.setOnTouchListener(touchListener);
        datNameEdit5.setOnTouchListener(touchListener);
        datValueEdit5.setOnTouchListener(touchListener);
        datNameEdit6.setOnTouchListener(touchListener);
        datValueEdit6.setOnTouchListener(touchListener);
        datNameEdit7.setOnTouchListener(touchListener);
        datValueEdit7.setOnTouchListener(touchListener);

        // Runs before any listener is attached, so the screen opens with all fourteen slot layouts
        // gone until updateLayoutVisibility runs with kmMode or datMode set.
        hideAllLayouts();

        // Each button and each check box gets its own listener instance holding this activity; the
        // views, kmMode, datMode and updateLayoutVisibility are package-visible, so code in this
        // package that holds the activity can reach them.
        datButton.setOnClickListener(new AdCustomDatButtonListener(this));
        kmButton.setOnClickListener(new AdCustomKmButtonListener(this));

        // One listener class per km check box, numbered to match the box it is set on.
        kmCheck1.setOnClickListener(new AdCustomKmCheckListener1(this));
        kmCheck2.setOnClickListener(new AdCustomKmCheckListener2(this));
        kmCheck3.setOnClickListener(new AdCustomKmCheckListener3(this));
        kmCheck4.setOnClickListener(new AdCustomKmCheckListener4(this));
        kmCheck5.setOnClickListener(new AdCustomKmCheckListener5(this));
        kmCheck6.setOnClickListener(new AdCustomKmCheckListener6(this));
        kmCheck7.setOnClickListener(new AdCustomKmCheckListener7(this));

        // Date check boxes use the same one-class-per-box scheme as the km boxes.
        datCheck1.setOnClickListener(new AdCustomDatCheckListener1(this));
        datCheck2.setOnClickListener(new AdCustomDatCheckListener2(this));
        datCheck3.setOnClickListener(new AdCustomDatCheckListener3(this));
        datCheck4.setOnClickListener(new AdCustomDatCheckListener4(this));
        datCheck5.setOnClickListener(new AdCustomDatCheckListener5(this));
        datCheck6.setOnClickListener(new AdCustomDatCheckListener6(this));
        datCheck7.setOnClickListener(new AdCustomDatCheckListener7(this));

    }

    /**
     * Sets all fourteen slot layouts to GONE, which, unlike INVISIBLE, also frees their space in
     * the parent. It is private and only called from onCreate.
     */
    private void hideAllLayouts()
    {
        kmLayout1.setVisibility(View.GONE);
        kmLayout2.setVisibility(View.GONE);
        kmLayout3.setVisibility(View.GONE);
        kmLayout4.setVisibility(View.GONE);
        kmLayout5.setVisibility(View.GONE);
        kmLayout6.setVisibility(View.GONE);
        kmLayout7.setVisibility(View.GONE);

        datLayout1.setVisibility(View.GONE);
        datLayout2.setVisibility(View.GONE);
        datLayout3.setVisibility(View.GONE);
        datLayout4.setVisibility(View.GONE);
        datLayout5.setVisibility(View.GONE);
        datLayout6.setVisibility(View.GONE);
        datLayout7.setVisibility(View.GONE);
    }

    //Update the LinearLayouts
    final void updateLayoutVisibility()
    {
        // With neither flag set there is no else branch, and every layout keeps its current
        // visibility, which after onCreate is GONE. Example: kmMode true and datMode false shows
        // km layouts 1 to 7 and hides date layouts 1 to 7.
        if (kmMode)
        {
            kmLayout1.setVisibility(View.VISIBLE);
            kmLayout2.setVisibility(View.VISIBLE);
            kmLayout3.setVisibility(View.VISIBLE);
            kmLayout4.setVisibility(View.VISIBLE);
            kmLayout5.setVisibility(View.VISIBLE);
            kmLayout6.setVisibility(View.VISIBLE);
            kmLayout7.setVisibility(View.VISIBLE);

            datLayout1.setVisibility(View.GONE);
            datLayout2.setVisibility(View.GONE);
            datLayout3.setVisibility(View.GONE);
            datLayout4.setVisibility(View.GONE);
            datLayout5.setVisibility(View.GONE);
            datLayout6.setVisibility(View.GONE);
            datLayout7.setVisibility(View.GONE);
       }
       else if (datMode)
       {
            // Hiding the km layouts here matters when the screen switches from km to date, because
            // the km branch left them visible.
            kmLayout1.setVisibility(View.GONE);
            kmLayout2.setVisibility(View.GONE);
            kmLayout3.setVisibility(View.GONE);
            kmLayout4.setVisibility(View.GONE);
            kmLayout5.setVisibility(View.GONE);
            kmLayout6.setVisibility(View.GONE);
            kmLayout7.setVisibility(View.GONE);

            datLayout1.setVisibility(View.VISIBLE);
            datLayout2.setVisibility(View.VISIBLE);
            datLayout3.setVisibility(View.VISIBLE);
            datLayout4.setVisibility(View.VISIBLE);
            datLayout5.setVisibility(View.VISIBLE);
            datLayout6.setVisibility(View.VISIBLE);
            datLayout7.setVisibility(View.VISIBLE);
       }
    }

    /**
     * Walks the fourteen slots, km 1 to 7 then date 1 to 7. An enabled slot gets its box ticked
     * and its static name and default written into its boxes; a disabled slot only has its tick
     * cleared.
     */
    private void restoreCheckStates()
    {
        if (BackProcess.cuKmActivated01)
        {
            kmCheck1.setChecked(true);
            kmNameEdit1.setText(customKmName1);
            // Concatenating with "" turns the long into decimal text, so 2500 becomes "2500" and a
            // missing preference gives "0".
            kmValueEdit1.setText(customKmDefault1 + "");
        }
        else
        {
            // The name and value boxes are left untouched here, so text already in them survives a
            // resume.
            kmCheck1.setChecked(false);
        }

        if (BackProcess.cuKmActivated02)
        {
            kmCheck2.setChecked(true);
            kmNameEdit2.setText(customKmName2);
            kmValueEdit2.setText(customKmDefault2 + "");
        }
        else
        {
            kmCheck2.setChecked(false);
        }

        if (BackProcess.cuKmActivated03)
        {
            kmCheck3.setChecked(true);
            kmNameEdit3.setText(customKmName3);
            kmValueEdit3.setText(customKmDefault3 + "");
        }
        else
        {
            kmCheck3.setChecked(false);
        }

        if (BackProcess.cuKmActivated04)
        {
            kmCheck4.setChecked(true);
            kmNameEdit4.setText(customKmName4);
            kmValueEdit4.setText(customKmDefault4 + "");
        }
        else
        {
            kmCheck4.setChecked(false);
        }

        if (BackProcess.cuKmActivated05)
        {
            kmCheck5.setChecked(true);
            kmNameEdit5.setText(customKmName5);
            kmValueEdit5.setText(customKmDefault5 + "");
        }
        else
        {
            kmCheck5.setChecked(false);
        }

        if (BackProcess.cuKmActivated06)
        {
            kmCheck6.setChecked(true);
            kmNameEdit6.setText(customKmName6);
            kmValueEdit6.setText(customKmDefault6 + "");
        }
        else
        {
            kmCheck6.setChecked(false);
        }

        if (BackProcess.cuKmActivated07)
        {
            kmCheck7.setChecked(true);
            kmNameEdit7.setText(customKmName7);
            kmValueEdit7.setText(customKmDefault7 + "");
        }
        else
        {
            kmCheck7.setChecked(false);
        }

        // Date slots repeat the same pattern with the cuDat flags and the date statics.
        if (BackProcess.cuDatActivated01)
        {
            datCheck1.setChecked(true);
            datNameEdit1.setText(customDatName1);
            datValueEdit1.setText(customDatDefault1 + "");
        }
        else
        {
            datCheck1.setChecked(false);
        }

        if (BackProcess.cuDatActivated02)
        {
            datCheck2.setChecked(true);
            datNameEdit2.setText(customDatName2);
            datValueEdit2.setText(customDatDefault2 + "");
        }
        else
        {
            datCheck2.setChecked(false);
        }

        if (BackProcess.cuDatActivated03)
        {
            datCheck3.setChecked(true);
            datNameEdit3.setText(customDatName3);
            datValueEdit3.setText(customDatDefault3 + "");
        }
        else
        {
            datCheck3.setChecked(false);
        }
        if (BackProcess.cuDatActivated04)
        {
            datCheck4.setChecked(true);
            datNameEdit4.setText(customDatName4);
            datValueEdit4.setText(customDatDefault4 + "");
        }
        else
        {
            datCheck4.setChecked(false);
        }
        if (BackProcess.cuDatActivated05)
        {
            datCheck5.setChecked(true);
            datNameEdit5.setText(customDatName5);
            datValueEdit5.setText(customDatDefault5 + "");
        }
        else
        {
            datCheck5.setChecked(false);
        }

        if (BackProcess.cuDatActivated06)
        {
            datCheck6.setChecked(true);
            datNameEdit6.setText(customDatName6);
            datValueEdit6.setText(customDatDefault6 + "");
        }
        else
        {
            datCheck6.setChecked(false);
        }
        if (BackProcess.cuDatActivated07)
        {
            datCheck7.setChecked(true);
            datNameEdit7.setText(customDatName7);
            datValueEdit7.setText(customDatDefault7 + "");
        }
        else
        {
            datCheck7.setChecked(false);
        }
    }

    /**
     * Leaving this screen always sends the user back to MainActivity. It marks setup as ended and,
     * when this screen is finishing (not when it is only recreated, as on rotation), starts
     * MainActivity from this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both flags are set before the isFinishing check, so they change even when the activity
        // is only being recreated; setupEnd undoes the false written in onResume.
        ActivityCheck.setupEnd = true;
        MainActivity.active = true;
        if (!isFinishing()) return;
        // Started from this Activity context with no flags, so the launch mode declared for
        // MainActivity decides whether a new instance is created.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    /**
     * currentActivity is set first. The check states are restored last, on every resume rather
     * than once in onCreate, so flags changed in BackProcess while the screen was away show up on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Other code that reads G.currentActivity sees this screen from here on, until something
        // else assigns it.
        G.currentActivity = this;
        // Stays false from each resume until onDestroy sets it back to true; pausing alone does
        // not change it.
        ActivityCheck.setupEnd = false;
        restoreCheckStates();
    }
}
