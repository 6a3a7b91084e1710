/*
 * When the category search field gains focus in ATMList, this shows the category layout, hides the
 * back button and logo, and moves the hint onto the category field. It then clears that field and
 * sets searchExpanded to 1. Losing focus does nothing.
 */
package com.elritor.business_directory;

import android.view.View;

class ListCategoryFocusListener implements View.OnFocusChangeListener {
    final ATMList activity;

    ListCategoryFocusListener(ATMList activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.categoryLayout.setVisibility(View.VISIBLE);
            this.activity.backHomeButton.setVisibility(View.GONE);
            this.activity.logoView.setVisibility(View.GONE);
            this.activity.nameSearchView.setHint("");
            this.activity.categorySearchView.setHint("Search by Category");
            this.activity.categorySearchView.setText("");
            this.activity.searchExpanded = 1;
        }
    }
}
