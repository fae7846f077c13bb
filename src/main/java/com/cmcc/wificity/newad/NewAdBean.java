/*
 * Parsed answer from the ad service; the ad list starts empty rather than null.
 */
package com.cmcc.wificity.newad;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告服务的应答：结果码和广告列表
 */
public class NewAdBean {
	public String result_code;
	public String result_desc;
	public List<NewAdDetail> adDetailResponseList = new ArrayList<NewAdDetail>();
}
