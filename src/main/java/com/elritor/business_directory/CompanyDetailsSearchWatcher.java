/*
 * Offers company name suggestions on the company details screen as the user types. Once the
 * trimmed name field holds more than two characters, it queries dbHelper and gives the names to
 * the activity.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

class CompanyDetailsSearchWatcher implements TextWatcher {

	final CompanyDetails details;

	CompanyDetailsSearchWatcher(CompanyDetails details) {
		this.details = details;
	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before,
			int count) {
		// The trimmed name field decides: "ab " is skipped and "abc" passes. Shorter text leaves
		// the earlier suggestions unchanged.
		if (isQueryLongEnough()) {
			// The untrimmed text is what gets queried, again on each change.
			final String input = userInput.toString();
			final String[] suggestions = details.dbHelper
					.getCompanyNames(input);
			details.setSuggestions(suggestions, details.nameSearchInput);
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
		String query = details.nameSearchInput.getText().toString().trim();
		int length = query.length();
		return length > 2;
	}
}
