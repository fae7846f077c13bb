/*
 * Holds three text switches, isAddAddress, isChildHospital and isInputCard, stored and returned as
 * given and null until set.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

public class OrgConfigBean implements Serializable 
{
	/**
	 * A null here means the setter was never called, and callers must handle that apart from any
	 * explicit value.
	 */
	private String isAddAddress;

	private String isChildHospital;

	private String isInputCard;

	public String getIsAddAddress() 
	{
		return isAddAddress;
	}

	public String getIsChildHospital() 
	{
		return isChildHospital;
	}

	public String getIsInputCard() 
	{
		return isInputCard;
	}

	public void setIsAddAddress(String isAddAddress) 
	{
		this.isAddAddress = isAddAddress;
	}

	public void setIsChildHospital(String isChildHospital) 
	{
		this.isChildHospital = isChildHospital;
	}

	public void setIsInputCard(String isInputCard) 
	{
		this.isInputCard = isInputCard;
	}
}
