/*
 * Describes one schedule slot: duty and period ids, time bounds, registration counts, weekday data
 * and a list of TimePeriodBean entries. All scalar fields are text kept exactly as set, so counts
 * such as reg_Num_Remain and reg_Number must be parsed before arithmetic. The period list starts
 * as an empty ArrayList, so getTimePeriodList returns a usable list until setTimePeriodList
 * replaces it, possibly with null. DoctorBean holds these in its date list.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DateBean implements Serializable {
	/**
	 * Public mutable flag, false by default, read and written directly rather than through
	 * accessors; it is not transient, so it is serialized with the other fields.
	 */
	public boolean is_item_checked = false;
	private String dutyId;

	private String dutyLimit;

	private String endTime;

	private String isActive;

	private String period_Id;

	private String period_Name;

	/**
	 * Kept as text, so subtracting "2" from "5" needs Integer.parseInt on both first; a null or
	 * non-numeric value makes parseInt throw NumberFormatException.
	 */
	private String reg_Num_Remain;

	private String reg_Num_Used;

	private String reg_Number;

	private String startTime;

	private String typeId;

	private String uuid;

	private String weekDay_Date;

	private String weekDay_Name;
	
	/**
	 * Initialised here so callers can add periods without a null check; the getter returns this
	 * same list, so additions through it change this bean.
	 */
	private List<TimePeriodBean> timePeriodList=new ArrayList<TimePeriodBean>();

	public String getDutyId() {
		return dutyId;
	}

	public String getDutyLimit() {
		return dutyLimit;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getIsActive() {
		return isActive;
	}

	public String getPeriod_Id() {
		return period_Id;
	}

	public String getPeriod_Name() {
		return period_Name;
	}

	public String getReg_Num_Remain() {
		return reg_Num_Remain;
	}

	public String getReg_Num_Used() {
		return reg_Num_Used;
	}

	public String getReg_Number() {
		return reg_Number;
	}

	public String getStartTime() {
		return startTime;
	}

	public List<TimePeriodBean> getTimePeriodList() {
		return timePeriodList;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getUuid() {
		return uuid;
	}

	public String getWeekDay_Date() {
		return weekDay_Date;
	}

	public String getWeekDay_Name() {
		return weekDay_Name;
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

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setPeriod_Id(String period_Id) {
		this.period_Id = period_Id;
	}

	public void setPeriod_Name(String period_Name) {
		this.period_Name = period_Name;
	}

	public void setReg_Num_Remain(String reg_Num_Remain) {
		this.reg_Num_Remain = reg_Num_Remain;
	}

	public void setReg_Num_Used(String reg_Num_Used) {
		this.reg_Num_Used = reg_Num_Used;
	}

	public void setReg_Number(String reg_Number) {
		this.reg_Number = reg_Number;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTimePeriodList(List<TimePeriodBean> timePeriodList) {
		this.timePeriodList = timePeriodList;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setWeekDay_Date(String weekDay_Date) {
		this.weekDay_Date = weekDay_Date;
	}

	public void setWeekDay_Name(String weekDay_Name) {
		this.weekDay_Name = weekDay_Name;
	}

}
