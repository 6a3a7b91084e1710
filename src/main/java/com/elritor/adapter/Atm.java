package com.elritor.adapter;

/**
 * Holder for one ATM entry. areaName and atmNumber may be null, and the adapters leave a null field
 * blank.
 */
public class Atm {
	private int atmId;
	private String areaName;
	private String atmNumber;
	
	public int getAtmId() {
		return this.atmId;
	}
	public void setAtmId(int atmId){
		this.atmId = atmId;
	}
	
	public void setAreaName(String name){
		this.areaName = name;
	}
	
	public String getAreaName(){
		return this.areaName;
	}
	
	public void setAtmNumber(String atmNumber) {
		this.atmNumber = atmNumber;
	}
	
	public String getAtmNumber() {
		return this.atmNumber;
	}
}
