/*
 * Offers company-name suggestions to the AboutUsActivity name field as the user types. Names are
 * looked up in directoryData once the field's trimmed text is longer than two characters.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

class AboutSearchWatcher implements TextWatcher {
    final AboutUsActivity activity;

    AboutSearchWatcher(AboutUsActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isQueryLongEnough()) {
            // The length check reads the trimmed field text, but the lookup uses the untrimmed
            // sequence s, so "  ab" is skipped while "abc " queries "abc ".
            this.activity.setSuggestions(this.activity.directoryData.getCompanyNames(s.toString()), this.activity.nameSearchView);
        }
    }

    private boolean isQueryLongEnough() {
        return this.activity.nameSearchView.getText().toString().trim().length() > 2;
    }
}
