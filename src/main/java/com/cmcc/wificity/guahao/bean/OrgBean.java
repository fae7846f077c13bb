/*
 * Carries one organisation record of fourteen text fields: ids and names, flags such as hasDuty,
 * hasFsd and isLeaf, and numeric-looking values such as regFund and staffNum. Each getter returns
 * exactly what its setter last stored, or null before that, with no parsing or validation.
 * AreaBean holds these in its org list.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

public class OrgBean implements Serializable 
{
	/**
	 * Flag values are text, and Boolean.parseBoolean treats anything but "true" in any case as
	 * false, so check the actual values before converting them.
	 */
	private String hasDuty;
	private String hasFsd;
	private String isLeaf;
	private String legalRep;
	private String licenseNo;

	private String nodeLevel;

	private String orgCode;

	private String orgGradeName;

	private String orgId;

	private String orgName;

	private String ownship;

	private String recoupWay;

	/**
	 * Kept as text, so "1,000" or an empty string would make Double.parseDouble throw; guard the
	 * parse.
	 */
	private String regFund;

	/**
	 * String comparison would order "120" before "95", so convert before comparing sizes.
	 */
	private String staffNum;

	public String getHasDuty() 
	{
		return hasDuty;
	}

	public String getHasFsd()
	{
		return hasFsd;
	}

	public String getIsLeaf() 
	{
		return isLeaf;
	}

	public String getLegalRep() 
	{
		return legalRep;
	}

	public String getLicenseNo() 
	{
		return licenseNo;
	}

	public String getNodeLevel() 
	{
		return nodeLevel;
	}

	public String getOrgCode() 
	{
		return orgCode;
	}

	public String getOrgGradeName() 
	{
		return orgGradeName;
	}

	public String getOrgId() 
	{
		return orgId;
	}

	public String getOrgName() 
	{
		return orgName;
	}

	public String getOwnship() 
	{
		return ownship;
	}

	public String getRecoupWay() 
	{
		return recoupWay;
	}

	public String getRegFund() 
	{
		return regFund;
	}

	public String getStaffNum() 
	{
		return staffNum;
	}

	public void setHasDuty(String hasDuty) 
	{
		this.hasDuty = hasDuty;
	}

	public void setHasFsd(String hasFsd) 
	{
		this.hasFsd = hasFsd;
	}

	public void setIsLeaf(String isLeaf) 
	{
		this.isLeaf = isLeaf;
	}

	public void setLegalRep(String legalRep) 
	{
		this.legalRep = legalRep;
	}

	public void setLicenseNo(String licenseNo) 
	{
		this.licenseNo = licenseNo;
	}

	public void setNodeLevel(String nodeLevel) 
	{
		this.nodeLevel = nodeLevel;
	}

	public void setOrgCode(String orgCode) 
	{
		this.orgCode = orgCode;
	}

	public void setOrgGradeName(String orgGradeName) 
	{
		this.orgGradeName = orgGradeName;
	}

	public void setOrgId(String orgId) 
	{
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) 
	{
		this.orgName = orgName;
	}

	public void setOwnship(String ownship) 
	{
		this.ownship = ownship;
	}

	public void setRecoupWay(String recoupWay) 
	{
		this.recoupWay = recoupWay;
	}

	public void setRegFund(String regFund) 
	{
		this.regFund = regFund;
	}

	public void setStaffNum(String staffNum) 
	{
		this.staffNum = staffNum;
	}

}
