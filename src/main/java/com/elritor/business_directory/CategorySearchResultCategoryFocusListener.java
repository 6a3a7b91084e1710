package com.elritor.business_directory;

import android.view.View;

class CategorySearchResultCategoryFocusListener implements View.OnFocusChangeListener {

	final CategorySearchResult result;

	CategorySearchResultCategoryFocusListener(CategorySearchResult result) {
		this.result = result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only a focus gain acts. The category panel opens and the back button and logo hide until
		// something else restores them.
		if (hasFocus) {
			result.categoryLayout.setVisibility(View.VISIBLE);
			result.backHomeButton.setVisibility(View.GONE);
			result.logoView.setVisibility(View.GONE);
			result.nameSearchField.setHint("");
			result.categorySearchField.setHint("Search by Category");
			result.categorySearchField.setText("");
			// categoryPanelOpen is set to 1 on every focus gain.
			result.categoryPanelOpen = 1;
		}
	}
}
