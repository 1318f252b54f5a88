/*
 * On each broadcast, adds a random distance to BackProcess.finalKilometers, stamps the update
 * time, saves both to preferences and then runs BackProcess.runAllChecks.
 */
package com.selletec.mycar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selletec.mycar.global.G;

import java.util.Random;

public class ActivityDateModeUpdate extends BroadcastReceiver{
	private void updateMileage(){
		long addedKm=0;
    	Random  r =new Random();

    	// The smaller bound plus nextInt of the gap gives a value from the lower bound up to one
    	// below the higher: with 20 and 50, 20 + nextInt(30) yields 20 to 49; equal bounds add
    	// exactly that value.
    	if(BackProcess.addKmEveryValue1<BackProcess.addKmEveryValue2){
    		addedKm=(int)(BackProcess.addKmEveryValue1)+ r.nextInt((int)(BackProcess.addKmEveryValue2)-(int)(BackProcess.addKmEveryValue1));
    	}
    	else if(BackProcess.addKmEveryValue1>BackProcess.addKmEveryValue2){
    		addedKm=(int)(BackProcess.addKmEveryValue2)+ r.nextInt((int)(BackProcess.addKmEveryValue1)-(int)(BackProcess.addKmEveryValue2));
    	}
    	else if(BackProcess.addKmEveryValue1==BackProcess.addKmEveryValue2){
    		addedKm=BackProcess.addKmEveryValue1;
    	}

		BackProcess.lastUpdateKm=System.currentTimeMillis();
		BackProcess.finalKilometers=BackProcess.finalKilometers+addedKm;
		SharedPreferences.Editor pEdit=G.preferences.edit();
		pEdit.putLong("MlastUpdatKm",BackProcess.lastUpdateKm );
		pEdit.putLong("MfinalKilometr",BackProcess.finalKilometers );
		pEdit.commit();
		BackProcess.runAllChecks();
		
		}
	@Override
	public void onReceive(Context context, Intent intent) {
		updateMileage();
		
	}
	
}
