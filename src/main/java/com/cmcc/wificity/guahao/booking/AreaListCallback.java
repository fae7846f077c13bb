/*
 * Fills HospitalSelectFragment's two columns from a loaded area list: areas on the left and the
 * first area's hospitals on the right. A failure shows a toast, and b and a() show and hide the
 * loading dialog.
 */
package com.cmcc.wificity.guahao.booking;

import com.cmcc.wificity.guahao.adapter.AreaAdapter;
import com.cmcc.wificity.guahao.adapter.OrgAdapter2;
import com.cmcc.wificity.guahao.bean.AreaBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 区域及医院：左列显示区域，右列显示第一个区域的医院
 */
final class AreaListCallback implements d<List<AreaBean>> {
	final HospitalSelectFragment fragment;

	AreaListCallback(HospitalSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
		fragment.showLoading();
	}

	@Override
	public void a(List<AreaBean> list) {
		// Results that arrive after the fragment is detached are dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.areaList.setAdapter(new AreaAdapter(fragment.getActivity(), list));
		// With an empty list the right column keeps its previous adapter.
		if (list.size() > 0) {
			fragment.deptList.setAdapter(new OrgAdapter2(fragment.getActivity(), list.get(0).getOrgList()));
		}
	}

	@Override
	public void a(String message) {
		if (fragment.getActivity() != null) {
			CustomToast.makeText(fragment.getActivity(), message).show();
		}
	}

	@Override
	public void a() {
		fragment.hideLoading();
	}
}
