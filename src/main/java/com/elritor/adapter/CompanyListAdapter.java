/*
 * Lays out Atm entries in the same category_list_item rows that the category list uses. The id
 * goes to CompanyID, the area name to CompanyName and the ATM number to Address. Leading spaces
 * are stripped from both strings, and a null string leaves its view blank.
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

public class CompanyListAdapter extends ArrayAdapter {
	private final Context context;
	  private final ArrayList items;
	  
	  public CompanyListAdapter(Context context, ArrayList items) {
		    super(context, R.layout.category_list_item, items);
		    this.context = context;
		    this.items = items;
		  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  LayoutInflater inflater = (LayoutInflater) context
			      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  
		    View rowView = inflater.inflate(R.layout.category_list_item, parent, false);
		    TextView title = (TextView) rowView.findViewById(R.id.CompanyName);
		    TextView address = (TextView) rowView.findViewById(R.id.Address);
		    TextView companyId = (TextView) rowView.findViewById(R.id.CompanyID);
		    
		    int atmId = ((Atm)this.items.get(position)).getAtmId();
		    // String.valueOf is needed because setText with an int looks up a string resource
		    // instead of printing the number.
		    companyId.setText(String.valueOf(atmId));
		    if(((Atm)this.items.get(position)).getAreaName() != null){
		    	// Only spaces are matched, so "  North" becomes "North", while a leading tab
		    	// stays.
		    	String areaName = ((Atm)this.items.get(position)).getAreaName().replaceFirst("^ *", "");
		    	title.setText(areaName);
		    }
		    if(((Atm)this.items.get(position)).getAtmNumber() != null){
		    	String atmNo = ((Atm)this.items.get(position)).getAtmNumber().replaceFirst("^ *", "");
		    	address.setText(atmNo);
		    }
		    
		    return rowView;
	  }
}
