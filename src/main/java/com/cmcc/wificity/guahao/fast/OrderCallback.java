/*
 * Handles the reply to a concern order. A success requires a result of "0" and a non-empty order
 * id; it then shows a toast, opens backUrl in a viewer if one is given, and closes the activity. A
 * failure shows the server's result description, or a default message when that description is
 * empty. The remaining methods show or dismiss the activity's progress dialog and toast an error
 * message.
 */
package com.cmcc.wificity.guahao.fast;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cmcc.wificity.guahao.bean.OrderBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;
import com.pelvirex.plugin.ProxyActivity;

/**
 * 关注订单的应答：成功则转到支付页（backUrl）并关闭本页，失败则提示原因
 */
final class OrderCallback implements d<OrderBean> {
	final YYGHFastGuanzhuActivity activity;

	OrderCallback(YYGHFastGuanzhuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		YYGHFastGuanzhuActivity.showProgressDialog(activity);
	}

	@Override
	public void a(OrderBean order) {
		// Any one of these conditions counts as failure: a result other than "0", a null order id
		// or an empty order id. On failure the activity stays open.
		if (!"0".equals(order.getResult()) || order.getOrderId() == null || order.getOrderId().length() == 0) {
			String desc = order.getResultdesc();
			CustomToast.makeText(activity.getActivity(), desc != null && desc.length() > 0 ? desc : "关注失败，请稍后再试").show();
			return;
		}
		CustomToast.makeText(activity.getActivity(), "关注已提交，请完成支付").show();
		if (order.getBackUrl() != null && order.getBackUrl().length() > 0) {
			// When no app can handle the URL the exception is only logged; the activity still
			// finishes below.
			try {
				ProxyActivity.getRemoteActivity(activity.getActivity())
						.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getBackUrl())));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		activity.finish();
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(activity.getActivity(), message).show();
	}

	@Override
	public void a() {
		YYGHFastGuanzhuActivity.dismissProgressDialog(activity);
	}
}
