/*
 * Gives fragments a fixed setup order: onCreateView inflates the layout, and onViewCreated runs
 * the four hooks on the new view.
 */
package com.seldevo.stardream.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of every fragment: inflates layoutID(), then initView → initData → setAdapter →
 * setOnClickListener each time the view is created.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        return inflater.inflate(layoutID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view, so when the view is rebuilt, for example on returning from the
        // back stack, adapters and listeners are set again.
        initView(view);
        initData(view);
        setAdapter();
        setOnClickListener();
    }

    protected abstract int layoutID();

    protected abstract void initView(View view);

    protected abstract void initData(View view);

    protected abstract void setAdapter();

    protected abstract void setOnClickListener();
}
