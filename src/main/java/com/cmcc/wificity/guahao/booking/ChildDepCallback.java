/*
 * Opens the doctor screen after a department is chosen. A getHasFsd reply picks DoctorListFragment
 * or DoctorFragment, openDoctorScreen builds the arguments and adds the screen over the tab
 * content, and the other has-Fsd callbacks reuse openDoctorScreen and showFailure.
 */
package com.cmcc.wificity.guahao.booking;

import android.os.Bundle;

import com.cmcc.wificity.guahao.bean.ChildDepBean;
import com.cmcc.wificity.guahao.bean.OrgBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.cylalix.afinal.a.d;
import com.pelvirex.plugin.support.v4.app.Fragment;
import com.pelvirex.plugin.support.v4.app.FragmentTransaction;

/**
 * 点击科室后医院是否分时段（getHasFsd）的回答：打开选择医生页面
 */
final class ChildDepCallback implements d<OrgBean> {
	final DeptClickListener listener;
	final ChildDepBean child;

	ChildDepCallback(DeptClickListener listener, ChildDepBean child) {
		this.listener = listener;
		this.child = child;
	}

	/**
	 * 打开选择医生页面：分时段的医院（hasFsd 为 "1" 或 "2"）用 DoctorListFragment，其余用 DoctorFragment。
	 * mode 为 1 时按指定医生 staffName 进入。
	 */
	static void openDoctorScreen(HospitalSelectFragment fragment, String hasFsd, String topWave,
			String depId, int mode, String staffName) {
		// Returns quietly once detached, because the fragment manager is reached through the
		// activity.
		if (fragment.getActivity() == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("TOP_WAVE", topWave);
		// A single department id is passed, wrapped in a one-element array.
		bundle.putStringArray("Strings_dep", new String[] { depId });
		bundle.putInt("flag", mode);
		bundle.putString("staffName", staffName);
		bundle.putString("type", hasFsd);
		// Example: hasFsd "2" gives DoctorListFragment, while "0", null or any other value gives
		// DoctorFragment.
		Fragment doctorFragment = "1".equals(hasFsd) || "2".equals(hasFsd) ? new DoctorListFragment()
				: new DoctorFragment();
		doctorFragment.setArguments(bundle);
		// The new screen is also kept in YYGHMainActivity.fragment_list, in addition to the back
		// stack.
		YYGHMainActivity.fragment_list.add(doctorFragment);

		FragmentTransaction ft = fragment.getRealBaseActivity().getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.tabcontent, doctorFragment);
		// Putting the transaction on the back stack lets back remove the doctor screen and show
		// the hospital picker again.
		ft.addToBackStack(null);
		ft.commit();
	}

	static void showFailure(HospitalSelectFragment fragment, String message) {
		if (fragment.getActivity() != null) {
			CustomToast.makeText(fragment.getActivity(), message).show();
		}
	}

	@Override
	public void b() {
		listener.fragment.showLoading();
	}

	@Override
	public void a(OrgBean org) {
		// The heading is the current selection text plus ">" and the department name; mode 0 with
		// no staffName opens the department without a preset doctor.
		openDoctorScreen(listener.fragment, org.getHasFsd(),
				listener.fragment.selectedText.getText() + ">" + child.getDepName(), child.getDepId(), 0, null);
	}

	@Override
	public void a(String message) {
		showFailure(listener.fragment, message);
	}

	@Override
	public void a() {
		listener.fragment.hideLoading();
		// 请求结束后才可再点科室（DeptClickListener 以 pageIndex 挡住请求中的重复点击）
		listener.fragment.pageIndex = 0;
	}
}
