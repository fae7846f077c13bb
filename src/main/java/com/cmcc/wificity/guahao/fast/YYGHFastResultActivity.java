/*
 * Lists hospitals with schedules for a chosen day, searched either by standard or by department.
 * onCreate binds the views and reads the STANDARDID and DEPID extras. onResume sends a user who is
 * not logged in to the login screen once and closes the screen on a later resume that is still not
 * logged in. Otherwise it fills a gallery of upcoming days. requestSearch posts the encrypted
 * query from buildSearchRequest with orgCallback attached, and showResult places the returned
 * organisations in the expandable list.
 */
package com.cmcc.wificity.guahao.fast;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.adapter.DateGalleryAdapter;
import com.cmcc.wificity.guahao.bean.DateItemBean;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.fast.adapter.OrgExpandableAdapter;
import com.cmcc.wificity.guahao.fast.bean.OrgBean;
import com.cmcc.wificity.guahao.fast.task.OrgSearchTask;
import com.cmcc.wificity.guahao.utils.DateUtils;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.MyGalleryLayout;
import com.cmcc.wificity.guahao.view.TitleView;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 查询结果
 */
public class YYGHFastResultActivity extends BaseFragmentActivity {
    /**
     * Created lazily by showProgressDialog and reused after that.
     */
    ProgressDialog progressDialog = null;

    /**
     * Used in the query only when depId is null or empty.
     */
    private String standardId = "";
    ExpandableListView resultList;
    private MyGalleryLayout galleryLayout;
    private TitleView titleView;

    private String depId = "";
    /**
     * Set after the login screen is launched, so the next resume without a login finishes instead
     * of launching it again.
     */
    private boolean redirected = false;

    com.cylalix.afinal.a.d<List<OrgBean>> orgCallback = new OrgCallback(this);

    /**
     * A non-empty depId replaces standardId in the query, and the other key is then left out.
     * Requests the first page, up to 100 rows. Any exception leaves the empty string as the
     * result.
     */
    final String buildSearchRequest(String reqDate) {
        String result = "";
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("service_name", "searchDutyStaff");
            requestJson.put("accessType", "01");
            requestJson.put("userId", UserSession.getInstance(getActivity()).getUserId());
            requestJson.put("token", UserSession.getInstance(getActivity()).getToken());
            if (StringUtil.isNullOrEmpty(depId))
                requestJson.put("standardId", standardId);
            else
                requestJson.put("depId", depId);
            requestJson.put("mcityUserId", UserSession.getInstance(getActivity()).getUserId());
            requestJson.put("orderTime", reqDate);
            requestJson.put("pageNum", "1");
            requestJson.put("pageCount", "100");
            result = DesBase64Tool.encrypt(requestJson.toString(), Base64.KEY);
        } catch (Exception e) {
        }
        return result;
    }

    static void showProgressDialog(YYGHFastResultActivity activity) {
        if (activity.progressDialog == null) {
            // Exceptions from creating or showing the dialog reach the caller here.
            activity.progressDialog = ProgressDialog.show(activity.getActivity(), "", "努力加载中... ", true);
            activity.progressDialog.setCancelable(true);
        } else {
            activity.progressDialog.show();
        }
    }

    /**
     * 查询指定日期的排班
     */
    static void requestSearch(YYGHFastResultActivity activity, String reqDate) {
        // Same action URL as the watch query; this request selects searchDutyStaff through
        // service_name.
        OrgSearchTask searchTask = new OrgSearchTask(activity.mProxyActivity,
                "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
        searchTask.callback = activity.orgCallback;
        try {
            searchTask.post(new StringEntity(activity.buildSearchRequest(reqDate), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    static void showResult(YYGHFastResultActivity activity, List<OrgBean> list) {
        if (activity.getActivity() != null) {
            // The adapter is replaced even for a null or empty list, but visibility is only
            // switched on for a non-empty list. An empty result therefore keeps the list's earlier
            // visibility.
            activity.resultList.setAdapter(new OrgExpandableAdapter(activity, list));
            if (list != null && list.size() > 0) {
                activity.resultList.setVisibility(View.VISIBLE);
            }
        }
    }

    static void dismissProgressDialog(YYGHFastResultActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyguahao_fast_search_result);
        resultList = (ExpandableListView) findViewById(R.id.result_list_view);

        galleryLayout = (MyGalleryLayout) findViewById(R.id.result_time_date_gallery);
        titleView = (TitleView) findViewById(R.id.result_title_view);

        Intent intent = getIntent();
        standardId = intent.getStringExtra("STANDARDID");
        depId = intent.getStringExtra("DEPID");
        // The title changes whenever the DEPID extra is present, even if its value is empty.
        if (intent.hasExtra("DEPID")) {
            titleView.setTitle("关注结果");
        }

        StatisticsHelper.onEvent(getActivity(), StatisticsHelper.buildEvent(getClass().getName(), "", "推荐挂号－查询结果"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the login check on every resume, so returning from the login screen without logging
        // in closes this screen.
        if (!UserSession.getInstance(getActivity()).isLogin()) {
            if (redirected) {
                finish();
            } else {
                ProxyActivity.getRemoteActivity(getActivity()).startActivity(UserSession.getInstance(getActivity()).getLoginIntent());
                redirected = true;
            }
            return;
        }

        // Builds the gallery only while the list has no rows, so a resume with results already
        // showing leaves the gallery as it is.
        if (resultList == null || resultList.getChildCount() <= 0) {
            // Stores this instance in ResultNavigator's static field for code outside this class.
            ResultNavigator.currentActivity = this;
            Calendar cal = Calendar.getInstance();
            List<DateItemBean> dateItems = new ArrayList<DateItemBean>();
            for (int i = 0; i < DateUtils.getDayCount(); i++) {
                // Adding a day before formatting makes the first entry tomorrow. The gallery
                // covers days 1 to getDayCount after today, the same range that checkDate accepts.
                cal.add(Calendar.DATE, 1);
                Date date = cal.getTime();
                SimpleDateFormat format = new SimpleDateFormat("MM月dd日(E)");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                DateItemBean item = new DateItemBean();
                // Formats in the default locale. Replacing 星期 with 周 and 天 with 日 turns 星期三 into
                // 周三 and 星期天 into 周日.
                item.label = format.format(date).replace("星期", "周").replace("天", "日");
                // Keeps the yyyy-MM-dd form of the same day beside its display label.
                item.date = formatter.format(date);
                dateItems.add(item);
            }
            if (getActivity() != null) {
                galleryLayout.setAdapter(new DateGalleryAdapter(getActivity(), dateItems), "TuijianDateBean", false);
            }
        }
    }

}
