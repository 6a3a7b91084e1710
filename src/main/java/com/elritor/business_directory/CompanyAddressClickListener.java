/*
 * Click handler for one page indicator of the company address screen, tied to a fixed position. It
 * selects that page, then highlights it.
 */
package com.elritor.business_directory;

import android.view.View;

 class CompanyAddressClickListener implements View.OnClickListener {

    final CompanyAddressActivity activity;
    private final int position;


     CompanyAddressClickListener(CompanyAddressActivity activity, int i) {
        this.activity = activity;
        position = i;
    }

    @Override
    public void onClick(View v) {
        activity.handlePageSelection(position);
        activity.highlightPage(position);
    }

}
