/*
 * Shows a two-column grid of vote entries, six per page, with pull-to-refresh and load-more, plus
 * three drop-down pickers for sort, category and spec that narrow the list. initData requests both
 * the first page and the picker options. The options are kept in screenDataResult and handed to
 * the shared VoteScreenAdapter each time a popup opens. Picking an option copies the adapter's
 * three selections into sortClick, typeClick and specClick, goes back to page one and requests
 * again. pageNo is shared by refresh, load-more, voteListResult and showError, and the last two
 * step it back when a later page fails or comes back empty.
 */
package com.seldevo.stardream.mvp.vote;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpFragment;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.vote.adapter.VoteListAdapter;
import com.seldevo.stardream.mvp.vote.adapter.VoteScreenAdapter;
import com.seldevo.stardream.mvp.vote.bean.VoteListData;
import com.seldevo.stardream.mvp.vote.bean.VoteScreenData;
import com.seldevo.stardream.mvp.vote.presenter.VotePresenter;
import com.seldevo.stardream.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteFragment extends BaseMvpFragment<VotePresenter> implements Contract.VoteIView, View.OnClickListener {

    private RecyclerView recyclerVote;
    private List<VoteListData.ResultBean> voteList;
    private VoteListAdapter voteListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout relativeTitleBar;
    private LinearLayout linearFromHighToLow;
    private LinearLayout linearType;
    private LinearLayout linearScreen;
    private ImageView imageFromHighToLow;
    private ImageView imageType;
    private ImageView imageScreen;
    private View viewShowPopupWindow;
    private LinearLayout linearTop;
    private RelativeLayout relativeSearch;
    private VoteScreenAdapter voteScreenAdapter;
    /**
     * This query map is reused: requestVoteData clears and refills it on every call, so no key
     * from an earlier request lingers.
     */
    private Map<String, String> params;
    /**
     * Starts as an empty bean so the screen adapter has data before the options arrive.
     * voteScreenResult replaces the reference, and the new one only reaches the adapter through
     * addData when a popup is next shown.
     */
    private VoteScreenData.ResultBean screenDataResult;
    private TextView textSort;
    private TextView textType;
    private TextView textSpec;

    /**
     * Holds the page number of the last page requested. It stays 0 until initData sets it to 1.
     */
    private int pageNo = 0;
    private int pageSize = 0;
    /**
     * Records which picker is open (1 sort, 2 category, 3 spec). onClick sets it, and the screen
     * adapter's item listener reads it when an option is picked.
     */
    private int openType = 0;
    /**
     * These three are sent as type, typeId and specId. Each stays 0 until the screen adapter
     * reports a pick.
     */
    int sortClick = 0;
    int typeClick = 0;
    int specClick = 0;

    @Override
    protected int layoutID() {
        return R.layout.vote_fragment;
    }

    @Override
    protected void initView(View view) {
        recyclerVote = view.findViewById(R.id.recycler_vote);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_vote);
        relativeTitleBar = view.findViewById(R.id.relative_vote);
        relativeSearch = view.findViewById(R.id.relative_search_vote);
        linearFromHighToLow = view.findViewById(R.id.linear_from_high_to_low_vote);
        linearType = view.findViewById(R.id.linear_type_vote);
        linearScreen = view.findViewById(R.id.linear_screen_vote);
        imageFromHighToLow = view.findViewById(R.id.image_from_high_to_low_vote);
        imageType = view.findViewById(R.id.image_type_vote);
        imageScreen = view.findViewById(R.id.image_screen_vote);
        textSort = view.findViewById(R.id.text_default_sorts_vote);
        textType = view.findViewById(R.id.text_type_vote);
        textSpec = view.findViewById(R.id.text_spec_vote);
        // All three arrows start pointing up. showPopupWindow turns the open picker's arrow down,
        // and the dismiss listener turns all of them back up.
        Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageFromHighToLow);
        Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageType);
        Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageScreen);
        viewShowPopupWindow = view.findViewById(R.id.view_popup_window_show_vote);
        linearTop = view.findViewById(R.id.linear_top);
        // Sets the top spacer's height to the status bar height taken from Utils.
        ViewGroup.LayoutParams layoutParams = linearTop.getLayoutParams();
        layoutParams.height = Utils.getStatusBarHeight(getContext());
        linearTop.setLayoutParams(layoutParams);
        isShowTitleBar(false);
    }

    @Override
    protected void initData(View view) {
        // Paging has to be set before the first request, because requestVoteData reads pageNo and
        // pageSize. The first request therefore sends pageNo=1 and pageSize=6.
        pageNo = 1;
        pageSize = 6;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerVote.setLayoutManager(gridLayoutManager);
        // The adapter is built on this list. Later pages are appended to voteList and passed to
        // addData again.
        voteList = new ArrayList<>();
        voteListAdapter = new VoteListAdapter(getContext(), voteList);
        recyclerVote.setAdapter(voteListAdapter);

        screenDataResult = new VoteScreenData.ResultBean();
        // The screen adapter is created here with the empty bean, before any popup exists, so
        // setAdapter can attach its item listener.
        voteScreenAdapter = new VoteScreenAdapter(getContext(), screenDataResult);

        setSmartRefresh();
        requestVoteData();
        // The list request and the options request are independent, and the list does not wait for
        // the options.
        requestVoteScreenData();
    }

    private void requestVoteScreenData() {
        presenter.voteScreen("http://admin.vote-service.example/appMan/appCommon/getTypeAndSpec");
    }

    /**
     * Builds the whole query from the current state on each call: page, size, the stored user id
     * (empty string if none) and the three picker selections as strings. On first load it sends
     * pageNo=1, pageSize=6, type=0, typeId=0 and specId=0.
     */
    private void requestVoteData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("uId", spUtils.getString("USER_ID", ""));
        params.put("type", "" + sortClick);
        params.put("typeId", "" + typeClick);
        params.put("specId", "" + specClick);

        presenter.voteList("http://admin.vote-service.example/appMan/appUser/votePerson", params);
    }

    /**
     * Refresh goes back to page 1 with the current filters. Load-more steps pageNo forward before
     * requesting, so from page 3 it asks for page 4. voteListResult or showError steps it back if
     * that page is empty or fails.
     */
    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestVoteData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo = pageNo + 1;
                requestVoteData();
            }
        });
    }

    @Override
    protected void setAdapter() {
        voteListAdapter.setOnItemClickVoteListener(new VoteListAdapter.OnItemClickVoteListener() {
            @Override
            public void onClick(View view, int position) {
                // Opens the player with the tapped entry's getUId, getEleId and getPloId values as
                // string extras under uId, eId and pId. The position indexes voteList, so voteList
                // has to hold what the grid shows.
                Intent intent = new Intent(getContext(), WorksPlayActivity.class);
                intent.putExtra("uId", "" + voteList.get(position).getUId());
                intent.putExtra("eId", "" + voteList.get(position).getEleId());
                intent.putExtra("pId", "" + voteList.get(position).getPloId());
                startActivity(intent);
            }
        });

        voteScreenAdapter.setOnClickVoteScreenListener(new VoteScreenAdapter.OnClickVoteScreenListener() {
            @Override
            public void onClick(View view, int position) {
                // openType was set in onClick when this popup opened, so the pick is recorded
                // against the picker that is showing. All three selections are then read back, so
                // every filter is sent with the next request.
                voteScreenAdapter.setClickType(openType, position);
                sortClick = voteScreenAdapter.getSortClick();
                typeClick = voteScreenAdapter.getTypeClick();
                specClick = voteScreenAdapter.getSpecClick();
                // A new filter starts again from page 1, which makes voteListResult replace the
                // list instead of appending to it.
                pageNo = 1;
                requestVoteData();
            }
        });

    }

    @Override
    protected void setOnClickListener() {
        linearFromHighToLow.setOnClickListener(this);
        linearType.setOnClickListener(this);
        linearScreen.setOnClickListener(this);
        relativeSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each picker button opens its popup kind and records that kind in openType. openType is
        // set after the popup is shown, but before any option in it can be tapped.
        switch (v.getId()) {
            case R.id.linear_from_high_to_low_vote: //从高到低
                showPopupWindow(1);
                openType = 1;
                break;

            case R.id.linear_type_vote: //分类
                showPopupWindow(2);
                openType = 2;
                break;

            case R.id.linear_screen_vote: //筛选
                showPopupWindow(3);
                openType = 3;
                break;

            case R.id.relative_search_vote:
                // Search opens its own activity and does not touch this list or its filters.
                startActivity(new Intent(getContext(), VoteUserSearchActivity.class));
                break;
        }
    }

    /**
     * A new popup and RecyclerView are built on every open. All of them share the one
     * voteScreenAdapter field, which is the adapter whose listener setAdapter registered.
     */
    private void showPopupWindow(int type) {
        View view = View.inflate(getContext(), R.layout.vote_popup_type, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerScreen = view.findViewById(R.id.recycler_vote_screen_fragment);
        recyclerScreen.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerScreen.setAdapter(voteScreenAdapter);

        // addData receives the kind number and the latest screenDataResult, so options loaded
        // after initData reach the adapter here. A type other than 1, 2 or 3 adds no data and
        // changes no arrow.
        if (type == 1) {
            voteScreenAdapter.addData(1, screenDataResult);
            Glide.with(this).load(R.mipmap.vote_down_arrow).into(imageFromHighToLow);
            Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageType);
            Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageScreen);
        } else if (type == 2) {
            voteScreenAdapter.addData(2, screenDataResult);
            Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageFromHighToLow);
            Glide.with(this).load(R.mipmap.vote_down_arrow).into(imageType);
            Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageScreen);
        } else if (type == 3) {
            voteScreenAdapter.addData(3, screenDataResult);
            Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageFromHighToLow);
            Glide.with(this).load(R.mipmap.vote_up_arrow).into(imageType);
            Glide.with(this).load(R.mipmap.vote_down_arrow).into(imageScreen);

        }

        // With a background drawable and outside touch enabled, a tap outside closes the popup.
        // Being focusable lets the back key close it too. Either way the dismiss listener runs.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup drops below the title bar at full width and as tall as its content.
        popupWindow.showAsDropDown(relativeTitleBar, 0, 0, Gravity.BOTTOM);

        // This view is shown while a popup is open, and onDismiss hides it again.
        viewShowPopupWindow.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                viewShowPopupWindow.setVisibility(View.GONE);
                // On dismiss all arrows go back up, whichever picker was open.
                Glide.with(getContext()).load(R.mipmap.vote_up_arrow).into(imageFromHighToLow);
                Glide.with(getContext()).load(R.mipmap.vote_up_arrow).into(imageType);
                Glide.with(getContext()).load(R.mipmap.vote_up_arrow).into(imageScreen);
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A failed next page is asked for again by the next load-more.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected VotePresenter createPresenter() {
        return new VotePresenter();
    }

    @Override
    public void voteListResult(String result) {
        Log.e("投票数据", "" + result);
        // Gson parses the raw string into VoteListData. The list changes only when the status is
        // "1"; any other status just stops both indicators.
        VoteListData voteListData = new Gson().fromJson(result, VoteListData.class);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (voteListData.getStatus().equals("1")) {
            // A page-1 result replaces voteList with the new result. For example, after load-more
            // reached page 3, a refresh sets pageNo to 1 and the new first six entries take the
            // place of the longer list.
            if (pageNo == 1) {
                voteList = voteListData.getResult();
                voteListAdapter.addData(voteList);
            } else {
                // A later page with entries is appended, and the whole list is handed to the
                // adapter again.
                if (voteListData.getResult().size() > 0) {
                    voteList.addAll(voteListData.getResult());
                    voteListAdapter.addData(voteList);
                } else {
                    // An empty later page undoes the load-more step. With pageNo 4 and no entries
                    // it goes back to 3, so the next load-more asks for page 4 again.
                    pageNo--;
                }
            }
        }
    }

    @Override
    public void voteScreenResult(String result) {
        Log.e("投票筛选数据", "" + result);
        VoteScreenData voteScreenData = new Gson().fromJson(result, VoteScreenData.class);
        // The new options are only kept for the next popup. A popup that is already open keeps the
        // data it was given when it opened.
        if (voteScreenData.getStatus().equals("1")) {
            screenDataResult = voteScreenData.getResult();
        }
    }

}
