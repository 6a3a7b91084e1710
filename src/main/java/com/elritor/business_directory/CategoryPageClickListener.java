/*
 * Click handler for one page indicator of the category screen, tied to a fixed position. It
 * selects that page, then highlights it.
 */
package com.elritor.business_directory;

import android.view.View;

 class CategoryPageClickListener implements View.OnClickListener {

    final CategoryActivity activity;
    private final int position;

     CategoryPageClickListener(CategoryActivity activity, int i) {
        this.activity = activity;
        position = i;
    }

    @Override
    public void onClick(View v) {
        activity.handlePageSelection(position);
        activity.highlightPage(position);
    }

}
