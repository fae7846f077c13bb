/*
 * Loads saved patients and addresses into a HistoryInfoList. The parser copies each list entry,
 * decrypts the certificate number and the phone through plain(), and records a count next to the
 * list.
 */
package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.HistoryInfoBean;
import com.cmcc.wificity.guahao.bean.HistoryInfoList;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存过的就诊人/地址（getUserInfo，GET），最新的在前
 */
public class UserInfoRequest extends BaseRequest<HistoryInfoList> {

	public UserInfoRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new UserInfoParser(context, "getUserInfo");
	}

	static final class UserInfoParser extends AbstractParser {
		UserInfoParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject root = JsonUtil.toJsonObject(response);
			if (root == null) {
				return null;
			}
			JSONArray array = root.optJSONArray("list");
			List<HistoryInfoBean> list = new ArrayList<HistoryInfoBean>();
			// A missing list gives an empty list, not a null result; only an unreadable answer
			// returns null.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				HistoryInfoBean bean = new HistoryInfoBean();
				bean.setUserName(item.optString("userName"));
				// 身份证号与手机号按保存时的方式（DES）加密存放
				bean.setCertificateId(plain(item.optString("certificateId")));
				bean.setPhone(plain(item.optString("phone")));
				bean.setAdress(item.optString("adress"));
				list.add(bean);
			}
			HistoryInfoList result = new HistoryInfoList();
			result.setmList(list);
			// count falls back to the number of entries read, so three entries and no count field
			// give 3.
			result.setCount(root.optInt("count", list.size()));
			return result;
		}

		private static String plain(String value) {
			// Empty input is passed back as it is, without decrypting; if decryption yields null,
			// the stored text is returned unchanged.
			String text = value.length() == 0 ? null : DesBase64Tool.decrypt(value, Base64.DES_KEY);
			return text != null ? text : value;
		}
	}
}
