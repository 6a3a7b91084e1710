/*
 * Switches the category search result screen into category search when its category field gains
 * focus. It shows the category panel, hides the back button and logo, moves the hint from the name
 * field to the category field, and clears the old category text.
 */
package com.elritor.business_directory;

import android.view.View;

class CategorySearchResultCategoryFocusListener implements View.OnFocusChangeListener {

	final CategorySearchResult result;

	CategorySearchResultCategoryFocusListener(CategorySearchResult result) {
		this.result = result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			result.categoryPanel.setVisibility(View.VISIBLE);
			result.backHomeButton.setVisibility(View.GONE);
			result.logoView.setVisibility(View.GONE);
			result.nameSearchInput.setHint("");
			result.categorySearchInput.setHint("Search by Category");
			result.categorySearchInput.setText("");
			// searchMode is set to 1 on every focus gain.
			result.searchMode = 1;
		}
	}
}
