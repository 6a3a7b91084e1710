/*
 * Fills adapter_atm_list rows from a list of Atm objects. Each row shows the entry's numeric id in
 * the company_id view and its ATM number, with leading spaces removed, in the ATMAddress view.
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

public class AtmListAdapter extends ArrayAdapter {
	private final Context context;
	  private final ArrayList items;
	  
	  /**
	   * The list must contain only Atm entries. getView casts by position, so any other type
	   * throws ClassCastException.
	   */
	  public AtmListAdapter(Context context, ArrayList items) {
		    super(context, R.layout.adapter_atm_list, items);
		    this.context = context;
		    this.items = items;
		  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  LayoutInflater inflater = (LayoutInflater) context
			      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  
		    View rowView = inflater.inflate(R.layout.adapter_atm_list, parent, false);
		    TextView title = (TextView) rowView.findViewById(R.id.company_id);
		    TextView address = (TextView) rowView.findViewById(R.id.ATMAddress);
		    
		    // The id is an int, so it is turned into text first. Passing the int straight to
		    // setText would be read as a string resource id.
		    int companyId = ((Atm)this.items.get(position)).getAtmId();
		    title.setText(String.valueOf(companyId));
		    // Only leading spaces are stripped, not tabs, so "  05" gives "05". A null ATM number
		    // leaves the row's address blank.
		    if(((Atm)this.items.get(position)).getAtmNumber() != null){
		    	String atmNo = ((Atm)this.items.get(position)).getAtmNumber().replaceFirst("^ *", "");
		    	address.setText(atmNo);
		    }
		    
		    return rowView;
	  }
}
