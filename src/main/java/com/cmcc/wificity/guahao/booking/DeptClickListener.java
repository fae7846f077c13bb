/*
 * Handles taps on the lists of a HospitalSelectFragment, with the fragment's step value choosing
 * the behaviour. At step 0 the tapped hospital opens a new HospitalSelectFragment at step 1, which
 * is registered in YYGHMainActivity.fragment_list and pushed on the back stack. At step 1 a
 * department with no duty ("N") or status "R" only shows a sold-out dialog. Otherwise a
 * DetailRequest is posted, and its ChildDepCallback receives this listener and the chosen
 * department.
 */
package com.cmcc.wificity.guahao.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cmcc.wificity.guahao.bean.ChildDepBean;
import com.cmcc.wificity.guahao.bean.OrgBean;
import com.cmcc.wificity.guahao.request.DetailRequest;
import com.cmcc.wificity.guahao.view.DialogFactory;
import com.cmcc.wificity.zyuyueguahao.YYGHMainActivity;
import com.pelvirex.plugin.support.v4.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 医院及科别列表点击事件监听
 */
final class DeptClickListener implements AdapterView.OnItemClickListener {
	final HospitalSelectFragment fragment;

	DeptClickListener(HospitalSelectFragment hospitalselectfragment) {
		fragment = hospitalselectfragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (fragment.step == 0) {
			fragment.selectedText
					.setText((new StringBuilder("已选择:")).append(
							((OrgBean) parent.getAdapter()
									.getItem(position)).getOrgName()).toString());
			// orgName keeps the full label, including the "已选择:" prefix, and it is passed on as
			// the next step's TOP_WAVE title.
			fragment.orgName = fragment.selectedText
					.getText().toString();
			HospitalSelectFragment hospitalselectfragment = new HospitalSelectFragment();
			Bundle bundle = new Bundle();
			// The hospital id and its hasFsd value travel in the arguments so the step 1 fragment
			// can load that hospital's departments.
			bundle.putInt("STEP", 1);
			bundle
					.putString(
							"ORGID",
							((OrgBean) parent.getAdapter()
									.getItem(position)).getOrgId());
			bundle.putString("hasFsd", ((OrgBean) parent
					.getAdapter().getItem(position)).getHasFsd());
			bundle.putString("TOP_WAVE", fragment.orgName);
			hospitalselectfragment.setArguments(bundle);
			YYGHMainActivity.fragment_list.add(hospitalselectfragment);

			FragmentTransaction fragmenttransaction = fragment
					.getRealBaseActivity().getSupportFragmentManager()
					.beginTransaction();
			// Using add rather than replace leaves the hospital list underneath, and the back
			// stack entry lets the back key return to it.
			fragmenttransaction.add(android.R.id.tabcontent, hospitalselectfragment);
			fragmenttransaction.addToBackStack(null);
			fragmenttransaction.commit();

		} else if (fragment.step == 1) {
			ChildDepBean childdepbean = (ChildDepBean) parent
					.getAdapter().getItem(position);
			if ("N".equalsIgnoreCase(childdepbean.getHasDuty())
					|| "R".equalsIgnoreCase(childdepbean.getStatus())) {
				DialogFactory dialogfactory = new DialogFactory(
						fragment.getActivity());
				dialogfactory.text = "您慢了一步哦，该科别号源已被抢光了！";
				dialogfactory.create().show();
			} else if (fragment.pageIndex == 0) {
				fragment.pageIndex = 1 + fragment.pageIndex;
				DetailRequest detailrequest = new DetailRequest(
						fragment.getActivity(),
						"http://203.0.113.10:8080/cqCityAppFM/phoneRegist/phoneRegistAction.action");
				detailrequest.callback = new ChildDepCallback(this, childdepbean);
				try {
					detailrequest.post(new StringEntity(fragment
							.buildHasFsdParams(childdepbean.getOrgId())),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
}
