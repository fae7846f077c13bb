/*
 * Holds one duty entry in a search result. It extends OrgBean, so it carries the organisation
 * fields and an inherited duty_list alongside its own department, staff, schedule and registration
 * fields. It also holds dotcor_list, a list of DotcorBean slots, and mpriPrice, a Price built from
 * JSON. Many field names match those in DotcorBean, but the two classes share no code and nothing
 * copies values between them. Every accessor stores or returns the value as given.
 */
package com.cmcc.wificity.guahao.fast.bean;

import java.io.Serializable;
import java.util.List;

public class SearchDutyStaffBean extends OrgBean implements Serializable {
	/**
	 * 标准科室id
	 */
	private String standardId;
	private String  standardName;

	/**
	 * This date is kept as a string with no imposed format, so comparisons need parsing first.
	 */
	private String concernDate;
	private String depId;

	private String depName;
	/**
	 * Serializing this bean works only if the list object passed in is itself serializable, as
	 * ArrayList is.
	 */
	private List<DotcorBean> dotcor_list;
	/**
	 * These schedule fields share names with DotcorBean fields but are independent of the entries
	 * in dotcor_list; setting one does not update the other.
	 */
	private String dutyDate;
	private String dutyGradeRelId;
	/**
	 * 医生班次Id
	 */
	private String dutyId;
	/**
	 * 医生班次限制
	 */
	private String dutyLimit;
	private String endTime;
	private String feeList;
	/**
	 * Flags such as this, isActive, isAttention and onduty are strings, not booleans, so callers
	 * must compare text; each is null until set.
	 */
	private String hasRegConfirm;
	private String isActive;
	/**
	 * 是否关注医生
	 */
	private String isAttention;
	/**
	 * 这个是挂号价格
	 */
	private Price mpriPrice;
	private String onduty;
	/**
	 * 父 科室
	 */
	private String parentDepId;

	/**
	 * Kept apart from parentDepId; nothing here checks that the name belongs to that id.
	 */
	private String parentDepName;
	private String periodId;
	private String periodName;

	private String regConcernId;
	/**
	 * Registration counts here are strings, unlike the inherited int regNumCount, so numeric use
	 * means parsing each one, and bad text fails only at that point.
	 */
	private String regNum;
	private String regNumRemain;
	private String regNumUsed;
	private String staffId;
	private String staffName;
	private String staffSex;
	/**
	 * 类型id
	 */
	private String staffTypeId;
	private String staffTypeName;
	private String startTime;
	/**
	 * 状态
	 */
	private String status;
	private String weekStartDate;
	private String weekdayId;
	private String weekdayName;

	public String getConcernDate() {
		return concernDate;
	}

	public String getDepId() {
		return depId;
	}

	public String getDepName() {
		return depName;
	}

	public List<DotcorBean> getDotcor_list() {
		return dotcor_list;
	}

	public String getDutyDate() {
		return dutyDate;
	}

	public String getDutyGradeRelId() {
		return dutyGradeRelId;
	}

	public String getDutyId() {
		return dutyId;
	}

	public String getDutyLimit() {
		return dutyLimit;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFeeList() {
		return feeList;
	}

	public String getHasRegConfirm() {
		return hasRegConfirm;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getIsAttention() {
		return isAttention;
	}

	/**
	 * Returns the stored Price object itself; its fields are public, so changes made through it
	 * alter this entry's price.
	 */
	public Price getMpriPrice() {
		return mpriPrice;
	}

	public String getOnduty() {
		return onduty;
	}

	public String getParentDepId() {
		return parentDepId;
	}

	public String getParentDepName() {
		return parentDepName;
	}

	public String getPeriodId() {
		return periodId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public String getRegConcernId() {
		return regConcernId;
	}

	public String getRegNum() {
		return regNum;
	}

	public String getRegNumRemain() {
		return regNumRemain;
	}

	public String getRegNumUsed() {
		return regNumUsed;
	}

	public String getStaffId() {
		return staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getStaffSex() {
		return staffSex;
	}

	public String getStaffTypeId() {
		return staffTypeId;
	}

	public String getStaffTypeName() {
		return staffTypeName;
	}

	public String getStandardId() {
		return standardId;
	}

	public String getStandardName() {
		return standardName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getWeekStartDate() {
		return weekStartDate;
	}

	public String getWeekdayId() {
		return weekdayId;
	}

	public String getWeekdayName() {
		return weekdayName;
	}

	public void setConcernDate(String concernDate) {
		this.concernDate = concernDate;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * Stores the given list without copying, so later changes the caller makes to it are seen
	 * here.
	 */
	public void setDotcor_list(List<DotcorBean> dotcor_list) {
		this.dotcor_list = dotcor_list;
	}

	public void setDutyDate(String dutyDate) {
		this.dutyDate = dutyDate;
	}

	public void setDutyGradeRelId(String dutyGradeRelId) {
		this.dutyGradeRelId = dutyGradeRelId;
	}

	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}

	public void setDutyLimit(String dutyLimit) {
		this.dutyLimit = dutyLimit;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFeeList(String feeList) {
		this.feeList = feeList;
	}

	public void setHasRegConfirm(String hasRegConfirm) {
		this.hasRegConfirm = hasRegConfirm;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	/**
	 * Accepts null, and in that case getMpriPrice returns null and callers must check before
	 * reading its fields.
	 */
	public void setMpriPrice(Price mpriPrice) {
		this.mpriPrice = mpriPrice;
	}

	public void setOnduty(String onduty) {
		this.onduty = onduty;
	}

	public void setParentDepId(String parentDepId) {
		this.parentDepId = parentDepId;
	}

	public void setParentDepName(String parentDepName) {
		this.parentDepName = parentDepName;
	}

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setRegConcernId(String regConcernId) {
		this.regConcernId = regConcernId;
	}

	public void setRegNum(String regNum) {
		this.regNum = regNum;
	}

	public void setRegNumRemain(String regNumRemain) {
		this.regNumRemain = regNumRemain;
	}

	public void setRegNumUsed(String regNumUsed) {
		this.regNumUsed = regNumUsed;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public void setStaffSex(String staffSex) {
		this.staffSex = staffSex;
	}

	public void setStaffTypeId(String staffTypeId) {
		this.staffTypeId = staffTypeId;
	}

	public void setStaffTypeName(String staffTypeName) {
		this.staffTypeName = staffTypeName;
	}

	public void setStandardId(String standardId) {
		this.standardId = standardId;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Status is free text; no set of allowed values is enforced here.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setWeekStartDate(String weekStartDate) {
		this.weekStartDate = weekStartDate;
	}

	public void setWeekdayId(String weekdayId) {
		this.weekdayId = weekdayId;
	}

	public void setWeekdayName(String weekdayName) {
		this.weekdayName = weekdayName;
	}

}
