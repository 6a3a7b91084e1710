/*
 * Click handler fixed to one page position of ATMCityActivity. Each click loads adjacent pages and
 * then shows the page label for that same position.
 */
package com.elritor.business_directory;

import android.view.View;

class CityTabClickListener implements View.OnClickListener {
    final ATMCityActivity activity;
    private final int position;

    CityTabClickListener(ATMCityActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        this.activity.loadAdjacentPages(this.position);
        this.activity.showPageLabel(this.position);
    }
}
