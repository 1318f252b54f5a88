/*
 * Applies the stored language and description when the language dialog's continue button is
 * pressed, falling back to G.language for either value that is not stored.
 */
package com.selletec.mycar.language;

import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

class ContinueClickListener implements View.OnClickListener {
	final LanguageDialog dialog;

	ContinueClickListener(LanguageDialog languageDialog){
		dialog = languageDialog;
	}

	@Override
	public void onClick(View view) {
		MC.setLocaleFromSelection(MC.readWriteString("read", "language", G.language)
				, MC.readWriteString("read", "languageDescription", G.language));

		// Once setup is completed every activity in the task is finished and SplashActivity is
		// started, and an exception from reaching the activity is ignored so the restart still
		// runs; before setup only this dialog closes.
		try {
			if(MC.readWriteBoolean("read", "SETUP_COMPLETED", false))
				dialog.getActivity().finishAffinity();
		}catch(Exception e){}

		if(MC.readWriteBoolean("read", "SETUP_COMPLETED", false))
			MC.startActivityAndFinish(SplashActivity.class);
		else
			dialog.closeDialog();
	}
}
