/*
 * Gives the ATM area screen's name search field a clean start each time it gains focus: its text
 * is cleared and the prompt hint moves to it from the category field.
 */
package com.elritor.business_directory;

import android.view.View;

 class ATMAreaNameFocusListener implements View.OnFocusChangeListener {
    final ATMAreaActivity activity;

     ATMAreaNameFocusListener(ATMAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the cleared text and hints stay as they are.
        if (hasFocus) {
            activity.nameSearchField.setText("");
            activity.categorySearchField.setHint("");
            activity.nameSearchField.setHint("Search by Name");
        }
    }
}
