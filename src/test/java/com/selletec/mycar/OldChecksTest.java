/*
 * Drives the root package's checklist, background checks and custom reminder screens through
 * AppStart's scripted input. Each test then reads the results from BackProcess statics,
 * G.preferences and posted notifications. The statics survive between tests, so @Before resets the
 * checklist flag and gives BackProcess a fresh preferences editor.
 */
package com.selletec.mycar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The older screens: first-run checklist, background checks and their receivers, custom reminders. */
@RunWith(RobolectricTestRunner.class)
public class OldChecksTest {

    /** A new process: the checklist is not finished and BackProcess's one editor writes to this run's preferences. */
    @Before public void process() {
        ActivityCheck.setupEnd = false;
        BackProcess.prefsEditor = G.preferences.edit();
    }

    /**
     * Opens the screen through AppStart so that its controller is recorded in
     * AppStart.controllers, which later lifecycle steps use.
     */
    static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppStart.open(new Intent(G.appContext, screen));
    }

    /**
     * Collects the body text of every notification posted so far, so a test can check which
     * reminders were raised.
     */
    static List<String> notifications() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(G.appContext.getSystemService(NotificationManager.class)).getAllNotifications()) {
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }

    @Test public void odometerRowSavesTheKmTypedAndBackGoesHome() throws Exception {
        Activity check = open(ActivityCheck.class);
        // The odometer dialog must open prefilled with the km BackProcess already holds.
        String before = BackProcess.finalKilometers + "";
        AppStart.type(check, "click=lKilometr");
        assertEquals(before, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtUserValue)).getText().toString());
        // Saving 15000 must update the static and the MfinalKilometr preference, and the row must
        // hide once set.
        AppStart.type(check, "edtUserValue=15000;click=btnOk");
        assertEquals(15000, BackProcess.finalKilometers);
        assertEquals(15000, G.preferences.getLong("MfinalKilometr", 0));
        assertEquals(View.GONE, check.findViewById(R.id.lKilometr).getVisibility());
        AppStart.back(check);
        assertEquals(MainActivity.class.getName(), shadowOf(check.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void finishedChecklistStartsTheDateModeChecksAndTheDateReceiverRaisesTheKm() throws Exception {
        Activity check = open(ActivityCheck.class);
        while (AppStart.system()) ;
        // Each row's steps are joined by semicolons, and the rows are joined by bars; each
        // bar-separated part is one type() call. The last row enters 30 and 60 in date mode.
        String steps = "click=lKilometr;edtUserValue=45000;click=btnOk|click=lOil;edtUserValue=15010;click=btnOk|"
                + "click=lBat;datePicker1=2020-01-01;click=btnOk|click=lAddNew;click=rdoDate;edtValue1=30;edtValue2=60;click=rdoDay";
        // The remaining rows are only confirmed with their shown values, which is enough to finish
        // the checklist.
        for (String row : "lTir lTormooz lKhonak lTiming lDinam lClener lGas lGavahi lBimeh lFanni".split(" ")) {
            steps += "|click=" + row + ";click=btnOk";
        }
        for (String step : steps.split("\\|")) AppStart.type(check, step);
        assertTrue(ActivityCheck.setupEnd);
        // The battery date of 2020-01-01 raises nothing until BackProcess itself runs.
        assertFalse(notifications().contains("Battery"));
        AppStart.start(BackProcess.class.getName());
        while (AppStart.system()) ;
        assertTrue(notifications().contains("Battery"));
        assertFalse(notifications().contains("Tyres"));
        assertFalse(notifications().contains("Engine oil"));
        AppStart.start(ActivityDateModeUpdate.class.getName());
        while (AppStart.system()) ;
        // With 45000 set on the checklist and 30 and 60 entered in date mode, the raised km must
        // land between 45030 and 45060, 45060 excluded. The preference must match the static.
        assertTrue(BackProcess.finalKilometers + "", BackProcess.finalKilometers >= 45030 && BackProcess.finalKilometers < 45060);
        assertEquals(BackProcess.finalKilometers, G.preferences.getLong("MfinalKilometr", 0));
        assertTrue(notifications().contains("Engine oil"));
    }

    @Test public void tickedCustomSlotIsSavedUntickedIsOffAndLeavingGoesHome() throws Exception {
        Activity custom = open(ActivityAdCustom.class);
        AppStart.type(custom, "click=btnCuKI;edtCuKmN3=Chain;edtCuKmE3=5000;click=chkK03");
        // chkD03 is clicked twice, so the date slot ends unticked.
        AppStart.type(custom, "click=btnCuDa;edtCudatN3=Wash;edtCudatE3=30;click=chkD03;click=chkD03");
        // The preference is read with a default of false, so only a written true passes.
        assertTrue(BackProcess.cuKmActivated03 && G.preferences.getBoolean("MisCuKmActivated03", false));
        assertEquals(5000, ActivityAdCustom.customKmDefault3);
        assertEquals(5000, G.preferences.getLong("MdefaultCuKm03", 0));
        assertEquals("Chain", G.preferences.getString("MnameCuKm03", ""));
        // Here the default is true, so the check passes only if false was actually written.
        assertFalse(BackProcess.cuDatActivated03 || G.preferences.getBoolean("MisCuDatActivated03", true));
        // The other-km dialog for slot 3 must show the name saved for that slot.
        Dialoges.showOtherKmDialog3(R.layout.dialog_loil);
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString().contains("Chain"));
        AppStart.back(custom);
        assertEquals(MainActivity.class.getName(), shadowOf(custom.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the checklist for a while and coming back keeps the rows already set counted, so the finish row comes. */
    @Test public void checklistLeftAndResumedStillFinishes() throws Exception {
        Activity check = open(ActivityCheck.class);
        AppStart.type(check, "click=lKilometr;click=btnCancel");
        // Runs the screen through a full stop and restart, as when the user leaves and comes back.
        AppStart.controllers.get(check).pause().stop().restart().start().resume();
        for (String row : "lOil lBat lTir lTormooz lKhonak lTiming lDinam lClener lGas lGavahi lBimeh lFanni".split(" ")) {
            AppStart.type(check, "click=" + row + ";click=btnCancel");
        }
        // The add-new row is closed rather than confirmed, yet every row has now been visited, so
        // the finish row must show.
        AppStart.type(check, "click=lAddNew;click=imgClose");
        assertEquals(View.VISIBLE, check.findViewById(R.id.lFinish).getVisibility());
        assertTrue(ActivityCheck.setupEnd);
    }

    /** Turning the device recreates the custom reminders without opening home; leaving them opens home and finishes no screen beneath. */
    @Test public void customRemindersOpenHomeOnlyWhenLeft() throws Exception {
        Activity check = open(ActivityCheck.class);
        Activity custom = open(ActivityAdCustom.class);
        // Recreate models a device turn, and no screen may be started by it.
        ActivityController<?> screen = AppStart.controllers.get(custom).recreate();
        assertNull(shadowOf(custom.getApplication()).getNextStartedActivity());
        screen.get().finish();
        AppStart.controllers.get(check).pause().resume();  // the screen beneath comes to the front before this one is destroyed
        screen.pause().stop().destroy();
        assertFalse(check.isFinishing());
        // Home is started only once the screen is really finished and destroyed.
        assertEquals(MainActivity.class.getName(), shadowOf(custom.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** An overdue oil change is flagged under the key BackProcess reads when it loads, so a restart does not raise it again. */
    @Test public void oilFlagIsKeptUnderTheKeyReadOnLoad() {
        // With the km and the oil mark equal, the first run sees no distance travelled.
        BackProcess.finalKilometers = 50000;
        BackProcess.oilCheckKm = 50000;
        BackProcess.runAllChecks();
        // Now the km run past the mark equals ActivityProfessional.defaultOilKm exactly, so the
        // second run must flag the oil change. It must also store the flag under
        // MnotefidKiCheckOil.
        BackProcess.oilCheckKm = 50000 - ActivityProfessional.defaultOilKm;
        BackProcess.runAllChecks();
        assertTrue(BackProcess.oilCheckPending);
        assertTrue(G.preferences.getBoolean("MnotefidKiCheckOil", false));
    }
}
