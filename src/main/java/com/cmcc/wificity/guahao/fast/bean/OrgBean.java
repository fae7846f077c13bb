/*
 * Describes one organisation and carries its duty entries. duty_list holds SearchDutyStaffBean
 * items, and each of them extends this class and adds staff, schedule and price data plus its own
 * list of DotcorBean slots. Values are only stored and returned; nothing is computed or validated.
 */
package com.cmcc.wificity.guahao.fast.bean;

import java.io.Serializable;
import java.util.List;

public class OrgBean implements Serializable {
	private String areaId;
	private String areaName;
	/**
	 * 号源信息
	 */
	private List<SearchDutyStaffBean> duty_list;
	private String orgCode;
	private String orgGradeName;
	private String orgId;
	private String orgName;
	private String orgNature;
	private String orgShortName;
	private String recoupWay;
	/**
	 * 号源个数
	 */
	private int regNumCount;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object; it is null until setDuty_list is called.
	 */
	public List<SearchDutyStaffBean> getDuty_list() {
		return duty_list;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getOrgGradeName() {
		return orgGradeName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgNature() {
		return orgNature;
	}

	public String getOrgShortName() {
		return orgShortName;
	}

	public String getRecoupWay() {
		return recoupWay;
	}

	/**
	 * Starts at 0 as an int field and changes only through setRegNumCount; it is not derived from
	 * duty_list, so the two can disagree.
	 */
	public int getRegNumCount() {
		return regNumCount;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setDuty_list(List<SearchDutyStaffBean> duty_list) {
		this.duty_list = duty_list;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setOrgGradeName(String orgGradeName) {
		this.orgGradeName = orgGradeName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgNature(String orgNature) {
		this.orgNature = orgNature;
	}

	public void setOrgShortName(String orgShortName) {
		this.orgShortName = orgShortName;
	}

	public void setRecoupWay(String recoupWay) {
		this.recoupWay = recoupWay;
	}

	public void setRegNumCount(int regNumCount) {
		this.regNumCount = regNumCount;
	}

}
