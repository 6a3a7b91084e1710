package com.elritor.business_directory;

import android.view.View;

class CompanyAddressCategoryFocusListener implements View.OnFocusChangeListener {

	final CompanyAddressActivity activity;

	CompanyAddressCategoryFocusListener(CompanyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only a focus gain acts. It also sets currentPage to 1 each time, before the old category
		// text is cleared.
		if (hasFocus) {
			activity.categoryLayout.setVisibility(View.VISIBLE);
			activity.logoView.setVisibility(View.GONE);
			activity.backHomeButton.setVisibility(View.GONE);
			activity.nameSearchField.setHint("");
			activity.categorySearchField.setHint("Search by Category");
			activity.currentPage = 1;
			activity.categorySearchField.setText("");
		}
	}
}
