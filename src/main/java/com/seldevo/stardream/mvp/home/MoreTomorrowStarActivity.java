/*
 * Shows a paged list of "tomorrow star" entries with pull-to-refresh and load-more, and opens a
 * user's page when an entry is tapped. Refresh resets pageNo to 1 and load-more raises it by one;
 * both then call requestTomorrowStarData, which posts pageNo and pageSize through
 * TomorrowStarPresenter. The answer comes back on tomorrowStarResult or showError, which stop both
 * indicators and then either merge the rows into tomorrowStarDataResult or step pageNo back.
 * setAdapter needs the list created in initData, and setOnClickListener needs the adapter created
 * in setAdapter.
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
import com.seldevo.stardream.adapter.MoreTomorrowStarAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.home.data.TomorrowStarData;
import com.seldevo.stardream.mvp.home.presenter.TomorrowStarPresenter;
import com.seldevo.stardream.mvp.user.UserPagesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreTomorrowStarActivity extends BaseMvpActivity<TomorrowStarPresenter>
        implements Contract.TomorrowStarIView {
    /**
     * Page asked for by the latest request, starting at 1; it is stepped back when a later page
     * comes back empty or fails, so the next load-more asks for that same page again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private RecyclerView recyclerMoreTomorrowStar;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One map reused for every request, cleared and refilled each time so only the current pageNo
     * and pageSize are sent, both as strings.
     */
    private Map<String, String> params;
    private MoreTomorrowStarAdapter moreTomorrowStarAdapter;
    /**
     * Rows shown so far; item clicks look up the tapped entry in this list by position.
     */
    private List<TomorrowStarData.ResultBean> tomorrowStarDataResult;

    @Override
    protected int layoutId() {
        return R.layout.more_tomorrow_star_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("明日之星", "", "", "", R.mipmap.back, 0);
        recyclerMoreTomorrowStar = findViewById(R.id.recycler_more_tomorrow_star);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerMoreTomorrowStar.setLayoutManager(manager);

        smartRefreshLayout = findViewById(R.id.smart_refresh_more_tomorrow_star);

    }

    @Override
    protected void initData() {
        tomorrowStarDataResult = new ArrayList<>();
        setSmartRefresh();
        requestTomorrowStarData();
    }

    private void setSmartRefresh() {
        // Clears any earlier no-more-data state so load-more is available from the start.
        smartRefreshLayout.setNoMoreData(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                requestTomorrowStarData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent; tomorrowStarResult or showError undo this
                // step when the page is empty or the request fails.
                pageNo++;
                requestTomorrowStarData();
            }
        });
    }

    private void requestTomorrowStarData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        presenter.tomorrowStar("http://admin.backend.example/appMan/proColumMan/getNextDayStarList", params);
    }

    @Override
    protected void setAdapter() {
        // Built over the list created in initData, so initData has to run before this or the
        // adapter gets null.
        moreTomorrowStarAdapter = new MoreTomorrowStarAdapter(this, tomorrowStarDataResult);
        recyclerMoreTomorrowStar.setAdapter(moreTomorrowStarAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // moreTomorrowStarAdapter is created in setAdapter, so that call has to come first or this
        // line throws a NullPointerException.
        moreTomorrowStarAdapter.setOnItemTomorrowStarListener(new MoreTomorrowStarAdapter.TomorrowStarItemClickListener() {
            @Override
            public void onClick(View view, int selectPosition) {
                Intent intent = new Intent(MoreTomorrowStarActivity.this, UserPagesActivity.class);
                // The tapped position indexes tomorrowStarDataResult, and that entry's uId goes to
                // the user page as a string under "userId".
                intent.putExtra("userId", tomorrowStarDataResult.get(selectPosition).getUId() + "");
                startActivity(intent);
            }
        });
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
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected TomorrowStarPresenter createPresenter() {
        return new TomorrowStarPresenter();
    }

    @Override
    public void tomorrowStarResult(String result) {
        Log.e("更多明日之星数据", result + "");
        // Both indicators are stopped because this one callback answers refreshes and load-mores
        // alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        TomorrowStarData tomorrowStarData = new Gson().fromJson(result, TomorrowStarData.class);
        if (tomorrowStarData.getStatus().equals("1")) {
            //说明请求成功
            if (pageNo == 1) {
                //说明是第一页数据
                tomorrowStarDataResult = tomorrowStarData.getResult();
                // On page 1 the field is replaced by the server's list, dropping rows kept from
                // earlier pages, and that list is handed to the adapter.
                moreTomorrowStarAdapter.addData(tomorrowStarDataResult);
            } else {
                if (tomorrowStarData.getResult().size() == 0) {
                    // Example: a load-more from page 2 asks for 3 and gets nothing, so pageNo goes
                    // back to 2 and the next load-more asks for 3 again.
                    pageNo--;
                } else {
                    tomorrowStarDataResult.addAll(tomorrowStarData.getResult());
                    // New rows are appended to the kept list, and the whole list, not just the new
                    // page, is handed to the adapter again.
                    moreTomorrowStarAdapter.addData(tomorrowStarDataResult);
                }
            }

        }
    }

    @Override
    public void showError(String error) {
        // Stops whichever indicator started the failed request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A failed next page is asked for again by the next load-more.
        if (pageNo > 1) {
            pageNo--;
        }
    }
}
