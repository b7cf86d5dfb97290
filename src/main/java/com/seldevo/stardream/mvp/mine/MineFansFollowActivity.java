/*
 * Shows the logged-in user's fans or follows as a list, and lets a row be followed or unfollowed.
 * The "type" extra is read once in initView. It sets the title and the endpoint of the list
 * request, and it is handed to the adapter; any value other than "follow" gives the fans variant.
 * The presenter answers through mineFanFollowResult and addCleanFollowResult. A successful follow
 * change reloads the whole list from the server instead of editing the row locally.
 */
package com.seldevo.stardream.mvp.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.MineFansFollowAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.MineFanFollowData;
import com.seldevo.stardream.mvp.mine.presenter.MineFansFollowPresenter;
import com.seldevo.stardream.mvp.project.data.WorksPlayFollowData;
import com.seldevo.stardream.mvp.user.UserPagesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的粉丝 / 我的关注, chosen by the "type" extra ("fans" or "follow").
 */
public class MineFansFollowActivity extends BaseMvpActivity<MineFansFollowPresenter> implements Contract.MineFanFollowIView {

    private RecyclerView recyclerMineFansFollow;
    private List<MineFanFollowData.ResultBean> mineFanFollowList;
    private MineFansFollowAdapter mineFansFollowAdapter;
    /**
     * One map serves both the list request and the follow request; it is cleared before each fill,
     * so keys left by the other request are dropped.
     */
    private Map<String, String> params;
    /**
     * Compared only against "follow"; every other value selects the fans endpoint and title.
     */
    private String type;

    @Override
    protected int layoutId() {
        return R.layout.mine_fans_follow_activity;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar(type.equals("follow") ? "我的关注" : "我的粉丝", "", "", "", R.mipmap.back, 0);
        recyclerMineFansFollow = findViewById(R.id.recycler_mine_fans_follow);
        recyclerMineFansFollow.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // setAdapter builds the adapter on this list, and row clicks index into it by position.
        mineFanFollowList = new ArrayList<>();
        requestMineFansFollow();
    }

    /**
     * 获取粉丝或关注列表
     */
    private void requestMineFansFollow() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        // The current user's id comes from the "USER_ID" preference, with an empty string as the
        // fallback argument.
        params.put("uId", spUtils.getString("USER_ID", ""));
        // The same reply shape is used for both endpoints, so only the URL differs between the two
        // modes.
        if (type.equals("follow")) {
            presenter.mineFanFollow("http://admin.app.example/appMan/Comment/getConcern", params);
        } else {
            presenter.mineFanFollow("http://admin.app.example/appMan/Comment/getFans", params);
        }
    }

    @Override
    protected void setAdapter() {
        mineFansFollowAdapter = new MineFansFollowAdapter(this, this, mineFanFollowList, type);
        recyclerMineFansFollow.setAdapter(mineFansFollowAdapter);
    }

    @Override
    protected void setOnClickListener() {
        mineFansFollowAdapter.setOnItemFansFollowClickListener(new MineFansFollowAdapter.OnItemFansFollowClickListener() {
            @Override
            public void onClick(View view, int position) {
                //跳到用户主页
                Intent intent = new Intent(MineFansFollowActivity.this, UserPagesActivity.class);
                // Positions index mineFanFollowList, which mineFanFollowResult replaces with each
                // fresh reply, so a click reads the same data the rows were built from.
                intent.putExtra("userId", "" + mineFanFollowList.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * 关注或取消关注, called by MineFansFollowAdapter; state 1 follows and 0 unfollows.
     */
    public void addCleanFollow(String userId, int state) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        // byConPerId is the user being followed or unfollowed and conPerId is the current user;
        // for example, following user 42 sends byConPerId=42, conPerId=own id, conState=1.
        params.put("byConPerId", "" + userId);
        params.put("conPerId", spUtils.getString("USER_ID", ""));
        params.put("conState", "" + state);
        presenter.addCleanFollow("http://admin.app.example/appMan/Comment/concern", params);
    }

    @Override
    public void mineFanFollowResult(String result) {
        Log.e("粉丝关注数据", "" + result);
        // Status "1" is the only success case; any other status shows the server's message and
        // leaves the current rows unchanged.
        MineFanFollowData mineFanFollowData = new Gson().fromJson(result, MineFanFollowData.class);
        if (mineFanFollowData.getStatus().equals("1")) {
            // The field now points at the reply's list, so later clicks read the reloaded rows.
            mineFanFollowList = mineFanFollowData.getResult();
            mineFansFollowAdapter.addData(mineFanFollowList);
        } else {
            Toast.makeText(this, "" + mineFanFollowData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addCleanFollowResult(String result) {
        Log.e("关注取消关注数据", "" + result);
        // The reply is parsed with the work-page follow class; only its status and message are
        // read.
        WorksPlayFollowData followData = new Gson().fromJson(result, WorksPlayFollowData.class);
        if (followData.getStatus().equals("1")) {
            // The list is fetched again, so the rows show the new follow state.
            requestMineFansFollow();
        } else {
            Toast.makeText(this, "" + followData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // Returning null gives the title bar's right button no handler.
        return null;
    }

    @Override
    protected MineFansFollowPresenter createPresenter() {
        return new MineFansFollowPresenter();
    }
}
