/*
 * Shows a help page in a WebView, choosing the fa or English HTML asset by G.languageCode.
 * onCreate sets up a banner ad depending on the language and on the result of
 * MC.isPackageInstalled.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

import com.appodeal.ads.Appodeal;

import ir.adad.Adad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ActivityHelp extends Activity {
	private TextView titleView;
	private WebView webView;
	/**
	 * Reads the stream line by line, ending each line with \n, and closes it; on an IOException it
	 * returns whatever had been read before the failure.
	 */
	private String readStreamToString(InputStream in) {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	    StringBuilder builder = new StringBuilder();

	    String line;
	    try {
	        while ((line = reader.readLine()) != null) {
	            builder.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            in.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return builder.toString();
	}
	/**
	 * Returns null when the asset cannot be opened; otherwise returns the text from
	 * readStreamToString, which has already closed the stream before the close here.
	 */
	private String readAssetText(String filePath) {
	    InputStream in = null;
	    String result = null;
	    try {
	        in = getResources().getAssets().open(filePath);
	        result = readStreamToString(in);
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return result;
	}
	private void loadHelpContent(){
		String content;
    // Any code ending in fa picks the fa file; every other code gets the English one.
    if(G.languageCode.endsWith("fa"))
      content=readAssetText("content/help_fa.html");
    else
      content=readAssetText("content/help_en.html");
        webView=(WebView)findViewById(R.id.webView1);
	String mime = "text/html";
	// The asset base URL lets relative links and images in the HTML load from the assets folder.
	webView.loadDataWithBaseURL("file:///android_asset/", content, mime, "UTF-8","");
	    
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
		setContentView(R.layout.activity_help);
		Appodeal.setBannerViewId(R.id.appodealBannerView);
		// With a fa code, ads are set up only when MC.isPackageInstalled returns false for the
		// given package; with any other code they always are. Both ad paths disable Adad first.
		if(G.languageCode.endsWith("fa")) {
			boolean storeInstalled = MC.isPackageInstalled("com.farsitel.bazaar");
			if (!storeInstalled) {
				Adad.setDisabled(true);
				Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY");
				Appodeal.show(ActivityHelp.this, 64);
			}
		}
		else{
			Adad.setDisabled(true);
			Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY");
			Appodeal.show(ActivityHelp.this, 64);
		}
		titleView= (TextView)findViewById(R.id.txtMTitle);
		titleView.setTypeface(G.boldTypeface);
		titleView.setTextSize(30);
		titleView.setTextColor(G.textColor);
		
		loadHelpContent();
	}
	@Override
	protected void onResume() {
	super.onResume();
	G.currentActivity=this;
	}
}
