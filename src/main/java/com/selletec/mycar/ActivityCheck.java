/*
 * A checklist screen with fourteen tagged rows; a row passed to mLayoutClickListener opens its own
 * dialog through Dialoges, hides itself and adds one to checkedCounter. updateFinishButton shows
 * the finish row and lets a tap on the main layout close the screen once the counter reaches 14;
 * onResume calls it again on every return. onCreate sets G.currentActivity, resets the counter and
 * starts the BackProcess service. It then binds the rows and labels, gives each row the tag
 * mLayoutClickListener matches on, and sets label texts and styling. Back resets the counter and
 * returns to MainActivity.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selletec.mycar.controller.CustomProgress;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

public class ActivityCheck extends Activity {
    CustomProgress progressBar;
	/**
	 * Static, so it is shared by every instance. It is reset to 0 on back and in onCreate, where
	 * every row shows again.
	 */
	private static int checkedCounter=0;
	/**
	 * Loaded from the "Setup_End" preference once, when the class is first used, and shared by all
	 * instances; updateFinishButton sets it true when the checklist completes.
	 */
	public static boolean setupEnd=G.preferences.getBoolean("Setup_End", false);
		private Animation animation;
		private LinearLayout layoutMain;
	    /**
	     * Label views; every one is bound in onCreate, then filled by setLabelTexts and styled by
	     * applyFonts, in that order.
	     */
	    private TextView pageTitle,mainTitle,finalKm,dOil,dBatry,dTire,dTormoz,dKhonak,dTiming,dDinam,dPak,dGas,dGav,dBim,dFanni,dAdNew,dTheEnd;
		/**
		 * Row containers; all but lFinish get a tag in onCreate that mLayoutClickListener matches,
		 * while lFinish is only shown or removed by updateFinishButton.
		 */
		private LinearLayout lKilometr,lOil,lBat,lTir,lClener,lTiming,lTormooz,lKhonak,lDinam,lGas,lGavahi,lBimeh,lFanni,lAddNew,lFinish; 
		/**
		 * Call it only after onCreate has bound the views, or every line throws
		 * NullPointerException.
		 */
		public void applyFonts(){
			pageTitle.setTypeface(G.boldTypeface);
			mainTitle.setTypeface(G.boldTypeface);
			finalKm.setTypeface(G.regularFont);
			dOil.setTypeface(G.regularFont);
			dBatry.setTypeface(G.regularFont);
			dTire.setTypeface(G.regularFont);
			dTormoz.setTypeface(G.regularFont);
			dKhonak.setTypeface(G.regularFont);
			dTiming.setTypeface(G.regularFont);
			dDinam.setTypeface(G.regularFont);
			dPak.setTypeface(G.regularFont);
			dGas.setTypeface(G.regularFont);
			dGav.setTypeface(G.regularFont);
			dBim.setTypeface(G.regularFont);
			dFanni.setTypeface(G.regularFont);
			dAdNew.setTypeface(G.regularFont);
			dTheEnd.setTypeface(G.regularFont);
			
			pageTitle.setTextSize(16);
			mainTitle.setTextSize(30);
			finalKm.setTextSize(15);
			dOil.setTextSize(15);
			dBatry.setTextSize(15);
			dTire.setTextSize(15);
			dTormoz.setTextSize(15);
			dKhonak.setTextSize(15);
			dTiming.setTextSize(15);
			dDinam.setTextSize(15);
			dPak.setTextSize(15);
			dGas.setTextSize(15);
			dGav.setTextSize(15);
			dBim.setTextSize(15);
			dFanni.setTextSize(15);
			dAdNew.setTextSize(15);
			dTheEnd.setTextSize(15);
			
			pageTitle.setTextColor(G.textColor);
			mainTitle.setTextColor(G.textColor);
			finalKm.setTextColor(G.textColor);
			dOil.setTextColor(G.textColor);
			dBatry.setTextColor(G.textColor);
			dTire.setTextColor(G.textColor);
			dTormoz.setTextColor(G.textColor);
			dKhonak.setTextColor(G.textColor);
			dTiming.setTextColor(G.textColor);
			dDinam.setTextColor(G.textColor);
			dPak.setTextColor(G.textColor);
			dGas.setTextColor(G.textColor);
			dGav.setTextColor(G.textColor);
			dBim.setTextColor(G.textColor);
			dFanni.setTextColor(G.textColor);
			dAdNew.setTextColor(G.textColor);
			dTheEnd.setTextColor(G.textColor);
		}
		private void setLabelTexts(){
			// Every row label starts with the same first_setup_presstoset prompt; only dTheEnd
			// gets first_setup_end.
			finalKm.setText(getResources().getString(R.string.first_setup_presstoset));
			dOil.setText(getResources().getString(R.string.first_setup_presstoset));
			dBatry.setText(getResources().getString(R.string.first_setup_presstoset));
			dTire.setText(getResources().getString(R.string.first_setup_presstoset));
			dTormoz.setText(getResources().getString(R.string.first_setup_presstoset));
			dKhonak.setText(getResources().getString(R.string.first_setup_presstoset));
			dTiming.setText(getResources().getString(R.string.first_setup_presstoset));
			dDinam.setText(getResources().getString(R.string.first_setup_presstoset));
			dPak.setText(getResources().getString(R.string.first_setup_presstoset));
			dGas.setText(getResources().getString(R.string.first_setup_presstoset));
			dGav.setText(getResources().getString(R.string.first_setup_presstoset));
			dBim.setText(getResources().getString(R.string.first_setup_presstoset));
			dFanni.setText(getResources().getString(R.string.first_setup_presstoset));
			dAdNew.setText(getResources().getString(R.string.first_setup_presstoset));
			dTheEnd.setText(getResources().getString(R.string.first_setup_end));
		}
	
	final void startBackgroundTask() {
        new Thread(new Runnable() {
                @Override
                public void run() {
                }

            }).start();
    }

	private void updateFinishButton(){
		// 14 equals the number of row branches in mLayoutClickListener, and each row hides after
		// its tap, so the finish row appears only once every row has been tapped: 13 taps leave it
		// GONE, the 14th shows it.
		if(checkedCounter>=14){
	    	lFinish.setVisibility(View.VISIBLE);
	    	// Once the checklist is complete, a tap anywhere on the main layout finishes
	    	// G.currentActivity.
	    	layoutMain.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					G.currentActivity.finish();
				}
			});
	    	setupEnd=true;
		}
		else{
	    	// GONE removes the row from layout entirely, so it takes no space while the checklist
	    	// is incomplete.
	    	lFinish.setVisibility(View.GONE);
		}
		
	}
	/**
	 * The view must carry one of the tags set in onCreate; a view with no tag throws
	 * NullPointerException at endsWith, and a tag that matches no branch does nothing.
	 */
	public void mLayoutClickListener(View v){
		String tag=(String)v.getTag();
		if(tag.endsWith("lKilometr")){
			// Every branch has the same shape: open the row's dialog with its layout, hide the row
			// so a second tap cannot count it again, count it, then refresh the finish row.
			Dialoges.showUpdateKmDialog(R.layout.dialog_lcilometr);
	    	lKilometr.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lOil")){
			Dialoges.showEngineOilDialog(R.layout.dialog_loil);
	    	lOil.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lBat")){
			Dialoges.showBatteryDialog(R.layout.dialog_lbat);
	    	lBat.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lTir")){
			Dialoges.showTyresDialog(R.layout.dialog_ltir);
	    	lTir.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		
		else if(tag.endsWith("lKhonak")){
			Dialoges.showCoolantDialog(R.layout.dialog_lkhonak);
	    	lKhonak.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lTormooz")){
			Dialoges.showBrakePadDialog(R.layout.dialog_ltormooz);
	    	lTormooz.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}	
		else if(tag.endsWith("lTiming")){
			Dialoges.showTimingBeltDialog(R.layout.dialog_ltiming);
	    	lTiming.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lClener")){
			Dialoges.showCleanerDialog(R.layout.dialog_lclener);
	    	lClener.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lGas")){
			Dialoges.showRefuelingDialog(R.layout.dialog_lgas);
	    	lGas.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lDinam")){
			Dialoges.showAlternatorBeltDialog(R.layout.dialog_ldinam);
	    	lDinam.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lGavahi")){
			Dialoges.showLicenseDialog(R.layout.dialog_lgavahi);
	    	lGavahi.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lBimeh")){
			Dialoges.showInsuranceDialog(R.layout.dialog_lbimeh);
	    	lBimeh.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lFanni")){
			Dialoges.showInspectionDialog(R.layout.dialog_lfanni);
	    	lFanni.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
		else if(tag.endsWith("lAddNew")){
			// The last row opens the mileage update mode dialog and counts toward the 14 like the
			// service rows.
			Dialoges.showKmUpdateModeDialog(R.layout.dialog_km_update_mode);
	    	lAddNew.setVisibility(View.GONE);
	    	checkedCounter++;
	    	updateFinishButton();
		}
	 
	}
	
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	checkedCounter=0;
    	// Built from G.currentActivity, which onCreate and onResume point at this screen; that
    	// activity is then finished.
    	Intent intent = new Intent(G.currentActivity, MainActivity.class);
    	G.currentActivity.startActivity(intent);
    	G.currentActivity.finish();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		// Set before the service start below, whose Intent and startService call both use
		// G.currentActivity.
		G.currentActivity=this;
		checkedCounter=0;
	// Starts BackProcess every time this screen is created; on a service that is already running,
	// startService only delivers another start request.
	G.currentActivity.startService(new Intent(G.currentActivity,BackProcess.class));
		layoutMain=(LinearLayout)findViewById(R.id.layout_main);
        lKilometr=(LinearLayout)findViewById(R.id.lKilometr);
        lOil=(LinearLayout)findViewById(R.id.lOil);
        lBat=(LinearLayout)findViewById(R.id.lBat);
        lTir=(LinearLayout)findViewById(R.id.lTir);
        lTormooz=(LinearLayout)findViewById(R.id.lTormooz);
        lKhonak=(LinearLayout)findViewById(R.id.lKhonak);
        lTiming=(LinearLayout)findViewById(R.id.lTiming);
        lDinam=(LinearLayout)findViewById(R.id.lDinam);
        lClener=(LinearLayout)findViewById(R.id.lClener);
        lGas=(LinearLayout)findViewById(R.id.lGas);
        lGavahi=(LinearLayout)findViewById(R.id.lGavahi);
        lBimeh=(LinearLayout)findViewById(R.id.lBimeh);
        lFanni=(LinearLayout)findViewById(R.id.lFanni);
        lAddNew=(LinearLayout)findViewById(R.id.lAddNew);
        lFinish=(LinearLayout)findViewById(R.id.lFinish);
        // Each tag must equal a suffix tested in mLayoutClickListener; renaming one here needs the
        // same change there.
        lKilometr.setTag("lKilometr");

		lOil.setTag("lOil");
		lBat.setTag("lBat");
		lTir.setTag("lTir");
		lTormooz.setTag("lTormooz");
		lKhonak.setTag("lKhonak");
		lTiming.setTag("lTiming");
		lDinam.setTag("lDinam");
		lClener.setTag("lClener");
		lGas.setTag("lGas");
		lGavahi.setTag("lGavahi");
		lBimeh.setTag("lBimeh");
		lFanni.setTag("lFanni");
		lAddNew.setTag("lAddNew");


		
			
		
		pageTitle=(TextView)findViewById(R.id.txtPtitle);		
		mainTitle=(TextView)findViewById(R.id.txtMTitle);
		finalKm=(TextView)findViewById(R.id.txtFinalK);
		dOil=(TextView)findViewById(R.id.txtDOil);
		dBatry=(TextView)findViewById(R.id.txtDBatr);
		dTire=(TextView)findViewById(R.id.txtDTire);
		dTormoz=(TextView)findViewById(R.id.txtDTormoz);
		dKhonak=(TextView)findViewById(R.id.txtDKhonak);
		dTiming=(TextView)findViewById(R.id.txtDTiming);
		dDinam=(TextView)findViewById(R.id.txtDDinam);
		dPak=(TextView)findViewById(R.id.txtDPak);
		dGas=(TextView)findViewById(R.id.txtDGas);
		dGav=(TextView)findViewById(R.id.txtDGav);
		dBim=(TextView)findViewById(R.id.txtDBim);
		dFanni=(TextView)findViewById(R.id.txtDFanni);
		dAdNew=(TextView)findViewById(R.id.txtDAdNew);
		dTheEnd=(TextView)findViewById(R.id.txtTheEnd);
		
	animation = AnimationUtils.loadAnimation(G.currentActivity,R.anim.animation_titlbar_icon);
   
	progressBar=(CustomProgress)findViewById(R.id.progress1);

		// Texts first, then styling; both depend on the label fields bound just above.
		setLabelTexts();
		applyFonts();		
	
		
dTheEnd.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
	}
});		
	}
	@Override
	protected void onResume() {
	super.onResume();
	G.currentActivity=this;
	// Re-evaluates the finish row on every resume; right after onCreate's reset the counter is 0,
	// so a freshly created screen starts with the row hidden.
	updateFinishButton();
	}
	
	@Override
	protected void onStop() {
	super.onStop();
	}
}
