package com.cmcc.wificity.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ad server ({@code /ads/api}, plain JSON): {@code ad_list_req} lists the data's
 * {@code ads} of a location ({@code location_no}) shown in the user's area ({@code area_code}; an ad
 * without one shows everywhere), paged; {@code ad_syn_req} counts a click on an ad.
 */
final class AdOps {
    private AdOps() {
    }

    static void register(StubServer s) {
        s.register("ad_list_req", AdOps::list);
        s.register("ad_syn_req", AdOps::sync);
    }

    private static Object list(StubRequest req) throws Exception {
        String location = req.param("location_no");
        String area = req.param("area_code");
        int pageNum = Math.max(1, number(req.param("page_num"), 1));
        int pageSize = Math.max(1, number(req.param("page_size"), 10));
        JSONArray ads = req.data.optJSONArray("ads");
        JSONArray matched = new JSONArray();
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            String adArea = ad.optString("area_code");
            if (ad.optString("location_no").equals(location) && (adArea.isEmpty() || adArea.equals(area))) {
                matched.put(ad);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < matched.length() && i < pageNum * pageSize; i++) {
            JSONObject ad = matched.getJSONObject(i);
            page.put(new JSONObject()
                    .put("ad_code", ad.optString("ad_code"))
                    .put("app_name", ad.optString("app_name"))
                    .put("location_no", ad.optString("location_no"))
                    .put("android_jump_rule", ad.optString("android_jump_rule"))
                    .put("wap_jump_rule", ad.optString("wap_jump_rule"))
                    .put("imageInfoResponseList", new JSONArray().put(
                            new JSONObject().put("img_source_url", ad.optString("img_source_url")))));
        }
        return new JSONObject().put("result_code", "0").put("result_desc", "成功")
                .put("total_count", matched.length()).put("adDetailResponseList", page);
    }

    private static Object sync(StubRequest req) throws Exception {
        JSONArray ads = req.data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (ad.optString("ad_code").equals(req.param("ad_code"))) {
                ad.put("clicks", ad.optInt("clicks") + 1);
                return new JSONObject().put("result_code", "0").put("result_desc", "成功");
            }
        }
        return new JSONObject().put("result_code", "1").put("result_desc", "没有该广告");
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
