/*
 * Serves a fixed list of fragments to a ViewPager by position.
 */
package com.seldevo.stardream.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments, one page per fragment of the list, in list order.
 */
public class HomeViewPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public HomeViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Only the fragment of the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter asks for it only when it holds no
        // fragment for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
