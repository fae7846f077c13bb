/*
 * Plain record for one search-history entry; every String field starts as the empty string rather
 * than null, while id is a plain int.
 */
package com.cmcc.wificity.guahao.db;

/**
 * 一条搜索历史：选中过的医院或医生
 */
public class HistoryRecord {
	public int id;
	public String type = "";
	public String itemId = "";
	public String orgId = "";
	public String orgName = "";
	public String deptId = "";
	public String deptName = "";
	public String name = "";
	public String title = "";
	public String description = "";
}
