/*
 * Exposes two text fields and a public list of RemainBean entries that starts empty but can be
 * replaced, even by null.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimePeriodBean implements Serializable{
	public String remainNum;
	public String remainTime;
	public List<RemainBean> remainList =new ArrayList<RemainBean>();
}
