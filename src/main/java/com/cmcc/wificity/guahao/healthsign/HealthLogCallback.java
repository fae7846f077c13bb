/*
 * Handles the phases of a daily health-note query for HealthLogFragment. The start hook shows a
 * progress indicator, and the failure hook shows a network toast. The success hook stores paging
 * numbers on the fragment, appends the returned records to fragment.dailyLogs and inflates a card
 * for each newly appended entry. Each card goes into whichever of the fragment's two columns is
 * shorter, giving a two-column staggered list.
 */
package com.cmcc.wificity.guahao.healthsign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.R;
import com.cmcc.wificity.guahao.healthsign.bean.DailyQueryResponse;
import com.cmcc.wificity.guahao.healthsign.bean.HealthSignItem;
import com.cmcc.wificity.guahao.healthsign.bean.HealthSignRecord;
import com.cmcc.wificity.guahao.view.CustomToast;
import com.cylalix.afinal.a.d;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class HealthLogCallback implements d {
    final HealthLogFragment fragment;

    HealthLogCallback(HealthLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b() {
        this.fragment.showProgress();
    }

    @Override
    public final void a(String error) {
        CustomToast.makeText(this.fragment.getActivity(), "网络不给力哦！").show();
        this.fragment.hideProgress();
    }

    @Override
    public final void a(Object t) {
        // The cast assumes the success payload is a DailyQueryResponse.
        DailyQueryResponse dailyQueryResponse = (DailyQueryResponse) t;
        if (dailyQueryResponse != null) {
            String currentPageLocal = dailyQueryResponse.currentPage;
            String totalPageLocal = dailyQueryResponse.totalPage;
            // Integer.parseInt throws NumberFormatException when a page field is null or not
            // numeric, and the method then ends before hideProgress runs.
            this.fragment.currentPage = Integer.parseInt(currentPageLocal);
            this.fragment.totalPages = Integer.parseInt(totalPageLocal);
            List<HealthSignRecord> recordList = dailyQueryResponse.records;
            if (recordList != null && recordList.size() != 0) {
                for (HealthSignRecord record : recordList) {
                    HealthSignItem healthSignItem = new HealthSignItem();
                    // Title and content both take record.content.
                    healthSignItem.title = record.content;
                    // record.date.time is used as epoch milliseconds and formatted in the device's
                    // default time zone.
                    healthSignItem.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(record.date.time));
                    healthSignItem.id = record.id;
                    healthSignItem.content = record.content;
                    this.fragment.dailyLogs.add(healthSignItem);
                }
                // Starts at fragment.loadedCount so that only entries without a view get one. This
                // method does not advance loadedCount, so the fragment has to keep it equal to the
                // number of entries already shown.
                for (int i = this.fragment.loadedCount; i < this.fragment.dailyLogs.size(); i++) {
                    View container = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.preg_diary_item, null);
                    TextView titleText = (TextView) container.findViewById(R.id.txt_diary_title);
                    TextView timeText = (TextView) container.findViewById(R.id.txt_diary_time);
                    ImageView diaryImage = (ImageView) container.findViewById(R.id.imgv_diary);
                    LinearLayout itemLayout = (LinearLayout) container.findViewById(R.id.linearlayout1);
                    String date = this.fragment.dailyLogs.get(i).date;
                    String content = this.fragment.dailyLogs.get(i).content;
                    String dailyId = this.fragment.dailyLogs.get(i).id;
                    // The listeners capture this entry's date, content and id as values, so later
                    // changes to dailyLogs don't affect them.
                    itemLayout.setOnClickListener(new HealthLogItemClickListener(this, date, content, dailyId));
                    diaryImage.setOnClickListener(new HealthLogImageClickListener(this, dailyId));
                    titleText.setText(this.fragment.dailyLogs.get(i).title);
                    timeText.setText(this.fragment.dailyLogs.get(i).date);
                    // UNSPECIFIED specs let each column report its full content height. Both
                    // columns are re-measured on each pass, so the card added in the previous
                    // iteration is counted.
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    this.fragment.leftColumn.measure(w, h);
                    this.fragment.leftCursor = this.fragment.leftColumn.getMeasuredHeight();
                    this.fragment.rightColumn.measure(w, h);
                    this.fragment.rightCursor = this.fragment.rightColumn.getMeasuredHeight();
                    // Add the item to whichever column is currently shorter
                    if (this.fragment.leftCursor <= this.fragment.rightCursor) {
                        // Ties go to the left column, so the first card lands on the left.
                        this.fragment.leftColumn.addView(container);
                    } else {
                        this.fragment.rightColumn.addView(container);
                    }
                }
            } else {
                // An empty or missing record list leaves the columns unchanged and shows a toast
                // saying no health notes have been recorded.
                CustomToast.makeText(this.fragment.getActivity(), "您还没有记录过健康笔记哦！").show();
            }
        } else {
            CustomToast.makeText(this.fragment.getActivity(), "您还没有记录过健康笔记哦！").show();
        }
        // Runs after both branches, so progress is hidden whether or not any records arrived.
        this.fragment.hideProgress();
    }

    @Override
    public final void a() {
        this.fragment.hideProgress();
    }
}
