package com.elritor.business_directory;

import android.view.View;

class CompanyAddressCategoryFocusListener implements View.OnFocusChangeListener {

	final CompanyAddressActivity activity;

	CompanyAddressCategoryFocusListener(CompanyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only a focus gain acts. It also sets searchMode to 1 each time, before the old category
		// text is cleared.
		if (hasFocus) {
			activity.categoryPanel.setVisibility(View.VISIBLE);
			activity.logoView.setVisibility(View.GONE);
			activity.backHomeButton.setVisibility(View.GONE);
			activity.nameSearchInput.setHint("");
			activity.categorySearchInput.setHint("Search by Category");
			activity.searchMode = 1;
			activity.categorySearchInput.setText("");
		}
	}
}
