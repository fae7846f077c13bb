/*
 * Paging counts and entries of one search results page; list starts empty.
 */
package com.cmcc.wificity.guahao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的一页
 */
public class DoctorBean2 {
	public int pageNum;
	public int totalPage;
	public int totalCount;
	public List<DetailBean> list = new ArrayList<DetailBean>();
}
