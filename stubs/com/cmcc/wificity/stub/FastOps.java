package com.cmcc.wificity.stub;

import static com.cmcc.wificity.stub.StubRequest.each;
import static com.cmcc.wificity.stub.StubRequest.find;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the registration server's booking-by-department and following services:
 * {@code getStandardDep} (standard department categories for parentId "", else the departments of the
 * category named by its id or code), {@code searchDutyStaff} (for a standard department, or one
 * department, and a date: the hospitals with their remaining numbers and a row per doctor — one per duty
 * that day, or one "not on duty" row), {@code getRegConcern} (with depId: the dates the user follows that
 * department from today on; without: the user's followed doctors, paged, scheduleStatus "C" when they
 * have a duty ahead). Follows are the data's "concerns": {staffId} for a doctor, {depId, dayOffset} for
 * a department date; a {@code guanz} order (OrderOps) stays unpaid and adds none.
 */
final class FastOps {
    private FastOps() {
    }

    static void register(StubServer s) {
        s.register("getStandardDep", FastOps::standardDep);
        s.register("searchDutyStaff", FastOps::searchDutyStaff);
        s.register("getRegConcern", FastOps::regConcern);
    }

    private static Object standardDep(StubRequest req) throws Exception {
        String parent = req.param("parentId");
        if (!parent.isEmpty()) {
            JSONObject category = standard(req.data, parent);
            parent = category == null ? parent : category.optString("standardId");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject dep : each(req.data.optJSONArray("standardDeps"))) {
            if (parent.equals(dep.optString("parentId"))) {
                found.add(dep);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject dep : page(req, found, 100)) {
            list.put(new JSONObject().put("standardId", dep.optString("standardId"))
                    .put("standardName", dep.optString("standardName")).put("standardCode", dep.optString("standardCode"))
                    .put("parentId", dep.optString("parentId")).put("status", "1"));
        }
        return new JSONObject().put("result", "0").put("totalCount", found.size()).put("list", list);
    }

    private static Object searchDutyStaff(StubRequest req) throws Exception {
        String userId = req.param("mcityUserId", "userId", "userid");
        String date = req.param("orderTime");
        long offset = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
        String depId = req.param("depId");
        JSONObject standard = standard(req.data, req.param("standardId"));
        JSONArray orders = req.data.optJSONArray("orders");
        JSONArray list = new JSONArray();
        for (JSONObject org : each(req.data.optJSONArray("hospitals"))) {
            JSONArray rows = new JSONArray();
            int remainCount = 0;
            for (JSONObject dep : each(req.data.optJSONArray("departments"))) {
                boolean wanted = depId.isEmpty()
                        ? standard != null && standard.optString("standardId").equals(dep.optString("standardId"))
                        : depId.equals(dep.optString("depId"));
                if (!wanted || !org.optString("orgId").equals(dep.optString("orgId"))) {
                    continue;
                }
                List<JSONObject[]> duties = new ArrayList<JSONObject[]>();
                List<JSONObject> offDuty = new ArrayList<JSONObject>();
                for (JSONObject doctor : each(req.data.optJSONArray("doctors"))) {
                    if (!dep.optString("depId").equals(doctor.optString("depId"))) {
                        continue;
                    }
                    boolean onDuty = false;
                    for (JSONObject duty : each(req.data.optJSONArray("duties"))) {
                        if (doctor.optString("staffId").equals(duty.optString("staffId")) && duty.optInt("dayOffset") == offset) {
                            duties.add(new JSONObject[] {doctor, duty});
                            onDuty = true;
                        }
                    }
                    if (!onDuty) {
                        offDuty.add(doctor);
                    }
                }
                JSONArray dotcors = new JSONArray();
                for (JSONObject[] d : duties) {
                    dotcors.put(dutyFields(new JSONObject(), req.data, d[0], d[1], orders));
                }
                String followed = followsDepartment(req.data, userId, dep.optString("depId"), offset) ? "Y" : "N";
                for (JSONObject[] d : duties) {
                    JSONObject row = staffRow(req.data, org, dep, d[0], date, followed, dotcors);
                    dutyFields(row, req.data, d[0], d[1], orders).put("onduty", "Y");
                    remainCount += row.optInt("regNumRemain");
                    rows.put(row);
                }
                for (JSONObject doctor : offDuty) {
                    rows.put(staffRow(req.data, org, dep, doctor, date, followed, dotcors).put("onduty", "N"));
                }
            }
            if (rows.length() > 0) {
                list.put(orgFields(new JSONObject(), req.data, org).put("regNumCount", remainCount).put("duty_list", rows));
            }
        }
        return new JSONObject().put("result", "0").put("list", list);
    }

    private static Object regConcern(StubRequest req) throws Exception {
        String userId = req.param("userid", "userId", "mcityUserId");
        String depId = req.param("depId");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject c : each(req.data.optJSONArray("concerns"))) {
            if (!userId.isEmpty() && userId.equals(c.optString("userId"))) {
                boolean dateFollow = c.has("dayOffset") && !c.has("staffId");
                if (depId.isEmpty() ? c.has("staffId") : dateFollow && depId.equals(c.optString("depId")) && c.optInt("dayOffset") >= 0) {
                    found.add(c);
                }
            }
        }
        if (!depId.isEmpty()) {
            found.sort((a, b) -> a.optInt("dayOffset") - b.optInt("dayOffset"));
        }
        int pageCount = Math.max(1, req.params.optInt("pageCount", 20));
        JSONArray list = new JSONArray();
        for (JSONObject c : page(req, found, pageCount)) {
            JSONObject dep = find(req.data.optJSONArray("departments"), "depId", depId.isEmpty() ? null : depId);
            if (dep != null) {
                JSONObject org = find(req.data.optJSONArray("hospitals"), "orgId", dep.optString("orgId"));
                list.put(orgFields(new JSONObject(), req.data, org).put("depId", depId).put("depName", dep.optString("depName"))
                        .put("concernDate", LocalDate.now().plusDays(c.optInt("dayOffset")).toString()));
                continue;
            }
            JSONObject doctor = find(req.data.optJSONArray("doctors"), "staffId", c.optString("staffId"));
            JSONObject who = doctor != null ? doctor : c;
            JSONObject org = find(req.data.optJSONArray("hospitals"), "orgId", who.optString("orgId"));
            JSONObject doctorDep = find(req.data.optJSONArray("departments"), "depId", who.optString("depId"));
            boolean ahead = false;
            for (JSONObject duty : each(req.data.optJSONArray("duties"))) {
                ahead |= c.optString("staffId").equals(duty.optString("staffId")) && duty.optInt("dayOffset") >= 1;
            }
            list.put(new JSONObject().put("itemId", c.optString("staffId")).put("name", who.optString("staffName"))
                    .put("title", who.optString("level")).put("remark", c.optString("remark", who.optString("description")))
                    .put("scheduleStatus", ahead ? "C" : "N").put("orgId", who.optString("orgId"))
                    .put("orgName", org == null ? "" : org.optString("orgName")).put("deptId", who.optString("depId"))
                    .put("deptName", doctorDep == null ? "" : doctorDep.optString("depName")));
        }
        int pageNum = Math.max(1, req.params.optInt("pageNum", 1));
        return new JSONObject().put("result", "0").put("pageNum", pageNum).put("totalCount", found.size())
                .put("totalPage", Math.max(1, (found.size() + pageCount - 1) / pageCount)).put("list", list);
    }

    /** A doctor's row for the date: hospital, department, doctor, price and the department's duties. */
    private static JSONObject staffRow(JSONObject data, JSONObject org, JSONObject dep, JSONObject doctor, String date,
            String followed, JSONArray dotcors) throws Exception {
        JSONObject row = orgFields(new JSONObject(), data, org);
        JSONObject parent = find(data.optJSONArray("departments"), "depId", dep.optString("parentId"));
        JSONObject standard = standard(data, dep.optString("standardId"));
        JSONObject type = find(data.optJSONArray("staffTypes"), "typeId", doctor.optString("typeId"));
        double fee = doctor.optDouble("fee", 0);
        double info = org.optDouble("infoPrice", 0);
        return row.put("depId", dep.optString("depId")).put("depName", dep.optString("depName"))
                .put("parentDepId", dep.optString("parentId")).put("parentDepName", parent == null ? "" : parent.optString("depName"))
                .put("standardId", dep.optString("standardId"))
                .put("standardName", standard == null ? "" : standard.optString("standardName"))
                .put("staffId", doctor.optString("staffId")).put("staffName", doctor.optString("staffName"))
                .put("staffTypeId", doctor.optString("typeId")).put("staffTypeName", type == null ? "" : type.optString("typeName"))
                .put("dutyDate", date).put("isAttention", followed).put("isActive", "1").put("status", "1")
                .put("hasRegConfirm", "0").put("weekdayName", "周" + "一二三四五六日".charAt(LocalDate.parse(date).getDayOfWeek().getValue() - 1))
                .put("mpriPrice", new JSONObject().put("priceAmount", fee + info).put("guahaoPrice", fee)
                        .put("infoPrice", info).put("priceTypeName", "挂号费").put("isSystem", "0"))
                .put("dotcor_list", dotcors);
    }

    /** The duty's id, half-day, times and numbers (left = not held by an order). */
    private static JSONObject dutyFields(JSONObject row, JSONObject data, JSONObject doctor, JSONObject duty, JSONArray orders)
            throws Exception {
        JSONObject type = find(data.optJSONArray("staffTypes"), "typeId", doctor.optString("typeId"));
        JSONArray periods = duty.optJSONArray("periods");
        int total = 0;
        int remain = 0;
        for (JSONObject period : each(periods)) {
            JSONArray numbers = period.optJSONArray("numbers");
            for (int i = 0; numbers != null && i < numbers.length(); i++) {
                total++;
                if (!OrderOps.taken(orders, duty.optString("dutyId"), numbers.get(i))) {
                    remain++;
                }
            }
        }
        String period = duty.optString("period");
        row.put("dutyId", duty.optString("dutyId")).put("dutyGradeRelId", duty.optString("dutyId"))
                .put("periodId", "下午".equals(period) ? "2" : "1").put("periodName", period)
                .put("staffId", doctor.optString("staffId")).put("staffName", doctor.optString("staffName"))
                .put("staffTypeId", doctor.optString("typeId")).put("staffTypeName", type == null ? "" : type.optString("typeName"))
                .put("regNum", String.valueOf(total)).put("regNumUsed", String.valueOf(total - remain))
                .put("regNumRemain", String.valueOf(remain)).put("dutyLimit", String.valueOf(total));
        if (periods != null && periods.length() > 0) {
            row.put("startTime", periods.getJSONObject(0).optString("start"))
                    .put("endTime", periods.getJSONObject(periods.length() - 1).optString("end"));
        }
        return row;
    }

    private static JSONObject orgFields(JSONObject row, JSONObject data, JSONObject org) throws Exception {
        if (org == null) {
            return row;
        }
        JSONObject area = find(data.optJSONArray("areas"), "areaId", org.optString("areaId"));
        return row.put("orgId", org.optString("orgId")).put("orgName", org.optString("orgName"))
                .put("orgCode", org.optString("orgId")).put("orgShortName", org.optString("orgName"))
                .put("orgGradeName", org.optString("orgLevel")).put("areaId", org.optString("areaId"))
                .put("areaName", area == null ? "" : area.optString("areaName")).put("recoupWay", org.optString("recoupWay", "1"));
    }

    private static boolean followsDepartment(JSONObject data, String userId, String depId, long offset) {
        for (JSONObject c : each(data.optJSONArray("concerns"))) {
            if (userId.equals(c.optString("userId")) && depId.equals(c.optString("depId")) && !c.has("staffId")
                    && c.has("dayOffset") && c.optInt("dayOffset") == offset) {
                return true;
            }
        }
        return false;
    }

    /** The standard department named by its id or by its code (the app sends the code as the id). */
    private static JSONObject standard(JSONObject data, String idOrCode) {
        for (JSONObject dep : each(data.optJSONArray("standardDeps"))) {
            if (!idOrCode.isEmpty() && (idOrCode.equals(dep.optString("standardId")) || idOrCode.equals(dep.optString("standardCode")))) {
                return dep;
            }
        }
        return null;
    }

    private static List<JSONObject> page(StubRequest req, List<JSONObject> all, int defaultCount) {
        int count = Math.max(1, req.params.optInt("pageCount", defaultCount));
        int from = (Math.max(1, req.params.optInt("pageNum", 1)) - 1) * count;
        return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(all.size(), from + count));
    }


}
