/*
 * When the name search input in AlphabetCategory gains focus, this clears it and moves the hint
 * from the category input to the name input, leaving visibility unchanged.
 */
package com.elritor.business_directory;

import android.view.View;

class AlphabetNameFocusListener implements View.OnFocusChangeListener {
    final AlphabetCategory activity;

    AlphabetNameFocusListener(AlphabetCategory activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.nameSearchInput.setText("");
            this.activity.categorySearchInput.setHint("");
            this.activity.nameSearchInput.setHint("Search by Name");
        }
    }
}
