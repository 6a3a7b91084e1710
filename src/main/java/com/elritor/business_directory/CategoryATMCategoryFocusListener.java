/*
 * Switches the category ATM screen into category search whenever the category field gains focus.
 * It shows the category panel, hides the back button and logo, and moves the prompt hint from the
 * name field to the category field.
 */
package com.elritor.business_directory;

import android.view.View;

 class CategoryATMCategoryFocusListener implements View.OnFocusChangeListener {

    final CategoryATMActivity activity;

     CategoryATMCategoryFocusListener(CategoryATMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.categorySearchLayout.setVisibility(View.VISIBLE);
            activity.backHomeButton.setVisibility(View.GONE);
            activity.nameSearchInput.setHint("");
            activity.categorySearchInput.setHint("Search by Category");
            activity.logoView.setVisibility(View.GONE);
            // The old category text is cleared only after the hints change.
            activity.categorySearchInput.setText("");
            // searchVisible is set to 1 on every focus gain, and nothing here sets it back.
            activity.searchVisible = 1;
        }
    }
}
