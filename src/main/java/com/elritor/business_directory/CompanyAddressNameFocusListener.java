/*
 * Gives the company address screen's name field a clean start on each focus gain: its text is
 * cleared and the hint moves to it from the category field.
 */
package com.elritor.business_directory;

import android.view.View;

class CompanyAddressNameFocusListener implements View.OnFocusChangeListener {

	final CompanyAddressActivity activity;

	CompanyAddressNameFocusListener(CompanyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.nameSearchInput.setText("");
			activity.categorySearchInput.setHint("");
			activity.nameSearchInput.setHint("Search by Name");
		}
	}
}
