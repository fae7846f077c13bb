/*
 * A serializable record of a person's name, certificate id, phone and address, read and written
 * only through getters and setters.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

/**
 * 保存过的就诊人（appId 006）或地址（appId 007）
 */
public class HistoryInfoBean implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized copies still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String userName;
	private String certificateId;
	private String phone;
	private String adress;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(String certificateId) {
		this.certificateId = certificateId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}
}
