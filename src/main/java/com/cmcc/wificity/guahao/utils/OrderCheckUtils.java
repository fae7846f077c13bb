/*
 * Checks the ID number before an order through StringUtil.isIdCardNo and leaves the prompt in the
 * static message for the caller to show.
 */
package com.cmcc.wificity.guahao.utils;

/**
 * 下单前的检查：下单用的身份证号须是有效号码（历史就诊人的号码未经输入框的检查）；message 为提示语（空串则不提示）。
 */
public final class OrderCheckUtils {
	/** 最近一次检查未通过的原因 */
	public static String message = "";

	private OrderCheckUtils() {
	}

	public static boolean checkOrder(String certificateId) {
		message = StringUtil.isIdCardNo(certificateId) ? "" : "请填写正确的身份证号";
		return message.length() == 0;
	}
}
