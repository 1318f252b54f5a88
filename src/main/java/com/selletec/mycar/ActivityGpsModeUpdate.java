/*
 * On any broadcast it receives, starts the BackProcess service using the context it is given.
 */
package com.selletec.mycar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActivityGpsModeUpdate extends BroadcastReceiver{
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		context.startService(new Intent( context, BackProcess.class ) );
	}
		
	}
