/*
 * Gives the main screen's name field a clean start on each focus gain: its text is cleared and the
 * hint moves to it from the category field.
 */
package com.elritor.business_directory;

import android.view.View;

 class MainNameFocusListener implements View.OnFocusChangeListener {

	final BusinessDirectoryMain main;

	MainNameFocusListener(BusinessDirectoryMain main) {
		this.main = main;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			main.nameSearchInput.setText("");
			main.categorySearchInput.setHint("");
			main.nameSearchInput.setHint("Search by Name");
		}
	}
}
