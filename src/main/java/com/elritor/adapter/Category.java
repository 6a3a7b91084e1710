/*
 * Holds a category name and a count label that setItemCount builds, so 4 becomes "4 Items".
 */
package com.elritor.adapter;

public class Category {
	private String name;
	private String itemCountLabel;
	
	public String getName() {
		return this.name;
	}
	
	public void setItemCount(int count){
		this.itemCountLabel = count + " Items";
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getItemCountLabel(){
		return this.itemCountLabel;
	}
}
