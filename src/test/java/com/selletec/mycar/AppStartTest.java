/*
 * Runs the whole app start against scripted input and checks the printed screen log. System.out is
 * swapped for a buffer and the mycar.input property holds the answers; the finally block restores
 * both, so later tests see the real stream and no leftover input.
 */
package com.selletec.mycar;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startPrintsFirstRunWizardThenSetUpHome() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every line printed during start() is in the buffer before it is
        // read.
        System.setOut(new PrintStream(printed, true));
        System.setProperty("mycar.input", "car_name_field=Blue;plate_field=AB12;km_field=12000;avg_mileage_field=40;avg_duration_field=2" + ";click=toolbar");
        try {
            new AppStart().start();
        } finally {
            System.setOut(out);
            System.clearProperty("mycar.input");
        }
        String screens = printed.toString();
        // The captured screens are copied to the real output so they can still be seen in the test
        // log.
        out.print(screens);
        int wizard = screens.indexOf("== com.selletec.mycar.setup_splash.wizard.WizardActivity\n");
        int home = screens.indexOf("== com.selletec.mycar.home.MainActivity");
        assertTrue(screens.startsWith("[permission] allowed"));
        // wizard must be above zero, not just found, because the permission line has to come
        // first; home must come after the wizard.
        assertTrue(wizard > 0 && home > wizard);
        assertTrue(screens.substring(home).contains("Blue AB12"));
        assertTrue(screens.substring(home).contains("12000"));
    }
}
