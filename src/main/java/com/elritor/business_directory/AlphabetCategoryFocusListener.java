/*
 * When the category search input gains focus in AlphabetCategory, this reveals the category search
 * layout and hides the logo and back button. It moves the hint onto the category input, sets
 * searchVisible to 1 and clears the input. Losing focus does nothing.
 */
package com.elritor.business_directory;

import android.view.View;

class AlphabetCategoryFocusListener implements View.OnFocusChangeListener {
    final AlphabetCategory activity;

    AlphabetCategoryFocusListener(AlphabetCategory activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.categorySearchLayout.setVisibility(View.VISIBLE);
            this.activity.logoView.setVisibility(View.GONE);
            this.activity.backHomeButton.setVisibility(View.GONE);
            this.activity.nameSearchInput.setHint("");
            this.activity.categorySearchInput.setHint("Search by Category");
            this.activity.searchVisible = 1;
            this.activity.categorySearchInput.setText("");
        }
    }
}
