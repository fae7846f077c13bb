package com.cmcc.wificity.stub;

import static com.cmcc.wificity.stub.StubRequest.each;
import static com.cmcc.wificity.stub.StubRequest.find;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the registration server's booking-by-hospital services: {@code getAreaAndOrg} (the areas
 * with their hospitals), {@code getDepByOrgId} (a hospital's parent departments with their children;
 * hasDuty "N" for a child without duties ahead, status "R" when all their numbers are taken),
 * {@code getHasFsd} (the hospital's time-slot kind: "1"/"2" book by slot, "0" by half-day),
 * {@code getTypeByDepId} ("全部" then the staff types of the department's doctors with duties ahead), {@code getDoctorList}
 * (the department's doctors with duties ahead, of the staff type asked, each with its dates),
 * {@code getDoctorListByDate} (the same by date: each date with its doctors and only that date's duties)
 * and {@code getDutyNum} (a duty's free numbers). With versionFlag "1" a date carries its time periods
 * and their free numbers. Duties ahead are those from tomorrow on (dayOffset >= 1); a number held by an
 * order of data "orders" (dutyId, number; see OrderOps) is no longer free.
 */
final class BookingOps {
    private static final String WEEK = "一二三四五六日";

    private BookingOps() {
    }

    static void register(StubServer s) {
        s.register("getAreaAndOrg", BookingOps::areaAndOrg);
        s.register("getDepByOrgId", BookingOps::depByOrgId);
        s.register("getHasFsd", BookingOps::hasFsd);
        s.register("getTypeByDepId", BookingOps::typeByDepId);
        s.register("getDoctorList", BookingOps::doctorList);
        s.register("getDoctorListByDate", BookingOps::doctorListByDate);
        s.register("getDutyNum", BookingOps::dutyNum);
    }

    private static Object areaAndOrg(StubRequest req) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject area : each(req.data.optJSONArray("areas"))) {
            JSONArray orgs = new JSONArray();
            for (JSONObject org : each(req.data.optJSONArray("hospitals"))) {
                if (area.optString("areaId").equals(org.optString("areaId"))) {
                    orgs.put(new JSONObject().put("orgId", org.optString("orgId")).put("orgName", org.optString("orgName"))
                            .put("orgGradeName", org.optString("orgLevel")).put("hasFsd", org.optString("hasFsd", "0")));
                }
            }
            list.put(new JSONObject().put("areaId", area.optString("areaId")).put("areaName", area.optString("areaName"))
                    .put("orgList", orgs));
        }
        return ok().put("list", list);
    }

    private static Object depByOrgId(StubRequest req) throws Exception {
        String orgId = req.param("orgId");
        JSONArray list = new JSONArray();
        for (JSONObject parent : each(req.data.optJSONArray("departments"))) {
            if (!orgId.equals(parent.optString("orgId")) || !parent.optString("parentId").isEmpty()) {
                continue;
            }
            JSONArray children = new JSONArray();
            for (JSONObject dep : each(req.data.optJSONArray("departments"))) {
                if (!parent.optString("depId").equals(dep.optString("parentId"))) {
                    continue;
                }
                int duties = 0;
                int free = 0;
                for (JSONObject doctor : doctors(req.data, dep.optString("depId"), "")) {
                    for (JSONObject duty : duties(req.data, doctor.optString("staffId"))) {
                        duties++;
                        for (JSONObject period : each(duty.optJSONArray("periods"))) {
                            free += freeNumbers(req.data, duty.optString("dutyId"), period.optString("periodId")).size();
                        }
                    }
                }
                children.put(new JSONObject().put("depId", dep.optString("depId")).put("depName", dep.optString("depName"))
                        .put("orgId", orgId).put("parentId", dep.optString("parentId"))
                        .put("hasDuty", duties > 0 ? "Y" : "N").put("status", duties > 0 && free == 0 ? "R" : "1"));
            }
            list.put(new JSONObject().put("parDepId", parent.optString("depId")).put("parDepName", parent.optString("depName"))
                    .put("childDepList", children));
        }
        return ok().put("list", list);
    }

    private static Object hasFsd(StubRequest req) throws Exception {
        JSONObject org = find(req.data.optJSONArray("hospitals"), "orgId", req.param("orgId"));
        if (org == null) {
            return new JSONObject().put("result", "1").put("resultdesc", "医院不存在");
        }
        return ok().put("orgId", org.optString("orgId")).put("orgName", org.optString("orgName"))
                .put("hasFsd", org.optString("hasFsd", "0"));
    }

    private static Object typeByDepId(StubRequest req) throws Exception {
        List<JSONObject> doctors = doctors(req.data, req.param("depId"), "");
        JSONArray list = new JSONArray().put(new JSONObject().put("staffTypeId", "").put("staffTypeName", "全部"));
        for (JSONObject type : each(req.data.optJSONArray("staffTypes"))) {
            for (JSONObject doctor : doctors) {
                if (type.optString("typeId").equals(doctor.optString("typeId"))
                        && !duties(req.data, doctor.optString("staffId")).isEmpty()) {
                    list.put(new JSONObject().put("staffTypeId", type.optString("typeId"))
                            .put("staffTypeName", type.optString("typeName")));
                    break;
                }
            }
        }
        return ok().put("list", list);
    }

    private static Object doctorList(StubRequest req) throws Exception {
        boolean periods = "1".equals(req.param("versionFlag"));
        JSONArray list = new JSONArray();
        for (JSONObject doctor : doctors(req.data, req.param("depId"), req.param("staffTypeId"))) {
            List<JSONObject> duties = duties(req.data, doctor.optString("staffId"));
            if (!duties.isEmpty()) {
                list.put(doctor(req.data, doctor, duties, periods));
            }
        }
        return ok().put("list", list);
    }

    private static Object doctorListByDate(StubRequest req) throws Exception {
        boolean periods = "1".equals(req.param("versionFlag"));
        List<JSONObject> doctors = doctors(req.data, req.param("depId"), req.param("staffTypeId"));
        List<Integer> offsets = new ArrayList<Integer>();
        for (JSONObject doctor : doctors) {
            for (JSONObject duty : duties(req.data, doctor.optString("staffId"))) {
                if (!offsets.contains(duty.optInt("dayOffset"))) {
                    offsets.add(duty.optInt("dayOffset"));
                }
            }
        }
        offsets.sort(null);
        JSONArray list = new JSONArray();
        for (int offset : offsets) {
            JSONArray onDay = new JSONArray();
            for (JSONObject doctor : doctors) {
                List<JSONObject> duties = new ArrayList<JSONObject>();
                for (JSONObject duty : duties(req.data, doctor.optString("staffId"))) {
                    if (duty.optInt("dayOffset") == offset) {
                        duties.add(duty);
                    }
                }
                if (!duties.isEmpty()) {
                    onDay.put(doctor(req.data, doctor, duties, periods));
                }
            }
            LocalDate date = LocalDate.now().plusDays(offset);
            list.put(new JSONObject().put("dateTime", date + " " + weekday(date)).put("doctorList", onDay));
        }
        return ok().put("list", list);
    }

    /** The free numbers of all the duty's periods, each as the app's RemainBean. */
    private static Object dutyNum(StubRequest req) throws Exception {
        JSONObject duty = find(req.data.optJSONArray("duties"), "dutyId", req.param("dutyId"));
        if (duty == null) {
            return new JSONObject().put("result", "1").put("resultdesc", "该排班不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject period : each(duty.optJSONArray("periods"))) {
            for (JSONObject remain : remains(req.data, duty, period)) {
                list.put(remain);
            }
        }
        return ok().put("list", list);
    }

    /** The numbers of the duty's period that no order holds. */
    static List<Object> freeNumbers(JSONObject data, String dutyId, String periodId) throws Exception {
        List<Object> free = new ArrayList<Object>();
        JSONObject duty = find(data.optJSONArray("duties"), "dutyId", dutyId);
        JSONObject period = duty == null ? null : find(duty.optJSONArray("periods"), "periodId", periodId);
        JSONArray numbers = period == null ? null : period.optJSONArray("numbers");
        for (int i = 0; numbers != null && i < numbers.length(); i++) {
            if (!OrderOps.taken(data.optJSONArray("orders"), dutyId, numbers.get(i))) {
                free.add(numbers.get(i));
            }
        }
        return free;
    }

    private static List<JSONObject> remains(JSONObject data, JSONObject duty, JSONObject period) throws Exception {
        List<JSONObject> remains = new ArrayList<JSONObject>();
        for (Object n : freeNumbers(data, duty.optString("dutyId"), period.optString("periodId"))) {
            remains.add(new JSONObject().put("dutyId", duty.optString("dutyId")).put("dutyPeriodId", period.optString("periodId"))
                    .put("periodUniqueId", period.optString("periodId")).put("regNum", String.valueOf(n))
                    .put("regTime", period.optString("start")).put("startTime", period.optString("start"))
                    .put("endTime", period.optString("end")).put("status", "0"));
        }
        return remains;
    }

    /** A doctor as the app's DoctorBean, with the given duties as its dates. */
    private static JSONObject doctor(JSONObject data, JSONObject doctor, List<JSONObject> duties, boolean periods)
            throws Exception {
        JSONObject org = find(data.optJSONArray("hospitals"), "orgId", doctor.optString("orgId"));
        JSONObject dep = find(data.optJSONArray("departments"), "depId", doctor.optString("depId"));
        String depName = dep == null ? "" : dep.optString("depName");
        JSONArray dates = new JSONArray();
        for (JSONObject duty : duties) {
            dates.put(date(data, doctor, duty, periods));
        }
        return new JSONObject().put("staffId", doctor.optString("staffId")).put("staffName", doctor.optString("staffName"))
                .put("staffIcon", doctor.optString("photo")).put("levelId", doctor.optString("typeId"))
                .put("levelName", doctor.optString("level")).put("goodAt", doctor.optString("description"))
                .put("officeName", depName).put("depId", doctor.optString("depId")).put("depName", depName)
                .put("orgId", doctor.optString("orgId")).put("orgName", org == null ? "" : org.optString("orgName"))
                .put("recoupWay", org == null ? "1" : org.optString("recoupWay", "1")).put("hasRegConfirm", "0")
                .put("feeList", new JSONArray().put(new JSONObject().put("guahaoPrice", doctor.optDouble("fee", 0))
                        .put("infoPrice", org == null ? 0 : org.optDouble("infoPrice", 0))))
                .put("dateList", dates);
    }

    /** A duty as the app's DateBean: day, half-day, numbers in all and left, and with periods its time periods. */
    private static JSONObject date(JSONObject data, JSONObject doctor, JSONObject duty, boolean periods) throws Exception {
        LocalDate day = LocalDate.now().plusDays(duty.optInt("dayOffset"));
        JSONArray list = new JSONArray();
        int total = 0;
        int remain = 0;
        for (JSONObject period : each(duty.optJSONArray("periods"))) {
            List<JSONObject> free = remains(data, duty, period);
            JSONArray numbers = period.optJSONArray("numbers");
            total += numbers == null ? 0 : numbers.length();
            remain += free.size();
            list.put(new JSONObject().put("remainTime", period.optString("start") + "-" + period.optString("end"))
                    .put("remainNum", String.valueOf(free.size())).put("remainList", new JSONArray(free)));
        }
        JSONArray all = duty.optJSONArray("periods");
        String half = duty.optString("period");
        JSONObject date = new JSONObject().put("dutyId", duty.optString("dutyId")).put("uuid", duty.optString("dutyId"))
                .put("typeId", doctor.optString("typeId")).put("weekDay_Date", day.toString())
                .put("weekDay_Name", weekday(day)).put("period_Id", "下午".equals(half) ? "2" : "1").put("period_Name", half)
                .put("reg_Number", String.valueOf(total)).put("reg_Num_Used", String.valueOf(total - remain))
                .put("reg_Num_Remain", String.valueOf(remain)).put("dutyLimit", String.valueOf(total)).put("isActive", "1");
        if (all != null && all.length() > 0) {
            date.put("startTime", all.getJSONObject(0).optString("start"))
                    .put("endTime", all.getJSONObject(all.length() - 1).optString("end"));
        }
        if (periods) {
            date.put("timePeriodList", list);
        }
        return date;
    }

    /** The department's doctors of the staff type ("" = all). */
    private static List<JSONObject> doctors(JSONObject data, String depId, String staffTypeId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject doctor : each(data.optJSONArray("doctors"))) {
            if (depId.equals(doctor.optString("depId"))
                    && (staffTypeId.isEmpty() || staffTypeId.equals(doctor.optString("typeId")))) {
                found.add(doctor);
            }
        }
        return found;
    }

    /** The doctor's duties from tomorrow on, by day and half-day. */
    private static List<JSONObject> duties(JSONObject data, String staffId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject duty : each(data.optJSONArray("duties"))) {
            if (staffId.equals(duty.optString("staffId")) && duty.optInt("dayOffset") >= 1) {
                found.add(duty);
            }
        }
        found.sort((a, b) -> a.optInt("dayOffset") != b.optInt("dayOffset") ? a.optInt("dayOffset") - b.optInt("dayOffset")
                : Boolean.compare("下午".equals(a.optString("period")), "下午".equals(b.optString("period"))));
        return found;
    }

    private static String weekday(LocalDate date) {
        return "周" + WEEK.charAt(date.getDayOfWeek().getValue() - 1);
    }



    private static JSONObject ok() throws Exception {
        return new JSONObject().put("result", "0");
    }
}
