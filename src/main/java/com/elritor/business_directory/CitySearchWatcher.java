/*
 * Suggests company names for the ATMCityActivity name field as the user types. Names are looked up
 * in atmDatabase only once the trimmed field text is longer than two characters.
 */
package com.elritor.business_directory;

import android.text.Editable;
import android.text.TextWatcher;

class CitySearchWatcher implements TextWatcher {
    final ATMCityActivity activity;

    CitySearchWatcher(ATMCityActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isQueryLongEnough()) {
            // The query passed on is s as typed, including spaces, while the guard uses the
            // trimmed field text, so "ab " is skipped but "abc " is sent.
            this.activity.setSuggestions(this.activity.atmDatabase.getCompanyNames(s.toString()), this.activity.nameSearchField);
        }
    }

    private boolean isQueryLongEnough() {
        return this.activity.nameSearchField.getText().toString().trim().length() > 2;
    }
}
