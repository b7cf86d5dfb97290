/*
 * Shows the votes the user has cast, ten per request, with pull-to-refresh and load-more turned
 * off. initData creates the empty list and requests page 1 for the user id saved under USER_ID,
 * and each pull repeats that request. mineVoteResult shows either the no-data image or the list,
 * adding the returned items to the adapter. The rows have no click handling.
 */
package com.seldevo.stardream.mvp.mine;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.MineVoteAdapter;
import com.seldevo.stardream.base.BaseMvpFragment;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.MineVoteData;
import com.seldevo.stardream.mvp.mine.presenter.MineVotePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的主页投票数
public class PersonVoteFragment extends BaseMvpFragment<MineVotePresenter> implements Contract.MineVoteIView {
    private RecyclerView recyclerMineVote;
    private int pageNo = 1;//页码
    /**
     * pageNo stays 1, because refresh resets it and load-more is off, so only these first ten
     * votes are requested.
     */
    private int pageSize = 10;//每页数量
    private SmartRefreshLayout smartRefreshLayout;//刷新
    private MineVoteAdapter mineVoteAdapter;
    private List<MineVoteData.ResultBean> mineVoteList;
    private ImageView imageNoData;//无数据
    private Map<String, String> params;

    @Override
    protected int layoutID() {
        return R.layout.person_vote_fragment;
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_person_vote_fragment);//刷新
        imageNoData = (ImageView) view.findViewById(R.id.image_mine_vote_no_data_person_vote_fragment);//无数据
        recyclerMineVote = (RecyclerView) view.findViewById(R.id.recycler_mine_vote);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerMineVote.setLayoutManager(manager);
        //刷新设置
        setSmartRefresh();
    }

    /**
     * Nothing is registered, so the vote rows do not react to taps.
     */
    @Override
    protected void setOnClickListener() {

    }

    private void setSmartRefresh() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestMineVote();
            }
        });
    }

    @Override
    protected void initData(View view) {
        // setAdapter passes this empty list to MineVoteAdapter; server results are added to the
        // adapter later.
        mineVoteList = new ArrayList<>();
        requestMineVote();
    }

    private void requestMineVote() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The map is cleared before it is refilled, so it holds exactly uId, pageNo and pageSize.
        params.clear();
        params.put("uId", spUtils.getString("USER_ID", ""));
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        presenter.mineVote("http://api.app.example/appMan/appCommon/getVoteInfo", params);
    }

    @Override
    protected void setAdapter() {
        mineVoteAdapter = new MineVoteAdapter(getContext(), mineVoteList);
        recyclerMineVote.setAdapter(mineVoteAdapter);
    }

    @Override
    protected MineVotePresenter createPresenter() {
        return new MineVotePresenter();
    }

    @Override
    public void showError(String error) {
        // The refresh spinner is also stopped on error, so a failed pull does not leave it
        // spinning.
        smartRefreshLayout.finishRefresh();
        Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void mineVoteResult(String result) {
        Log.e("我的投票数据", "" + result);
        // The spinner stops before the reply is parsed, whatever its status.
        smartRefreshLayout.finishRefresh();
        Gson gson = new Gson();
        MineVoteData mineVoteData = gson.fromJson(result, MineVoteData.class);
        // Only status "1" changes the view. An empty result shows the no-data image, and a
        // non-empty result shows the list and adds the items through addData. Other statuses show
        // the server's message.
        if (mineVoteData.getStatus().equals("1")) {
            mineVoteList = mineVoteData.getResult();
            if (mineVoteList.size() == 0) {
                imageNoData.setVisibility(View.VISIBLE);
                recyclerMineVote.setVisibility(View.GONE);
            } else {
                imageNoData.setVisibility(View.GONE);
                recyclerMineVote.setVisibility(View.VISIBLE);
                mineVoteAdapter.addData(mineVoteList);
            }
        } else {
            Toast.makeText(mContext, "" + mineVoteData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
