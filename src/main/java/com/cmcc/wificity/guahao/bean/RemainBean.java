/*
 * Exposes eight public text fields with no accessors; each is null until assigned and is
 * serialized with the object.
 */
package com.cmcc.wificity.guahao.bean;

import java.io.Serializable;

public class RemainBean implements Serializable {
	public String dutyId;
	public String dutyPeriodId;
	public String endTime;
	public String periodUniqueId;
	public String regNum;
	public String regTime;
	public String startTime;
	public String status;
}
