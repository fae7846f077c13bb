/*
 * A serializable pair of staff type id and display name, set and read through accessors.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

/**
 * 医生类型（职称类别），如专家门诊、普通门诊；编号为空表示全部
 */
public class StaffTypeBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape.
	 */
	private String staffTypeId;
	private String staffTypeName;

	public String getStaffTypeId() {
		return staffTypeId;
	}

	public String getStaffTypeName() {
		return staffTypeName;
	}

	public void setStaffTypeId(String staffTypeId) {
		this.staffTypeId = staffTypeId;
	}

	public void setStaffTypeName(String staffTypeName) {
		this.staffTypeName = staffTypeName;
	}
}
