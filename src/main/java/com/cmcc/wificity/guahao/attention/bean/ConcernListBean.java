/*
 * One parsed page of followed doctors; list starts empty, so the parser only appends.
 */
package com.cmcc.wificity.guahao.attention.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注专家列表的一页
 */
public class ConcernListBean {
	public int pageNum;
	public int totalPage;
	public List<AttentionDetailsBean> list = new ArrayList<AttentionDetailsBean>();
}
