/*
 * Shows the identity-verification screen: a fixed layout under a white-background status bar and a
 * title bar whose back icon finishes the activity, with no data loading, list or click handling.
 */
package com.seldevo.stardream.mvp.mine;

import android.view.View;

import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseActivity;

public class MineRealActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.mine_real_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("身份认证", "", "", "", R.mipmap.back, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // No right title-bar action is provided.
        return null;
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }
}
