/*
 * One registration record. The same fields serve the record list, the date detail and booking
 * again, so changing a field affects all three uses.
 */
package com.cmcc.wificity.guahao.healthsign.bean;

/**
 * 挂号记录：一次挂号的医院、科室、医生和就诊时间（挂号记录列表、日期详情与重新预约共用）
 */
public class GuahaoRecordBean {
	public String orgId;
	public String hospitalName;
	public String depId;
	public String departmentName;
	/** 医生编号 */
	public String itemId;
	public String doctorName;
	/** 医生职称 */
	public String title;
	/** 医生简介 */
	public String description;
	public String visitTime;
}
