/*
 * Search screen for hospitals and doctors. It opens with saved search history listed in reverse of
 * the order the DAO returns, plus a card for the record found by findOne("0"). The search button
 * posts an encrypted queryOrgAndDoctor request for page 1, with searchCallback as the task
 * callback. Picking a row or the card writes the choice into the static detailBean, sets
 * switchToTab1 to 1 and finishes, so these statics carry the result beyond this activity.
 * searchMode decides whether a picked row is also saved to history.
 */
package com.cmcc.wificity.guahao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.adapter.OrgAdapter;
import com.cmcc.wificity.guahao.db.HistoryDao;
import com.cmcc.wificity.guahao.db.HistoryRecord;
import com.cmcc.wificity.guahao.bean.DetailBean;
import com.cmcc.wificity.guahao.bean.DoctorBean2;
import com.cmcc.wificity.guahao.count.StatisticsHelper;
import com.cmcc.wificity.guahao.fast.task.SearchRequestTask;
import com.cmcc.wificity.guahao.utils.UserSession;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.cylalix.afinal.a.d;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 * @ClassName: QueryOrgAndDoctorActivity
 */
public class QueryOrgAndDoctorActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Static and shared: selectRecord in GuahaoCalendarDetailActivity writes the same fields.
     * onItemClick replaces it with the adapter's own item object rather than a copy.
     */
    public static DetailBean detailBean = new DetailBean();

    /**
     * Each selection path sets this to 1 just before finish(); nothing in this class sets it back
     * to 0.
     */
    public static int switchToTab1 = 0;

    private ProgressDialog progressDialog;

    LinearLayout emptyLayout;
    TextView emptyText;

    ListView resultList;
    RelativeLayout resultLayout;

    /**
     * Backs resultAdapter and holds the history rows in reverse order.
     */
    List<DetailBean> displayedItems = new ArrayList<DetailBean>();

    /**
     * Collects every record that loadHistory converts; it is never cleared in this class.
     */
    private List<DetailBean> historyItems = new ArrayList<DetailBean>();

    OrgAdapter resultAdapter;

    private EditText searchInput;

    private ImageView searchButton;

    private Button loadMoreButton;

    private ImageView backButton;
    private ImageView arrowImage;
    private TextView recentName;
    private TextView recentAddress;

    int pageNo;
    int pageSize;

    private String searchKeyword;

    /**
     * 0 before anything loads, 1 after loadHistory, and 2 once the search button is pressed. Only
     * mode 2 makes onItemClick store a history record.
     */
    private int searchMode = 0;

    private LinearLayout recentLayout;

    /**
     * Filled in onCreate. When it is null the recent card is hidden and clicks on it do nothing.
     */
    private HistoryRecord lastHistory = null;

    /**
     * 构建搜索请求的加密串
     * 
     * @param pageNum
     *            要加载的页码数
     * @return 加密串
     */
    private String buildSearchRequest(String pageNum) {
        // A JSONException is swallowed, and the empty string is then posted as the body.
        String request = "";
        try {
            JSONObject json = new JSONObject();
            json.put("service_name", "queryOrgAndDoctor");
            json.put("queryStr", searchKeyword);
            json.put("accessType", "01");
            json.put("userid", UserSession.getInstance(getActivity()).getUserId());
            json.put("token", UserSession.getInstance(getActivity()).getToken());
            json.put("pageNum", pageNum);
            // The page size is fixed at 20; the only page number passed in this class is "1".
            json.put("pageCount", "20");
            request = DesBase64Tool.encrypt(json.toString(), Base64.key);
        } catch (JSONException e) {
        }
        return request;
    }

    /**
     * Static setter for the loaded flag, which onCreate also resets to false.
     */
    static void markLoaded(QueryOrgAndDoctorActivity activity, boolean value) {
        activity.loaded = value;
    }

    /**
     * 加载历史数据
     */
    private void loadHistory() {
        // The mode becomes 1 even when there is no history to show.
        searchMode = 1;
        List<HistoryRecord> records = HistoryDao.getInstance(getActivity()).queryAll();
        // With no records the list is hidden, the empty label is shown, and the method returns
        // before touching the adapter or the clear button.
        if (records == null || records.size() == 0) {
            resultLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("暂无搜索历史");
            return;
        }
        resultLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // Each record becomes a DetailBean flagged fromHistory that carries its database id;
        // description is not copied on this path.
        for (int i = 0; i < records.size(); i++) {
            HistoryRecord record = records.get(i);
            DetailBean detailBean = new DetailBean();
            detailBean.deptId = record.deptId;
            detailBean.itemId = record.itemId;
            detailBean.title = record.title;
            detailBean.type = record.type;
            detailBean.deptName = record.deptName;
            detailBean.orgId = record.orgId;
            detailBean.orgName = record.orgName;
            detailBean.name = record.name;
            detailBean.fromHistory = true;
            detailBean.historyId = record.id;
            historyItems.add(detailBean);
        }
        if (getActivity() == null) {
            return;
        }
        // The copy runs backwards: records A, B, C from queryAll are shown as C, B, A.
        for (int i = historyItems.size() - 1; i >= 0; i--) {
            displayedItems.add(historyItems.get(i));
        }
        resultAdapter = new OrgAdapter(displayedItems, getActivity());
        resultList.setAdapter(resultAdapter);
        // loadMoreButton is the query_clear button, so clearing history is offered only when
        // history exists.
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    /**
     * 异步任务回调
     */
    private d<DoctorBean2> searchCallback = new SearchResultCallback(
            this);

    /**
     * 显示进度条
     */
    protected final void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(),
                    "", "努力加载中...", true);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    protected final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            // 搜索按钮
            case R.id.query_btn:
                // The mode and the hidden clear button are set before the blank-input check, so an
                // empty search still leaves the screen in search mode.
                searchMode = 2;
                loadMoreButton.setVisibility(View.GONE);
                searchKeyword = searchInput.getText().toString();
                // Input made only of whitespace counts as empty; otherwise the untrimmed text is
                // sent.
                if ("".equals(searchKeyword.trim())) {

                    CustomToast.makeText(getActivity(),
                            "请输入查询条件").show();
                    return;
                }
                SearchRequestTask searchRequestTask = null;
                if ("1".equals("1")) {
                    // Old rows are removed from the adapter's backing list before each new search,
                    // which always starts at page 1.
                    displayedItems.clear();
                }
                searchRequestTask = new SearchRequestTask(getActivity(),
                        "http://203.0.113.10:8010/cqCityAppFM/phoneRegist/phoneRegistAction.action");
                searchRequestTask.callback = searchCallback;
                try {
                    searchRequestTask.post(new StringEntity(
                            buildSearchRequest("1"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                
                break;
            // Recent card: copies lastHistory into the static bean, forces type to "doc" as
            // selectRecord does, and closes the screen.
            case R.id.query_doc_container:
                if(lastHistory!=null){
                    HistoryRecord last = lastHistory;
                    detailBean.deptId = last.deptId ;
                    detailBean.itemId = last.itemId ;
                    detailBean.title = last.title ;
                    detailBean.type = "doc";
                    detailBean. deptName = last.deptName ;
                    detailBean. orgId = last.orgId ;
                    detailBean. orgName = last.orgName ;
                    detailBean. description = last.description ;
                    detailBean. name = last.name ;
                    switchToTab1 =1;
                    finish();
                }
                
                break;
            // Wipes stored history, hides the recent card, and reruns loadHistory, which takes its
            // empty branch when the DAO then returns no records.
            case R.id.query_clear:
                HistoryDao.getInstance(getActivity()).clearAll();
                recentLayout.setVisibility(View.GONE);
                loadHistory();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_query);
        emptyLayout = (LinearLayout) findViewById(R.id.query_empty_layout);

        resultList = (ListView) findViewById(R.id.query_list);
        resultList.setItemsCanFocus(true);
        resultList.setOnItemClickListener(this);
        searchInput = (EditText) findViewById(R.id.query_name_input);
        searchButton = (ImageView) findViewById(R.id.query_btn);
        searchButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.cancel_btn);
        backButton.setOnClickListener(this);
        loadMoreButton = (Button) findViewById(R.id.query_clear);
        loadMoreButton.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.query_empty_label);
        resultLayout = (RelativeLayout) findViewById(R.id.query_result_layout);
        
        arrowImage = (ImageView) findViewById(R.id.query_doc_img);
        recentName = (TextView) findViewById(R.id.query_doc_name);
        recentAddress = (TextView) findViewById(R.id.query_doc_address);
        recentLayout = (LinearLayout) findViewById(R.id.query_doc_container);
        recentLayout.setOnClickListener(this);
        // 加载历史纪录
        loadHistory();
       
        loaded = false;
        lastHistory = HistoryDao.getInstance(getActivity()).findOne("0");
        
        if(lastHistory!=null){
            recentName.setText(lastHistory.name);
            // A blank title is left out: title T, department D and organisation O give "T/D/O",
            // while an empty title gives "D/O".
            if(lastHistory.title.trim().equals("")){
                recentAddress.setText(lastHistory.deptName+"/"+lastHistory.orgName);
            }else{
                recentAddress.setText(lastHistory.title+"/"+lastHistory.deptName+"/"+lastHistory.orgName);
            }
            
        }else{
           recentLayout.setVisibility(View.GONE);
        }
        
        String label = StatisticsHelper.buildEvent(getClass().getName(), "", "搜索");
		StatisticsHelper.logEvent(getActivity(), label);
    }

    boolean loaded = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

            // The static bean now points at the list item itself, so later changes to either one
            // affect both.
            detailBean = (DetailBean) parent.getAdapter().getItem(position);
            switchToTab1 = 1;
            // Only rows from a search result are saved; a history row picked in mode 1 is not
            // inserted again.
            if (searchMode == 2) {
                HistoryDao dao = HistoryDao.getInstance(getActivity());
                HistoryRecord hr = new HistoryRecord();
                hr.deptId = detailBean.deptId;
                hr.itemId = detailBean.itemId;
                hr.title = detailBean.title;
                hr.type = detailBean.type;
                hr.deptName = detailBean.deptName;
                hr.orgId = detailBean.orgId;
                hr.orgName = detailBean.orgName;
                hr.name = detailBean.name;
                hr.description = detailBean.description;
                dao.insert(hr);
            }
            finish();

    }

}
