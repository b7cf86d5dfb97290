/*
 * Lists the user's votes: initData creates an empty list and asks the presenter for the first
 * page, and the reply arrives in mineVoteResult. That callback parses the reply, switches between
 * the no-data image and the list, and passes the rows to the adapter built in setAdapter.
 * Pull-to-refresh resets pageNo to 1 and requests again. Load-more is disabled, so only page 1
 * with 10 rows is ever requested. Both the result and the error callbacks end the refresh
 * animation.
 */
package com.seldevo.stardream.mvp.mine;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.MineVoteAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.MineVoteData;
import com.seldevo.stardream.mvp.mine.presenter.MineVotePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineVoteActivity extends BaseMvpActivity<MineVotePresenter> implements Contract.MineVoteIView {
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView imageNoData;
    private RecyclerView recyclerMineVote;
    private List<MineVoteData.ResultBean> mineVoteList;
    private MineVoteAdapter mineVoteAdapter;
    private Map<String, String> params;
    /**
     * pageNo is only ever set to 1 and pageSize stays 10, so each request asks for the same first
     * page.
     */
    private int pageNo = 1, pageSize = 10;

    @Override
    protected int layoutId() {
        return R.layout.mine_vote_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的投票", "", "", "", R.mipmap.back, 0);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_person_vote_fragment);
        imageNoData = (ImageView) findViewById(R.id.image_mine_vote_no_data_person_vote_fragment);
        recyclerMineVote = (RecyclerView) findViewById(R.id.recycler_mine_vote);
        LinearLayoutManager linearManager = new LinearLayoutManager(MineVoteActivity.this);
        recyclerMineVote.setLayoutManager(linearManager);
        setSmartRefresh();
    }

    @Override
    protected void initData() {
        mineVoteList = new ArrayList<>();
        requestMineVote();
    }

    //刷新控件
    private void setSmartRefresh() {
        // Only pull-to-refresh is enabled, so no later page is requested.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again from the first page.
                pageNo = 1;
                requestMineVote();
            }
        });
    }

    //获取我的投票
    private void requestMineVote() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The map is reused and cleared, so each request carries exactly uId, pageNo and pageSize.
        params.clear();
        params.put("uId", spUtils.getString("USER_ID", ""));
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        presenter.mineVote("http://admin.app.example/appMan/appCommon/getVoteInfo", params);
    }

    @Override
    protected void setAdapter() {
        // The adapter starts with the empty list from initData; mineVoteResult later passes rows
        // to it through addData.
        mineVoteAdapter = new MineVoteAdapter(MineVoteActivity.this, mineVoteList);
        recyclerMineVote.setAdapter(mineVoteAdapter);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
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

    @Override
    protected MineVotePresenter createPresenter() {
        return new MineVotePresenter();
    }

    @Override
    public void showError(String string) {
        // Ends the refresh spinner so that a failed request does not leave it running; "" + string
        // turns a null message into the text null.
        smartRefreshLayout.finishRefresh();
        Toast.makeText(MineVoteActivity.this, "" + string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void mineVoteResult(String response) {
        Log.e("我的投票数据", "" + response);
        // The spinner is stopped before parsing, so it ends whatever status the reply carries.
        smartRefreshLayout.finishRefresh();
        MineVoteData mineVoteData = new Gson().fromJson(response, MineVoteData.class);
        if (mineVoteData.getStatus().equals("1")) {
            // The field is replaced by the reply's list, and those rows are then passed on to the
            // adapter.
            mineVoteList = mineVoteData.getResult();
            // An empty result hides the list and shows the no-data image.
            if (mineVoteList.size() == 0) {
                imageNoData.setVisibility(View.VISIBLE);
                recyclerMineVote.setVisibility(View.GONE);
            } else {
                imageNoData.setVisibility(View.GONE);
                recyclerMineVote.setVisibility(View.VISIBLE);
                mineVoteAdapter.addData(mineVoteList);
            }
        } else {
            // A status other than "1" only shows the server's message and leaves the list and its
            // visibility as they were.
            Toast.makeText(MineVoteActivity.this, "" + mineVoteData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
