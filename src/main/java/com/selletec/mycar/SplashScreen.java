package com.selletec.mycar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class SplashScreen extends Activity {
	TextView logoLine2,logoLine3,logoLine4,logoLine5,titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGlobals.skipWelcome=AppGlobals.preferences.getBoolean("SKIP_WELCOME", false);
		if(AppGlobals.skipWelcome!=true)
		{
			SharedPreferences.Editor localEditor = AppGlobals.preferences.edit();
			localEditor.putBoolean("SKIP_WELCOME", true);
			localEditor.commit();
			
		    
			 setContentView(R.layout.splish_screan);
			 
			 logoLine2 = (TextView) findViewById(R.id.txtLogo2);
			 logoLine3 = (TextView) findViewById(R.id.txtLogo3);
			 logoLine4 = (TextView) findViewById(R.id.txtLogo4);
			 logoLine5 = (TextView) findViewById(R.id.txtLogo5);
			 titleText = (TextView) findViewById(R.id.txtTitle);
			 
			logoLine2.setTypeface(AppGlobals.splashTypeface);
			logoLine3.setTypeface(AppGlobals.splashTypeface);
			logoLine4.setTypeface(AppGlobals.splashTypeface);
			logoLine5.setTypeface(AppGlobals.splashTypeface);
			titleText.setTypeface(AppGlobals.splashTypeface);
			
			logoLine2.setTextSize(11);
			logoLine3.setTextSize(15);
			logoLine4.setTextSize(15);
			logoLine5.setTextSize(15);
			titleText.setTextSize(60);
			
			
			logoLine4.setText(getResources().getString(R.string.anasoft_a));
			
			AppGlobals.handler.postDelayed(new WelcomeDelayRunnable(this), 4000);
		}
		else
		{
			 setContentView(R.layout.splish_screan);
			 
			 logoLine2 = (TextView) findViewById(R.id.txtLogo2);
			 logoLine3 = (TextView) findViewById(R.id.txtLogo3);
			 logoLine4 = (TextView) findViewById(R.id.txtLogo4);
			 logoLine5 = (TextView) findViewById(R.id.txtLogo5);
			 titleText = (TextView) findViewById(R.id.txtTitle);
			 
			logoLine2.setTypeface(AppGlobals.splashTypeface);
			logoLine3.setTypeface(AppGlobals.splashTypeface);
			logoLine4.setTypeface(AppGlobals.splashTypeface);
			logoLine5.setTypeface(AppGlobals.splashTypeface);
			titleText.setTypeface(AppGlobals.splashTypeface);
			
			logoLine2.setTextSize(11);
			logoLine3.setTextSize(15);
			logoLine4.setTextSize(15);
			logoLine5.setTextSize(15);
			titleText.setTextSize(60);
			
			
			logoLine4.setText(getResources().getString(R.string.anasoft_a));
			
			AppGlobals.handler.postDelayed(new SkipWelcomeRunnable(this), 1500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppGlobals.currentActivity=this;
	}
	
}
