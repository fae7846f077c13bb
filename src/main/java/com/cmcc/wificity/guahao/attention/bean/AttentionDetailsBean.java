/*
 * One followed doctor as filled by ConcernListRequest's parser, with each field taken from the
 * JSON field of the same name.
 */
package com.cmcc.wificity.guahao.attention.bean;

/**
 * 关注的专家：姓名、职称、备注、排班状态（"C" 有排班），以及重新预约所需的医院、科室和医生编号
 */
public class AttentionDetailsBean {
	public String name;
	public String title;
	public String remark;
	public String scheduleStatus;
	public String orgId;
	public String orgName;
	public String deptId;
	public String deptName;
	/** 医生编号 */
	public String itemId;
}
