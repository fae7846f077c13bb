/*
 * Turns a JSON reply into either a list of hospitals or a list of schedule rows, chosen by the
 * orgs flag. parse walks the top-level "list" array and skips entries that are not objects. toOrg
 * fills an OrgBean and converts its duty_list through toStaff. toStaff fills a
 * SearchDutyStaffBean, wraps mpriPrice in a Price and fills each dotcor_list entry. fill does the
 * field copying for all three bean types by reflection.
 */
package com.cmcc.wificity.guahao.fast.parser;

import android.content.Context;

import com.cmcc.wificity.guahao.fast.bean.DotcorBean;
import com.cmcc.wificity.guahao.fast.bean.OrgBean;
import com.cmcc.wificity.guahao.fast.bean.Price;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排班查询（searchDutyStaff：医院及其排班）与已关注日期（getRegConcern：排班行）的应答。
 * 字段与 JSON 键同名；无 "list" 时为 null。
 */
public final class DutyStaffParser extends AbstractParser {
	/**
	 * Fixed per instance; decides whether every top-level entry goes through toOrg or through
	 * toStaff.
	 */
	private final boolean orgs;

	/** orgs：true 解析医院列表（含 duty_list），false 解析排班行列表 */
	public DutyStaffParser(Context context, String busID, boolean orgs) {
		super(context, busID);
		this.orgs = orgs;
	}

	@Override
	protected Object parse(String response) {
		// A reply that does not parse, or has no "list" array, yields null rather than an empty
		// list.
		JSONObject elem = JsonUtil.toJsonObject(response);
		JSONArray array = elem == null ? null : elem.optJSONArray("list");
		if (array == null) {
			return null;
		}
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				list.add(orgs ? toOrg(obj) : toStaff(obj));
			}
		}
		return list;
	}

	static OrgBean toOrg(JSONObject obj) {
		OrgBean org = fill(new OrgBean(), obj);
		// A hospital without duty_list still gets an empty list, not null.
		ArrayList<SearchDutyStaffBean> duties = new ArrayList<SearchDutyStaffBean>();
		JSONArray array = obj.optJSONArray("duty_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			duties.add(toStaff(array.optJSONObject(i)));
		}
		org.setDuty_list(duties);
		return org;
	}

	static SearchDutyStaffBean toStaff(JSONObject obj) {
		SearchDutyStaffBean staff = fill(new SearchDutyStaffBean(), obj);
		// The price is set only when mpriPrice is a JSON object; otherwise the bean keeps whatever
		// value its constructor gave it.
		JSONObject price = obj.optJSONObject("mpriPrice");
		if (price != null) {
			staff.setMpriPrice(new Price(price));
		}
		// As with duty_list, a missing dotcor_list becomes an empty list.
		ArrayList<DotcorBean> dotcors = new ArrayList<DotcorBean>();
		JSONArray array = obj.optJSONArray("dotcor_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			dotcors.add(fill(new DotcorBean(), array.optJSONObject(i)));
		}
		staff.setDotcor_list(dotcors);
		return staff;
	}

	/** Sets the bean's String and int fields (its own and its superclasses') from the keys of the same names. */
	static <T> T fill(T bean, JSONObject obj) {
		// Walks up the class chain so inherited fields are filled too, stopping before Object.
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// A key that is absent, or whose value is JSON null, leaves the field's current
				// value untouched.
				if (!obj.has(field.getName()) || obj.isNull(field.getName())) {
					continue;
				}
				try {
					// Needed so that private fields can be written.
					field.setAccessible(true);
					// Only String and int fields are set; fields of any other type are skipped.
					// optString turns a number into text, e.g. 12 becomes "12". optInt reads "12"
					// as 12 and reads text that is not numeric as 0.
					if (field.getType() == String.class) {
						field.set(bean, obj.optString(field.getName()));
					} else if (field.getType() == int.class) {
						field.setInt(bean, obj.optInt(field.getName()));
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return bean;
	}
}
