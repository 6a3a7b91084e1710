/*
 * Opens CompanyDetails for the tapped row of the company address list. It passes the row's Atm id
 * to the details screen.
 */
package com.elritor.business_directory;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import com.elritor.adapter.Atm;

 class CompanyAddressItemClickListener implements AdapterView.OnItemClickListener {

    final CompanyAddressActivity activity;

     CompanyAddressItemClickListener(CompanyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int atm_id;
        Adapter la = parent.getAdapter();
        Atm atms = (Atm) la.getItem(position);
        atm_id = atms.getAtmId();
        Intent intent = new Intent(activity, CompanyDetails.class);
        // The id goes under the "addressid" key, not the "id" key that the other list handlers
        // use.
        intent.putExtra("addressid", atm_id);
        // The address list is not finished, so Back returns to it.
        activity.startActivity(intent);
    }
}
