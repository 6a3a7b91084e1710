/*
 * When the name search field in ATMCityActivity gains focus, this clears it and moves the hint
 * from the category field to it, without changing any visibility.
 */
package com.elritor.business_directory;

import android.view.View;

class CityNameFocusListener implements View.OnFocusChangeListener {
    final ATMCityActivity activity;

    CityNameFocusListener(ATMCityActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.nameSearchField.setText("");
            this.activity.categorySearchField.setHint("");
            this.activity.nameSearchField.setHint("Search by Name");
        }
    }
}
