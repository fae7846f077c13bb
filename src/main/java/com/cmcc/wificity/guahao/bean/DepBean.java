/*
 * Groups a parent department's id and name with its list of ChildDepBean records, all stored and
 * returned as given.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;
import java.util.List;

public class DepBean implements Serializable 
{
	private List<ChildDepBean> childDepList;
	 private String ParDepId;

	
	private String parDepName;

	public List<ChildDepBean> getChildDepList() 
	{
		return childDepList;
	}

	

	public String getParDepId() {
		return ParDepId;
	}



	/**
	 * The field is spelled ParDepId with a capital P, so this bare assignment reaches the field;
	 * renaming it to parDepId without this. would assign the parameter to itself.
	 */
	public void setParDepId(String parDepId) {
		ParDepId = parDepId;
	}



	public String getParDepName() 
	{
		return parDepName;
	}

	public void setChildDepList(List<ChildDepBean> childDepList) 
	{
		this.childDepList = childDepList;
	}

	

	public void setParDepName(String parDepName) 
	{
		this.parDepName = parDepName;
	}

}
