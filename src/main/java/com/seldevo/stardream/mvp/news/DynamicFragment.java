/*
 * Pages through all posts in a refreshable list and lets the reader like a post, block its author,
 * or report either the author or the post. Pull-down resets pageNo to 1 and pull-up raises it, and
 * both send the request through requestDynamicData. newsDynamicResult then replaces the list for
 * page 1 or appends for later pages, and steps pageNo back when a later page comes back empty. A
 * like or a block stores its target in fields before sending, so the matching result callback can
 * update the loaded list locally. A status of "10" on a like or a block opens a dialog that clears
 * preferences and reloads from page 1.
 */
package com.seldevo.stardream.mvp.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.NewsDynamicAdapter;
import com.seldevo.stardream.base.BaseMvpFragment;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.dynamic.DynamicDetailActivity;
import com.seldevo.stardream.mvp.dynamic.data.DynamicDetailGiveData;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.news.data.AllDynamicData;
import com.seldevo.stardream.mvp.news.data.SheildUserData;
import com.seldevo.stardream.mvp.news.presenter.NewsDynamicPresenter;
import com.seldevo.stardream.mvp.report.ReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：全部动态列表（资讯页的“动态”），下拉刷新、上拉加载，点赞、屏蔽与举报
 */
public class DynamicFragment extends BaseMvpFragment<NewsDynamicPresenter> implements Contract.NewsDynamicIView {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerDynamic;
    private NewsDynamicAdapter newsDynamicAdapter;
    private List<AllDynamicData.ResultBean> allDynamicList;
    /**
     * One map is shared by the list, like and block requests; each request clears it before
     * filling it, so keys from the previous request are dropped.
     */
    private Map<String, String> params;
    /**
     * 1-based number of the last page requested; pull-up raises it before the request is sent.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    //点赞的行和它的新状态，点赞成功后用
    private int giveClickPosition;
    private int giveClickState;
    //被屏蔽的用户，屏蔽成功后移除他的动态
    private String shieldUid;
    /**
     * Kept in a field so the confirm handler inside againLogin can dismiss the dialog it belongs
     * to.
     */
    private AlertDialog alertDialog;
    /**
     * The order matters: dynamicReport maps the chosen index to an action, with 0 blocking the
     * author, 1 reporting the author and 2 reporting the post.
     */
    private final String[] reportList = {"屏蔽该用户", "举报用户", "举报该动态"};

    @Override
    protected int layoutID() {
        return R.layout.dynamic_fragment;
    }

    @Override
    protected NewsDynamicPresenter createPresenter() {
        return new NewsDynamicPresenter();
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_dynamic);
        recyclerDynamic = view.findViewById(R.id.recycler_dynamic);
        recyclerDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData(View view) {
        allDynamicList = new ArrayList<>();
        setSmartRefresh();
        requestDynamicData();
    }

    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting the page back to 1 makes newsDynamicResult replace the list rather than
                // append.
                pageNo = 1;
                requestDynamicData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                requestDynamicData();
            }
        });
    }

    /**
     * 获取全部动态；uid 让服务器给出本人的点赞状态并去掉已屏蔽用户的动态
     */
    private void requestDynamicData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("uid", spUtils.getString("USER_ID", ""));
        presenter.newsDynamic("http://admin.app.example/appMan/Comment/getAll", params);
    }

    @Override
    protected void setAdapter() {
        newsDynamicAdapter = new NewsDynamicAdapter(getContext(), this, allDynamicList);
        recyclerDynamic.setAdapter(newsDynamicAdapter);
    }

    @Override
    protected void setOnClickListener() {
        newsDynamicAdapter.setOnItemClickListener(new NewsDynamicAdapter.OnItemAllDynamicClickListener() {
            @Override
            public void onClick(View v, int position) {
                //跳转动态详情
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                // The row's position indexes allDynamicList, which is replaced on page 1 and
                // appended to on later pages, so it matches what the adapter shows.
                intent.putExtra("dynamicId", "" + allDynamicList.get(position).getDynId());
                startActivity(intent);
            }
        });
    }

    /**
     * 动态点赞（适配器调用），newState 1 点赞、0 取消
     */
    public void dynamicGive(int position, int newState) {
        // When user_token holds the value againLogin writes after clearing preferences, the tap
        // opens LoginActivity and no like request is sent.
        if (spUtils.getString("user_token", "").equals("123456")) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // The target is stored before sending because dynamicGiveResult receives only the
            // reply text and must know which row and which new state to apply.
            giveClickPosition = position;
            giveClickState = newState;
            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();
            params.put("id", "" + allDynamicList.get(position).getDynId());
            // label carries the new like state as "1" or "0".
            params.put("label", "" + newState);
            params.put("uId", spUtils.getString("USER_ID", ""));
            presenter.dynamicGive("http://admin.app.example/appMan/Comment/like", params);
        }
    }

    /**
     * 举报（适配器调用）：屏蔽该用户、举报用户、举报该动态
     */
    public void dynamicReport(final int position) {
        // The entry is captured when the dialog is built, so the chosen action targets this post
        // even if the list changes while the dialog is open.
        final AllDynamicData.ResultBean dynamic = allDynamicList.get(position);
        new AlertDialog.Builder(getContext()).setTitle("用户：" + dynamic.getNickName())
                .setCancelable(true)
                .setItems(reportList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login check runs before any choice is handled, so blocking and both
                        // kinds of report all send a user with that token to LoginActivity
                        // instead.
                        if (spUtils.getString("user_token", "").equals("123456")) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        } else if (which == 0) {
                            //屏蔽该用户
                            shieldUid = dynamic.getDynUid();
                            if (params == null) {
                                params = new HashMap<>();
                            }
                            params.clear();
                            // byShieldUid is the post's author being blocked and shieldUid is the
                            // current user; shieldUid, the field set just above, is what
                            // shieldUserResult filters by.
                            params.put("byShieldUid", shieldUid + "");
                            params.put("shieldUid", spUtils.getString("USER_ID", ""));
                            presenter.shieldUser("http://admin.app.example/appMan/Comment/shieldUserDynamic", params);
                        } else {
                            Intent intent = new Intent(getContext(), ReportActivity.class);
                            intent.putExtra("nickName", dynamic.getNickName());
                            // Index 1 reports the author as type "3", with the author's id and
                            // empty content; index 2 reports the post as type "1", with the post
                            // id and its text.
                            if (which == 1) {
                                //举报用户
                                intent.putExtra("reportContent", "");
                                intent.putExtra("type", "3");
                                intent.putExtra("id", dynamic.getDynUid() + "");
                            } else {
                                //举报该动态
                                intent.putExtra("reportContent", dynamic.getDynContent());
                                intent.putExtra("type", "1");
                                intent.putExtra("id", dynamic.getDynId() + "");
                            }
                            startActivity(intent);
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 全部动态数据结果
     */
    @Override
    public void newsDynamicResult(String result) {
        Log.e("全部动态数据", "" + result);
        // Both indicators are stopped whatever gesture started the request, and before parsing, so
        // neither keeps spinning after a reply arrives.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        AllDynamicData allDynamicData = new Gson().fromJson(result, AllDynamicData.class);
        if (allDynamicData.getStatus().equals("1")) {
            // For example, with pages 1 and 2 loaded, a pull-up asks for page 3; if page 3 is
            // empty, pageNo drops back to 2, so the next pull-up asks for page 3 again.
            if (pageNo == 1) {
                // Page 1 swaps in the reply's own list object; later pages append into it, so both
                // paths leave the field as the full loaded list.
                allDynamicList = allDynamicData.getResult();
                newsDynamicAdapter.addData(allDynamicList);
            } else if (allDynamicData.getResult().size() == 0) {
                pageNo--;
            } else {
                allDynamicList.addAll(allDynamicData.getResult());
                newsDynamicAdapter.addData(allDynamicList);
            }
        } else {
            Toast.makeText(mContext, "" + allDynamicData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 动态点赞结果：成功后改这一行的点赞状态和数量
     */
    @Override
    public void dynamicGiveResult(String result) {
        Log.e("动态点赞数据", "" + result);
        DynamicDetailGiveData giveData = new Gson().fromJson(result, DynamicDetailGiveData.class);
        if (giveData.getStatus().equals("1")) {
            // giveClickPosition is the row stored in dynamicGive when the like was sent.
            AllDynamicData.ResultBean dynamic = allDynamicList.get(giveClickPosition);
            dynamic.setLikeState(giveClickState);
            // The count moves by one in the direction of the new state: with 7 likes, state 1
            // gives 8 and state 0 gives 6.
            dynamic.setLikeCount(giveClickState == 1 ? dynamic.getLikeCount() + 1 : dynamic.getLikeCount() - 1);
            newsDynamicAdapter.notifyDataSetChanged();
        } else if (giveData.getStatus().equals("10")) {
            againLogin();
        } else {
            Toast.makeText(mContext, "" + giveData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 屏蔽用户结果：成功后移除该用户的全部动态
     */
    @Override
    public void shieldUserResult(String result) {
        Log.e("屏蔽该人动态数据", "" + result);
        SheildUserData sheildUserData = new Gson().fromJson(result, SheildUserData.class);
        if (sheildUserData.getStatus().equals("1")) {
            Toast.makeText(mContext, "" + sheildUserData.getMessage(), Toast.LENGTH_SHORT).show();
            // An iterator is used so entries can be removed during the walk; calling remove on the
            // list inside a for-each loop would throw ConcurrentModificationException.
            Iterator<AllDynamicData.ResultBean> iterator = allDynamicList.iterator();
            while (iterator.hasNext()) {
                // Every loaded post by the blocked author is removed, not only the one whose menu
                // was used.
                if (iterator.next().getDynUid().equals(shieldUid)) {
                    iterator.remove();
                }
            }
            newsDynamicAdapter.addData(allDynamicList);
        } else if (sheildUserData.getStatus().equals("10")) {
            againLogin();
        } else {
            Toast.makeText(mContext, "" + sheildUserData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        // The error path also stops both indicators; otherwise the refresh or load-more spinner
        // would keep running after a failed request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请重新登录
     */
    private void againLogin() {
        // Not cancelable, so only the confirm button closes it and runs the reset below.
        alertDialog = new AlertDialog.Builder(getContext()).setTitle("提示")
                .setMessage("请重新登录")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // After the clear, user_token gets the value that dynamicGive and
                        // dynamicReport check, so later likes, blocks and reports send the user to
                        // LoginActivity.
                        spUtils.clearAllItem();
                        spUtils.putString("user_token", "123456");
                        spUtils.putString("", "1");
                        // The reload starts from page 1 so the list is replaced, and it uses the
                        // preferences as they stand after the clear.
                        pageNo = 1;
                        requestDynamicData();
                    }
                })
                .create();
        alertDialog.show();
    }
}
