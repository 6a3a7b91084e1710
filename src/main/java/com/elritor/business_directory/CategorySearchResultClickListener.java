/*
 * Click handler for one page indicator of the category search result screen, tied to a fixed
 * position. It preloads pages for that position, then highlights it.
 */
package com.elritor.business_directory;

import android.view.View;

class CategorySearchResultClickListener implements View.OnClickListener {

	final CategorySearchResult result;
	private final int position;

	CategorySearchResultClickListener(CategorySearchResult result, int position) {
		this.result = result;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		result.preloadPages(position);
		result.highlightPage(position);
	}

}
