package com.cmcc.wificity.stub;

import static com.cmcc.wificity.stub.StubRequest.find;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the registration server's health-log services, on the data's {@code registrations}
 * and {@code notes} of the user: {@code queryDailyByMonth} (the days of {@code monthDate} yyyy-MM
 * with notes and with visits), {@code queryRegist} and {@code queryDaily} (newest first, in pages of
 * {@code pageCount}; a {@code dailyDate} yyyy-MM-dd keeps that day only), {@code addDaily},
 * {@code editDaily} and {@code deleteDaily} (change the data's notes). A registration's names come
 * from the entry or else from its doctor, hospital and department; a date is {@code date} or
 * today plus {@code dayOffset}.
 */
final class HealthOps {
    private HealthOps() {
    }

    static void register(StubServer s) {
        s.register("queryDailyByMonth", HealthOps::month);
        s.register("queryRegist", HealthOps::queryRegist);
        s.register("queryDaily", HealthOps::queryDaily);
        s.register("addDaily", HealthOps::addDaily);
        s.register("editDaily", HealthOps::editDaily);
        s.register("deleteDaily", HealthOps::deleteDaily);
    }

    private static Object month(StubRequest req) throws Exception {
        String month = req.param("monthDate");
        return ok().put("dailyList", days(mine(req, "notes", ""), month))
                .put("registList", days(mine(req, "registrations", ""), month));
    }

    private static JSONArray days(List<JSONObject> entries, String month) {
        TreeSet<String> days = new TreeSet<String>();
        for (JSONObject entry : entries) {
            String day = dateOf(entry).toString();
            if (day.startsWith(month + "-")) {
                days.add(day);
            }
        }
        return new JSONArray(days);
    }

    private static Object queryRegist(StubRequest req) throws Exception {
        JSONArray list = new JSONArray();
        List<JSONObject> regs = mine(req, "registrations", req.param("dailyDate"));
        JSONObject answer = page(req, regs, list);
        for (JSONObject reg : pageItems(req, regs)) {
            JSONObject doctor = find(req.data.optJSONArray("doctors"), "staffId", reg.optString("staffId"));
            String orgId = name(reg, doctor, "orgId");
            String depId = name(reg, doctor, "depId");
            JSONObject org = find(req.data.optJSONArray("hospitals"), "orgId", orgId);
            JSONObject dep = find(req.data.optJSONArray("departments"), "depId", depId);
            list.put(new JSONObject().put("regId", reg.optString("regId")).put("orgId", orgId)
                    .put("orgName", name(reg, org, "orgName")).put("depId", depId).put("depName", name(reg, dep, "depName"))
                    .put("staffId", reg.optString("staffId")).put("staffName", name(reg, doctor, "staffName"))
                    .put("title", reg.has("title") ? reg.optString("title") : name(reg, doctor, "level"))
                    .put("description", doctor == null ? "" : doctor.optString("description"))
                    .put("visitTime", (dateOf(reg) + " " + reg.optString("period") + " " + reg.optString("timeRange")).trim()));
        }
        return answer;
    }

    private static Object queryDaily(StubRequest req) throws Exception {
        JSONArray list = new JSONArray();
        List<JSONObject> notes = mine(req, "notes", req.param("dailyDate"));
        JSONObject answer = page(req, notes, list);
        for (JSONObject note : pageItems(req, notes)) {
            long time = dateOf(note).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            list.put(new JSONObject().put("dailyId", note.optString("dailyId")).put("content", note.optString("content"))
                    .put("dailyDate", new JSONObject().put("time", time)));
        }
        return answer;
    }

    private static Object addDaily(StubRequest req) throws Exception {
        String userId = req.param("userId", "userid");
        String content = req.param("content");
        if (userId.isEmpty()) {
            return failure("请先登录");
        }
        if (content.trim().isEmpty()) {
            return failure("健康日志内容不能为空");
        }
        LocalDate day = LocalDate.parse(req.param("dailyDate"));
        if (!req.data.has("notes")) {
            req.data.put("notes", new JSONArray());
        }
        JSONArray notes = req.data.getJSONArray("notes");
        int next = notes.length() + 1;
        while (find(notes, "dailyId", "N" + next) != null) {
            next++;
        }
        notes.put(new JSONObject().put("dailyId", "N" + next).put("userId", userId).put("date", day.toString())
                .put("content", content));
        return ok().put("dailyId", "N" + next).put("resultdesc", "添加成功");
    }

    private static Object editDaily(StubRequest req) throws Exception {
        JSONObject note = ownNote(req);
        if (note == null) {
            return failure("该健康笔记不存在");
        }
        note.put("content", req.param("content"));
        return ok().put("resultdesc", "修改成功");
    }

    private static Object deleteDaily(StubRequest req) throws Exception {
        JSONObject note = ownNote(req);
        if (note == null) {
            return failure("该健康笔记不存在");
        }
        JSONArray notes = req.data.getJSONArray("notes");
        for (int i = 0; i < notes.length(); i++) {
            if (notes.getJSONObject(i) == note) {
                notes.remove(i);
                break;
            }
        }
        return ok().put("resultdesc", "删除成功");
    }

    private static JSONObject ownNote(StubRequest req) {
        JSONObject note = find(req.data.optJSONArray("notes"), "dailyId", req.param("dailyId"));
        String userId = req.param("userId", "userid");
        return note != null && !userId.isEmpty() && userId.equals(note.optString("userId")) ? note : null;
    }

    /** The user's entries of the data array (one day only when day is given), newest first. */
    private static List<JSONObject> mine(StubRequest req, String key, String day) throws Exception {
        String userId = req.param("userId", "userid");
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray all = req.data.optJSONArray(key);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if (!userId.isEmpty() && userId.equals(entry.optString("userId"))
                    && (day.isEmpty() || day.equals(dateOf(entry).toString()))) {
                out.add(entry);
            }
        }
        out.sort(Comparator.comparing(HealthOps::dateOf).reversed());
        return out;
    }

    private static JSONObject page(StubRequest req, List<JSONObject> all, JSONArray list) throws Exception {
        int size = number(req.param("pageCount"), 20);
        int total = Math.max(1, (all.size() + size - 1) / size);
        return ok().put("currentPage", String.valueOf(Math.min(number(req.param("pageNum"), 1), total)))
                .put("totalPage", String.valueOf(total)).put("list", list);
    }

    private static List<JSONObject> pageItems(StubRequest req, List<JSONObject> all) {
        int size = number(req.param("pageCount"), 20);
        int from = (number(req.param("pageNum"), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static LocalDate dateOf(JSONObject entry) {
        String date = entry.optString("date");
        return date.isEmpty() ? LocalDate.now().plusDays(entry.optInt("dayOffset")) : LocalDate.parse(date);
    }

    private static String name(JSONObject entry, JSONObject source, String key) {
        if (entry.has(key)) {
            return entry.optString(key);
        }
        return source == null ? "" : source.optString(key);
    }


    private static int number(String text, int fallback) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("result", "0");
    }

    private static JSONObject failure(String desc) throws Exception {
        return new JSONObject().put("result", "1").put("resultdesc", desc);
    }
}
