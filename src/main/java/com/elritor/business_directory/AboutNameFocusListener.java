/*
 * When the name search field in AboutUsActivity gains focus, this clears it and moves the hint
 * from the category field to the name field, leaving layout visibility untouched.
 */
package com.elritor.business_directory;

import android.view.View;

class AboutNameFocusListener implements View.OnFocusChangeListener {
    final AboutUsActivity activity;

    AboutNameFocusListener(AboutUsActivity activity) {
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
