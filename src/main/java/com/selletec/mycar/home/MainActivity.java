/*
 * Hosts the home screen. Before the context is attached it applies the stored language, then it
 * builds the toolbar, drawer and car spinner and adds a HomeFragment to its container. onResume
 * stores the activity in G.currentActivity; the drawer handler uses it to start other screens and
 * finish this one. Two stored integers count launches: "usage" is raised in onCreate and "usedSum"
 * in initViews. The value read from "usedSum" decides in onBackPressed whether back shows the
 * review dialog instead of leaving.
 */
package com.selletec.mycar.home;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.selletec.mycar.about.AboutActivity;
import com.selletec.mycar.backup.ActivityBackupHom;
import com.selletec.mycar.car.CarActivity;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.controller.AppTypefaces;
import com.selletec.mycar.global.G;
import com.selletec.mycar.global.LocaleContextWrapper;
import com.selletec.mycar.language.LanguageDialog;
import com.selletec.mycar.market_util.DonateActivity;
import com.selletec.mycar.server_man_list.ServerManRegisterActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.navigation.NavigationView;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Replaced in initViews by the stored "usedSum" value, which onBackPressed compares against 5.
     */
    int usedCount = 1;

    /** Set by the older screens (root package) when they hand back to home. */
    public static boolean active;

    /**
     * Each branch compares the item id with a fixed id. Branches that change screens start the
     * target through G.currentActivity and then finish it, while the dialog branches keep this
     * screen. Whether an id matched or not, the drawer is closed and true is returned, so the item
     * counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 2131231077) {
            G.currentActivity.startActivity(new Intent(G.currentActivity, CarActivity.class));
            G.currentActivity.finish();
        } else if (menuItem.getItemId() == 2131231078) {
            Dialogs.showCarSettingsDialog(G.onUiCarId);
        } else if (menuItem.getItemId() == 2131231079) {
            MC.showOnlineServiceDialog(G.currentActivity);
        } else if (menuItem.getItemId() == 2131230820) {
            G.currentActivity.startActivity(new Intent(G.currentActivity, ServerManRegisterActivity.class));
            G.currentActivity.finish();
        } else if (menuItem.getItemId() == 2131230821) {
            G.currentActivity.startActivity(new Intent(G.currentActivity, ActivityBackupHom.class));
            G.currentActivity.finish();
        } else if (menuItem.getItemId() == 2131230819) {
            G.currentActivity.startActivity(new Intent(G.currentActivity, AboutActivity.class));
            G.currentActivity.finish();
        } else if (menuItem.getItemId() == 2131230822) {
            G.currentActivity.startActivity(new Intent(G.currentActivity, DonateActivity.class));
            G.currentActivity.finish();
        } else if (menuItem.getItemId() == 2131231009) {
            // LanguageDialog is shown through the platform fragment manager from
            // getFragmentManager, not the support manager used for HomeFragment.
            FragmentManager fragmentManager = getFragmentManager();
            LanguageDialog languageDialog = new LanguageDialog();
            languageDialog.show(fragmentManager, "Select_language");
        } else if (menuItem.getItemId() == 2131231080) {
            // Opens a fixed web address through MC.openUrl with this activity.
            MC.openUrl(this, "http://www.mycar-site.example/projects/mycar%20pro/privacy_policy_en.html");
        }
        ((DrawerLayout) findViewById(2131230906)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Runs before onCreate, so the locale is applied here, before any resources load. The stored
     * language and description go to MC.setLocaleFromSelection, and the context is wrapped with a
     * Locale built from G.languageCode, only when "SETUP_COMPLETED" reads true. Otherwise the
     * context is attached unchanged.
     */
    @Override
    protected void attachBaseContext(Context context) {
        if (MC.readWriteBoolean("read", "SETUP_COMPLETED", false)) {
            MC.setLocaleFromSelection(MC.readWriteString("read", "language", ""), MC.readWriteString("read", "languageDescription", ""));
            super.attachBaseContext(LocaleContextWrapper.wrap(context, new Locale(G.languageCode)));
            return;
        }
        super.attachBaseContext(context);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(2131230906);
        // An open drawer consumes the back press first; leaving or the review dialog is considered
        // only once the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!MC.readWriteBoolean("read", "is_set_review", false)) {
            // ask for a review once the app has been opened more than a few times
            // usedCount is the count from before this launch. For example, a stored "usedSum" of 6
            // gives 6, so the review dialog replaces going back for as long as "is_set_review"
            // stays false.
            if (usedCount > 5) {
                Dialogs.showReviewDialog(this);
            } else {
                super.onBackPressed();
            }
        } else {
            // Once "is_set_review" reads true, back always goes through the normal path.
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored on each resume, so code that reads G.currentActivity, such as the drawer handler
        // and HomeDismissListener, acts on the screen in front.
        G.currentActivity = this;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The full-screen setup must come before setContentView. Any exception it throws is
        // ignored, and the layout still loads.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception unused) {
        }
        setContentView(2131427362);
        initViews();
        // This follows setContentView because the container the HomeFragment goes into comes from
        // that layout.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(2131231110, new HomeFragment());
        transaction.commit();
        // Counts each onCreate: a stored "usage" of 3 becomes 4, and with nothing stored the
        // default 0 gives 1.
        MC.readWriteInt("save", "usage", MC.readWriteInt("read", "usage", 0) + 1);
    }

    /**
     * Wires up the toolbar, drawer toggle, car spinner and drawer header. It also reads "usedSum"
     * into usedCount before saving the incremented value, so usedCount holds the count from before
     * this launch.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(2131231232);
        toolbar.setTitle("");
        TextView toolbarTitle = toolbar.findViewById(2131231233);
        toolbarTitle.setText("my car");
        toolbarTitle.setTypeface(AppTypefaces.cardTypeface);
        setSupportActionBar(toolbar);
        NavigationView navigationView = findViewById(2131231081);
        navigationView.setNavigationItemSelectedListener(this);
        DrawerLayout drawerLayout = findViewById(2131230906);
        // The toggle is registered as the drawer listener and synced, so the toolbar icon matches
        // the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 2131689642, 2131689641);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        Spinner spinner = findViewById(2131231176);
        // MC.selectedIndex is reset to 0 before MC.setupSpinner fills the spinner from G.carNames
        // with the "toolbar" tag.
        MC.selectedIndex = 0;
        MC.animateView(Techniques.Flash, spinner, 4);
        spinner.setVisibility(View.VISIBLE);
        MC.setupSpinner(spinner, G.carNames, "toolbar");
        this.usedCount = MC.readWriteInt("read", "usedSum", 1);
        int i = this.usedCount;
        // A first launch reads the default 1 and saves 2. Saving continues only while the read
        // value is below 50000: a read of 49999 saves 50000, later reads of 50000 save nothing, so
        // the stored count never goes past 50000.
        if (i < 50000) {
            MC.readWriteInt("save", "usedSum", i + 1);
        }
        TextView headerTitle = navigationView.getHeaderView(0).findViewById(2131231280);
        headerTitle.setText("my car");
        headerTitle.setTypeface(AppTypefaces.cardTypeface);
    }
}
