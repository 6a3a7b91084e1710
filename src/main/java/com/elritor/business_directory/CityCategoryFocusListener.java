/*
 * When the category search field gains focus in ATMCityActivity, this shows the category search
 * layout, hides the back button and logo, and moves the hint to the category field. It then clears
 * that field and sets searchPanelOpen to 1. Losing focus does nothing.
 */
package com.elritor.business_directory;

import android.view.View;

class CityCategoryFocusListener implements View.OnFocusChangeListener {
    final ATMCityActivity activity;

    CityCategoryFocusListener(ATMCityActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.categorySearchLayout.setVisibility(View.VISIBLE);
            this.activity.backHomeButton.setVisibility(View.GONE);
            this.activity.nameSearchField.setHint("");
            this.activity.categorySearchField.setHint("Search by Category");
            this.activity.logoView.setVisibility(View.GONE);
            this.activity.categorySearchField.setText("");
            this.activity.searchPanelOpen = 1;
        }
    }
}
