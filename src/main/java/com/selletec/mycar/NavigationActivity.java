/*
 * An Activity with no methods of its own; its only member is a public static int counter.
 */
package com.selletec.mycar;

import android.app.Activity;

/**
 * A screen of the older version known only by its name and the count of actions still pending,
 * which Dialoges.showProgressDialog shows ten units each.
 */
public class NavigationActivity extends Activity {
    public static int pendingAction;
}
