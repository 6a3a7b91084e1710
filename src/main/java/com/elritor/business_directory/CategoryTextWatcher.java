/*
 * Supplies company-name suggestions to the category screen's name field. On each text change, once
 * the trimmed field holds more than two characters, it looks up matching names and installs them
 * as the field's suggestions.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

class CategoryTextWatcher implements TextWatcher {
	
	final AlphabetCategory category;
	CategoryTextWatcher(AlphabetCategory category) {
		this.category = category;
	}

	private boolean countLettersOfInputedSearchText(){
		// Reads the field itself, not the changed text: "  ab " trims to 2 characters and triggers
		// no lookup.
		boolean condition = category.nameSearchInput.getText().toString().trim().length()>2;
		return condition;
		
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	
	if(countLettersOfInputedSearchText())
	{
	 // The lookup uses the untrimmed text s, even though the length check used the trimmed field
	 // text.
	 String[] companyNames = category.dataAccess.getCompanyNames(s.toString());
	 category.setSuggestions(companyNames,
			category.nameSearchInput);
	}
			
	}
 }
