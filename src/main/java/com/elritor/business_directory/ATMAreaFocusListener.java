/*
 * Switches the ATM area screen into category-search mode when the watched field gains focus. It
 * shows the category bar, hides the back button and logo, resets both hints, clears the category
 * text and sets backState to 1.
 */
package com.elritor.business_directory;

import android.view.View;
import android.widget.LinearLayout;

	class ATMAreaFocusListener implements View.OnFocusChangeListener {

		final ATMAreaActivity area;
		ATMAreaFocusListener(ATMAreaActivity address) {

		this.area = address;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		
			if (hasFocus)
			{	
				area.categoryLayout.setVisibility(LinearLayout.VISIBLE);
				area.backHomeButton.setVisibility(View.GONE);
				area.nameSearchField.setHint("");
				area.categorySearchField.setHint("Search by Category");
				area.logoView.setVisibility(View.GONE);
				area.categorySearchField.setText("");
  
				area.backState = 1;
			}
		}
}
