package com.cmcc.wificity.stub;

import static com.cmcc.wificity.stub.StubRequest.find;

import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the registration server's patient and order services: {@code getUserInfo} (GET
 * {@code userId}, {@code appId} 006 = saved patients, 007 = saved addresses, newest first; ID and
 * phone DES-encrypted as the app's form sends them), {@code keepUserInfo} (form: insert, or update
 * the entry equal on the fields named by {@code uniqueRule}), {@code getOrgConfig} (the hospital's
 * isAddAddress / isChildHospital / isInputCard as Y/N), {@code createOrder} (orderType
 * {@code guahao}: checks the duty's number is still free and takes it; {@code guanz}: following a
 * department; both recorded in data "orders" with status "unpaid") and {@code payOrder}, the
 * payment page an order's backUrl names: payment is billing, so it answers unpaid.
 */
final class OrderOps {
    static final String UNPAID = "unpaid";

    private OrderOps() {
    }

    static void register(StubServer s) {
        s.register("getUserInfo", OrderOps::getUserInfo);
        s.register("keepUserInfo", OrderOps::keepUserInfo);
        s.register("getOrgConfig", OrderOps::getOrgConfig);
        s.register("createOrder", OrderOps::createOrder);
        s.register("payOrder", OrderOps::payOrder);
    }

    private static JSONArray collection(StubRequest req, String appId) throws Exception {
        String key = "007".equals(appId) ? "addresses" : "patients";
        if (!req.data.has(key)) {
            req.data.put(key, new JSONArray());
        }
        return req.data.getJSONArray(key);
    }

    private static Object getUserInfo(StubRequest req) throws Exception {
        String userId = req.param("userId", "userid");
        JSONArray all = collection(req, req.param("appId"));
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject e = all.getJSONObject(i);
            if (!userId.isEmpty() && userId.equals(e.optString("userId"))) {
                mine.add(e);
            }
        }
        mine.sort((a, b) -> b.optString("opTime").compareTo(a.optString("opTime")));
        JSONArray list = new JSONArray();
        for (JSONObject e : mine) {
            list.put(new JSONObject().put("userName", e.optString("userName"))
                    .put("certificateId", encrypt(e.optString("certificateId")))
                    .put("phone", encrypt(e.optString("phone"))).put("adress", e.optString("adress"))
                    .put("opTime", e.optString("opTime")));
        }
        return new JSONObject().put("result", "0").put("count", list.length()).put("list", list);
    }

    private static Object keepUserInfo(StubRequest req) throws Exception {
        String userId = req.param("userId", "userid");
        if (userId.isEmpty()) {
            return new JSONObject().put("result", "1").put("resultdesc", "缺少用户");
        }
        JSONObject entry = new JSONObject().put("userId", userId);
        for (String field : new String[] {"userName", "certificateId", "phone", "adress"}) {
            if (req.params.has(field)) {
                // the form sends the ID and phone DES-encrypted; they are kept plain
                entry.put(field, field.equals("certificateId") || field.equals("phone") ? plain(req.param(field)) : req.param(field));
            }
        }
        entry.put("opTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        JSONArray all = collection(req, req.param("appId"));
        String[] rule = req.param("uniqueRule").split(",");
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            boolean same = true;
            for (String field : rule) {
                field = field.trim();
                if (!field.isEmpty() && !"appId".equals(field) && !entry.optString(field).equals(e.optString(field))) {
                    same = false;
                }
            }
            if (same) {
                for (java.util.Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    e.put(key, entry.get(key));
                }
                return new JSONObject().put("result", "0").put("resultdesc", "更新成功");
            }
        }
        all.put(entry);
        return new JSONObject().put("result", "0").put("resultdesc", "保存成功");
    }

    private static Object getOrgConfig(StubRequest req) throws Exception {
        JSONObject org = find(req.data.optJSONArray("hospitals"), "orgId", req.param("orgId"));
        if (org == null) {
            return new JSONObject().put("result", "1").put("resultdesc", "医院不存在");
        }
        return new JSONObject().put("result", "0").put("isAddAddress", yesNo(org.optString("isAddAddress")))
                .put("isChildHospital", yesNo(org.optString("isChildHospital")))
                .put("isInputCard", yesNo(org.optString("isInputCard")));
    }

    private static Object createOrder(StubRequest req) throws Exception {
        String userId = req.param("userId", "userid", "mcityUserID", "mcityUserId");
        if (userId.isEmpty()) {
            return failure("请先登录");
        }
        if (!req.data.has("orders")) {
            req.data.put("orders", new JSONArray());
        }
        JSONArray orders = req.data.getJSONArray("orders");
        String orderId = "O" + (1001 + orders.length());
        JSONObject order = new JSONObject().put("orderId", orderId).put("userId", userId)
                .put("orderType", req.param("orderType")).put("status", UNPAID)
                .put("opTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (String field : new String[] {"orgId", "orgName", "depId", "depName", "staffId", "staffName",
                "orderTime", "periodName", "userName", "warrantNum", "callPhone", "phone", "cardNum", "addAddress",
                "infoAmount", "guahaoAmount", "standardId", "standardName", "concernTime"}) {
            if (req.params.has(field)) {
                order.put(field, req.param(field));
            }
        }
        if (!"guanz".equals(req.param("orderType"))) {
            String dutyId = req.param("dutyId");
            JSONObject duty = find(req.data.optJSONArray("duties"), "dutyId", dutyId);
            if (duty == null) {
                return failure("该排班不存在");
            }
            JSONObject[] slot = takeNumber(orders, duty, req.param("periodUniqueId", "periodId"), req.param("regNum"));
            if (slot == null) {
                return failure(req.param("regNum").isEmpty() ? "该时段号源已约满" : "该号已被预约，请重新选择");
            }
            order.put("dutyId", dutyId).put("periodId", slot[0].optString("periodId")).put("number", slot[1].get("n"));
        }
        orders.put(order);
        String backUrl = req.server.url() + "/cqCityAppFM/pay/payAction!payOrder.action?orderId=" + orderId;
        return new JSONObject().put("service_name", "createOrder").put("result", "0")
                .put("resultdesc", "预约成功，请完成支付").put("orderId", orderId).put("backUrl", backUrl);
    }

    /** The payment stand-in: the order stays unpaid. */
    private static Object payOrder(StubRequest req) throws Exception {
        JSONObject order = find(req.data.optJSONArray("orders"), "orderId", req.param("orderId"));
        if (order == null) {
            return failure("订单不存在");
        }
        return new JSONObject().put("result", "1").put("resultdesc", "未支付").put("orderId", order.optString("orderId"))
                .put("status", order.optString("status"));
    }

    /**
     * The {period, {"n": number}} taken: the asked number ({@code regNum}) if it is one of the duty's and
     * no order holds it, else (none asked) the first free one; null when there is none. Periods named by
     * {@code periodId} are searched, or all the duty's periods when it names none of them.
     */
    private static JSONObject[] takeNumber(JSONArray orders, JSONObject duty, String periodId, String regNum)
            throws Exception {
        JSONArray periods = duty.optJSONArray("periods");
        boolean named = find(periods, "periodId", periodId) != null;
        for (int i = 0; periods != null && i < periods.length(); i++) {
            JSONObject period = periods.getJSONObject(i);
            JSONArray numbers = period.optJSONArray("numbers");
            if (named && !periodId.equals(period.optString("periodId"))) {
                continue;
            }
            for (int j = 0; numbers != null && j < numbers.length(); j++) {
                Object n = numbers.get(j);
                if ((regNum.isEmpty() || sameNumber(n, regNum)) && !taken(orders, duty.optString("dutyId"), n)) {
                    return new JSONObject[] {period, new JSONObject().put("n", n)};
                }
            }
        }
        return null;
    }

    /** Whether an order already holds this number of the duty (BookingOps may use it for the free numbers). */
    static boolean taken(JSONArray orders, String dutyId, Object number) {
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject o = orders.optJSONObject(i);
            if (o != null && dutyId.equals(o.optString("dutyId")) && o.has("number")
                    && sameNumber(number, o.optString("number"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameNumber(Object n, String text) {
        String a = String.valueOf(n).trim();
        String b = text.trim();
        try {
            return a.equals(b) || Integer.parseInt(a) == Integer.parseInt(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }


    private static JSONObject failure(String desc) throws Exception {
        return new JSONObject().put("service_name", "createOrder").put("result", "1").put("resultdesc", desc);
    }

    private static String yesNo(String flag) {
        return "1".equals(flag) || "Y".equalsIgnoreCase(flag) ? "Y" : "N";
    }

    private static String encrypt(String value) {
        return value.isEmpty() ? "" : DesBase64Tool.encrypt(value, Base64.DES_KEY);
    }

    private static String plain(String value) {
        String text = DesBase64Tool.decrypt(value, Base64.DES_KEY);
        return text != null ? text : value;
    }
}
