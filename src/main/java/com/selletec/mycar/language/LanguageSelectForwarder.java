/*
 * Links the adapter's row selection to LanguageDialog, turning each chosen name and description
 * into a confirmation dialog.
 */
package com.selletec.mycar.language;

class LanguageSelectForwarder implements LanguageAdapter.LanguageSelectListener {
	final LanguageDialog dialog;

	LanguageSelectForwarder(LanguageDialog languageDialog){
		dialog = languageDialog;
	}

	@Override
	public void onLanguageSelected(String languageName, String languageDescription) {
		dialog.showConfirmDialog(languageName, languageDescription);
	}
}
