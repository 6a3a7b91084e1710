/*
 * Opens ATMCityActivity for the tapped row of the category ATM list and passes the row's Atm id as
 * the "id" extra.
 */
package com.elritor.business_directory;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import com.elritor.adapter.Atm;

class CategoryATMItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryATMActivity activity;

	CategoryATMItemClickListener(CategoryATMActivity categoryATMActivity) {
		this.activity = categoryATMActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Adapter la = parent.getAdapter();
		Atm atms;
		int atm_id;
		// The cast only works if the list's adapter returns Atm items; any other type throws
		// ClassCastException.
		atms = (Atm) la.getItem(position);
		atm_id = atms.getAtmId();

		Intent intent = new Intent(activity, ATMCityActivity.class);
		intent.putExtra("id", atm_id);
		// The category screen is not finished, so Back returns to it.
		activity.startActivity(intent);
	}
}
