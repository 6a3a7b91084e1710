/*
 * Switches the company details screen into category search when its category field gains focus. It
 * shows the category panel, hides the logo and back button, and moves the hint to the category
 * field.
 */
package com.elritor.business_directory;

import android.view.View;

class CompanyDetailsCategoryFocusListener implements View.OnFocusChangeListener {

	final CompanyDetails details;

	CompanyDetailsCategoryFocusListener(CompanyDetails details) {
		this.details = details;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			details.categorySearchLayout.setVisibility(View.VISIBLE);
			details.logoView.setVisibility(View.GONE);
			details.backHomeButton.setVisibility(View.GONE);
			details.nameSearchInput.setHint("");
			details.categorySearchInput.setHint("Search by Category");
			// searchState is set to 1 on each focus gain, before the old text is cleared.
			details.searchState = 1;
			details.categorySearchInput.setText("");
		}
	}
}
