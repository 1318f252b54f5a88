/*
 * Every screen that extends this class registers itself as G.currentActivity each time it resumes,
 * so the field follows whichever screen came to the front last.
 */
package com.selletec.mycar.global;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens. Whichever screen is in front is kept in G.currentActivity, which
 * dialogs and network calls use as their window. apiParams is one request map shared by all
 * screens (the verification screen fills it and its retry dialog sends it again).
 */
public class BaseActivity extends AppCompatActivity {

    public static Map<String, String> apiParams = new HashMap<>();

    @Override
    protected void onResume() {
        // Activity requires the super call; skipping it makes the framework throw
        // SuperNotCalledException.
        super.onResume();
        G.currentActivity = this;
    }
}
