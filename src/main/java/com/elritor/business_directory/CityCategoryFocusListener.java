package com.elritor.business_directory;

import android.view.View;

class CityCategoryFocusListener implements View.OnFocusChangeListener {
    final ATMCityActivity activity;

    CityCategoryFocusListener(ATMCityActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only on gaining focus; losing it leaves the expanded panel as it is.
        if (hasFocus) {
            this.activity.categorySearchLayout.setVisibility(0);
            this.activity.backHomeButton.setVisibility(8);
            this.activity.nameSearchField.setHint("");
            this.activity.categorySearchField.setHint("Search by Category");
            this.activity.logoView.setVisibility(8);
            this.activity.categorySearchField.setText("");
            // Flag 1 records that the category panel is open.
            this.activity.searchPanelOpen = 1;
        }
    }
}
