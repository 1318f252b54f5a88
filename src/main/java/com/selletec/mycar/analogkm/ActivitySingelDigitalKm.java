/*
 * Shows a full-screen digital speed screen fed by GPS. onCreate binds views, keeps the screen on,
 * wires click listeners, creates a GpsSpeedListener and asks for fine location permission with
 * request code 1. A grant sets permissionGranted, and a denial returns to MainActivity. onResume
 * does its work only after a grant: it marks the screen active, refreshes the GPS icon and
 * registers for updates on the shared G.locationManager. onStop, onDestroy and the back press each
 * remove those updates. gpsEnabled, smoothedSpeed and active are public static, so other classes
 * can read them.
 */
package com.selletec.mycar.analogkm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

/**
 * Full-screen digital km screen driven by GPS location updates.
 */
public class ActivitySingelDigitalKm extends Activity {

    private ImageView gpsIcon;
    private ImageView leftIcon;
    private ImageView midIcon;
    private ImageView rightIcon;
    private ToggleButton gpsToggle;
    public TextView speedText;
    private LinearLayout container;
    private LocationListener locationListener;
    /**
     * Refreshed from the GPS provider state on each updateGpsStatus call; being static, the last
     * value outlives this instance.
     */
    public static boolean gpsEnabled;

    int kmStep;
    long gpsSpeed;
    public static long smoothedSpeed;
    /**
     * Set only by a granted permission result; onResume does nothing until it is true, so updates
     * are never requested before the grant.
     */
    private boolean permissionGranted;
    boolean keepScreenOn;
    /**
     * True from a granted onResume until the next onStop or onDestroy.
     */
    public static boolean active;

    boolean gpsFlag;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters before leaving so locationListener gets no further GPS updates from this
        // screen.
        G.locationManager.removeUpdates(locationListener);
        // Navigates through G.currentActivity, which onResume points at this screen once
        // permission is granted.
        Intent intent = new Intent(G.currentActivity, MainActivity.class);
        G.currentActivity.startActivity(intent);
        G.currentActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digital_km);


        speedText = findViewById(R.id.speed);
        gpsToggle = findViewById(R.id.gps_toggle);
        speedText = findViewById(R.id.speed);
        gpsIcon = findViewById(R.id.gps_icon);
        leftIcon = findViewById(R.id.img2);
        rightIcon = findViewById(R.id.img1);
        midIcon = findViewById(R.id.img3);
        container = findViewById(R.id.main_content);

        // Keeps the display awake while this window is shown; keepScreenOn records that the flag
        // is on.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        keepScreenOn = true;
        // The toggle starts checked and disabled, matching the keep-screen-on state just set.
        gpsToggle.setChecked(true);
        gpsToggle.setEnabled(false);
        locationListener = new GpsSpeedListener(ActivitySingelDigitalKm.this);
        gpsToggle.setOnClickListener(new KeepScreenOnListener(ActivitySingelDigitalKm.this));

        rightIcon.setOnClickListener(new HomeButtonListener(ActivitySingelDigitalKm.this));

        midIcon.setOnClickListener(new CarButtonListener(ActivitySingelDigitalKm.this));

        leftIcon.setOnClickListener(new HomeMenuListener(ActivitySingelDigitalKm.this));

        gpsIcon.setOnClickListener(new LocationSettingsListener(ActivitySingelDigitalKm.this));


        // Request code 1 must match the check in onRequestPermissionsResult. The answer arrives
        // asynchronously, and onResume runs again after the permission dialog closes.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                1);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        G.locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantPermissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode != 1) {
            return;
        }
        // An empty result array, as from a cancelled request, counts as a denial and takes the
        // else branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("TAG", "onPermissionDenied");
            permissionGranted = true;

        } else {
            Toast.makeText(G.appContext, "permission denied!", Toast.LENGTH_LONG).show();
            G.currentActivity = this; // set only in onResume after a grant, so it was still the screen before
            // A denied user is sent back to MainActivity and this screen finishes, so GPS tracking
            // never starts here without permission.
            Intent intent = new Intent(G.currentActivity, MainActivity.class);
            G.currentActivity.startActivity(intent);
            G.currentActivity.finish();
            Toast.makeText(ActivitySingelDigitalKm.this, "Permission denied !", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until a grant, so the first onResume, which comes before the dialog is answered,
        // registers nothing.
        if (permissionGranted) {
            G.currentActivity = this;

            active = true;
            // The icon is refreshed before updates start, using the provider state and
            // G.hasGpsFix.
            updateGpsStatus();
            requestGpsUpdates();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates stop whenever the screen leaves view; onResume registers them again.
        active = false;
        G.locationManager.removeUpdates(locationListener);
    }

    @SuppressLint("SetTextI18n")
    private void updateGpsStatus() {
        gpsEnabled = G.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // With GPS enabled, the fix and no-fix cases both show the green icon and
        // G.satelliteCount. Only a disabled provider shows the red icon and hides the text. For
        // example, enabled with no fix and 4 satellites shows green and "4".
        if (gpsEnabled & G.hasGpsFix) {
            gpsIcon.setImageResource(R.drawable.gps_signal_green);

            speedText.setVisibility(View.VISIBLE);
            speedText.setText(G.satelliteCount + "");
        }

        if (gpsEnabled & !G.hasGpsFix) {
            gpsIcon.setImageResource(R.drawable.gps_signal_green);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(G.satelliteCount + "");
        } else if (!gpsEnabled) {
            gpsIcon.setImageResource(R.drawable.gps_signal_red);
            speedText.setVisibility(View.GONE);
        }
    }

    private void requestGpsUpdates() {
        // Returns without registering when neither fine nor coarse location permission is held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Requests GPS fixes no more often than every 5000 ms and only after at least 5 metres of
        // movement, delivered to locationListener.
        G.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, locationListener);
    }



}
