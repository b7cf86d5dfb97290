/*
 * Shows a pull-to-refresh, load-more list of star teachers fetched page by page through
 * PopularStarPresenter. Each request sends the current page number as offset, with a fixed limit.
 * popularStarResult replaces the list on page 1 and appends on later pages, and both it and
 * showError step pageNo back when a later page is empty or fails. Tapping a row opens the
 * teacher's detail screen.
 */
package com.seldevo.stardream.mvp.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.MorePopularStarAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.home.data.PopularStarData;
import com.seldevo.stardream.mvp.home.presenter.PopularStarPresenter;
import com.seldevo.stardream.mvp.starteacher.StarTeacherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MorePopularStarActivity extends BaseMvpActivity<PopularStarPresenter>
        implements Contract.PopularStarIView {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerMorePopularStar;
    private MorePopularStarAdapter morePopularStarAdapter;
    private Map<String,String> params;
    /**
     * Backs the adapter and the click handler. It is replaced on page 1 and grown on later pages.
     */
    private List<PopularStarData.ResultBean.RowsBean> starTeacherList;

    /**
     * Refresh sets it to 1 and load-more increments it; the handlers undo that increment when a
     * page is empty or fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        // A title with a back icon on the left; its click handler comes from
        // setLeftOnClickListener.
        setTitleBar("明星导师","","","",
                R.mipmap.back,0);
        recyclerMorePopularStar = findViewById(R.id.recycler_more_popular_star);
        smartRefreshLayout = findViewById(R.id.smart_refresh_more_star_teacher);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerMorePopularStar.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        starTeacherList = new ArrayList<>();
        setSmartRefresh();
        requestPopularStar();
    }

    private void setSmartRefresh() {
        // Load-more starts enabled; this screen never sets the no-more-data flag.
        smartRefreshLayout.setNoMoreData(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes popularStarResult replace the list rather than append.
                pageNo = 1;
                requestPopularStar();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request and undone if the page returns no rows or fails.
                pageNo ++;
                requestPopularStar();
            }
        });
    }

    private void requestPopularStar(){
        if(params == null){
            params = new HashMap<>();
        }
        // Cleared first, so only limit and offset are sent; on page 3 that is limit=10 and
        // offset=3.
        params.clear();
        params.put("limit",""+pageSize);
        //这里的是offset 页数 而不是 数据上标
        params.put("offset",""+pageNo);
        presenter.popularStar("http://admin.sample-host.example/appMan/proColumMan/teacher/page",params);
    }

    @Override
    protected void setAdapter() {
        morePopularStarAdapter = new MorePopularStarAdapter(this,starTeacherList);
        recyclerMorePopularStar.setAdapter(morePopularStarAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // Reads the adapter created in setAdapter, so it must run after it.
        morePopularStarAdapter.setOnItemPopularStarListener(new MorePopularStarAdapter.PopularStarItemOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MorePopularStarActivity.this, StarTeacherActivity.class);
                // Id, name and top image travel as extras, the same keys the home screen uses.
                intent.putExtra("starTeacherID",""+starTeacherList.get(position).getId());
                intent.putExtra("starTeacherName",starTeacherList.get(position).getName());
                intent.putExtra("starTeacherBackgroundPhoto",starTeacherList.get(position).getTopUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon simply closes this screen.
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // Returning null sets no handler for the right title button.
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.more_popular_star_activity;
    }

    @Override
    protected PopularStarPresenter createPresenter() {
        return new PopularStarPresenter();
    }

    @Override
    public void popularStarResult(String result) {
        Log.e("热门明星数据",""+result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Indicators are stopped before parsing, so a non-"1" status still ends the spinner while
        // leaving the list unchanged.
        PopularStarData data = new Gson().fromJson(result,PopularStarData.class);
        if (data.getStatus().equals("1")){
            if(pageNo == 1){
                // Page 1 swaps in the response's rows, and later pages add to that same list
                // before the whole list is passed to the adapter again.
                starTeacherList = data.getResult().getRows();
                morePopularStarAdapter.addData(starTeacherList);
            }else {
                if(data.getResult().getRows().size() == 0){
                    // An empty later page steps pageNo back, so the next load-more repeats that
                    // page.
                    pageNo--;
                }else {
                    starTeacherList.addAll(data.getResult().getRows());
                    morePopularStarAdapter.addData(starTeacherList);
                }
            }
        }
    }

    @Override
    public void showError(String message) {
        // Stops both indicators so the list can be pulled again after a failure.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A failed next page is asked for again by the next load-more.
        if (pageNo > 1) {
            pageNo--;
        }
    }

}
