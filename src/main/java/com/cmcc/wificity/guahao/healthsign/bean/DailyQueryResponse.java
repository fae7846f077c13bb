/*
 * One page of health notes, with the page numbers kept as strings.
 */
package com.cmcc.wificity.guahao.healthsign.bean;

import java.util.List;

/**
 * 健康笔记查询结果（一页）
 */
public class DailyQueryResponse {
	public String currentPage;
	public String totalPage;
	public List<HealthSignRecord> records;
}
