/*
 * Lists the votes the user has received, with pull-to-refresh and load-more turned off. initData
 * and every refresh request page 1, five items, for the user id saved under USER_ID.
 * personGetVoteResult then either shows the no-data image or adds the returned items to the
 * adapter. Tapping an item opens WorksPlayActivity with that item's uId, eleId and ploId.
 */
package com.seldevo.stardream.mvp.mine;

import android.content.Intent;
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
import com.seldevo.stardream.adapter.view_pager.MineGetVoteAdapter;
import com.seldevo.stardream.base.BaseMvpFragment;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.PersonGetVoteData;
import com.seldevo.stardream.mvp.mine.presenter.PersonGetVotePresenter;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的主页-我的投票-已获投票
public class PersonGetVoteFragment extends BaseMvpFragment<PersonGetVotePresenter> implements Contract.PersonGetVoteIView {
    private RecyclerView recyclerMineVote;//已获投票的列表
    /**
     * This stays at 1 in practice: refresh resets it and nothing advances it, because load-more is
     * disabled.
     */
    private int pageNo = 1;//页码
    private int pageSize = 5;//每页数量
    private MineGetVoteAdapter mineGetVoteAdapter;
    private SmartRefreshLayout smartRefreshLayout;//下拉刷新
    private ImageView imageNoData;//无数据
    /**
     * Replaced by each successful reply. The item click handler indexes this list, not the
     * adapter's data, with the clicked position.
     */
    private List<PersonGetVoteData.ResultBean> personGetVoteList;
    /**
     * Reused for every request without clearing; the same three keys are overwritten each time, so
     * no stale key remains.
     */
    private Map<String, String> params;

    @Override
    protected int layoutID() {
        return R.layout.person_get_vote_fragment;
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_get_vote_fragment);
        imageNoData = (ImageView) view.findViewById(R.id.image_mine_get_vote_no_data_person_get_vote_fragment);//无数据
        recyclerMineVote = (RecyclerView) view.findViewById(R.id.recycler_mine_get_vote);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerMineVote.setLayoutManager(manager);
        //刷新设置
        setSmartRefresh();
    }

    private void setSmartRefresh() {
        // With load-more off, only the first page is ever requested.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestMineGetVote();
            }
        });
    }

    @Override
    protected void initData(View view) {
        requestMineGetVote();
    }

    private void requestMineGetVote() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("uId", spUtils.getString("USER_ID", ""));
        presenter.personGetVote("http://api.app.example/appMan/appCommon/getVotesNumInfo", params);
    }

    @Override
    protected void setAdapter() {
        // The adapter starts on an empty list, and results are added to it through addData.
        personGetVoteList = new ArrayList<>();
        mineGetVoteAdapter = new MineGetVoteAdapter(getContext(), personGetVoteList);
        recyclerMineVote.setAdapter(mineGetVoteAdapter);
    }

    @Override
    protected void setOnClickListener() {
        setAdapterOnClick();
    }

    private void setAdapterOnClick() {
        mineGetVoteAdapter.setOnItemPersonGetVoteClickListener(new MineGetVoteAdapter.OnItemPersonGetVoteClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), WorksPlayActivity.class);
                // The three ids are sent as strings built from the item at the clicked position in
                // the latest reply list.
                intent.putExtra("uId", "" + personGetVoteList.get(position).getUId());
                intent.putExtra("eId", "" + personGetVoteList.get(position).getEleId());
                intent.putExtra("pId", "" + personGetVoteList.get(position).getPloId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected PersonGetVotePresenter createPresenter() {
        return new PersonGetVotePresenter();
    }

    @Override
    public void showError(String error) {
        // The refresh spinner is also stopped on failure, so a failed pull does not leave it
        // spinning.
        smartRefreshLayout.finishRefresh();
        Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void personGetVoteResult(String result) {
        Log.e("我的投票-已获投票数据", "" + result);
        // The spinner stops before parsing, whatever status the reply has.
        smartRefreshLayout.finishRefresh();
        Gson gson = new Gson();
        PersonGetVoteData personGetVoteData = gson.fromJson(result, PersonGetVoteData.class);
        if (personGetVoteData.getStatus().equals("1")) {
            personGetVoteList = personGetVoteData.getResult();
            // An empty result hides the list and shows the no-data image. Items are passed to the
            // adapter only when the result has at least one entry.
            if (personGetVoteList.size() == 0) {
                imageNoData.setVisibility(View.VISIBLE);
                recyclerMineVote.setVisibility(View.GONE);
            } else {
                imageNoData.setVisibility(View.GONE);
                recyclerMineVote.setVisibility(View.VISIBLE);
                mineGetVoteAdapter.addData(personGetVoteList);
            }
        } else {
            // Any status other than "1" shows the server's message and leaves the list as it is.
            Toast.makeText(mContext, "" + personGetVoteData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
