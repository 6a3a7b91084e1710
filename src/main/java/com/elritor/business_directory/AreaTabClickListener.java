/*
 * Click handler fixed to one page position of ATMAreaActivity. Each click calls preloadPages and
 * then updatePageLabel with that same position.
 */
package com.elritor.business_directory;

import android.view.View;

class AreaTabClickListener implements View.OnClickListener {
    final ATMAreaActivity activity;
    private final int position;

    AreaTabClickListener(ATMAreaActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        this.activity.preloadPages(this.position);
        this.activity.updatePageLabel(this.position);
    }
}
