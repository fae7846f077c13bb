/*
 * Shows the "正在关注" screen: a ListView inside a pull-to-refresh view, filled page by page from a
 * "getRegConcern" request whose JSON body is encrypted with DesBase64Tool and whose reply goes to
 * ConcernListCallback. Every resume with a logged-in session reloads from page 1. Without a
 * session, the first resume opens the login screen and the next one switches back to tab 0. Pull
 * gestures run delayed header or footer tasks, and the share icon posts a separate
 * "getShareContent" request handled by ShareContentCallback. The list items, adapter, refresh view
 * and page counters are package-private fields of this fragment.
 */
package com.cmcc.wificity.guahao.attention;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.schedule.adapter.ScheduleAdapter;
import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;
import com.cmcc.wificity.guahao.attention.bean.ConcernListBean;
import com.cmcc.wificity.guahao.attention.request.ConcernListRequest;
import com.cmcc.wificity.guahao.booking.BaseFragment;
import com.cmcc.wificity.guahao.booking.ShareContentCallback;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.regist.task.PhoneRegistTask;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cmcc.wificity.zyuyueguahao.R;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.ProxyActivity;
import com.cylalix.pulltorefresh.library.PullToRefreshView;
import com.cylalix.pulltorefresh.library.t;
import com.cylalix.pulltorefresh.library.u;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the share icon and as both the header and footer
 * listener of refreshView.
 */
public class ConcernFragment extends BaseFragment implements
        View.OnClickListener, t,
        u {

    /**
     * Created on the first showLoading call and reused by every later call.
     */
    private ProgressDialog loadingDialog;
    private View rootView;
    private TextView titleText;
    private ImageView backButton;
    private ImageView shareButton;
    
    ListView concernList;
    PullToRefreshView refreshView;
    /**
     * Holds the rows of every page loaded so far; only a request for page "1" empties it.
     */
    List<AttentionDetailsBean> concernItems = new ArrayList();
    ScheduleAdapter adapter;
    int currentPage;
    int totalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_concern, container, false);

        titleText = ((TextView) rootView.findViewById(R.id.tv_title));
        titleText.setText("正在关注");

        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new ConcernBackClickListener(this));

        shareButton = (ImageView)rootView.findViewById(R.id.iv_right);
        // The right-hand title icon becomes the share button, and onClick picks it out by its id
        // R.id.iv_right.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        concernList = (ListView)rootView.findViewById(R.id.lv_concern);
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.pull_refresh_view);
        // Both refresh listeners are this fragment, so pulls end up in c() or d().
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // Reports a page-view event tagged with this class name and the screen title.
        StatisticsHelper.report(getActivity(),
                StatisticsHelper.buildEvent(this.getClass().getName(), "", "正在关注"));
        return rootView;
    }

    /**
     * page is a decimal string and must be non-null. "1" drops the rows already held so a fresh
     * load replaces the list, and any other page keeps them.
     */
    final void loadConcernPage(String page) {
        if (page.equals("1")) {
            concernItems.clear();
        }

        ConcernListRequest request = new ConcernListRequest(getActivity(),
                "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
        // The callback is set before the post so the reply reaches ConcernListCallback.
        request.callback = concernCallback;
        try {
            // If the body cannot be encoded nothing is sent, and for page "1" the list stays
            // cleared.
            request.post(new StringEntity(buildConcernParams(page), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private com.cylalix.afinal.a.d<ConcernListBean> concernCallback =
        new ConcernListCallback(this);

    private com.cylalix.afinal.a.d<String> shareCallback =
            new ShareContentCallback(this);

    /**
     * Builds the JSON with the user id under both "mcityUserId" and "userid", the page number, a
     * fixed page size of "20" and the session token, then encrypts it. Page "2" gives pageNum "2"
     * and pageCount "20". On a JSONException the method returns "", and that empty body is still
     * posted.
     */
    private String buildConcernParams(String page) {

        String requestParams = "";
        try {
            JSONObject jb = new JSONObject();
            jb.put("service_name", "getRegConcern");
            jb.put("mcityUserId", UserSession.getInstance(getActivity()).getUserId());
            jb.put("pageNum", page);
            jb.put("pageCount", 20 + "");
            jb.put("accessType", "01");
            jb.put("userid", UserSession.getInstance(getActivity()).getUserId());
            jb.put("token", UserSession.getInstance(getActivity()).getToken());
            requestParams = DesBase64Tool.encrypt(jb.toString(),
                    Base64.KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    /**
     * Same envelope as the list request but without paging fields.
     */
    private String buildShareParams() {

        String requestParams = "";
        try {
            JSONObject jb = new JSONObject();
            jb.put("service_name", "getShareContent");
            jb.put("accessType", "01");
            jb.put("userid", UserSession.getInstance(getActivity()).getUserId());
            jb.put("token", UserSession.getInstance(getActivity()).getToken());
            requestParams = DesBase64Tool.encrypt(jb.toString(),
                    Base64.KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    @Override
    protected final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(getActivity(), "", "努力加载中...",
                    true);
            loadingDialog.setCancelable(true);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    protected final void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public final void c() {
        // Waits 1000 ms, then runs HeaderRefreshTask through the view's message queue on the UI
        // thread.
        refreshView.postDelayed(new HeaderRefreshTask(this), 1000L);
    }

    @Override
    public final void d() {
        // Same one-second delay, running FooterRefreshTask instead.
        refreshView.postDelayed(new FooterRefreshTask(this), 1000L);
    }

    @Override
    public void onClick(View v) {
        // Only the share icon is handled; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_right : {
                PhoneRegistTask task = new PhoneRegistTask(
                        getActivity(), "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
                task.callback = shareCallback;
                try {
                    task.post(new StringEntity(buildShareParams(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Set after the fragment sends the user to login, so the next resume can tell the user came
     * back without signing in.
     */
    private boolean loginRequested = false;
    @Override
    public void onResume() {
        super.onResume();
        // A logged-in resume always restarts from page 1, so returning to this tab refreshes the
        // list.
        if (UserSession.getInstance(getActivity()).isLogin()) {
            loadConcernPage("1");
        } else {
            // 未登录时先跳转登录，返回后仍未登录则切回第一个标签
            if (!loginRequested) {
                ProxyActivity.getRemoteActivity(getActivity()).startActivity(
                        UserSession.getInstance(getActivity()).getLoginIntent());
                loginRequested = true;
            } else {
                ((YYGHMainActivity)getRealBaseActivity()).tabHost.setCurrentTab(0);
                loginRequested = false;
            }
        }
    }
}
