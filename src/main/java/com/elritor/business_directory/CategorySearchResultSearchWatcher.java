/*
 * Offers company name suggestions on the category search result screen as the user types. Once the
 * trimmed name field holds more than two characters, it queries the database and gives the names
 * to the activity.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

class CategorySearchResultSearchWatcher implements TextWatcher {

	final CategorySearchResult result;

	CategorySearchResultSearchWatcher(CategorySearchResult result) {
		this.result = result;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The trimmed name field decides: "ab " is skipped and "abc" passes. Shorter text leaves
		// the earlier suggestions unchanged.
		if (isQueryLongEnough()) {
			// The untrimmed text is what gets queried, again on each change.
			final String input = s.toString();
			final String[] suggestions = result.database.getCompanyNames(input);
			result.setSuggestions(suggestions, result.nameSearchInput);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private boolean isQueryLongEnough() {
		String query = result.nameSearchInput.getText().toString().trim();
		int length = query.length();
		return length > 2;
	}
}
