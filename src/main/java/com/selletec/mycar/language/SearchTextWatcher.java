/*
 * Re-filters the language list on every change to the search box by passing the text to
 * LanguageDialog.filterLanguages; the before and after callbacks do nothing.
 */
package com.selletec.mycar.language;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final LanguageDialog dialog;

	SearchTextWatcher(LanguageDialog languageDialog){
		dialog = languageDialog;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// Trimming makes a search of only spaces show every language.
		dialog.filterLanguages(charSequence.toString().trim());
	}

	@Override
	public void afterTextChanged(Editable editable) { }
}
