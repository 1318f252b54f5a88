/*
 * Reports a click on a language row to the adapter's listener, passing the name and description of
 * the item bound when the listener was created.
 */
package com.selletec.mycar.language;

import android.view.View;

class RowClickListener implements View.OnClickListener {
	final LanguageAdapter adapter;
	final LanguageItem item;

	RowClickListener(LanguageAdapter languageAdapter, LanguageItem languageitem){
		adapter = languageAdapter;
		item = languageitem;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onLanguageSelected(item.name, item.description);
	}
}
