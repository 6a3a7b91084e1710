/*
 * Offers company name suggestions on the category ATM screen as the user types. Once the trimmed
 * name field holds more than two characters, it queries dataAccess and hands the names to the
 * activity.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

class CategoryATMSearchWatcher implements TextWatcher {

	final CategoryATMActivity activity;

	CategoryATMSearchWatcher(CategoryATMActivity categoryATMActivity) {
		this.activity = categoryATMActivity;
	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before,
			int count) {
		// The check trims the name field's own text: "ab " trims to 2 and is skipped, while "abc"
		// passes. Text of two or fewer characters leaves the earlier suggestions unchanged.
		if (isQueryLongEnough()) {
			final String input = userInput.toString();
			// The untrimmed text is queried, and this runs again on each change on the UI thread.
			final String[] suggestions = activity.dataAccess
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
