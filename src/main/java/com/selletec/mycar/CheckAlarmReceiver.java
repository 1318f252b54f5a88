/*
 * Tests twenty-six pending flags on BackProcess, each on its own. For every flag that is set it
 * posts one notification, then clears the flag, so a later alarm reposts the item only if
 * BackProcess sets the flag again. The first nine fixed items and all fourteen custom items use
 * the due title; the licence, insurance and inspection items use the expiry title. Fixed items are
 * named from string resources, and custom items by the names held in ActivityAdCustom.
 */
package com.selletec.mycar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

/**
 * The receiver of G.alarmIntent, the alarm BackProcess sets when a check reaches its limit: it
 * posts a notification for each item whose pending flag is set, then clears that flag. Each item
 * has its own notification id, so one does not replace another.
 */
public class CheckAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both titles are looked up once per broadcast and shared by every notification posted
        // during it.
        String due = MC.translate(R.string.time_to_change_oil);
        String expiry = MC.translate(R.string.e_expiration_date);
        // Ids run from 2001 to 2026 in the order of these blocks. An added item would need an id
        // outside that range so it does not replace one of these.
        if (BackProcess.oilCheckPending) {
            post(due, MC.translate(R.string.n_engine_oil), 2001);
            // The flag is cleared only after post returns, so if posting throws, the flag stays
            // set.
            BackProcess.oilCheckPending = false;
        }
        if (BackProcess.tireCheckPending) {
            post(due, MC.translate(R.string.n_tyres), 2002);
            BackProcess.tireCheckPending = false;
        }
        if (BackProcess.brakeCheckPending) {
            post(due, MC.translate(R.string.n_brake_pad), 2003);
            BackProcess.brakeCheckPending = false;
        }
        if (BackProcess.timingBeltPending) {
            post(due, MC.translate(R.string.n_timming_belt), 2004);
            BackProcess.timingBeltPending = false;
        }
        if (BackProcess.dynamoBeltPending) {
            post(due, MC.translate(R.string.n_alternator_belt), 2005);
            BackProcess.dynamoBeltPending = false;
        }
        if (BackProcess.gasCheckPending) {
            post(due, MC.translate(R.string.e_refueling), 2006);
            BackProcess.gasCheckPending = false;
        }
        if (BackProcess.cleanerPending) {
            post(due, MC.translate(R.string.n_clenner), 2007);
            BackProcess.cleanerPending = false;
        }
        if (BackProcess.batteryCheckPending) {
            post(due, MC.translate(R.string.n_batry), 2008);
            BackProcess.batteryCheckPending = false;
        }
        if (BackProcess.khonakCheckPending) {
            post(due, MC.translate(R.string.n_coolant), 2009);
            BackProcess.khonakCheckPending = false;
        }
        // These three take the expiry title instead of the due one.
        if (BackProcess.gavahiCheckPending) {
            post(expiry, MC.translate(R.string.n_driving_license), 2010);
            BackProcess.gavahiCheckPending = false;
        }
        if (BackProcess.bimehCheckPending) {
            post(expiry, MC.translate(R.string.n_insurance), 2011);
            BackProcess.bimehCheckPending = false;
        }
        if (BackProcess.fanniCheckPending) {
            post(expiry, MC.translate(R.string.n_inspection), 2012);
            BackProcess.fanniCheckPending = false;
        }
        // Custom items take their display name straight from the static fields of
        // ActivityAdCustom, read when the broadcast arrives; no resource lookup is made.
        if (BackProcess.cuKm01Pending) {
            post(due, ActivityAdCustom.customKmName1, 2013);
            BackProcess.cuKm01Pending = false;
        }
        if (BackProcess.cuKm02Pending) {
            post(due, ActivityAdCustom.customKmName2, 2014);
            BackProcess.cuKm02Pending = false;
        }
        if (BackProcess.cuKm03Pending) {
            post(due, ActivityAdCustom.customKmName3, 2015);
            BackProcess.cuKm03Pending = false;
        }
        if (BackProcess.cuKm04Pending) {
            post(due, ActivityAdCustom.customKmName4, 2016);
            BackProcess.cuKm04Pending = false;
        }
        if (BackProcess.cuKm05Pending) {
            post(due, ActivityAdCustom.customKmName5, 2017);
            BackProcess.cuKm05Pending = false;
        }
        if (BackProcess.cuKm06Pending) {
            post(due, ActivityAdCustom.customKmName6, 2018);
            BackProcess.cuKm06Pending = false;
        }
        if (BackProcess.cuKm07Pending) {
            post(due, ActivityAdCustom.customKmName7, 2019);
            BackProcess.cuKm07Pending = false;
        }
        // The date-based custom items share the due title with the km-based ones.
        if (BackProcess.cuDat01Pending) {
            post(due, ActivityAdCustom.customDatName1, 2020);
            BackProcess.cuDat01Pending = false;
        }
        if (BackProcess.cuDat02Pending) {
            post(due, ActivityAdCustom.customDatName2, 2021);
            BackProcess.cuDat02Pending = false;
        }
        if (BackProcess.cuDat03Pending) {
            post(due, ActivityAdCustom.customDatName3, 2022);
            BackProcess.cuDat03Pending = false;
        }
        if (BackProcess.cuDat04Pending) {
            post(due, ActivityAdCustom.customDatName4, 2023);
            BackProcess.cuDat04Pending = false;
        }
        if (BackProcess.cuDat05Pending) {
            post(due, ActivityAdCustom.customDatName5, 2024);
            BackProcess.cuDat05Pending = false;
        }
        if (BackProcess.cuDat06Pending) {
            post(due, ActivityAdCustom.customDatName6, 2025);
            BackProcess.cuDat06Pending = false;
        }
        if (BackProcess.cuDat07Pending) {
            post(due, ActivityAdCustom.customDatName7, 2026);
            BackProcess.cuDat07Pending = false;
        }
    }

    /**
     * Every notification gets the same empty third text and null argument; only the title, item
     * name and id vary. G.appContext is used, not the receiver's context.
     */
    private static void post(String title, String item, int id) {
        MC.showNotification(G.appContext, title, item, "", null, id);
    }
}
