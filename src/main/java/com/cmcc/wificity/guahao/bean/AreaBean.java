/*
 * Holds an area's id, name and list of OrgBean entries, all stored and returned as given, with no
 * checks.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;
import java.util.List;

public class AreaBean implements Serializable 
{
	private String areaId;

	private String areaName;

	/**
	 * Null until setOrgList runs; the getter hands out this same list, not a copy.
	 */
	private List<OrgBean> orgList;

	public String getAreaId() 
	{
		return areaId;
	}

	public String getAreaName() 
	{
		return areaName;
	}

	public List<OrgBean> getOrgList() 
	{
		return orgList;
	}

	public void setAreaId(String areaId) 
	{
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) 
	{
		this.areaName = areaName;
	}

	public void setOrgList(List<OrgBean> orgList) 
	{
		this.orgList = orgList;
	}

}
