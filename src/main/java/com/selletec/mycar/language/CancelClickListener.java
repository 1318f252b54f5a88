/*
 * Closes only the language confirmation dialog when cancel is pressed; the language list behind it
 * stays open and no setting is saved.
 */
package com.selletec.mycar.language;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final Dialog dialog;
	final LanguageDialog owner;

	CancelClickListener(LanguageDialog languageDialog, Dialog confirmDialog){
		dialog = confirmDialog;
		owner = languageDialog;
	}

	@Override
	public void onClick(View viewButton) {
		dialog.dismiss();
	}
}
