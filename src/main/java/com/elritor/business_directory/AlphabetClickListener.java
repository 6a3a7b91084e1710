/*
 * Click handler for one page button: it loads the page at its fixed zero-based index, then updates
 * the page label to match.
 */
package com.elritor.business_directory;

import android.view.View;

class AlphabetClickListener implements View.OnClickListener{
	
	final AlphabetCategory category;
	private final int index;
	
	AlphabetClickListener(final AlphabetCategory category,final int index ){
		this.category = category;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
			category.loadPageAt(index);
			category.updatePageLabel(index);
	}
}
