/*
 * When the name search field in ATMList gains focus, this clears it and moves the hint from the
 * category field to the name field, leaving visibility unchanged.
 */
package com.elritor.business_directory;

import android.view.View;

class ListNameFocusListener implements View.OnFocusChangeListener {
    final ATMList activity;

    ListNameFocusListener(ATMList activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.nameSearchView.setText("");
            this.activity.categorySearchView.setHint("");
            this.activity.nameSearchView.setHint("Search by Name");
        }
    }
}
