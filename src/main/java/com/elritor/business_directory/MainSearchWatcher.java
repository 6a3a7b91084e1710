/*
 * Offers company name suggestions on the main screen as the user types. Once the trimmed name
 * field holds more than two characters, it queries searchHelper and gives the names to the
 * activity.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

class MainSearchWatcher implements TextWatcher {

	final BusinessDirectoryMain main;

	MainSearchWatcher(BusinessDirectoryMain main) {
		this.main = main;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The trimmed name field decides: "ab " is skipped and "abc" passes. Shorter text leaves
		// the earlier suggestions unchanged.
		if (isQueryLongEnough()) {
			// The untrimmed text is what gets queried, again on each change.
			String user_input = s.toString();
			String[] companies = main.searchHelper.getCompanyNames(user_input);
			main.setSuggestions(companies, main.nameSearchInput);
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
		String query = main.nameSearchInput.getText().toString().trim();
		int length = query.length();
		return length > 2;
	}
}
