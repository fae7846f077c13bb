/*
 * Carries one staff member's profile, the organisation and department fields tied to it, a list of
 * DateBean schedule entries and a list of FeeBean prices. Every field has a getter returning
 * exactly what its setter stored. The text fields start null, and so do both lists, unlike
 * DateBean's period list, which starts empty. index is the only int and defaults to 0. No value is
 * parsed or validated here.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorBean implements Serializable {
	/**
	 * Public mutable flag, false by default and used without accessors; like DateBean's flag, it
	 * is not transient and is serialized with the rest.
	 */
	public boolean is_item_checked = false;
	private String addrDetail;

	private String addrId;

	private String birth;

	private String contactWay;

	/**
	 * Null until setDateList runs, so code that iterates it must check for null first or a
	 * NullPointerException follows.
	 */
	private List<DateBean> dateList;

	/**
	 * depId and depName are separate text copies; nothing ties them to a ChildDepBean with the
	 * same id.
	 */
	private String depId;

	private String depName;

	private String email;

	/**
	 * Same null-until-set rule as dateList; each FeeBean in it holds two double prices that
	 * default to 0.0.
	 */
	private List<FeeBean> feeList; 

	private String folk;

	private String goodAt;

	private String hasRegConfirm;

	private String homeAddr;

	private String homeTel;
	 
	/**
	 * Defaults to 0, so never calling setIndex and calling setIndex(0) leave the same value and
	 * cannot be told apart.
	 */
	private int index;
	
	private String levelId;

	private String levelName;

	private String moneyBag;

	private String officeCategoryId;

	private String officeCategoryName;

	private String officeName;

	private String orgCode;

	/**
	 * These organisation fields are copied per doctor rather than pointing at an OrgBean, so they
	 * can differ from an OrgBean with the same orgId; nothing here keeps them in step.
	 */
	private String orgId;

	private String orgName;

	private String orgNature;

	private String orgShortName;

	private String recoupWay;

	private String resideCity;

	private String sex;

	/**
	 * Kept as text; any arithmetic needs parsing first, and no unit is recorded here.
	 */
	private String staffAvgTime;

	private String staffCode;

	/**
	 * Stored as given text; this bean does nothing with it beyond storing and returning it.
	 */
	private String staffIcon;

	private String staffId;

	private String staffName;

	private String status;

	private String userId;

	private String wedlock;

	public String getAddrDetail() {
		return addrDetail;
	}

	public String getAddrId() {
		return addrId;
	}

	public String getBirth() {
		return birth;
	}

	public String getContactWay() {
		return contactWay;
	}

	public List<DateBean> getDateList() {
		return dateList;
	}

	public String getDepId() {
		return depId;
	}

	public String getDepName() {
		return depName;
	}

	public String getEmail() {
		return email;
	}

	public List<FeeBean> getFeeList() {
		return feeList;
	}

	public String getFolk() {
		return folk;
	}

	public String getGoodAt() {
		return goodAt;
	}

	public String getHasRegConfirm() {
		return hasRegConfirm;
	}

	public String getHomeAddr() {
		return homeAddr;
	}

	public String getHomeTel() {
		return homeTel;
	}

	public int getIndex() {
		return index;
	}

	public String getLevelId() {
		return levelId;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getMoneyBag() {
		return moneyBag;
	}

	public String getOfficeCategoryId() {
		return officeCategoryId;
	}

	public String getOfficeCategoryName() {
		return officeCategoryName;
	}

	public String getOfficeName() {
		return officeName;
	}

	public String getOrgCode() {
		return orgCode;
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

	public String getResideCity() {
		return resideCity;
	}

	public String getSex() {
		return sex;
	}

	public String getStaffAvgTime() {
		return staffAvgTime;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public String getStaffIcon() {
		return staffIcon;
	}

	public String getStaffId() {
		return staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getWedlock() {
		return wedlock;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * up here too.
	 */
	public void setDateList(List<DateBean> dateList) {
		this.dateList = dateList;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFeeList(List<FeeBean> feeList) {
		this.feeList = feeList;
	}

	public void setFolk(String folk) {
		this.folk = folk;
	}

	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}

	public void setHasRegConfirm(String hasRegConfirm) {
		this.hasRegConfirm = hasRegConfirm;
	}

	public void setHomeAddr(String homeAddr) {
		this.homeAddr = homeAddr;
	}

	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	/**
	 * Accepts any int, negatives included, with no range check.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setMoneyBag(String moneyBag) {
		this.moneyBag = moneyBag;
	}

	public void setOfficeCategoryId(String officeCategoryId) {
		this.officeCategoryId = officeCategoryId;
	}

	public void setOfficeCategoryName(String officeCategoryName) {
		this.officeCategoryName = officeCategoryName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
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

	public void setResideCity(String resideCity) {
		this.resideCity = resideCity;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStaffAvgTime(String staffAvgTime) {
		this.staffAvgTime = staffAvgTime;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public void setStaffIcon(String staffIcon) {
		this.staffIcon = staffIcon;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWedlock(String wedlock) {
		this.wedlock = wedlock;
	}

}
