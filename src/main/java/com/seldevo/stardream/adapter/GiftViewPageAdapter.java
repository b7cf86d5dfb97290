/*
 * Pages a ViewPager through views built in advance and held in giftViewList. A view is added to
 * the container when its page is created and removed when the page is destroyed, and the view
 * itself serves as the page key.
 */
package com.seldevo.stardream.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class GiftViewPageAdapter extends PagerAdapter {

    private ArrayList<View> giftViewList;

    public GiftViewPageAdapter(ArrayList<View> giftViewList) {
        this.giftViewList = giftViewList;
    }

    @Override
    public int getCount() {
        return giftViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // Matches because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        container.addView(giftViewList.get(position));

        return giftViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Removes by list position, so giftViewList must keep the same order while the pager is
        // showing it.
        container.removeView(giftViewList.get(position));
    }
}
