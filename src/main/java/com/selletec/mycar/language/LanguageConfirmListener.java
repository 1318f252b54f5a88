package com.selletec.mycar.language;

import android.app.Dialog;
import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

/**
 * The code parameter receives the row's name and the name parameter its description. These match
 * the "language" and "languageDescription" keys.
 */
class LanguageConfirmListener implements View.OnClickListener {
	final String languageCode;
	final String languageName;
	final Dialog dialog;
	final LanguageDialog owner;

	LanguageConfirmListener(LanguageDialog languageDialog, String languageCode, String languageName, Dialog confirmDialog) {
		owner = languageDialog;
		this.languageCode = languageCode;
		this.languageName = languageName;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(View viewButton) {
		// G.language is assigned first, so the locale call and any later reads see the new value.
		G.language = languageCode;

		MC.setLocaleFromSelection(G.language, languageName);
		MC.readWriteString("save", "language", languageCode);
		MC.readWriteString("save", "languageDescription", languageName);
		dialog.dismiss();
		owner.closeDialog();
		// After setup is completed the app restarts through the splash screen. During setup only
		// the dialogs close.
		if (MC.readWriteBoolean("read", "SETUP_COMPLETED", false))
			MC.startActivityAndFinish(SplashActivity.class);
	}
}
