/*
 * Click handler for one page indicator of the name search result screen, tied to a fixed position.
 * It selects that page, then updates the indicator.
 */
package com.elritor.business_directory;

import android.view.View;

class NameSearchResultClickListener implements View.OnClickListener {

	final NameSearchResult result;
	private final int position;

	NameSearchResultClickListener(NameSearchResult result, int position) {
		this.result = result;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		result.handlePageSelection(position);
		result.updatePageIndicator(position);
	}

}
