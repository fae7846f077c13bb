/*
 * Handles the order reply on GuaHaoUserInfoActivity. Its static helpers decide whether an order
 * was placed, pick the text to show on failure, and open the payment address. On success the
 * patient is saved, payment opens and the page finishes, in that order. Failure, or an unplaced
 * order, only shows a toast and keeps the page open.
 */
package com.cmcc.wificity.guahao.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cmcc.wificity.guahao.bean.OrderBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;
import com.pelvirex.plugin.ProxyActivity;

/**
 * 下单结果：成功则保存就诊人、转到支付页（backUrl）并关闭本页，失败则提示原因。
 * 静态方法由 AddInfoActivity 的 OrderCallback 共用。
 */
final class OrderResponseCallback implements d<OrderBean> {
	final GuaHaoUserInfoActivity activity;

	OrderResponseCallback(GuaHaoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		activity.showProgress();
	}

	@Override
	public void a(OrderBean order) {
		if (isOrdered(order)) {
			activity.saveUserInfo();
			pay(activity.getActivity(), order);
			activity.finish();
		} else {
			CustomToast.makeText(activity.getActivity(), failure(order)).show();
		}
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(activity.getActivity(), message).show();
	}

	@Override
	public void a() {
		activity.hideProgress();
	}

	/**
	 * An order counts as placed only when result is the string "0" and orderId is non-empty. For
	 * example, result "0" with an empty id fails, and so does result "1" with any id.
	 */
	static boolean isOrdered(OrderBean order) {
		return order != null && "0".equals(order.getResult()) && order.getOrderId() != null
				&& order.getOrderId().length() > 0;
	}

	/**
	 * Uses resultdesc when it is non-empty; a null order, or a null or empty description, falls
	 * back to the fixed retry message.
	 */
	static String failure(OrderBean order) {
		return order != null && order.getResultdesc() != null && order.getResultdesc().length() > 0
				? order.getResultdesc() : "预约失败，请稍后再试";
	}

	// 订单待支付：打开支付地址
	static void pay(Activity activity, OrderBean order) {
		// The toast appears even when backUrl is empty, and then nothing else opens. Callers must
		// pass a non-null order, which isOrdered already ensures.
		CustomToast.makeText(activity, "预约已提交，请完成支付").show();
		if (order.getBackUrl() != null && order.getBackUrl().length() > 0) {
			try {
				// The VIEW intent is started through ProxyActivity.getRemoteActivity(activity). If
				// no app can handle the URL, the exception is printed and the caller still
				// finishes its page.
				ProxyActivity.getRemoteActivity(activity)
						.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getBackUrl())));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
