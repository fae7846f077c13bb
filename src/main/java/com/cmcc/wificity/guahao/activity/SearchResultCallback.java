/*
 * Adds each page of hospital and doctor search results to the activity's shared displayedItems
 * list. It then switches between the result layout and the empty layout. The adapter is built once
 * over displayedItems itself, so later pages only need notifyDataSetChanged. pageNo and pageSize
 * keep the latest page's numbers for the next request.
 */
package com.cmcc.wificity.guahao.activity;

import android.view.View;

import com.cmcc.wificity.guahao.adapter.OrgAdapter;
import com.cmcc.wificity.guahao.bean.DoctorBean2;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

/**
 * 搜索结果：列出医院和医生，没有结果时显示空状态
 */
final class SearchResultCallback implements d<DoctorBean2> {
    final QueryOrgAndDoctorActivity activity;

    SearchResultCallback(QueryOrgAndDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        activity.showProgress();
    }

    @Override
    public void a(DoctorBean2 page) {
        QueryOrgAndDoctorActivity.markLoaded(activity, true);
        activity.pageNo = page.pageNum;
        // pageSize is the number of items in this page, not a fixed size. A last page of 3 items
        // sets it to 3.
        activity.pageSize = page.list.size();
        activity.displayedItems.addAll(page.list);
        if (activity.resultAdapter != null) {
            activity.resultAdapter.notifyDataSetChanged();
        }
        // This is checked after appending, so the empty state shows only when no page so far has
        // returned any items.
        if (activity.displayedItems.isEmpty()) {
            activity.resultLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText("没有找到相关的医院或医生");
            return;
        }
        activity.emptyLayout.setVisibility(View.GONE);
        activity.resultLayout.setVisibility(View.VISIBLE);
        // On the first non-empty page the adapter is created over the same list, so it already
        // sees the items without a notify.
        if (activity.resultAdapter == null) {
            activity.resultAdapter = new OrgAdapter(activity.displayedItems, activity.getActivity());
            activity.resultList.setAdapter(activity.resultAdapter);
        }
    }

    @Override
    public void a(String message) {
        // Existing rows are refreshed even though nothing was added, and then the server message
        // is shown.
        if (activity.resultAdapter != null) {
            activity.resultAdapter.notifyDataSetChanged();
        }
        CustomToast.makeText(activity.getActivity(), message).show();
    }

    @Override
    public void a() {
        activity.hideProgress();
    }
}
