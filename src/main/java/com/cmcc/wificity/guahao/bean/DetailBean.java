package com.cmcc.wificity.guahao.bean;

/**
 * 搜索结果、搜索历史或预约记录里的一家医院（type "org"）或一位医生（type "doc"）
 */
public class DetailBean {
	/** "org" 医院，"doc" 医生 */
	public String type = "";
	public String orgId = "";
	public String orgName = "";
	/** 医生编号 */
	public String itemId = "";
	/** 医生姓名 */
	public String name = "";
	/** 医生职称 */
	public String title = "";
	public String deptId = "";
	public String deptName = "";
	/** 医院的说明（等级、地址）或医生的简介 */
	public String description = "";
	/** 条目右侧显示箭头 */
	public boolean hasMore;
	public boolean fromHistory;
	public int historyId;
}
