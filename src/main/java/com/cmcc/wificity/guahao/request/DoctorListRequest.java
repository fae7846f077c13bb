package com.cmcc.wificity.guahao.request;

import android.content.Context;

import com.cmcc.wificity.guahao.bean.DateBean;
import com.cmcc.wificity.guahao.bean.DoctorBean;
import com.cmcc.wificity.guahao.bean.FeeBean;
import com.cmcc.wificity.guahao.bean.TimePeriodBean;
import com.cmcc.wificity.guahao.utils.JsonUtil;
import com.cylalix.afinal.parser.AbstractParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按医生查询科室的医生及其排班（getDoctorList）
 */
public class DoctorListRequest extends BaseRequest<List<DoctorBean>> {
	public DoctorListRequest(Context context, String url) {
		super(context, url);
	}

	@Override
	protected AbstractParser createParser() {
		return new DoctorListParser(context, "getDoctorList");
	}

	static final class DoctorListParser extends AbstractParser {
		DoctorListParser(Context context, String busID) {
			super(context, busID);
		}

		@Override
		protected Object parse(String response) {
			JSONObject elem = JsonUtil.toJsonObject(response);
			return elem == null ? null : toDoctors(elem.optJSONArray("list"));
		}
	}

	/** The doctors of a "list" or "doctorList" array; null when there is no array. */
	static List<DoctorBean> toDoctors(JSONArray array) {
		if (array == null) {
			return null;
		}
		List<DoctorBean> list = new ArrayList<DoctorBean>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toDoctor(array.optJSONObject(i)));
		}
		return list;
	}

	static DoctorBean toDoctor(JSONObject obj) {
		DoctorBean doctor = new DoctorBean();
		doctor.setStaffId(obj.optString("staffId"));
		doctor.setStaffName(obj.optString("staffName"));
		doctor.setStaffIcon(obj.optString("staffIcon"));
		doctor.setLevelId(obj.optString("levelId"));
		doctor.setLevelName(obj.optString("levelName"));
		doctor.setGoodAt(obj.optString("goodAt"));
		doctor.setOfficeName(obj.optString("officeName"));
		doctor.setDepId(obj.optString("depId"));
		doctor.setDepName(obj.optString("depName"));
		doctor.setOrgId(obj.optString("orgId"));
		doctor.setOrgName(obj.optString("orgName"));
		doctor.setRecoupWay(obj.optString("recoupWay"));
		doctor.setHasRegConfirm(obj.optString("hasRegConfirm"));
		List<FeeBean> fees = new ArrayList<FeeBean>();
		JSONArray feeArray = obj.optJSONArray("feeList");
		for (int i = 0; feeArray != null && i < feeArray.length(); i++) {
			FeeBean fee = new FeeBean();
			fee.setGuahaoPrice(feeArray.optJSONObject(i).optDouble("guahaoPrice", 0));
			fee.setInfoPrice(feeArray.optJSONObject(i).optDouble("infoPrice", 0));
			fees.add(fee);
		}
		doctor.setFeeList(fees);
		List<DateBean> dates = new ArrayList<DateBean>();
		JSONArray dateArray = obj.optJSONArray("dateList");
		for (int i = 0; dateArray != null && i < dateArray.length(); i++) {
			dates.add(toDate(dateArray.optJSONObject(i)));
		}
		doctor.setDateList(dates);
		return doctor;
	}

	private static DateBean toDate(JSONObject obj) {
		DateBean date = new DateBean();
		date.setDutyId(obj.optString("dutyId"));
		date.setUuid(obj.optString("uuid"));
		date.setTypeId(obj.optString("typeId"));
		date.setWeekDay_Date(obj.optString("weekDay_Date"));
		date.setWeekDay_Name(obj.optString("weekDay_Name"));
		date.setPeriod_Id(obj.optString("period_Id"));
		date.setPeriod_Name(obj.optString("period_Name"));
		date.setStartTime(obj.optString("startTime"));
		date.setEndTime(obj.optString("endTime"));
		date.setReg_Number(obj.optString("reg_Number"));
		date.setReg_Num_Used(obj.optString("reg_Num_Used"));
		date.setReg_Num_Remain(obj.optString("reg_Num_Remain"));
		date.setIsActive(obj.optString("isActive"));
		JSONArray periodArray = obj.optJSONArray("timePeriodList");
		for (int i = 0; periodArray != null && i < periodArray.length(); i++) {
			JSONObject p = periodArray.optJSONObject(i);
			TimePeriodBean period = new TimePeriodBean();
			period.remainNum = p.optString("remainNum");
			period.remainTime = p.optString("remainTime");
			JSONArray remainArray = p.optJSONArray("remainList");
			for (int j = 0; remainArray != null && j < remainArray.length(); j++) {
				period.remainList.add(DutyNumRequest.toRemain(remainArray.optJSONObject(j)));
			}
			date.getTimePeriodList().add(period);
		}
		return date;
	}
}
