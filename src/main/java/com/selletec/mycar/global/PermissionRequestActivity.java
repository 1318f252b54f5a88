/*
 * A screen whose single button runs the storage request through PermissionHelper; the answer
 * callback decides whether the screen leaves. Each press builds a new helper and a new callback,
 * so nothing carries over between attempts.
 */
package com.selletec.mycar.global;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.setup_splash.SplashActivity;

/**
 * Shown when the storage permission was refused at start-up. It explains why the app needs it
 * and asks again; once granted, the app starts over at the splash screen.
 */
public class PermissionRequestActivity extends BaseActivity {

    /**
     * Both read and write storage are asked for together, and PermissionHelper reports granted
     * only when every one of them is held.
     */
    private final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    TextView messageView;
    Button askAgainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        messageView = findViewById(R.id.permission_message);
        askAgainButton = findViewById(R.id.permission_ask_again);
        askAgainButton.setOnClickListener(new AskAgainClickListener());
    }

    class AskAgainClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            new PermissionHelper().requestPermissions(PermissionRequestActivity.this, permissions, new AnswerCallback());
        }
    }

    class AnswerCallback implements PermissionHelper.PermissionCallback {
        @Override
        public void onGranted() {
            startActivity(new Intent(PermissionRequestActivity.this, SplashActivity.class));
            // Finishing right after starting the splash screen takes this screen off the back
            // stack, so Back from the restarted app does not return here.
            finish();
        }

        @Override
        public void onDenied() {
            // Refused again: the explanation stays on screen and the button can ask once more.
        }
    }
}
