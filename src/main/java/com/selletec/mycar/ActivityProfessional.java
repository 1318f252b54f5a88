/*
 * Holds nine service intervals as public statics. Each is read from its preference key once, when
 * the class loads, with a fixed fallback when the key is absent.
 */
package com.selletec.mycar;

import android.app.Activity;

import com.selletec.mycar.global.G;

/**
 * The older version's screen of service intervals; what is known of it is the intervals
 * BackProcess checks against, in km or in days. They are read once, when the class loads, from the
 * keys the setup wizard migrates, with the wizard's defaults (the cleaner has no key there: its
 * default is the air cleaner's; the tyres have no km default there either).
 */
public class ActivityProfessional extends Activity {
    /**
     * A later preference change does not reach these fields, so a writer must set the static too.
     * For example, with no "MdefaultOil" saved, defaultOilKm is 30000.
     */
    public static long defaultOilKm = G.preferences.getLong("MdefaultOil", 30000),
            defaultTireKm = G.preferences.getLong("MdefaultTire", 40000),
            defaultTormoozKm = G.preferences.getLong("MdefaultTormooz", 40000),
            defaultTimingKm = G.preferences.getLong("MdefaultTiming", 80000),
            defaultDinamKm = G.preferences.getLong("MdefaultDinam", 30000),
            defaultClenerKm = G.preferences.getLong("MdefaultClener", 40000),
            defaultGasKm = G.preferences.getLong("MdefaultGas", 100),
            defaultBatteryDays = G.preferences.getLong("MdefaultBat", 600),
            defaultKhonakDays = G.preferences.getLong("Mdefaultkhonak", 600);
}
