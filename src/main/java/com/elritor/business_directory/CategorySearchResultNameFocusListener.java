package com.elritor.business_directory;

import android.view.View;

class CategorySearchResultNameFocusListener implements View.OnFocusChangeListener {

	final CategorySearchResult result;

	CategorySearchResultNameFocusListener(CategorySearchResult result) {
		this.result = result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each focus gain wipes the typed name and moves the hint from the category field to this
		// one.
		if (hasFocus) {
			result.autobox1.setText("");
			result.autobox.setHint("");
			result.autobox1.setHint("Search by Name");
		}
	}
}
