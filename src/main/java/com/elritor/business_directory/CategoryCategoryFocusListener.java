/*
 * Switches the category screen into category search when its category field gains focus. It shows
 * the category panel, hides the back button and logo, and moves the hint from the name field to
 * the category field.
 */
package com.elritor.business_directory;

import android.view.View;

class CategoryCategoryFocusListener implements View.OnFocusChangeListener {

	final CategoryActivity activity;

	CategoryCategoryFocusListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.categorySearchLayout.setVisibility(View.VISIBLE);
			activity.backHomeButton.setVisibility(View.GONE);
			activity.nameSearchInput.setHint("");
			activity.categorySearchInput.setHint("Search by Category");
			activity.logoView.setVisibility(View.GONE);
			activity.categorySearchInput.setText("");
			// searchMode becomes 1 on every focus gain, and nothing here resets it.
			activity.searchMode = 1;
		}
	}
}
