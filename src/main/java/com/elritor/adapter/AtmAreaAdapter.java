/*
 * Shows each Atm in the list as one row of the atm_area_item layout. The area name is the title,
 * and the ATM number sits below it with " ATM Booth" added.
 */
package com.elritor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elritor.business_directory.R;

import java.util.ArrayList;

public class AtmAreaAdapter extends ArrayAdapter {
	private final Context context;
	  private final ArrayList items;
	  
	  /**
	   * items must hold only Atm objects, since getView casts each entry to Atm. The same list
	   * goes to the superclass, which takes the row count from its size.
	   */
	  public AtmAreaAdapter(Context context, ArrayList items) {
		    super(context, R.layout.atm_area_item, items);
		    this.context = context;
		    this.items = items;
		  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  LayoutInflater inflater = (LayoutInflater) context
			      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  
		    // A new row is inflated on every call. attachToRoot is false because the list view
		    // adds the row itself.
		    View rowView = inflater.inflate(R.layout.atm_area_item, parent, false);
		    TextView title = (TextView) rowView.findViewById(R.id.AreaName);
		    TextView address = (TextView) rowView.findViewById(R.id.ATMNumber);
		    
		    String areaName = ((Atm)this.items.get(position)).getAreaName();
		    String atmNo = ((Atm)this.items.get(position)).getAtmNumber();
		    
		    title.setText(areaName);
		    // For example, "12" is shown as "12 ATM Booth". A null number leaves the line blank.
		    if(atmNo != null){
		    	address.setText(atmNo + " ATM Booth");
		    }
		    
		    return rowView;
	  }
}
