/*
 * Pairs a date-time text with a list of DoctorBean entries, both stored and returned as given.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorByTimeBean implements Serializable 
{
	private String dateTime;

	/**
	 * Package-private, so classes in this package can reach it without the accessors.
	 */
	List<DoctorBean> doctorList;

	public String getDateTime() 
	{
		return dateTime;
	}

	public List<DoctorBean> getDoctorList() 
	{
		return doctorList;
	}

	public void setDateTime(String dateTime) 
	{
		this.dateTime = dateTime;
	}

	public void setDoctorList(List<DoctorBean> doctorList) 
	{
		this.doctorList = doctorList;
	}

}
