/*
 * Hosts the forum screen. On creation it sets its layout and adds a new ForumFragment into the
 * forum frame through a committed fragment transaction. If the layout has the app toolbar, it
 * installs it as the support action bar with a white title and a white Up arrow. Tapping Up opens
 * MainActivity through MC.startActivityAndFinish, and onResume records this activity in the shared
 * G.currentActivity.
 */
package com.selletec.mycar.forum;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

public class ForumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427363);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ForumFragment forumFragment = new ForumFragment();
        // A new ForumFragment is created and added into the frame on each onCreate call.
        fragmentTransaction.add(R.id.forum_frame_id, forumFragment);
        fragmentTransaction.commit();

        if (findViewById(R.id.app_toolbar_id) != null) {

            // Get a support ActionBar corresponding to this toolbar
            Toolbar toolbar = findViewById(R.id.app_toolbar_id);
            setSupportActionBar(toolbar);

            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setTitleTextColor(Color.WHITE);
            // The navigation icon comes from enabling home-as-up above, so the tint has to be
            // applied after those calls.
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the item id delivered when the toolbar's Up arrow is tapped.
            case android.R.id.home:
                MC.startActivityAndFinish(MainActivity.class);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this activity in the static G.currentActivity each time it comes back to the
        // foreground.
        G.currentActivity = this;
    }

}
