/*
 * Handles the confirm button of the language confirmation dialog: it sets G.language, applies the
 * locale, stores the choice, closes both the confirmation and the language dialog and, once setup
 * is completed, restarts through SplashActivity.
 */
package com.selletec.mycar.language;

import android.app.Dialog;
import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

/**
 * Saves the row's name and description under the "language" and "languageDescription" keys.
 */
class LanguageConfirmListener implements View.OnClickListener {
	final String languageName;
	final String languageDescription;
	final Dialog dialog;
	final LanguageDialog owner;

	LanguageConfirmListener(LanguageDialog languageDialog, String languageName, String languageDescription, Dialog confirmDialog) {
		owner = languageDialog;
		this.languageName = languageName;
		this.languageDescription = languageDescription;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(View viewButton) {
		// G.language is set first because the locale call right after receives it.
		G.language = languageName;

		MC.setLocaleFromSelection(G.language, languageDescription);
		MC.readWriteString("save", "language", languageName);
		MC.readWriteString("save", "languageDescription", languageDescription);
		// Closing the language dialog also runs its static dismissListener through
		// LanguageDialog.onDismiss.
		dialog.dismiss();
		owner.closeDialog();
		if (MC.readWriteBoolean("read", "SETUP_COMPLETED", false))
			MC.startActivityAndFinish(SplashActivity.class);
	}
}
