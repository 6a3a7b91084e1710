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
			result.categoryPanel.setVisibility(View.VISIBLE);
			result.back.setVisibility(View.GONE);
			result.logo.setVisibility(View.GONE);
			result.autobox1.setHint("");
			result.autobox.setHint("Search by Category");
			result.autobox.setText("");
			// categoryPanelOpen is set to 1 on every focus gain.
			result.catSearch = 1;
		}
	}
}
