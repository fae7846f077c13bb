/*
 * One page of registration records, with the page numbers kept as strings.
 */
package com.cmcc.wificity.guahao.healthsign.bean;

import java.util.List;

/**
 * 挂号记录查询结果（一页）
 */
public class RegistQueryResponse {
	public String currentPage;
	public String totalPage;
	public List<GuahaoRecordBean> records;
}
