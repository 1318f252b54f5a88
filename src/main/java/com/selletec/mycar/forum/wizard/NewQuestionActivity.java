/*
 * Runs a new-question wizard. A CustomViewPager is filled by the inner WizardPagerAdapter, which
 * holds a single WizardPageFragment, and a toolbar built in code carries a title, a back button, a
 * hidden progress bar and a next button. The touch, page-change, next and back listeners each
 * receive this activity. notifyPageListener hides the keyboard and passes the current page index
 * to the static PageSelectionListener set through setPageListener. The system back key goes to
 * goToPreviousPage, which steps back through the pages and leaves for MainActivity from the first
 * page.
 */
package com.selletec.mycar.forum.wizard;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.CustomViewPager;
import com.selletec.mycar.forum.wizard.listener.PageSelectionListener;
import com.selletec.mycar.forum.wizard.page.WizardPageFragment;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class NewQuestionActivity extends BaseActivity {

    /**
     * Static, so each new instance's onCreate replaces the pager of any earlier one; every
     * navigation method reads the current item from this field.
     */
    public static CustomViewPager pager;
    /**
     * These three views are created in setupToolbar and stay null when the layout has no app
     * toolbar.
     */
    ImageButton nextButton;
    ProgressBar progressBar;
    TextView titleView;

    /**
     * Only one listener is held; setPageListener overwrites it, and while it is null page
     * notifications are skipped.
     */
    private static PageSelectionListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427364);

        // Setting the status bar colour needs API 21 (Lollipop); older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, 2131034186));
        }

        // The pager is assigned before setupToolbar runs, because updateNavigation reads its
        // current item.
        pager = findViewById(R.id.wizard_pager);
        setupPager(pager);


        pager.setOnTouchListener(new PagerTouchListener(this));

        // setOnPageChangeListener replaces any listener set before instead of adding one.
        pager.setOnPageChangeListener(new PageChangeListener(this));

        // Loading the progress indicator and the "next page", "previous page" buttons
        setupToolbar();

    }


    /*## Page Navigation Function*/
    @Override
    public void onBackPressed() {
        // The default finish() is never reached here; goToPreviousPage alone decides where back
        // goes.
        goToPreviousPage();

    }

    /**
     * Maps the current page to the earlier step: 0 leaves the wizard, 1 and 2 both return to 0, 3
     * returns to 2 and skips 1, and any higher index n goes to n - 1, so page 5 goes to 4.
     */
    final void goToPreviousPage() {

        int current_item = pager.getCurrentItem();
        switch (current_item) {

            case 0:

                MC.startActivityAndFinish(MainActivity.class);

                break;

            case 1:
                pager.setCurrentItem(0);
                break;

            case 2:
                pager.setCurrentItem(0);
                break;
            case 3:
                pager.setCurrentItem(2);
                break;

            default:
                pager.setCurrentItem(current_item - 1);

                break;
        }
    }

    /**
     * Whenever this is called we notify listeners
     * using this function so they have a chance to
     * respond as needed.
     */
    final void notifyPageListener() {

        MC.hideKeyboard(this);

        // The index is whatever page the pager shows when the call is made.
        final int selectedPage = pager.getCurrentItem();
        if (pageListener != null) {
            pageListener.onPageSelected(selectedPage);
        }
    }

    /**
     * Page 0 also sets the translated title, and pages 0 to 4 each show the next button; any other
     * index leaves both views unchanged. It is only called from inside setupToolbar's toolbar
     * check, so the views are never null here.
     */
    private void updateNavigation() {

        int pageIndex = pager.getCurrentItem();

        if (pageIndex == 0) {

            titleView.setText(MC.translate(2131689899));
            nextButton.setVisibility(View.VISIBLE);

        } else if (pageIndex == 1) {

            nextButton.setVisibility(View.VISIBLE);

        } else if (pageIndex == 2) {

            nextButton.setVisibility(View.VISIBLE);

        } else if (pageIndex == 3) {


            nextButton.setVisibility(View.VISIBLE);

        } else if (pageIndex == 4) {

            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true so the options menu is shown, adding no items of its own.
        super.onCreateOptionsMenu(menu);

        return true;
    }


    final void setupToolbar() {

        // When the layout has no app toolbar the whole setup is skipped, leaving nextButton,
        // progressBar and titleView null.
        if (findViewById(R.id.app_toolbar_id) != null) {

            // Get a support ActionBar corresponding to this toolbar
            Toolbar toolbar = findViewById(R.id.app_toolbar_id);
            setSupportActionBar(toolbar);

            // Home, Up and the built-in title are turned off so the custom views added below fill
            // the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Clears any views already inside the toolbar before the custom ones are added.
            toolbar.removeAllViews();
            (toolbar.getContext()).setTheme(2131755240);

            progressBar = new ProgressBar(this);

            nextButton = new ImageButton(this);


            TypedValue outValue = new TypedValue();

            // selectableItemBackgroundBorderless exists only from API 21; older versions resolve
            // selectableItemBackground and use its resourceId as the button background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                G.appContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                nextButton.setBackgroundResource(2131165457);
            } else {
                G.appContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                nextButton.setBackgroundResource(outValue.resourceId);
            }

            nextButton.setImageResource(2131558434);

            // Toolbar.LayoutParams sizes are raw pixels: 100 by 100 for the buttons and 60 by 60
            // for the progress bar, with no scaling for screen density.
            Toolbar.LayoutParams buttonsLayParam = new Toolbar.LayoutParams(
                    100, 100);

            Toolbar.LayoutParams progBarLayParam = new Toolbar.LayoutParams(
                    60, 60);

            // Gravity.END puts the next button and the progress bar at the trailing edge of the
            // toolbar.
            buttonsLayParam.gravity = Gravity.END;
            progBarLayParam.gravity = Gravity.END;

            buttonsLayParam.setMargins(10, 0, 10, 0);
            progBarLayParam.setMargins(10, 0, 10, 0);

            nextButton.setLayoutParams(buttonsLayParam);
            progressBar.setLayoutParams(progBarLayParam);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                    android.graphics.PorterDuff.Mode.MULTIPLY);

            ImageButton backButton = new ImageButton(this);
            backButton.setBackgroundColor(G.appContext.getResources().getColor(2131034369));
            TypedValue outValue1 = new TypedValue();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                G.appContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                backButton.setBackgroundResource(2131165457);
            } else {
                G.appContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue1, true);
                backButton.setBackgroundResource(outValue1.resourceId);
            }

            // The default back icon is swapped below for the "fa" and "ar" language codes, both
            // right-to-left languages.
            backButton.setImageResource(2131558414);

            // The non-short-circuit | evaluates both equals calls, so G.languageCode must not be null.
            if (G.languageCode.equals("fa") | G.languageCode.equals("ar")) {
                backButton.setImageResource(2131558400);
            }

            ActionBar.LayoutParams backParams = new Toolbar.LayoutParams(
                    100, 100);
            // Gravity.START puts the back button at the leading edge, opposite the next button.
            backParams.gravity = Gravity.START;

            backButton.setLayoutParams(backParams);

            this.titleView = new TextView(this);
            this.titleView.setTextColor(G.appContext.getResources().getColor(2131034187));

            // Wraps the text's width and fills the toolbar's height, with 35 px margins on each
            // side.
            ViewGroup.MarginLayoutParams textLayParam = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.MATCH_PARENT);

            textLayParam.setMargins(35, 0, 35, 0);
            titleView.setLayoutParams(textLayParam);

            // Starts empty; updateNavigation fills it in when the pager is on page 0.
            titleView.setText("");
            titleView.setTextSize(18);

            if (G.languageCode.equals("fa") | G.languageCode.equals("ar")) {
                toolbar.addView(titleView);
                toolbar.addView(backButton);
                toolbar.addView(progressBar);
                toolbar.addView(nextButton);
            } else {
                toolbar.addView(titleView);
                toolbar.addView(backButton);
                toolbar.addView(progressBar);
                toolbar.addView(nextButton);
            }

            // GONE, not INVISIBLE, so the hidden progress bar takes up no toolbar space.
            progressBar.setVisibility(View.GONE);

            nextButton.setOnClickListener(new NextClickListener(this));

            backButton.setOnClickListener(new BackClickListener(this));

            // always request an update on the navigation
            // after doing all the pre-setup
            updateNavigation();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Hides the soft keyboard once the activity is no longer visible.
        MC.hideKeyboard(this);

        // Any exception thrown by the permission checks is caught and ignored, so onStop still
        // completes.
        try {
            if (ContextCompat.checkSelfPermission(G.currentActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ContextCompat.checkSelfPermission(G.currentActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }

        } catch (Exception e) {
        }
    }


    /*##########Page View*/

    private void setupPager(CustomViewPager viewPager) {
        WizardPagerAdapter adapter = new WizardPagerAdapter(getSupportFragmentManager());

        // Pages are added in order, and their titles are their index as a string; with one page
        // added, getCount returns 1.
        adapter.addFragment(new WizardPageFragment(), "0");

        viewPager.setAdapter(adapter);
    }

    /**
     * Static, so a listener set before or after the activity is created is the one
     * notifyPageListener calls.
     */
    public static void setPageListener(PageSelectionListener listener) {
        NewQuestionActivity.pageListener = listener;
    }

    /**
     * Keeps fragments and titles in two lists of equal length, where position i in one matches
     * position i in the other.
     */
    class WizardPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public WizardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for this only when no fragment for that position is in the
            // FragmentManager yet; it returns the stored instance rather than a new one.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            // Both lists are added to together so their indices stay matched; the same fragment
            // can be added more than once.
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
            return titles.get(position);
        }

    }

}
