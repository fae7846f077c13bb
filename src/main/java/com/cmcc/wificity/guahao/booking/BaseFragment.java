/*
 * Base for booking fragments: unwraps the plugin's hosted activity and owns one loading dialog,
 * which showLoading and hideLoading share.
 */
package com.cmcc.wificity.guahao.booking;

import android.app.ProgressDialog;

import com.pelvirex.plugin.ProxyActivity;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;
import com.pelvirex.plugin.support.v4.app.Fragment;

/**
 * 挂号页面Fragment的基类
 */
public class BaseFragment extends Fragment {

	private ProgressDialog loadingDialog;

	/**
	 * Fragment所属的插件activity: getActivity() 托管时是代理activity, 这里取回被托管的那个
	 */
	public BaseFragmentActivity getRealBaseActivity() {
		return (BaseFragmentActivity) ProxyActivity.getRemoteActivity(getActivity());
	}

	protected void showLoading() {
		// The dialog is built once with the current activity and reused afterwards. It is
		// cancelable, so the user can close it before hideLoading runs.
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(getActivity(), "", "努力加载中...", true);
			loadingDialog.setCancelable(true);
		} else {
			loadingDialog.show();
		}
	}

	protected void hideLoading() {
		// Does nothing if no dialog has been made yet or it is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 同 showLoading */
	protected void showProgress() {
		showLoading();
	}

	/** 同 hideLoading */
	protected void hideProgress() {
		hideLoading();
	}
}
