package com.elritor.business_directory;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import com.elritor.adapter.Atm;

class NameSearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final NameSearchResult result;

	NameSearchResultItemClickListener(NameSearchResult result) {
		this.result = result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		int compId;

		Adapter la = parent.getAdapter();
		// The cast assumes every adapter item is an Atm.
		final Atm atms = (Atm) la.getItem(position);
		compId = atms.getAtmId();
		// A company with more than one address opens the address list first; otherwise its details
		// open directly, with "id" either way. This list stays on the back stack.
		long count = result.companyDatabase.countAddressesForCompany(compId);
		Intent intent = new Intent(result, count > 1 ? CompanyAddressActivity.class : CompanyDetails.class);
		intent.putExtra("id", compId);
		result.startActivity(intent);
	}
}
