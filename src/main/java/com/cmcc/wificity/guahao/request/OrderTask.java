/*
 * Submits an order and maps the answer's flat fields into an OrderBean.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.OrderBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import org.json.JSONObject;

/**
 * 提交订单（createOrder，挂号与关注科室共用），应答为订单号、结果与支付地址
 */
public class OrderTask extends BaseRequest<OrderBean> {

	public OrderTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new OrderParser(context, "createOrder");
	}

	static final class OrderParser extends AbstractParser {
		OrderParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			// Only an unreadable answer gives null; a failed order still returns a bean, so result
			// and resultdesc must be inspected.
			if (root == null) {
				return null;
			}
			OrderBean bean = new OrderBean();
			bean.setService_name(root.optString("service_name"));
			bean.setResult(root.optString("result"));
			bean.setResultdesc(root.optString("resultdesc"));
			bean.setOrderId(root.optString("orderId"));
			// backUrl and orderId are empty strings when the server omits them.
			bean.setBackUrl(root.optString("backUrl"));
			return bean;
		}
	}
}
