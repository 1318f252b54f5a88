/*
 * Builds the About screen: it shows a translated version label with the app's version name, then
 * picks an Instagram profile URL and matching label from MC.isIranianUser(false). It attaches an
 * InstagramClickListener, which reads the chosen instagramUrl field on each tap.
 */
package com.selletec.mycar.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.BaseActivity;

/**
 * Shows the app version and an Instagram contact link.
 */
public final class AboutActivity extends BaseActivity
{
    TextView  versionText;
    TextView  instagramText;
    /**
     * Set in onCreate before the click listener is attached; InstagramClickListener reads it on
     * every tap, so it is non-null by the time a tap can happen.
     */
    String instagramUrl;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        versionText = findViewById(R.id.about_version);
        versionText.setText(MC.translate(R.string.version) + " " + MC.getVersionName());

        instagramText = findViewById(R.id.instagram_text);

        // One branch sets both the link and the visible text, so the label always names the
        // profile that a tap opens.
        if (MC.isIranianUser(false)) {
            instagramUrl = "https://www.instagram.com/sample.developer";
            instagramText.setText("ارتباط مستقیم با برنامه نویس در اینستاگرام @sample.developer");

        } else {
            instagramUrl = "https://www.instagram.com/sample.studio";
            instagramText.setText("Instagram: @sample.studio");
        }

        instagramText.setOnClickListener(new InstagramClickListener(AboutActivity.this));

    }
}
