/*
 * Callback for the standard department list on SelectDepartmentFragment. It creates or reuses the
 * fragment's progress dialog, then hands the list to showDepartments. It toasts errors only while
 * the fragment has an activity, and dismisses the dialog if it is showing.
 */
package com.cmcc.wificity.guahao.fast;

import android.app.ProgressDialog;

import com.cmcc.wificity.guahao.fast.bean.StandardDepBean;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.util.List;

/**
 * 科别/科室列表的应答：显示在当前级别的列表中
 */
final class StandardDepCallback implements d<List<StandardDepBean>> {
	final SelectDepartmentFragment fragment;

	StandardDepCallback(SelectDepartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b() {
		// A fragment with no activity has no window for a dialog, so nothing is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// The dialog is created once and kept on the fragment, then shown again on later requests;
		// the user can cancel it.
		if (fragment.progressDialog == null) {
			fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", "努力加载中...", true);
			fragment.progressDialog.setCancelable(true);
		} else {
			fragment.progressDialog.show();
		}
	}

	@Override
	public void a(List<StandardDepBean> list) {
		fragment.showDepartments(list);
	}

	@Override
	public void a(String message) {
		if (fragment.getActivity() != null) {
			CustomToast.makeText(fragment.getActivity(), message).show();
		}
	}

	@Override
	public void a() {
		// Checking isShowing skips dialogs that were never created, were already dismissed or were
		// cancelled by the user.
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}
}
