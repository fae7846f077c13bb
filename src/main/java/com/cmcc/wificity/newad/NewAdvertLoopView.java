/*
 * Auto-scrolling ad carousel: loadAds posts an ad-list request whose response goes to
 * AdListCallback, and setAdList installs a padded page list in an AdPagerAdapter and starts a
 * daemon thread that every five seconds asks the handler to change page. Padding the list with the
 * last ad in front and the first ad behind lets the pager wrap around, while the indicator dots
 * follow the real ad count. Detaching the view from its window interrupts the thread.
 */
package com.cmcc.wificity.newad;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cmcc.wificity.R;
import com.cmcc.wificity.guahao.utils.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAdvertLoopView extends LinearLayout{

	LinearLayout container;
	NewAdView viewPager;
	private ImageView closeButton;
	private Context context;
	/**
	 * Density comes from the system resources rather than the view's context.
	 */
	private final float density = Resources.getSystem().getDisplayMetrics().density;
	/**
	 * Counts the real ads, not pager pages; it drives both the indicator dots and whether
	 * scrolling happens.
	 */
	private int adCount = 0;

	private AdPagerAdapter pagerAdapter;
	/**
	 * The handler is created on the thread that builds the view and receives the page messages
	 * sent by AutoScrollTask.
	 */
	Handler handler = new AdScrollHandler(this);
	List<NewAdDetail> adDetails = new ArrayList<NewAdDetail>();
	// last ad, all ads, first ad, so the pager can wrap around
	List<NewAdDetail> pagerItems = new ArrayList<NewAdDetail>();	
	private ResponseCallback<NewAdBean> responseCallback = new AdListCallback(this);
	public NewAdvertLoopView(Context context){
		this(context, null);
	}
	public NewAdvertLoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.ad_loop_layout, this);
		container = (LinearLayout)findViewById(R.id.container);
		indicatorLayout = (LinearLayout)findViewById(R.id.indicator);
		viewPager = (NewAdView)findViewById(R.id.autoScrollView);
		adTitleLayout = (LinearLayout)findViewById(R.id.line_ad_title);
		closeButton = (ImageView)findViewById(R.id.close);
		closeButton.setOnClickListener(new AdCloseListener(this));
		viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
	}
	
	public NewAdvertLoopView(Context context, AttributeSet attrs, int defStyle){
		this(context, attrs);
	}
	
	private LinearLayout indicatorLayout;
	private LinearLayout adTitleLayout;
	OnLoadOverListener loadOverListener;
	
	/**
	 * Rebuilds the dot strip from scratch: one dot per real ad with a 3 px right margin, the
	 * selected one full and the rest empty.
	 */
	final void updateIndicator(int selectedPosition) {
		indicatorLayout.removeAllViews();
		int gap = 3;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = gap;
		// A single ad, or none, hides the strip.
		if (adCount < 2) {
			indicatorLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < adCount; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(lp);
			if (i == selectedPosition) {
				imageView.setImageResource(R.drawable.full);
			} else {
				imageView.setImageResource(R.drawable.empty);
			}
			indicatorLayout.addView(imageView);
		}
	}

	/**
	 * Hides the title strip, sets the gravity of the title and dot strips, makes the container
	 * fill its parent, and requests page 1 of up to 10 ads for the given location, area and user.
	 */
	public final void loadAds(String locationNo, int maxNum, int timeout,
			boolean isOpenDoor, int defaultShowIndex) {

		adTitleLayout.setVisibility(GONE);
		adTitleLayout
				.setGravity(android.view.Gravity.TOP);
		indicatorLayout
				.setGravity(android.view.Gravity.RIGHT);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		container.setLayoutParams(lp);
		AdListRequest request = new AdListRequest(context,
				"http://203.0.113.10:7091/ads/api");
		try {
			JSONObject json = new JSONObject();
			json.put("service_name", "ad_list_req");
			json.put("page_num", "1");
			json.put("page_size", "10");
			json.put("area_code", UserSession.getInstance(context).getAreaCode());
			json.put("user_id", UserSession.getInstance(context).getString("user_userId"));
			json.put("page_size", "10");
			json.put("location_no", locationNo);
			StringEntity se;

			se = new StringEntity(json.toString(), "UTF-8");
			// The callback is attached before posting so the response cannot arrive without a
			// handler.
			request.setCallback(responseCallback);
			request.post(se, "application/json");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The list must not be empty, since its last element is read first. For ads A, B, C the pager
	 * gets C, A, B, C, A and adCount is 3; a single ad A gives just one page holding A.
	 */
	public void setAdList(List<NewAdDetail> ads) {
		pagerItems.clear();
		adDetails.clear();
		adDetails = ads;
		pagerItems.add(ads.get(ads.size() - 1));
		if (adDetails.size() > 1) {
			pagerItems.addAll(ads);
			pagerItems.add(ads.get(0));
		}
		adCount = ads.size();
		pagerAdapter = new AdPagerAdapter(context, pagerItems);
		viewPager.setAdapter(pagerAdapter);

		container.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.VISIBLE);

		if (ads.size() > 1) {
			// Starting at page 1 shows the first real ad and leaves page 0, the copy of the last
			// ad, reachable by swiping back.
			viewPager.setCurrentItem(1);
		}
		updateIndicator(0);
		// A new thread starts only when none is running, so repeated calls do not stack scrolling
		// threads.
		if (autoScrollTask == null || !autoScrollTask.isAlive()) {
			autoScrollTask = new AutoScrollTask();
			autoScrollTask.start();
		}

	}
	
	private AutoScrollTask autoScrollTask;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The interrupt ends the thread's sleep and its loop exits through InterruptedException.
		if (autoScrollTask != null) {
			autoScrollTask.interrupt();
		}
	}

	// Asks the handler every five seconds to move to the next page, until interrupted.
	private final class AutoScrollTask extends Thread {

		public AutoScrollTask() {
			super();
			setDaemon(true);
		}

		public void run() {

			try {
				while (true) {
				Thread.sleep(5000L);
				int count = pagerAdapter.getCount();
				int index = viewPager.getCurrentItem();
				// Traced for ads A, B, C with five pages: at page 0, 3 or 4 it sends 0; at page 1
				// it sends 2 and at page 2 it sends 3. With a single ad nothing is sent.
				if (adCount > 1) {
					if (index == 0) {
						handler.sendEmptyMessage(0);
					} else if (index > count - 3) {
						handler.sendEmptyMessage(0);
					} else if (index == count - 2) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(index + 1);
					}
				}
				}
			} catch (InterruptedException e) {
				// 轮播视图已移出窗口
			}

		}
	}
	
	public void setOnLoadOverListener(OnLoadOverListener loadOverListener) {
		this.loadOverListener = loadOverListener;
	}


}
