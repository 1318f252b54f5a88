/*
 * Edits the owner and car details shown on the card. The public statics are loaded from
 * G.preferences once, when the class is first used. onCreate copies them into the form. Save
 * writes the form back to the same statics and preference keys, then opens ActivityCardTell and
 * finishes this screen, so Back does not return to the form.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selletec.mycar.global.G;

/**
 * The personal information the car card shows. Save keeps the fields and the rating in the statics and
 * preferences, marks them set and returns to the card.
 */
public class ActivityPersonalInformation extends Activity {
	/**
	 * Static initialisers run when the class is first used, so G.preferences must already be set
	 * by then. These keys must match the ones Save writes below, or saved values would not come
	 * back after a restart.
	 */
	public static String name=G.preferences.getString("MpName", "");
	public static String country=G.preferences.getString("MpCountry", "");
	public static String carName=G.preferences.getString("MpCarName", "");
	public static String manufacturer=G.preferences.getString("MpManufacturer", "");
	public static String description=G.preferences.getString("MpDescription", "");
	public static String accessories=G.preferences.getString("MpAccessories", "");
	public static String drivingSince=G.preferences.getString("MpDrivingSince", "");
	/**
	 * 0 means an empty rating bar when nothing has been saved yet.
	 */
	public static float rating=G.preferences.getFloat("MpRating", 0);
	/**
	 * Stays false until the first Save, which always writes true.
	 */
	public static boolean personalInfoSet=G.preferences.getBoolean("MpersonalInfoSet", false);
	EditText nameField,countryField,carNameField,manufacturerField,descriptionField,accessoriesField,drivingSinceField;
	RatingBar ratingBar;
	Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		nameField=(EditText)findViewById(R.id.edtName);
		countryField=(EditText)findViewById(R.id.edtCountry);
		carNameField=(EditText)findViewById(R.id.edtCarName);
		manufacturerField=(EditText)findViewById(R.id.edtManufacturer);
		descriptionField=(EditText)findViewById(R.id.edtDescription);
		accessoriesField=(EditText)findViewById(R.id.edtAccessories);
		drivingSinceField=(EditText)findViewById(R.id.edtDrivingSince);
		ratingBar=(RatingBar)findViewById(R.id.ratingBar1);
		saveButton=(Button)findViewById(R.id.btnSave);
		// Filling the form from the statics makes a reopened screen show the values from the last
		// Save.
		nameField.setText(name);
		countryField.setText(country);
		carNameField.setText(carName);
		manufacturerField.setText(manufacturer);
		descriptionField.setText(description);
		accessoriesField.setText(accessories);
		drivingSinceField.setText(drivingSince);
		ratingBar.setRating(rating);

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				name=nameField.getText().toString();
				country=countryField.getText().toString();
				carName=carNameField.getText().toString();
				manufacturer=manufacturerField.getText().toString();
				description=descriptionField.getText().toString();
				accessories=accessoriesField.getText().toString();
				drivingSince=drivingSinceField.getText().toString();
				rating=ratingBar.getRating();
				// Set true even when every field is empty; Save does no check on content.
				personalInfoSet=true;
				SharedPreferences.Editor edit=G.preferences.edit();
				edit.putString("MpName", name);
				edit.putString("MpCountry", country);
				edit.putString("MpCarName", carName);
				edit.putString("MpManufacturer", manufacturer);
				edit.putString("MpDescription", description);
				edit.putString("MpAccessories", accessories);
				edit.putString("MpDrivingSince", drivingSince);
				edit.putFloat("MpRating", rating);
				edit.putBoolean("MpersonalInfoSet", true);
				// commit writes synchronously, so the values are stored before the card screen is
				// started.
				edit.commit();
				startActivity(new Intent(ActivityPersonalInformation.this, ActivityCardTell.class));
				// Removes this screen from the back stack so Back skips the form.
				finish();
			}
		});
	}
}
