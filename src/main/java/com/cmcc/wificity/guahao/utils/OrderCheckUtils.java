package com.cmcc.wificity.guahao.utils;

/**
 * 下单前的检查：同一身份证号的订单正在提交时（连点），拦下重复提交；message 为提示语（空串则不提示）。
 */
public final class OrderCheckUtils {
	/** 最近一次检查未通过的原因 */
	public static String message = "";

	private static final long REPEAT_MILLIS = 1000;
	private static String pendingId = null;
	private static long pendingTime = 0;

	private OrderCheckUtils() {
	}

	public static synchronized boolean checkOrder(String certificateId) {
		String id = certificateId == null ? "" : certificateId.trim();
		long now = System.currentTimeMillis();
		if (id.equals(pendingId) && now - pendingTime < REPEAT_MILLIS) {
			message = "订单正在提交，请稍候";
			return false;
		}
		pendingId = id;
		pendingTime = now;
		message = "";
		return true;
	}

	/** 订单请求已结束（成功或失败），同一身份证号可再次提交 */
	public static synchronized void orderDone() {
		pendingId = null;
	}
}
