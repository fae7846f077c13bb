/*
 * Stores one standard department record as plain strings, which StandardDepParser fills field by
 * field from one element of a JSON list. Accessors only store and return values, with no checks.
 */
package com.cmcc.wificity.guahao.fast.bean;

import java.io.Serializable;

/**
 * 标准科室
 */
public class StandardDepBean implements Serializable {
	/**
	 * 操作时间
	 */
	private String opTime;
	/**
	 * 操作人
	 */
	private String operator;
	/**
	 * 父科室id
	 */
	private String parentId;
	/**
	 * 标准科室编码
	 */
	private String standardCode;
	/**
	 * 标准科室Id
	 */
	private String standardId;
	/**
	 * 标准科室名字
	 */
	private String standardName;
	/**
	 * 状态
	 */
	private String status;

	/**
	 * Every field is null until set; when the parser fills the bean, a key absent from the JSON
	 * gives "" instead.
	 */
	public String getOpTime() {
		return opTime;
	}

	public String getOperator() {
		return operator;
	}

	public String getParentId() {
		return parentId;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public String getStandardId() {
		return standardId;
	}

	public String getStandardName() {
		return standardName;
	}

	public String getStatus() {
		return status;
	}

	public void setOpTime(String opTime) {
		this.opTime = opTime;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public void setStandardId(String standardId) {
		this.standardId = standardId;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	/**
	 * Overwrites the status with any text, including null.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
