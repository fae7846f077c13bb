/*
 * Adapter that shows one address per row from HistoryInfoBean items. Each row is inflated once and
 * kept in a cache keyed by position, and convertView is never reused.
 */
package com.cmcc.wificity.guahao.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.bean.HistoryInfoBean;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 历史地址列表适配器
 */
final class HistoryInfoAdapter extends ArrayAdapter<HistoryInfoBean> {
	/**
	 * Keys are boxed positions held weakly. Positions in the guaranteed Integer cache range (-128
	 * to 127) stay reachable; larger ones can be dropped at a garbage collection and are then
	 * inflated again.
	 */
	private WeakHashMap<Integer, View> viewCache = new WeakHashMap<Integer, View>();

	private Context context;
	final AddInfoActivity owner;

	public HistoryInfoAdapter(final AddInfoActivity owner, Context context, List<HistoryInfoBean> objects) {
		super(context, 0, objects);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// Text is bound only when a row is first inflated, so a cached row keeps the address it
		// was built with.
		View view = viewCache.get(position);
		HistoryInfoBean item = getItem(position);
		ViewHolder holder = new ViewHolder(this);
		if (view == null) {
			// 填充视图
			view = LayoutInflater.from(context).inflate(R.layout.item_history_content, null);
			holder.content = (TextView) view.findViewById(R.id.history_content);
			view.setTag(holder);
			holder = (ViewHolder) view.getTag();
			holder.content.setText(item.getAdress());
			viewCache.put(position, view);
		}
		return view;
	}

}
