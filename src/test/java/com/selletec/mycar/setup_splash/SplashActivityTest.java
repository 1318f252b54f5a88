/*
 * Runs SplashActivity under Robolectric and checks where each start leads. A refused storage
 * permission goes to PermissionRequestActivity, whose ask-again button can bring the splash back.
 * A first run goes to WizardActivity with the database file on disk. A finished setup goes to
 * MainActivity, or to CarActivity when no car rows are left. Device.start() runs before every
 * test, and tests that need saved state write it before building the splash, so the splash starts
 * from it.
 */
package com.selletec.mycar.setup_splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.selletec.mycar.AppStart;
import com.selletec.mycar.R;
import com.selletec.mycar.Device;
import com.selletec.mycar.car.CarActivity;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.global.PermissionRequestActivity;
import com.selletec.mycar.home.MainActivity;
import com.selletec.mycar.setup_splash.wizard.WizardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void server() throws Exception {
        Device.start();
    }

    @Test
    public void refusedStorageLeadsToRequestScreenThatAsksAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppStart.settle();
        assertTrue(AppStart.answer(splash, false));
        Activity request = AppStart.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(request instanceof PermissionRequestActivity);
        // The splash must also be finishing, so it does not stay behind the request screen.
        assertTrue(splash.isFinishing());

        // Ask-again must raise the request anew; once it is granted, the next started activity
        // must be SplashActivity, so the user goes back through the normal start.
        request.findViewById(R.id.permission_ask_again).performClick();
        AppStart.settle();
        assertTrue(AppStart.answer(request, true));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunCopiesDatabaseAndOpensWizard() throws Exception {
        Activity next = AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(next instanceof WizardActivity);
        // The file must exist by then, at G.appDirectory joined directly to G.databaseFileName.
        assertTrue(new File(G.appDirectory + G.databaseFileName).exists());
    }

    @Test
    public void existingDatabaseIsKept() throws Exception {
        // prepareDatabase is called, a row is edited, then prepareDatabase runs again; the edit
        // must survive that second call.
        MC.prepareDatabase();
        G.database.execSQL("UPDATE car SET car_name='Kept' WHERE car_id=1");
        MC.prepareDatabase();
        // The check opens the file itself rather than using G.database; flags 0 is OPEN_READWRITE
        // without CREATE_IF_NECESSARY, so a missing file makes the open throw instead of creating
        // an empty database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.appDirectory + G.databaseFileName, null, 0);
        android.database.Cursor cursor = db.rawQuery("SELECT car_name FROM car WHERE car_id=1", null);
        cursor.moveToFirst();
        assertEquals("Kept", cursor.getString(0));
        cursor.close();
        db.close();
    }

    @Test
    public void setUpLaunchLoadsCurrentCarAndOpensHome() throws Exception {
        MC.prepareDatabase();
        G.database.execSQL("UPDATE car SET car_name='Annulla', car_license_plate='AB12', car_km=12000 WHERE car_id=1");
        G.database.execSQL("INSERT INTO car (car_name, car_license_plate, car_km) VALUES ('Red', 'CD34', 500)");
        MC.readWriteBoolean("save", "SETUP_COMPLETED", true);
        // Both the saved on_ui_car_id and G.onUiCarId point at car 1, so the test holds whichever
        // of the two the splash reads.
        MC.readWriteInt("save", "on_ui_car_id", 1);
        G.onUiCarId = 1;

        Activity next = AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertTrue(next instanceof MainActivity);
        // Car 1's values must be loaded, its km also saved as car_km, and carNames must list each
        // car as name and plate joined by a space, e.g. "Annulla AB12".
        assertEquals("Annulla", G.carName);
        assertEquals(12000, G.carKm);
        assertEquals(12000, MC.readWriteInt("read", "car_km", 0));
        assertEquals(2, G.carCount);
        assertTrue(G.carNames.contains("Annulla AB12"));
        assertTrue(G.carNames.contains("Red CD34"));
    }

    @Test
    public void setUpLaunchWithoutCarsOpensCarScreen() throws Exception {
        MC.prepareDatabase();
        G.database.execSQL("DELETE FROM car");
        MC.readWriteBoolean("save", "SETUP_COMPLETED", true);

        Activity next = AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertTrue(next instanceof CarActivity);
    }
}
