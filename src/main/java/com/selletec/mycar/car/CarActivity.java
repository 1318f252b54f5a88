/*
 * Hosts the car list screen: it sets up an optional white toolbar with an up arrow, places a
 * CarListFragment into the fragment1 container, and records itself as G.currentActivity whenever
 * it resumes. Both the system back key and the toolbar's up arrow go through onBackPressed, which
 * starts an MC.CarListLoader task instead of closing the activity directly.
 */
package com.selletec.mycar.car;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;

public class CarActivity extends BaseActivity
{
    /**
     * super.onBackPressed() is not called, so what happens on back depends on the loader run with
     * action "exit_if_not".
     */
    @Override
    public void onBackPressed()
    {
        MC.CarListLoader loader = new MC.CarListLoader();
        loader.threadName = "getCarsNameTask";
        loader.action = "exit_if_not";
        loader.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_fragment_holder);

        // The toolbar is optional in the layout; without it no action bar is set up.
        if(findViewById(R.id.toolbar) != null)
        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CarListFragment fragment = new CarListFragment();
        // A recreated screen (e.g. after rotation) gets its list back from the saved state.
        if (savedInstanceState == null) transaction.add(R.id.fragment1, fragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The up arrow is routed to the same loader as the back key.
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Dialogs elsewhere, such as the language confirmation, are built on G.currentActivity, so
        // it has to point at the resumed screen.
        G.currentActivity = this;
    }
}
