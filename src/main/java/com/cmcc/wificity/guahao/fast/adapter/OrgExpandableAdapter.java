/*
 * Feeds an expandable list in which each group is an organization and its children are the entries
 * of its duty list. A group row shows the organization name and its remaining count. A child row
 * shows the department, staff name, optional staff type and remaining count, and a button whose
 * text, background and click listener depend on whether the doctor is on duty, how many slots
 * remain and whether they are already followed. All ids are 0 and not stable, and children are not
 * selectable, so taps on a child reach the code only through the button's listeners.
 */
package com.cmcc.wificity.guahao.fast.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.fast.bean.OrgBean;
import com.cmcc.wificity.guahao.fast.bean.SearchDutyStaffBean;
import com.cmcc.wificity.guahao.utils.StringUtil;
import com.pelvirex.plugin.support.v4.app.BaseFragmentActivity;

import java.util.List;

public final class OrgExpandableAdapter extends BaseExpandableListAdapter {

	List<OrgBean> orgs;

	private LayoutInflater inflater;

	BaseFragmentActivity activity;

	Context context;

	public OrgExpandableAdapter(BaseFragmentActivity activity, List<OrgBean> orgs) {
		this.orgs = orgs;
		this.activity = activity;
		this.context = activity.getActivity();
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (null != orgs) {
			// A missing or empty duty list returns null rather than indexing into it.
			List<SearchDutyStaffBean> duties = orgs.get(groupPosition).getDuty_list();
			if(duties == null || duties.size() == 0){
				return null;
			}
			return orgs.get(groupPosition).getDuty_list().get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.super_doctor_list_child_cell, null);
		}
		TextView nameTextView = (TextView) convertView.findViewById(R.id.super_child_name_tv);
		TextView regTextView = (TextView) convertView.findViewById(R.id.super_child_reg_tv);
		// Recycled views are rebound in full below, because text, background and listener are all
		// set again in each branch.
		Object group = getGroup(groupPosition);
		if (group != null) {
			OrgBean org = (OrgBean) group;
			List<SearchDutyStaffBean> duties = org.getDuty_list();
			if (duties != null) {
				SearchDutyStaffBean child = duties.get(childPosition);
				String name = child.getDepName() + "  " + child.getStaffName();
				// A staff type that is empty or the text "null" is skipped; otherwise it is added
				// in a coloured font tag that Html.fromHtml renders.
				if( StringUtil.isEmpty(child.getStaffTypeName()) || "null".equalsIgnoreCase(child.getStaffTypeName()) ){
				}else{
				String type = " <font color=\"#ff7e97\">(" + child.getStaffTypeName() + ")</font>";
				name += type;
				}
				// The remaining count is added as 剩 plus the number only when it is present and
				// not the text "null"; for example, a remaining count of 3 adds "  剩3".
				if(StringUtil.isEmpty(child.getRegNumRemain()) || "null".equalsIgnoreCase(child.getRegNumRemain()) ){
				}else{
				name = name+"  "+ "剩"+child.getRegNumRemain();
				}
				
				nameTextView.setText(Html.fromHtml(name));
				// An on-duty doctor gets a registration button with RegisterClickListener.
				if ("Y".equalsIgnoreCase(child.getOnduty())) {
					regTextView.setText("挂号");
					regTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selecttimegh));
					// 点击挂号按钮的时候加入点击事件
					regTextView.setOnClickListener(new RegisterClickListener(this, child));
					
					// When no slots remain, the follow button and AttentionClickListener replace
					// the registration setup just made.
					if ("0".equals(child.getRegNumRemain())) {// 号源数为零时显示关注字样
						regTextView.setText("关注");
						regTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectgz));
						regTextView.setOnClickListener(new AttentionClickListener(this, child));
					}
				} else {// 该医生此时不出诊
					// A doctor who is not on duty and not yet followed gets the follow button;
					// anyone else shows the grey 已关注 state and the button is made unclickable.
					if ("N".equalsIgnoreCase(child.getIsAttention())) {
						regTextView.setText("关注");
						regTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectgz));
						regTextView.setOnClickListener(new AttentionClickListener(this, child));
					} else {
						regTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.reg_doctor_grey_bg));
						regTextView.setText("已关注");
						regTextView.setClickable(false);
					}
				}
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null duty list counts as no children, which matches getChild returning null for an
		// empty list.
		List<SearchDutyStaffBean> duties = orgs.get(groupPosition).getDuty_list();
		return duties == null ? 0 : duties.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (null != orgs) {
			return orgs.get(groupPosition);
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		return orgs.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * choose department group view
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.super_doctor_list_group_cell, null);
		}
		TextView nameTextView = (TextView) convertView.findViewById(R.id.super_child_name_tv);
		convertView.findViewById(R.id.img);

		Object group = getGroup(groupPosition);
		if (group != null) {
			OrgBean org = (OrgBean) group;
			// The group line starts with 医院： and the organization name, followed by 剩余 and the
			// remaining count in a coloured font tag.
			nameTextView.setText(Html.fromHtml("医院：" + org.getOrgName()+"<font color=\"#38b8d5\">   剩余"+org.getRegNumCount()+"</font>"));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
