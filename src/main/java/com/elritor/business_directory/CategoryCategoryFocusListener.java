package com.elritor.business_directory;

import android.view.View;

class CategoryCategoryFocusListener implements View.OnFocusChangeListener {

	final CategoryActivity activity;

	CategoryCategoryFocusListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only a focus gain acts. None of these changes are undone when focus leaves.
		if (hasFocus) {
			activity.layoutforcategorysearch.setVisibility(View.VISIBLE);
			activity.btnBackHome.setVisibility(View.GONE);
			activity.search.setHint("");
			activity.categorySearch.setHint("Search by Category");
			activity.logoingTitle.setVisibility(View.GONE);
			activity.categorySearch.setText("");
			// searchMode becomes 1 on every focus gain, even if it was already 1.
			activity.searchMode = 1;
		}
	}
}
