/*
 * Offers company name suggestions on the category screen as the user types. Once the trimmed name
 * field holds more than two characters, it queries the database and gives the names to the
 * activity.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

 class CategorySearchWatcher implements TextWatcher {

	final CategoryActivity activity;

	CategorySearchWatcher(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before,
			int count) {
		// The trimmed name field decides: "ab " is skipped and "abc" passes. Shorter text leaves
		// the earlier suggestions unchanged.
		if (isQueryLongEnough()) {
			// The untrimmed text is what gets queried, again on each change.
			final String input = userInput.toString();
			final String[] suggestions = activity.database
					.getCompanyNames(input);
			activity.setSuggestions(suggestions, activity.nameSearchInput);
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
		String query = activity.nameSearchInput.getText().toString().trim();
		int length = query.length();
		return length > 2;
	}
}
