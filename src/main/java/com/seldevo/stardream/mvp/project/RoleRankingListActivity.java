/*
 * Shows a ranking list for one role: the id from the intent extra "recFigId" is sent through the
 * presenter, and a successful JSON answer is parsed and handed to the list adapter. initView sets
 * the title bar and a vertical list, initData creates the empty list and sends the request, and
 * setAdapter wraps that list.
 */
package com.seldevo.stardream.mvp.project;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.RoleRankingListAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.project.data.RoleRankingListData;
import com.seldevo.stardream.mvp.project.presenter.RoleRankingListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleRankingListActivity extends BaseMvpActivity<RoleRankingListPresenter> implements
        Contract.RoleRankingListIView {
    private RecyclerView recyclerRoleRankingList;
    private String recFigId;
    private List<RoleRankingListData.ResultBean> roleRankingList;
    private RoleRankingListAdapter roleRankingListAdapter;
    /**
     * Created on the first request and reused afterwards; each request overwrites its single
     * recFigId entry.
     */
    private Map<String, String> params;

    @Override
    protected int layoutId() {
        return R.layout.role_ranking_list_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("竞选排行榜", "", "", "", R.mipmap.back, 0);
        recyclerRoleRankingList = findViewById(R.id.recycler_role_ranking_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RoleRankingListActivity
                .this);
        recyclerRoleRankingList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Null when the extra is absent.
        recFigId = getIntent().getStringExtra("recFigId");
        roleRankingList = new ArrayList<>();
        requestRoleRankingListData();
    }

    @Override
    protected void setOnClickListener() {

    }

    private void requestRoleRankingListData() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Appending "" turns a null id into the text "null" instead of a null map value.
        params.put("recFigId", recFigId + "");
        presenter.roleRankingList("http://app-server.example/appMan/appCommon/plotTop", params);
    }

    @Override
    protected void setAdapter() {
        // Needs roleRankingList from initData and the RecyclerView from initView to exist already.
        roleRankingListAdapter = new RoleRankingListAdapter(RoleRankingListActivity.this,
                roleRankingList);
        recyclerRoleRankingList.setAdapter(roleRankingListAdapter);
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
        return null;
    }

    @Override
    protected RoleRankingListPresenter createPresenter() {
        return new RoleRankingListPresenter();
    }

    @Override
    public void roleRankingListResult(String result) {
        Log.e("角色排行榜数据", result + "");
        RoleRankingListData roleRankingListData = new Gson().fromJson(result,
                RoleRankingListData.class);
        // On status "1" the field is pointed at the response's list; any other status is dropped
        // without feedback.
        if (roleRankingListData.getStatus().equals("1")) {
            roleRankingList = roleRankingListData.getResult();
            roleRankingListAdapter.addData(roleRankingList);
        }
    }

    /**
     * Failures show nothing to the user, and the list keeps whatever it already had.
     */
    @Override
    public void showError(String errorData) {

    }
}
