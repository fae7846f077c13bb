package com.cmcc.wificity.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the registration server's home and search services: {@code getDateNoDaily} (the
 * clinic reminder: the user's registrations from today on marked {@code remind} "1", with the text to
 * show), {@code getShareContent} (the data's {@code shareContent}) and {@code queryOrgAndDoctor}
 * (hospitals and doctors whose names contain {@code queryStr}, in pages of {@code pageCount}, 20 by
 * default).
 */
final class HomeOps {
    private HomeOps() {
    }

    static void register(StubServer s) {
        s.register("getDateNoDaily", HomeOps::dateNoDaily);
        s.register("getShareContent", HomeOps::shareContent);
        s.register("queryOrgAndDoctor", HomeOps::queryOrgAndDoctor);
    }

    private static Object dateNoDaily(StubRequest req) throws Exception {
        String userId = req.param("userId", "userid");
        List<JSONObject> visits = new ArrayList<JSONObject>();
        JSONArray regs = req.data.optJSONArray("registrations");
        for (int i = 0; regs != null && i < regs.length(); i++) {
            JSONObject reg = regs.getJSONObject(i);
            if (!userId.isEmpty() && userId.equals(reg.optString("userId")) && "1".equals(reg.optString("remind"))
                    && reg.optInt("dayOffset", -1) >= 0) {
                visits.add(reg);
            }
        }
        visits.sort(Comparator.comparingInt(r -> r.optInt("dayOffset")));
        JSONArray list = new JSONArray();
        StringBuilder text = new StringBuilder();
        for (JSONObject reg : visits) {
            LocalDate day = LocalDate.now().plusDays(reg.optInt("dayOffset"));
            list.put(new JSONObject().put("regId", reg.optString("regId")).put("visitDate", day.toString())
                    .put("orgName", reg.optString("orgName")).put("depName", reg.optString("depName"))
                    .put("staffName", reg.optString("staffName")).put("period", reg.optString("period")));
            text.append(text.length() == 0 ? "" : "；").append(day.getMonthValue()).append("月").append(day.getDayOfMonth())
                    .append("日").append(reg.optString("period")).append(" ").append(reg.optString("orgName")).append(" ")
                    .append(reg.optString("depName")).append(" ").append(reg.optString("staffName"));
        }
        String content = visits.isEmpty() ? "" : "您有" + visits.size() + "个预约即将就诊：" + text + "，请按时就诊。";
        return new JSONObject().put("result", "0").put("list", list).put("content", content);
    }

    private static Object shareContent(StubRequest req) throws Exception {
        return new JSONObject().put("result", "0").put("content", req.data.optString("shareContent"));
    }

    private static Object queryOrgAndDoctor(StubRequest req) throws Exception {
        String query = req.param("queryStr").trim();
        int pageNum = Math.max(1, number(req.param("pageNum"), 1));
        int pageCount = Math.max(1, number(req.param("pageCount"), 20));
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray hospitals = req.data.optJSONArray("hospitals");
        JSONArray doctors = req.data.optJSONArray("doctors");
        for (int i = 0; !query.isEmpty() && hospitals != null && i < hospitals.length(); i++) {
            JSONObject org = hospitals.getJSONObject(i);
            if (org.optString("orgName").contains(query)) {
                found.add(new JSONObject().put("type", "org").put("orgId", org.optString("orgId"))
                        .put("orgName", org.optString("orgName"))
                        .put("description", org.optString("orgLevel") + " " + org.optString("address")));
            }
        }
        for (int i = 0; !query.isEmpty() && doctors != null && i < doctors.length(); i++) {
            JSONObject doc = doctors.getJSONObject(i);
            if (doc.optString("staffName").contains(query)) {
                found.add(new JSONObject().put("type", "doc").put("itemId", doc.optString("staffId"))
                        .put("name", doc.optString("staffName")).put("title", doc.optString("level"))
                        .put("deptId", doc.optString("depId"))
                        .put("deptName", field(req.data.optJSONArray("departments"), "depId", doc.optString("depId"), "depName"))
                        .put("orgId", doc.optString("orgId"))
                        .put("orgName", field(hospitals, "orgId", doc.optString("orgId"), "orgName"))
                        .put("description", doc.optString("description")));
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageCount; i < found.size() && i < pageNum * pageCount; i++) {
            page.put(found.get(i));
        }
        return new JSONObject().put("result", "0").put("pageNum", pageNum)
                .put("totalPage", Math.max(1, (found.size() + pageCount - 1) / pageCount))
                .put("totalCount", found.size()).put("list", page);
    }

    /** The named field of the entry whose key field has the value, or "". */
    private static String field(JSONArray array, String key, String value, String name) throws Exception {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i).optString(name);
            }
        }
        return "";
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
