/*
 * Renders Category entries in category_list_item rows. The name goes in the CompanyName view, and
 * the item count label, such as "7 Items", goes in the Address view.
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

public class CategoryListAdapter extends ArrayAdapter {
	
	  private final Context context;
	  private final ArrayList items;
	  
	  public CategoryListAdapter(Context context, ArrayList values) {
	    super(context, R.layout.category_list_item, values);
	    this.context = context;
	    this.items = values;
	  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  LayoutInflater inflater = (LayoutInflater) context
			      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  
		    View rowView = inflater.inflate(R.layout.category_list_item, parent, false);
		    TextView title = (TextView) rowView.findViewById(R.id.CompanyName);
		    TextView address = (TextView) rowView.findViewById(R.id.Address);
		    
		    // The Address view is made visible on each row, so the count label shows whatever
		    // visibility the layout gives it.
		    address.setVisibility(View.VISIBLE);
		    
		    title.setText(((Category)this.items.get(position)).getName());
		    // The label stays null when setItemCount was never called on that Category.
		    address.setText(((Category)this.items.get(position)).getItemCountLabel());
		    
		    return rowView;
	  }
}
