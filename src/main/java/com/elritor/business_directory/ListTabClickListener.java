/*
 * Click handler fixed to one page position of ATMList. Each click loads that page and then updates
 * the page indicator with the same position.
 */
package com.elritor.business_directory;

import android.view.View;

class ListTabClickListener implements View.OnClickListener {
    final ATMList activity;
    private final int position;

    ListTabClickListener(ATMList activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        this.activity.loadPage(this.position);
        this.activity.updatePageIndicator(this.position);
    }
}
