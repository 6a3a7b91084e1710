/*
 * Handles a tap on a company in a category page list. It counts the company's addresses in the
 * database, then opens CompanyAddressActivity when there is more than one and CompanyDetails
 * otherwise.
 */
package com.elritor.business_directory;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import com.elritor.adapter.Atm;

 class CategoryPageItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity is reached through the page listener that made this handler.
     */
    final CategoryPageChangeListener pageListener;

     CategoryPageItemClickListener(CategoryPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Adapter la = parent.getAdapter();
        Atm atms = (Atm) la.getItem(position);
        int atm_id = atms.getAtmId();
        // Counts of 0 and 1 both lead to the details screen.
        long count = pageListener.activity.database.countAddressesForCompany(atm_id);
        if (count > 1) {
            Intent intent = new Intent(pageListener.activity,
                    CompanyAddressActivity.class);
            // Both branches pass the same "id" extra and finish the category screen, so Back does
            // not return to it.
            intent.putExtra("id", atm_id);
            pageListener.activity.startActivity(intent);
            pageListener.activity.finish();
        } else {
            Intent intent = new Intent(pageListener.activity,
                    CompanyDetails.class);
            intent.putExtra("id", atm_id);
            pageListener.activity.startActivity(intent);
            pageListener.activity.finish();
        }
    }
}
