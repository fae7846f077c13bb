/*
 * Holds a count and a list of HistoryInfoBean entries; count is set on its own and is not taken
 * from the list's size.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryInfoList implements Serializable{
	
	/**
	 * A fixed id keeps earlier serialized instances readable after compatible changes to this
	 * class.
	 */
	private static final long serialVersionUID = -4297317312749980197L;
	private int count;
	private List<HistoryInfoBean> mList;
	public int getCount() {
		return count;
	}
	public List<HistoryInfoBean> getmList() {
		return mList;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setmList(List<HistoryInfoBean> mList) {
		this.mList = mList;
	}
}
