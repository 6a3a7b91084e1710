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
			activity.categoryPanel.setVisibility(View.VISIBLE);
			activity.logo.setVisibility(View.GONE);
			activity.back.setVisibility(View.GONE);
			activity.autobox1.setHint("");
			activity.autobox.setHint("Search by Category");
			activity.currentPage = 1;
			activity.autobox.setText("");
		}
	}
}
