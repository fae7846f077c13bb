/*
 * Holds six text fields, address, depName, flag, levelName, orgName and staffName, each returned
 * exactly as its setter stored it, or null before that.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

public class SearchResBean implements Serializable 
{
	private String address;

	private String depName;

	/**
	 * Free text with no allowed set of values enforced, so callers comparing it must match the
	 * exact string.
	 */
	private String flag;

	private String levelName;

	private String orgName;

	private String staffName;

	public String getAddress() 
	{
		return address;
	}

	public String getDepName() 
	{
		return depName;
	}

	public String getFlag() 
	{
		return flag;
	}

	public String getLevelName() 
	{
		return levelName;
	}

	public String getOrgName() 
	{
		return orgName;
	}

	public String getStaffName() 
	{
		return staffName;
	}

	public void setAddress(String address) 
	{
		this.address = address;
	}

	public void setDepName(String depName) 
	{
		this.depName = depName;
	}

	public void setFlag(String flag) 
	{
		this.flag = flag;
	}

	public void setLevelName(String levelName) 
	{
		this.levelName = levelName;
	}

	public void setOrgName(String orgName) 
	{
		this.orgName = orgName;
	}

	public void setStaffName(String staffName) 
	{
		this.staffName = staffName;
	}
	
}
