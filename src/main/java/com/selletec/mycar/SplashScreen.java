/*
 * Shows the splash layout and hands off after a delay that depends on whether this is the first
 * launch. The SKIP_WELCOME flag in G.preferences, which must be set up before onCreate, is false
 * on a first run. onCreate then stores true, so every later launch takes the short path. Both
 * paths build the same views and differ only in the runnable posted to G.handler and its delay.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.selletec.mycar.controller.AppTypefaces;
import com.selletec.mycar.global.G;

public class SplashScreen extends Activity {
	TextView logoLine2,logoLine3,logoLine4,logoLine5,titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		G.skipWelcome=G.preferences.getBoolean("SKIP_WELCOME", false);
		if(G.skipWelcome!=true)
		{
			SharedPreferences.Editor editor = G.preferences.edit();
			editor.putBoolean("SKIP_WELCOME", true);
			// commit writes synchronously, so the flag is stored before the welcome path
			// continues.
			editor.commit();
			
		    
			 setContentView(R.layout.splish_screan);
			 
			 logoLine2 = (TextView) findViewById(R.id.txtLogo2);
			 logoLine3 = (TextView) findViewById(R.id.txtLogo3);
			 logoLine4 = (TextView) findViewById(R.id.txtLogo4);
			 logoLine5 = (TextView) findViewById(R.id.txtLogo5);
			 titleText = (TextView) findViewById(R.id.txtTitle);
			 
			logoLine2.setTypeface(AppTypefaces.cardTypeface);
			logoLine3.setTypeface(AppTypefaces.cardTypeface);
			logoLine4.setTypeface(AppTypefaces.cardTypeface);
			logoLine5.setTypeface(AppTypefaces.cardTypeface);
			titleText.setTypeface(AppTypefaces.cardTypeface);
			
			logoLine2.setTextSize(11);
			logoLine3.setTextSize(15);
			logoLine4.setTextSize(15);
			logoLine5.setTextSize(15);
			titleText.setTextSize(60);
			
			
			logoLine4.setText(getResources().getString(R.string.anasoft_a));
			
			// The view setup above matches the else branch exactly, so layout or font changes must
			// be made in both branches.
			G.handler.postDelayed(new WelcomeDelayRunnable(this), 4000);
		}
		else
		{
			 setContentView(R.layout.splish_screan);
			 
			 logoLine2 = (TextView) findViewById(R.id.txtLogo2);
			 logoLine3 = (TextView) findViewById(R.id.txtLogo3);
			 logoLine4 = (TextView) findViewById(R.id.txtLogo4);
			 logoLine5 = (TextView) findViewById(R.id.txtLogo5);
			 titleText = (TextView) findViewById(R.id.txtTitle);
			 
			logoLine2.setTypeface(AppTypefaces.cardTypeface);
			logoLine3.setTypeface(AppTypefaces.cardTypeface);
			logoLine4.setTypeface(AppTypefaces.cardTypeface);
			logoLine5.setTypeface(AppTypefaces.cardTypeface);
			titleText.setTypeface(AppTypefaces.cardTypeface);
			
			logoLine2.setTextSize(11);
			logoLine3.setTextSize(15);
			logoLine4.setTextSize(15);
			logoLine5.setTextSize(15);
			titleText.setTextSize(60);
			
			
			logoLine4.setText(getResources().getString(R.string.anasoft_a));
			
			G.handler.postDelayed(new SkipWelcomeRunnable(this), 1500);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this activity as the current one each time it comes to the front, so shared code
		// reading G.currentActivity sees it.
		G.currentActivity=this;
	}
	
}
