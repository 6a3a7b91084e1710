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
		// Always opens CompanyDetails with "id", with no company count. This list stays on the
		// back stack.
		Intent intent = new Intent(result, CompanyDetails.class);
		intent.putExtra("id", compId);
		result.startActivity(intent);
	}
}
