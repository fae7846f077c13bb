/*
 * Handles the order reply on AddInfoActivity. It reuses OrderResponseCallback's static isOrdered,
 * pay and failure, so both order screens judge and route a result the same way.
 */
package com.cmcc.wificity.guahao.activity;

import com.cmcc.wificity.guahao.bean.OrderBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 填写地址/就诊卡号后的下单结果：成功则保存地址、转到支付页并关闭本页
 */
final class OrderCallback implements d<OrderBean> {
	final AddInfoActivity activity;

	OrderCallback(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		activity.showProgress();
	}

	@Override
	public void a(OrderBean order) {
		if (OrderResponseCallback.isOrdered(order)) {
			// orderSubmitted is set before the address is saved, payment opens and this page
			// finishes.
			activity.orderSubmitted = true;
			activity.saveUserInfo();
			OrderResponseCallback.pay(activity.getActivity(), order);
			activity.finish();
		} else {
			// Shows the server's result description, or the default retry text when that is
			// missing.
			CustomToast.makeText(activity.getActivity(), OrderResponseCallback.failure(order)).show();
		}
	}

	@Override
	public void a(String message) {
		CustomToast.makeText(activity.getActivity(), message).show();
	}

	@Override
	public void a() {
		// This screen hides its progress through dismissProgress rather than hideProgress.
		activity.dismissProgress();
	}
}
