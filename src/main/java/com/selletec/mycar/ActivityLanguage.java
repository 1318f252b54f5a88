/*
 * Lets the user pick an interface language. The clicked view's tag is taken as the language code
 * and saved to G.languageCode and the "Mlanguage" preference. The code is then applied to the
 * resources' locale, the BackProcess service is stopped, and MainActivity is started again.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

import java.util.Locale;

public class ActivityLanguage extends Activity {
	private TextView pageTitleView,mainTitleView;
	public void changeLanguage(String lang){
		Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
                
    	// The service is stopped through G.appContext; nothing in this screen starts it again.
    	G.appContext.stopService(new Intent(G.appContext , BackProcess.class ));
        startActivity(new Intent(this,MainActivity.class));
        finish();
	}
	public void languageLayoutClickListener(View v){
		String tag=(String)v.getTag();
		SharedPreferences.Editor editor=G.preferences.edit();
		G.languageCode=tag;
    	editor.putString("Mlanguage", tag);
    	editor.commit();
		// The code and preference are saved before this call, so if changeLanguage throws, the
		// choice stays stored but the screen stays open, since the exception is ignored.
		try{
			changeLanguage(tag);
		}catch (Exception e) {
		}
	}
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	
    	G.currentActivity.finish();
    	Intent intent = new Intent(G.currentActivity, MainActivity.class);
    	G.currentActivity.startActivity(intent);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		pageTitleView= (TextView)findViewById(R.id.txtPtitle);
		mainTitleView= (TextView)findViewById(R.id.txtMTitle);
		pageTitleView.setTypeface(G.boldTypeface);
		mainTitleView.setTypeface(G.boldTypeface);
		pageTitleView.setTextSize(16);
		mainTitleView.setTextSize(30);
		pageTitleView.setTextColor(G.textColor);
		mainTitleView.setTextColor(G.textColor);
	}
	@Override
	protected void onResume() {
	super.onResume();
	G.currentActivity=this;
	}
}
