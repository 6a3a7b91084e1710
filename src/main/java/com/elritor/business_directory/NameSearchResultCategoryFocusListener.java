/*
 * Switches the name search result screen into category search when its category field gains focus.
 * It shows the category panel, hides the logo and back button, and moves the hint to the category
 * field.
 */
package com.elritor.business_directory;

import android.view.View;

class NameSearchResultCategoryFocusListener implements View.OnFocusChangeListener {

	final NameSearchResult result;

	NameSearchResultCategoryFocusListener(NameSearchResult result) {
		this.result = result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			result.categorySearchLayout.setVisibility(View.VISIBLE);
			result.logoView.setVisibility(View.GONE);
			result.backHomeButton.setVisibility(View.GONE);
			result.nameSearchInput.setHint("");
			result.categorySearchInput.setHint("Search by Category");
			// searchMode becomes 1 on each focus gain, before the old text is cleared.
			result.searchMode = 1;
			result.categorySearchInput.setText("");
		}
	}
}
