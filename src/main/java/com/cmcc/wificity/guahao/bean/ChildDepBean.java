/*
 * Carries one department record of sixteen text fields, and each getter returns exactly what its
 * setter last stored, or null before that. No field is parsed or validated here. Flags such as
 * hasDuty and isLeaf and numeric-looking values such as nodeLevel and sortRank reach callers as
 * raw strings. DepBean groups instances of this class in its child list.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

public class ChildDepBean implements Serializable
{
	private String addrId;

	private String depAddr;

	private String depCode;

	private String depId;

	private String depName;

	private String depRemark;

	private String depTypeId;

	/**
	 * Whatever text is supplied is kept as is, so tests on it with equals are exact and
	 * case-sensitive.
	 */
	private String hasDuty;

	/**
	 * Stored as text rather than boolean, so null means never set, which differs from any
	 * false-like value.
	 */
	private String isLeaf;

	/**
	 * parentId, nodeLevel and isLeaf are independent strings; nothing here checks that they agree
	 * with each other or with any other bean.
	 */
	private String nodeLevel;

	/**
	 * Kept unparsed; no date or time format is enforced.
	 */
	private String opTime;

	private String operator;

	private String orgId;

	private String parentId;

	/**
	 * Kept as text, so ordering by it with String comparison puts "10" before "9"; parse it first
	 * to rank numerically.
	 */
	private String sortRank;

	private String status;

	public String getAddrId() 
	{
		return addrId;
	}

	public String getDepAddr() 
	{
		return depAddr;
	}

	public String getDepCode() 
	{
		return depCode;
	}

	public String getDepId() 
	{
		return depId;
	}

	public String getDepName() 
	{
		return depName;
	}

	public String getDepRemark() 
	{
		return depRemark;
	}

	public String getDepTypeId() 
	{
		return depTypeId;
	}

	public String getHasDuty() 
	{
		return hasDuty;
	}

	public String getIsLeaf() 
	{
		return isLeaf;
	}

	public String getNodeLevel() 
	{
		return nodeLevel;
	}

	public String getOpTime() 
	{
		return opTime;
	}

	public String getOperator() 
	{
		return operator;
	}

	public String getOrgId() 
	{
		return orgId;
	}

	public String getParentId() 
	{
		return parentId;
	}

	public String getSortRank() 
	{
		return sortRank;
	}

	public String getStatus() 
	{
		return status;
	}

	public void setAddrId(String addrId) 
	{
		this.addrId = addrId;
	}

	public void setDepAddr(String depAddr) 
	{
		this.depAddr = depAddr;
	}

	public void setDepCode(String depCode) 
	{
		this.depCode = depCode;
	}

	public void setDepId(String depId) 
	{
		this.depId = depId;
	}

	public void setDepName(String depName) 
	{
		this.depName = depName;
	}

	public void setDepRemark(String depRemark) 
	{
		this.depRemark = depRemark;
	}

	public void setDepTypeId(String depTypeId) 
	{
		this.depTypeId = depTypeId;
	}

	public void setHasDuty(String hasDuty) 
	{
		this.hasDuty = hasDuty;
	}

	public void setIsLeaf(String isLeaf) 
	{
		this.isLeaf = isLeaf;
	}

	public void setNodeLevel(String nodeLevel) 
	{
		this.nodeLevel = nodeLevel;
	}

	public void setOpTime(String opTime) 
	{
		this.opTime = opTime;
	}

	public void setOperator(String operator) 
	{
		this.operator = operator;
	}

	public void setOrgId(String orgId) 
	{
		this.orgId = orgId;
	}

	public void setParentId(String parentId) 
	{
		this.parentId = parentId;
	}

	public void setSortRank(String sortRank) 
	{
		this.sortRank = sortRank;
	}

	public void setStatus(String status) 
	{
		this.status = status;
	}

}
