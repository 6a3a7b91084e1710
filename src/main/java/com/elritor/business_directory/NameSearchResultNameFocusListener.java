/*
 * Gives the name search result screen's name field a clean start on each focus gain: its text is
 * cleared and the hint moves to it from the category field.
 */
package com.elritor.business_directory;

import android.view.View;

class NameSearchResultNameFocusListener implements View.OnFocusChangeListener {

	final NameSearchResult result;

	NameSearchResultNameFocusListener(NameSearchResult result) {
		this.result = result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			result.nameSearchInput.setText("");
			result.categorySearchInput.setHint("");
			result.nameSearchInput.setHint("Search by Name");
		}
	}

}
