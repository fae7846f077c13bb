/*
 * Supplies ViewPager pages for a list of ads. Each page is inflated from an image layout or a text
 * layout according to the ad's type, given a click listener, and kept in a per-position cache.
 * instantiateItem checks that cache first and reuses a stored view. destroyItem only detaches the
 * view from the pager, so a position that scrolls back in gets the same view instance.
 */
package com.cmcc.wificity.guahao.ad;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;
import com.cmcc.wificity.guahao.utils.ImageLoader2;
import com.cmcc.wificity.guahao.view.GiftImageView;

import java.util.List;
import java.util.WeakHashMap;

public class AdViewAdapter extends PagerAdapter {

    Context context;
    private List<AdBean> ads;
    private LayoutInflater inflater;
    /**
     * Built pages keyed by position; as a WeakHashMap it can drop an entry once its key is no
     * longer referenced elsewhere, and that page is then inflated again.
     */
    private WeakHashMap<Integer, View> viewCache;

    public AdViewAdapter(Context context, List<AdBean> ads) {
        this.context = context;
        this.ads = ads;
        this.inflater = LayoutInflater.from(context);
        this.viewCache = new WeakHashMap<Integer, View>();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View ret = viewCache.get(position);
        AdBean ad = ads.get(position);

        if (ret == null) {
            // Only the exact type string "img" selects the image layout; any other type, including
            // null, gets the text layout.
            if ("img".equals(ad.getType())) {
                ret = inflater.inflate(R.layout.item_ad_img, null);
                GiftImageView giftView = (GiftImageView) ret.findViewById(R.id.WHView_ad);
                try {
                    ImageLoader2.getInstance(context).displayImage(ad.getImg_2(), giftView);
                } catch (OutOfMemoryError e) {
                    // If decoding the image runs out of memory, the placeholder picture is shown
                    // and every cached page is dropped so those views can be freed.
                    giftView.setImageResource(R.drawable.default_pic);
                    viewCache.clear();
                }
            } else {
                ret = inflater.inflate(R.layout.item_ad_txt, null);

                TextView textview = (TextView) ret.findViewById(R.id.ad_text);
                textview.setText(ad.getContent());
            }
            // 点击事件
            FrameLayout fLayout = (FrameLayout) ret.findViewById(R.id.ad_touchIntercepter);
            fLayout.setOnClickListener(new AdClickListener(this, ad));

            viewCache.put(position, ret);
            ((ViewPager) container).addView(ret, 0);
        } else {
            ((ViewPager) container).addView(ret, 0);
        }
        return ret;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
