/*
 * Checks that the about screen shows the version line and the account label, and that tapping the
 * label starts an intent aimed at the Instagram app with the profile's web address as its data.
 */
package com.selletec.mycar.about;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /** No country chosen, whatever an earlier test class left in G. */
    @Before public void freshStart() { G.countryCode = "not_set"; }

    @Test public void showsTheVersionAndOpensInstagram() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is built from MC.getVersionName(), so the test follows the version the
        // build reports rather than a fixed string.
        assertEquals("Version " + MC.getVersionName(), ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
        assertEquals("Instagram: @sample.studio", ((TextView) screen.findViewById(R.id.instagram_text)).getText().toString());
        screen.findViewById(R.id.instagram_text).performClick();
        // Robolectric records the intent the click started instead of launching it, so its package
        // and data can be read back.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.instagram.android", opened.getPackage());
        assertEquals("https://www.instagram.com/sample.studio", opened.getDataString());
    }
}
