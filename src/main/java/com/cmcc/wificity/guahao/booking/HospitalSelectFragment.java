/*
 * Drives a two-step picker. With STEP 0 it loads areas with their hospitals ("getAreaAndOrg"), and
 * with a non-zero STEP it loads one hospital's departments ("getDepByOrgId") for the ORGID
 * argument. Replies go to AreaListCallback and DepListCallback, which hold this fragment.
 * Department-step fragments are recorded in the static YYGHMainActivity.fragment_list and removed
 * again in onDestroy. onResume also acts on choices recorded elsewhere. A detailBean of type "org"
 * or "doc" pushes a department step or a DoctorFragment, and pending attention or booking-record
 * entries trigger "getHasFsd" lookups. Those lookups use buildHasFsdParams, and the callbacks
 * carry the relevant bean.
 */
package com.cmcc.wificity.guahao.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.guahao.activity.QueryOrgAndDoctorActivity;
import com.cmcc.wificity.guahao.attention.bean.AttentionDetailsBean;
import com.cmcc.wificity.guahao.bean.AreaBean;
import com.cmcc.wificity.guahao.bean.DepBean;
import com.cmcc.wificity.guahao.bean.DetailBean;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.healthsign.bean.GuahaoRecordBean;
import com.cmcc.wificity.guahao.request.AreaOrgRequest;
import com.cmcc.wificity.guahao.request.DepRequest;
import com.cmcc.wificity.guahao.request.DetailRequest;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.cmcc.wificity.zyuyueguahao.R;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.support.v4.app.Fragment;
import com.pelvirex.plugin.support.v4.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class HospitalSelectFragment extends BaseFragment {

    private View rootView;
    private ImageView backButton;
    private TextView titleText;
    TextView selectedText;
    ListView areaList;
    TextView areaText;
    TextView hospitalText;
    ListView deptList;
    /**
     * 0 means hospital selection and any other value means department selection; it is reread from
     * the "STEP" argument each time the view is rebuilt.
     */
    int step = 0;
    int pageIndex = 0;
    String orgName = "";
    String deptName = "";

    /**
     * Both callbacks are created with the fragment and reused for every request it sends.
     */
    private com.cylalix.afinal.a.d<List<AreaBean>> areaCallback =
        new AreaListCallback(this);

    private com.cylalix.afinal.a.d<List<DepBean>> deptCallback =
        new DepListCallback(this);

    /**
     * Must run after rootView is inflated. It sets the step-0 labels 区域/医院, which the department
     * step overwrites, and wires the left list to AreaItemClickListener and the right list to
     * DeptClickListener.
     */
    private void initViews() {
        backButton = (ImageView)rootView.findViewById(R.id.iv_back);
        titleText = (TextView)rootView.findViewById(R.id.tv_title);
        backButton.setOnClickListener(new BackClickListener(this));
        selectedText = (TextView)rootView.findViewById(R.id.tv_top_wavy);
        areaText = (TextView)rootView.findViewById(R.id.tv_area);
        areaText.setText("区域");
        hospitalText = (TextView)rootView.findViewById(R.id.tv_hospital);
        hospitalText.setText("医院");
        areaList = (ListView)rootView.findViewById(R.id.lv_area);
        areaList.setOnItemClickListener(new AreaItemClickListener(this));
        deptList = (ListView)rootView.findViewById(R.id.lv_hosp);
        deptList.setOnItemClickListener(new DeptClickListener(this));
    }

    /**
     * Posts the encrypted department query for orgId; the reply goes to deptCallback.
     */
    private void requestDepartments(String orgId) {
        DepRequest request = new DepRequest(getActivity(),
                "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
        request.callback = deptCallback;
        try {
            request.post(new StringEntity(buildDepParams(orgId), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the key "userId" with a capital I. Any exception is swallowed and "" is returned, which
     * is then posted as the body.
     */
    private String buildDepParams(String orgId) {
        String requestParams = "";
        try {
            JSONObject jb = new JSONObject();
            jb.put("service_name", "getDepByOrgId");
            jb.put("orgId", orgId);
            jb.put("accessType", "01");
            jb.put("userId", UserSession.getInstance(getActivity()).getUserId());
            jb.put("token", UserSession.getInstance(getActivity()).getToken());

            requestParams = DesBase64Tool.encrypt(jb.toString(),
                    Base64.KEY);
        } catch (Exception e) {
        }
        return requestParams;
    }

    /**
     * Posts the area-and-hospital query with no arguments beyond the session; the reply goes to
     * areaCallback.
     */
    private void requestAreas() {
        AreaOrgRequest request = new AreaOrgRequest(getActivity(),
                "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
        request.callback = areaCallback;
        try {
            request.post(new StringEntity(buildAreaParams(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String buildAreaParams() {
        String requestParams = "";
        try {
            JSONObject jb = new JSONObject();
            jb.put("service_name", "getAreaAndOrg");
            jb.put("accessType", "01");
            jb.put("userId", UserSession.getInstance(getActivity()).getUserId());
            jb.put("token", UserSession.getInstance(getActivity()).getToken());

            requestParams = DesBase64Tool.encrypt(jb.toString(),
                    Base64.KEY);
        } catch (Exception e) {
        }
        return requestParams;
    }

    /**
     * Copied from the "hasFsd" argument in the department step and left null in step 0.
     */
    private String hasFsd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        pageIndex = 0;
        // When fragments are tracked and the isYuyue flag is set on a hospital-step fragment, the
        // flag is cleared first. Each tracked fragment is then detached and reattached in one
        // transaction, which tears down and recreates its view.
        if (YYGHMainActivity.fragment_list.size() > 0
                && YYGHMainActivity.isYuyue && step == 0) {
            YYGHMainActivity.isYuyue = false;

            FragmentTransaction ft = getRealBaseActivity()
                    .getSupportFragmentManager().beginTransaction();
            int size = YYGHMainActivity.fragment_list.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = YYGHMainActivity.fragment_list.get(i);
                ft.detach(fragment);
                ft.attach(fragment);
            }
            ft.commit();
        }

        // A new view is built when none is cached, the area list has no rows, or the cached view
        // has no parent. Otherwise the cached view is reused.
        if (areaList == null || areaList.getChildCount() == 0
                || rootView == null || rootView.getParent() == null) {
            rootView = inflater.inflate(R.layout.fragment_hospital, container,
                    false);
            // 初始化view
            initViews();
            step = 0;
            if (this.getArguments() != null) {
                // Bundle.getInt returns 0 when "STEP" is absent, so a missing key means hospital
                // selection.
                step = this.getArguments().getInt("STEP");
            }
            // Step 0 hides the "selected" banner and loads areas. Otherwise the headers become
            // 科别/科室, the banner shows TOP_WAVE, departments of ORGID are requested, and this
            // fragment joins fragment_list.
            if (step == 0) {
                selectedText.setVisibility(View.GONE);
                requestAreas();
            } else {
                areaText.setText("科别");
                hospitalText.setText("科室");
                selectedText.setText(this.getArguments().getString(
                        "TOP_WAVE"));
                requestDepartments(
                        this.getArguments().getString("ORGID"));
                hasFsd = this.getArguments().getString("hasFsd");
                YYGHMainActivity.fragment_list.add(this);
            }

            // 初始化view
            initViews();
            step = 0;
            if (this.getArguments() != null) {
                step = this.getArguments().getInt("STEP");
            }
            if (step == 0) {
                // The title and the statistics event name follow the step: "选择医院" for hospitals,
                // "选择科室" for departments.
                titleText.setText("选择医院");
                selectedText.setVisibility(View.GONE);
                StatisticsHelper.report(getActivity(),
                        StatisticsHelper.buildEvent(this.getClass().getName(), "", "选择医院"));
                requestAreas();
            } else {
                titleText.setText("选择科室");
                areaText.setText("科别");
                hospitalText.setText("科室");
                selectedText.setText(this.getArguments().getString(
                        "TOP_WAVE"));
                StatisticsHelper.report(getActivity(),
                        StatisticsHelper.buildEvent(this.getClass().getName(), "", "选择科室"));
                requestDepartments(this.getArguments().getString("ORGID"));
                hasFsd = this.getArguments().getString("hasFsd");
                YYGHMainActivity.fragment_list.add(this);
            }
        } else {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAll with a singleton drops every occurrence of this fragment, including ones added
        // more than once.
        YYGHMainActivity.fragment_list.removeAll(java.util.Collections.singleton(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从外部回访
        DetailBean bean = new QueryOrgAndDoctorActivity().detailBean;
        // A detailBean type of "org" means a hospital was picked outside this screen; "doc" means
        // a doctor was picked.
        if (bean.type != null
                && bean.type
                        .equals("org")) {
            // 显示科室列表
            HospitalSelectFragment fragment = new HospitalSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("STEP", 1);
            bundle.putString("ORGID",
                    bean.orgId);
            bundle.putString("TOP_WAVE",
                    "已选择：" + bean.orgName);
            fragment.setArguments(bundle);

            YYGHMainActivity.fragment_list.add(fragment);

            FragmentTransaction ft = getRealBaseActivity()
                    .getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.tabcontent, fragment);
            ft.addToBackStack(null);
            ft.commit();
            String mOrgId = bean.orgId;
            // Clearing the type stops the next resume from pushing the same screen again.
            bean.type = "";// 每次选择后把type清空
        } else if (bean.type != null
                && bean.type
                        .equals("doc")) {
            String orgId = bean.orgId;
            // With an empty org id, DoctorFragment opens directly with the banner
            // "已选择：org>dept>doctor" and a one-element department array; for hospital A, department
            // B and doctor C the banner reads "已选择：A>B>C".
            if ("".equals(orgId)) {
                DoctorFragment fragment = new DoctorFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TOP_WAVE",
                        "已选择：" + bean.orgName + ">" + bean.deptName
                                + ">" + bean.name);
                bundle.putString("staffName",
                        bean.name);
                String[] strings = new String[1];
                strings[0] = bean.deptId;
                bundle.putStringArray("Strings_dep",
                        strings);
                bundle.putInt("flag", 1);
                fragment.setArguments(bundle);

                YYGHMainActivity.fragment_list.add(fragment);

                FragmentTransaction ft = getRealBaseActivity()
                        .getSupportFragmentManager().beginTransaction();
                ft.add(android.R.id.tabcontent, fragment);
                ft.addToBackStack(null);
                ft.commit();

                bean.type = "";// 每次选择后把type清空
            } else {
                // With a known org id, the screen first asks "getHasFsd" for that hospital, and
                // DetailHasFsdCallback receives the bean so it can continue from the reply.
                DetailRequest hasFsdRequest = new DetailRequest(getActivity(),
                        "http://203.0.113.20:8080/cqCityAppFM/phoneRegist/phoneRegistAction.action");
                try {
                    hasFsdRequest.callback = new DetailHasFsdCallback(this,
                            bean);
                    hasFsdRequest.execute(new StringEntity(buildHasFsdParams(orgId)),
                            "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // If the flag is still set, the last tracked fragment is shown, then the flag and the
        // whole tracking list are cleared.
        if (YYGHMainActivity.fragment_list.size() > 0
                && YYGHMainActivity.isYuyue) {
            YYGHMainActivity.isYuyue = false;

            FragmentTransaction ft = getRealBaseActivity()
                    .getSupportFragmentManager().beginTransaction();
            ft.show(YYGHMainActivity.fragment_list
                    .get(YYGHMainActivity.fragment_list.size() - 1));
            ft.commit();

            YYGHMainActivity.fragment_list.clear();
        }

        // 关注
        AttentionDetailsBean mMyAttentionDetailsBean = YYGHMainActivity
                .getInstance().mMyAttentionDetailsBean;
        // A pending followed entry, marked by attentionPending == 1 on the main activity, starts a
        // "getHasFsd" lookup for its hospital and hands the entry to AttentionHasFsdCallback.
        if (YYGHMainActivity.getInstance().attentionPending == 1) {
            DetailRequest hasFsdRequest = new DetailRequest(getActivity(),
                    "http://203.0.113.20:8080/cqCityAppFM/phoneRegist/phoneRegistAction.action");
            try {
                hasFsdRequest.callback = new AttentionHasFsdCallback(this,
                        mMyAttentionDetailsBean);
                hasFsdRequest.execute(new StringEntity(buildHasFsdParams(mMyAttentionDetailsBean.orgId)),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // 挂号历史
        GuahaoRecordBean mGuahaoRecordBean = YYGHMainActivity.getInstance().mGuahaoRecordBean;
        // The booking-record lookup runs only when a record bean exists and recordPending is 1;
        // the bean then goes to RecordHasFsdCallback.
        if (mGuahaoRecordBean != null) {
            if (YYGHMainActivity.getInstance().recordPending == 1) {
                DetailRequest hasFsdRequest = new DetailRequest(getActivity(),
                        "http://203.0.113.20:8080/cqCityAppFM/phoneRegist/phoneRegistAction.action");
                hasFsdRequest.callback = new RecordHasFsdCallback(this,
                        mGuahaoRecordBean);
                try {
                    hasFsdRequest.execute(
                            new StringEntity(buildHasFsdParams(mGuahaoRecordBean.orgId)),
                            "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by the three "getHasFsd" lookups in onResume. It builds the org id, user id and token
     * into JSON and returns the encrypted string, or "" if anything throws.
     */
    final String buildHasFsdParams(String id) {
        String requestParams = "";
        try {
            JSONObject jb = new JSONObject();
            jb.put("service_name", "getHasFsd");
            jb.put("orgId",id);
            jb.put("accessType", "01");
            jb.put("userId", UserSession.getInstance(getActivity()).getUserId());
            jb.put("token", UserSession.getInstance(getActivity()).getToken());

            DesBase64Tool.encrypt(jb.toString(), Base64.KEY);
            requestParams = DesBase64Tool.encrypt(jb.toString(),
                    Base64.KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParams;
    }
}
