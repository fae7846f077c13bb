/*
 * Holds five text fields, backUrl, orderId, result, resultdesc and service_name, each returned
 * exactly as set, or null before that.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

public class OrderBean implements Serializable{
	private String backUrl;
	private String orderId;
	/**
	 * Kept as raw text, so equals checks on it are exact and case-sensitive, and calling
	 * result.equals(...) while it is still null throws.
	 */
	private String result;
	private String resultdesc;
	private String service_name;
	public String getBackUrl() {
		return backUrl;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getResult() {
		return result;
	}
	public String getResultdesc() {
		return resultdesc;
	}
	public String getService_name() {
		return service_name;
	}
	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setResultdesc(String resultdesc) {
		this.resultdesc = resultdesc;
	}
	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

}
