/*
 * Holds one schedule slot as plain strings: date, start and end times, period and weekday ids and
 * names, registration counts, fee text and staff details. SearchDutyStaffBean keeps a list of
 * these in dotcor_list, and OrgBean keeps SearchDutyStaffBean items in duty_list, so the objects
 * form a tree from organisation to duty entry to slot. Each setter assigns its value as given and
 * each getter returns it, with no parsing or checks.
 */
package com.cmcc.wificity.guahao.fast.bean;

import java.io.Serializable;

public class DotcorBean implements Serializable {
	/**
	 * Dates and times here are free strings with no enforced format, so callers must parse them
	 * before comparing or sorting.
	 */
	private String dutyDate;
	private String dutyGradeRelId;
	/**
	 * 号源时段id
	 */
	private String dutyId;

	/**
	 * 号源限制
	 */
	private String dutyLimit;
	/**
	 * Nothing here checks that endTime comes after startTime.
	 */
	private String endTime;
	/**
	 * Despite its name this is one string, so any list inside it must be split by the caller.
	 */
	private String feeList;
	/**
	 * This flag is a string, not a boolean, so callers must compare the text; it is null when
	 * never set.
	 */
	private String isActive;
	/**
	 * 时段Id
	 */
	private String periodId;
	/**
	 * 时段名称
	 */
	private String periodName;
	/**
	 * regNum, regNumUsed and regNumRemain are three separate strings, and nothing keeps remain
	 * equal to num minus used; "20" and "5" give 15 only if the caller parses and subtracts them.
	 */
	private String regNum;
	/**
	 * 剩余号源
	 */
	private String regNumRemain;

	private String regNumUsed;
	private String staffId;
	private String staffName;
	private String staffSex;
	private String staffTypeId;
	private String staffTypeName;

	private String startTime;

	private String weekStartDate;
	private String weekdayId;
	private String weekdayName;

	/**
	 * Getters return whatever was last set, or null for a field never set.
	 */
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

	public String getIsActive() {
		return isActive;
	}

	public String getPeriodId() {
		return periodId;
	}

	public String getPeriodName() {
		return periodName;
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

	public String getStartTime() {
		return startTime;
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

	/**
	 * Setters accept any value, including null or "", and overwrite the previous one.
	 */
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

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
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

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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
