/*
 * Gives the company details screen's name field a clean start on each focus gain: its text is
 * cleared and the hint moves to it from the category field.
 */
package com.elritor.business_directory;

import android.view.View;

class CompanyDetailsNameFocusListener implements View.OnFocusChangeListener {

	final CompanyDetails details;

	CompanyDetailsNameFocusListener(CompanyDetails details) {
		this.details = details;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			details.nameSearchInput.setText("");
			details.categorySearchInput.setHint("");
			details.nameSearchInput.setHint("Search by Name");
		}
	}
}
