package com.seldevo.stardream.mvp.starteacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldevo.stardream.adapter.HomeViewPageAdapter;

import java.util.ArrayList;

/**
 * Pager of the star teacher's three tabs; the same fragment pager as the home one.
 */
public class StarTeacherAdapter extends HomeViewPageAdapter {

    public StarTeacherAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
