/*
 * Handles a tap in HospitalSelectFragment's left list. Its meaning depends on fragment.step: at
 * step 0 the list holds areas and the right list gets the tapped area's hospitals; at any other
 * step it holds department groups and the right list gets that group's departments.
 */
package com.cmcc.wificity.guahao.booking;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.adapter.AreaAdapter;
import com.cmcc.wificity.guahao.adapter.ChildDepAdapter;
import com.cmcc.wificity.guahao.adapter.DepAdapter;
import com.cmcc.wificity.guahao.adapter.OrgAdapter2;
import com.cmcc.wificity.guahao.bean.AreaBean;
import com.cmcc.wificity.guahao.bean.DepBean;

/**
 * 左列点击：选中区域显示其医院，或选中科别显示其科室
 */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final HospitalSelectFragment fragment;

	AreaItemClickListener(HospitalSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Drops taps that arrive after the fragment is detached, because the new adapters need the
		// activity.
		if (fragment.getActivity() == null) {
			return;
		}
		if (fragment.step == 0) {
			// This cast, and the DepAdapter cast below, rely on step matching the adapter that is
			// currently set on the left list.
			AreaAdapter adapter = (AreaAdapter) parent.getAdapter();
			// Marks the tapped row, and notifyDataSetChanged redraws the highlight.
			adapter.setSelectedIndex(position);
			adapter.notifyDataSetChanged();
			AreaBean area = adapter.getItem(position);
			fragment.deptList.setAdapter(new OrgAdapter2(fragment.getActivity(), area.getOrgList()));
		} else {
			DepAdapter adapter = (DepAdapter) parent.getAdapter();
			adapter.setSelectedIndex(position);
			adapter.notifyDataSetChanged();
			DepBean dep = adapter.getItem(position);
			fragment.deptList.setAdapter(new ChildDepAdapter(fragment.getActivity(), dep.getChildDepList()));
		}
	}
}
