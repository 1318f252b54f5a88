/*
 * Shows a read-only card of the user's car and personal details, and lets the user pick a photo
 * and share a message with an image. onCreate binds the views and wires the two buttons. onResume
 * fills every text from static fields of ActivityPersonalInformation and BackProcess and shows the
 * saved picture. It redirects to ActivityPersonalInformation when personalInfoSet is not true.
 * Photo picking runs as ImagePickService; one second after each resume the code reads
 * G.ImageFilePath and, if it holds a path, shows it and stores it under the "MpicturePath"
 * preference.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

public class ActivityCardTell  extends Activity{
	public static Activity currentActivity;
	TextView nameView,countryView,carNameView,manufacturerView,drivingSinceView,descriptionView,addressView,kilometerView;
	ImageView pictureView;
	Button selectPhotoButton,shareButton;
	RatingBar ratingBar;
    /**
     * Read when the instance is constructed, before onCreate, so G.preferences must already exist
     * by then; the empty default means no picture has been saved yet.
     */
    String picturePath=G.preferences.getString("MpicturePath", ""); 
    String carPicturePath=G.preferences.getString("MCarPictureP", "");
    
	
	final void rotateView(View view,float toDegree) {

        // Pivots at 0.5 of the view's own width and height, so it turns about its centre;
        // setFillAfter keeps the final angle after the 800 ms run instead of snapping back to 0.
        RotateAnimation rAnim=new RotateAnimation(0,toDegree,Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF,.5f);
		rAnim.setDuration(800);
		rAnim.setFillAfter(true);
		view.startAnimation(rAnim);
	}
	/**
	 * Sends the text together with a fixed file URI. The chooser is started from G.currentActivity, which
	 * onResume points at this screen.
	 */
	static void shareCar(String subject,String text){
		 Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_SEND);
	        intent.putExtra(Intent.EXTRA_TEXT,text);
	        Uri uri=Uri. parse("file:///sdcard/myCar/mycar.jpg");
	        intent.putExtra(Intent.EXTRA_STREAM,uri);
	        intent.setType("image/*");
	        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        G.currentActivity.startActivity(Intent.createChooser(intent, "send"));			  
	
	}
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Runs after the default back handling, starting MainActivity from G.currentActivity and
    	// then finishing it, which onResume has pointed at this screen.
    	Intent intent = new Intent(G.currentActivity, MainActivity.class);
    	G.currentActivity.startActivity(intent);
    	G.currentActivity.finish();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_tellfreand);
		shareButton=(Button)findViewById(R.id.btnShare);
		pictureView=(ImageView)findViewById(R.id.viewImage);
		selectPhotoButton=(Button)findViewById(R.id.btnSelectPhoto);
		nameView=(TextView)findViewById(R.id.txtName);
		countryView=(TextView)findViewById(R.id.txtCoun);
		carNameView=(TextView)findViewById(R.id.txtCarn);
		manufacturerView=(TextView)findViewById(R.id.txtManu);
		kilometerView=(TextView)findViewById(R.id.txtKilo);
		addressView=(TextView)findViewById(R.id.txtAdre);
		descriptionView=(TextView)findViewById(R.id.txtDecs);
		drivingSinceView=(TextView)findViewById(R.id.txtDrSi);
		ratingBar=(RatingBar)findViewById(R.id.ratingBar1);
		
		
		selectPhotoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		    	// Only starts the service; the chosen picture reaches the screen through the
		    	// delayed check in onResume.
		    	G.currentActivity.startService(new Intent(G.currentActivity,ImagePickService.class));			
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			String subject="";
			// The body is the card_tell_mesasge string, a newline, then the app_adress string
			// padded by spaces; the subject stays empty.
			String extra=getResources().getString(R.string.card_tell_mesasge )+"\n"+" "+getResources().getString(R.string.app_adress)+" ";
			shareCar(subject, extra);
				
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	G.currentActivity=this;
	currentActivity=this;
	// after a second, show the picture picked meanwhile and remember its path
	G.handler.postDelayed(new Runnable() {
		@Override
		public void run() {
			if(G.ImageFilePath.length()>5){
				picturePath=G.ImageFilePath;
		    	 SharedPreferences.Editor edit=G.preferences.edit();
		    	 edit.putString("MpicturePath", picturePath);
		    	 edit.commit();
		         Bitmap bitmap=BitmapFactory.decodeFile(picturePath);
		         pictureView.setImageBitmap(bitmap);
				}	
		}
	}, 1*1000);
	// Values come from static fields, so the card shows whatever ActivityPersonalInformation and
	// BackProcess hold at the moment of this resume.
	nameView.setText(""+ActivityPersonalInformation.name);
	countryView.setText(""+getResources().getString(R.string.country) +": "+ActivityPersonalInformation.country );
	carNameView.setText(""+ActivityPersonalInformation.carName);
	manufacturerView.setText(""+ getResources().getString(R.string.car_manufacturer)+": "+ActivityPersonalInformation.manufacturer );
	descriptionView.setText(""+ActivityPersonalInformation.name+":\n " +"\""+ActivityPersonalInformation.description+"\"" );
	kilometerView.setText(""+getResources().getString(R.string.g_km)+": "+BackProcess.finalKilometers+" "+getResources().getString(R.string.acceleration)+": "+ActivityPersonalInformation.accessories  );
	addressView.setText(getResources().getString(R.string.free_download)+": \n"+getResources().getString(R.string.app_adress) );
	drivingSinceView.setText(""+getResources().getString(R.string.driving_since)+" "+ActivityPersonalInformation.drivingSince );
	ratingBar.setRating(ActivityPersonalInformation.rating);
	// Disabled so the rating is display-only and cannot be changed by touch.
	ratingBar.setEnabled(false);
	        // A length above 3 rules out the empty default; the file is decoded on the UI thread
	        // on every resume.
	        if(picturePath.length()>3){
	         Bitmap bitmap=BitmapFactory.decodeFile(picturePath);
	         pictureView.setImageBitmap(bitmap);	        	
	        }  
	
	   	// This runs after the texts are set; when the profile is not complete it opens
	   	// ActivityPersonalInformation and finishes this screen.
	   	if(ActivityPersonalInformation.personalInfoSet!=true){
			Intent intent = new Intent(G.currentActivity,ActivityPersonalInformation .class);
			G.currentActivity.startActivity(intent);
			G.currentActivity.finish();			
		}
	
	}
}
