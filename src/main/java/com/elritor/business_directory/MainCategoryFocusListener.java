/*
 * Switches the main screen into category search when its category field gains focus. It shows the
 * category panel, hides the results panel, and moves the hint to the category field.
 */
package com.elritor.business_directory;

import android.view.View;

 class MainCategoryFocusListener implements View.OnFocusChangeListener {

	final BusinessDirectoryMain main;

	MainCategoryFocusListener(BusinessDirectoryMain main) {
		this.main = main;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			main.categorySearchLayout.setVisibility(View.VISIBLE);
			main.resultsLayout.setVisibility(View.GONE);
			main.nameSearchInput.setHint("");
			main.categorySearchInput.setHint("Search by Category");
			// searchMode becomes 1 on every focus gain, before the old text is cleared.
			main.searchMode = 1;
			main.categorySearchInput.setText("");
		}
	}
}
