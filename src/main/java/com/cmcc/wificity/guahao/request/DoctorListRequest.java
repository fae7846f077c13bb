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
			JSONObject root = JsonUtil.toJsonObject(response);
			return root == null ? null : toDoctors(root.optJSONArray("list"));
		}
	}

	/** The doctors of a "list" or "doctorList" array; null when there is no array. */
	static List<DoctorBean> toDoctors(JSONArray array) {
		if (array == null) {
			return null;
		}
		List<DoctorBean> list = new ArrayList<DoctorBean>();
		for (int i = 0; i < array.length(); i++) {
			// Each array slot becomes one doctor, in server order.
			list.add(toDoctor(array.optJSONObject(i)));
		}
		return list;
	}

	static DoctorBean toDoctor(JSONObject doctorJson) {
		DoctorBean doctor = new DoctorBean();
		doctor.setStaffId(doctorJson.optString("staffId"));
		doctor.setStaffName(doctorJson.optString("staffName"));
		doctor.setStaffIcon(doctorJson.optString("staffIcon"));
		doctor.setLevelId(doctorJson.optString("levelId"));
		doctor.setLevelName(doctorJson.optString("levelName"));
		doctor.setGoodAt(doctorJson.optString("goodAt"));
		doctor.setOfficeName(doctorJson.optString("officeName"));
		doctor.setDepId(doctorJson.optString("depId"));
		doctor.setDepName(doctorJson.optString("depName"));
		doctor.setOrgId(doctorJson.optString("orgId"));
		doctor.setOrgName(doctorJson.optString("orgName"));
		doctor.setRecoupWay(doctorJson.optString("recoupWay"));
		doctor.setHasRegConfirm(doctorJson.optString("hasRegConfirm"));
		List<FeeBean> fees = new ArrayList<FeeBean>();
		JSONArray feeArray = doctorJson.optJSONArray("feeList");
		for (int i = 0; feeArray != null && i < feeArray.length(); i++) {
			FeeBean fee = new FeeBean();
			// Missing or non-numeric prices read as 0 instead of failing the parse.
			fee.setGuahaoPrice(feeArray.optJSONObject(i).optDouble("guahaoPrice", 0));
			fee.setInfoPrice(feeArray.optJSONObject(i).optDouble("infoPrice", 0));
			fees.add(fee);
		}
		doctor.setFeeList(fees);
		List<DateBean> dates = new ArrayList<DateBean>();
		JSONArray dateArray = doctorJson.optJSONArray("dateList");
		for (int i = 0; dateArray != null && i < dateArray.length(); i++) {
			dates.add(toDate(dateArray.optJSONObject(i)));
		}
		doctor.setDateList(dates);
		return doctor;
	}

	/**
	 * Builds one duty slot. Scalar fields are copied as strings, then each timePeriodList entry
	 * becomes a TimePeriodBean whose remainList is filled through DutyNumRequest.toRemain.
	 */
	private static DateBean toDate(JSONObject dateJson) {
		DateBean date = new DateBean();
		date.setDutyId(dateJson.optString("dutyId"));
		date.setUuid(dateJson.optString("uuid"));
		date.setTypeId(dateJson.optString("typeId"));
		date.setWeekDay_Date(dateJson.optString("weekDay_Date"));
		date.setWeekDay_Name(dateJson.optString("weekDay_Name"));
		date.setPeriod_Id(dateJson.optString("period_Id"));
		date.setPeriod_Name(dateJson.optString("period_Name"));
		date.setStartTime(dateJson.optString("startTime"));
		date.setEndTime(dateJson.optString("endTime"));
		// The register counts stay strings, for example reg_Number "20", reg_Num_Used "5" and
		// reg_Num_Remain "15"; nothing here checks that used plus remaining equals the total.
		date.setReg_Number(dateJson.optString("reg_Number"));
		date.setReg_Num_Used(dateJson.optString("reg_Num_Used"));
		date.setReg_Num_Remain(dateJson.optString("reg_Num_Remain"));
		date.setIsActive(dateJson.optString("isActive"));
		JSONArray periodArray = dateJson.optJSONArray("timePeriodList");
		// Periods are appended to the list that getTimePeriodList returns rather than being set,
		// so the DateBean must already hold a list.
		for (int i = 0; periodArray != null && i < periodArray.length(); i++) {
			JSONObject periodJson = periodArray.optJSONObject(i);
			TimePeriodBean period = new TimePeriodBean();
			period.remainNum = periodJson.optString("remainNum");
			period.remainTime = periodJson.optString("remainTime");
			JSONArray remainArray = periodJson.optJSONArray("remainList");
			// remainList is likewise appended to in place on the new TimePeriodBean.
			for (int j = 0; remainArray != null && j < remainArray.length(); j++) {
				period.remainList.add(DutyNumRequest.toRemain(remainArray.optJSONObject(j)));
			}
			date.getTimePeriodList().add(period);
		}
		return date;
	}
}
