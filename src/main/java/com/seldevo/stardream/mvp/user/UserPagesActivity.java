/*
 * Profile page of the user named by the userId extra. initView builds a header view holding the
 * profile, the follow button and four nested lists, and creates a second presenter for the works
 * the user took part in. initData then fires three requests: profile info and dynamics through
 * UserPagesPresenter, and joined works through JoinPerformWorksPresenter. Each reply is a JSON
 * string that is parsed with Gson and fed to the matching adapter. Pull-to-refresh resets pageNo
 * and repeats all three requests, load-more fetches only the next page of dynamics, and a follow
 * or unfollow reloads the profile on success so the button is redrawn from the server's ifConcern.
 */
package com.seldevo.stardream.mvp.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.UserPagesAdapter;
import com.seldevo.stardream.adapter.UserPagesJoinAdapter;
import com.seldevo.stardream.adapter.UserPagesMoviesWorksAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.project.ProjectDetailActivity;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.project.data.WorksPlayFollowData;
import com.seldevo.stardream.mvp.user.adapter.UserPagesCampaignAdapter;
import com.seldevo.stardream.mvp.user.adapter.UserVoteListAdapter;
import com.seldevo.stardream.mvp.user.data.JoinPerFormWorksData;
import com.seldevo.stardream.mvp.user.data.UserDynamicData;
import com.seldevo.stardream.mvp.user.data.UserPagesInfoData;
import com.seldevo.stardream.mvp.user.presenter.JoinPerformWorksPresenter;
import com.seldevo.stardream.mvp.user.presenter.UserPagesPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：用户个人主页（extra "userId"）。列表头部是资料、关注按钮、影视作品、竞选角色、参演作品和贡献榜，
 * 下面是他的动态，下拉刷新、上拉加载更多动态。
 */
public class UserPagesActivity extends BaseMvpActivity<UserPagesPresenter>
        implements Contract.UserPagesInfoIView, Contract.JoinPerformWorksIView, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerUserPages;
    /**
     * This second presenter is created and attached in initView, not by the base class, so it
     * needs its own attachView before joinPerformWorks is called.
     */
    private JoinPerformWorksPresenter joinPerformWorksPresenter;
    private String userId;
    /**
     * Reused by every follow or unfollow, and cleared before each use.
     */
    private Map<String, String> params;
    /**
     * Page of dynamics last asked for. It starts at 1, is reset to 1 on refresh, is raised on
     * load-more and is lowered back when a later page comes back empty.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    //是否已关注
    private boolean isFollow = false;
    //影视作品是否展开
    private boolean isOpenMovies = false;
    /**
     * Kept in a field so the confirm button's listener can dismiss it.
     */
    private AlertDialog alertDialog;

    //头部控件
    private View viewHead;
    private ImageView imageBackground;
    private ImageView imageHead;
    private TextView textName;
    private TextView textLabel;
    private TextView textFans;
    private TextView textFollow;
    private TextView textFollowButton;
    private ImageView imageOpenMovies;
    /**
     * The four nested lists live inside the header of recyclerUserPages, not in the activity
     * layout.
     */
    private RecyclerView recyclerMovies;
    private RecyclerView recyclerCampaign;
    private RecyclerView recyclerJoin;
    private RecyclerView recyclerVote;

    /**
     * Source list of userPagesAdapter: it is replaced on page 1 and appended to for later pages.
     */
    private List<UserDynamicData.ResultBean> userDynamicList;
    /**
     * These lists start empty in initData and are pointed at the reply's lists in the result
     * callbacks.
     */
    private List<UserPagesInfoData.ResultBean.ListBean> moviesList;
    private List<UserPagesInfoData.ResultBean.RunForsBean> campaignList;
    private List<JoinPerFormWorksData.ResultBean> joinList;
    private List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteList;
    private UserPagesAdapter userPagesAdapter;
    private UserPagesMoviesWorksAdapter moviesWorksAdapter;
    private UserPagesCampaignAdapter campaignAdapter;
    private UserPagesJoinAdapter joinAdapter;
    private UserVoteListAdapter voteListAdapter;

    @Override
    protected int layoutId() {
        return R.layout.user_pages_activity;
    }

    @Override
    protected UserPagesPresenter createPresenter() {
        return new UserPagesPresenter();
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("个人主页", "", "", "", R.mipmap.back, 0);
        smartRefreshLayout = findViewById(R.id.smart_refresh_user_pages);
        recyclerUserPages = findViewById(R.id.recycler_user_pages);
        recyclerUserPages.setLayoutManager(new LinearLayoutManager(this));
        // setAdapter and initData use the header widgets, so the header has to be built here
        // first.
        addHeadView();
        // The "works they played in" list has its own presenter, attached here to this screen.
        joinPerformWorksPresenter = new JoinPerformWorksPresenter();
        // attachView makes this activity the view that joinPerformWorksResult and showError are
        // called on.
        joinPerformWorksPresenter.attachView(this);
    }

    /**
     * 头部：资料和四个列表
     */
    private void addHeadView() {
        // Inflated with the list as parent but not attached, so its layout params suit the
        // RecyclerView while the adapter adds it as a header.
        viewHead = LayoutInflater.from(this).inflate(R.layout.user_pages_head_view, recyclerUserPages, false);
        imageBackground = viewHead.findViewById(R.id.image_background_user_pages_head);
        imageHead = viewHead.findViewById(R.id.image_head_user_pages_head);
        textName = viewHead.findViewById(R.id.text_name_user_pages_head);
        textLabel = viewHead.findViewById(R.id.text_label_user_pages_head);
        textFans = viewHead.findViewById(R.id.text_fans_user_pages_head);
        textFollow = viewHead.findViewById(R.id.text_follow_user_pages_head);
        textFollowButton = viewHead.findViewById(R.id.text_follow_button_user_pages_head);
        imageOpenMovies = viewHead.findViewById(R.id.image_open_movies_user_pages_head);
        recyclerMovies = setHeadRecycler(R.id.recycler_movies_user_pages_head);
        recyclerCampaign = setHeadRecycler(R.id.recycler_campaign_user_pages_head);
        recyclerJoin = setHeadRecycler(R.id.recycler_join_user_pages_head);
        recyclerVote = setHeadRecycler(R.id.recycler_vote_user_pages_head);
    }

    /**
     * Finds a list inside the header, gives it a vertical linear layout and turns off its nested
     * scrolling, so the outer list does all the scrolling.
     */
    private RecyclerView setHeadRecycler(int id) {
        RecyclerView recyclerView = viewHead.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    @Override
    protected void initData() {
        // A missing extra leaves userId null, and it is then sent as is in every request.
        userId = getIntent().getStringExtra("userId");
        // No follow button on one's own page.
        if (spUtils.getString("USER_ID", "").equals(userId)) {
            textFollowButton.setVisibility(View.GONE);
        }
        // setAdapter hands these lists to the adapters, so they must exist before it runs.
        userDynamicList = new ArrayList<>();
        moviesList = new ArrayList<>();
        campaignList = new ArrayList<>();
        joinList = new ArrayList<>();
        voteList = new ArrayList<>();
        setSmartRefresh();
        // Each of the three callbacks touches only its own part of the screen, so the replies do
        // not depend on one another.
        requestUserInfo();
        requestUserDynamic();
        requestJoinPerformWorks();
    }

    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, so userDynamicResult replaces the list instead of appending;
                // profile and joined works are reloaded too.
                pageNo = 1;
                requestUserInfo();
                requestUserDynamic();
                requestJoinPerformWorks();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent. If page 3 comes back empty, userDynamicResult
                // sets pageNo back to 2, so the next pull asks for page 3 again.
                pageNo++;
                requestUserDynamic();
            }
        });
    }

    /**
     * 用户资料：影视作品、竞选角色、贡献榜都在其中；loginId 用来给出关注状态
     */
    private void requestUserInfo() {
        Map<String, String> infoParams = new HashMap<>();
        infoParams.put("uId", userId);
        infoParams.put("loginId", spUtils.getString("USER_ID", ""));
        presenter.userPagesInfo("http://admin.app.example/appMan/appUser/getElectInfo", infoParams);
    }

    /**
     * 用户的动态，分页
     */
    private void requestUserDynamic() {
        Map<String, String> dynamicParams = new HashMap<>();
        dynamicParams.put("uId", userId);
        // loginId goes out as an empty string when no id is stored.
        dynamicParams.put("loginId", spUtils.getString("USER_ID", ""));
        // Numbers are sent as strings: page 2 of 10 gives pageNo "2" and pageSize "10".
        dynamicParams.put("pageNo", pageNo + "");
        dynamicParams.put("pageSize", pageSize + "");
        presenter.userDynamic("http://admin.app.example/appMan/Comment/getByIdDynamic", dynamicParams);
    }

    /**
     * 参演作品
     */
    private void requestJoinPerformWorks() {
        Map<String, String> joinParams = new HashMap<>();
        joinParams.put("uId", userId);
        // This call goes through the second presenter, so its reply arrives at
        // joinPerformWorksResult and its errors at the shared showError.
        joinPerformWorksPresenter.joinPerformWorks("http://admin.app.example/appMan/appUser/getPartiInfo", joinParams);
    }

    @Override
    protected void setAdapter() {
        userPagesAdapter = new UserPagesAdapter(this, userDynamicList);
        // The header is added before the adapter is set on the list.
        userPagesAdapter.addHeadView(viewHead);
        recyclerUserPages.setAdapter(userPagesAdapter);
        moviesWorksAdapter = new UserPagesMoviesWorksAdapter(this, moviesList);
        recyclerMovies.setAdapter(moviesWorksAdapter);
        campaignAdapter = new UserPagesCampaignAdapter(this, campaignList);
        recyclerCampaign.setAdapter(campaignAdapter);
        joinAdapter = new UserPagesJoinAdapter(this, joinList);
        recyclerJoin.setAdapter(joinAdapter);
        voteListAdapter = new UserVoteListAdapter(this, voteList);
        recyclerVote.setAdapter(voteListAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // Both header clicks go to this activity's onClick, which tells them apart by view id.
        textFollowButton.setOnClickListener(this);
        imageOpenMovies.setOnClickListener(this);
        //竞选角色：打开他的竞选视频
        campaignAdapter.setOnItemUserPagesCampaignClickListener(new UserPagesCampaignAdapter.OnItemUserPagesCampaignClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(UserPagesActivity.this, WorksPlayActivity.class);
                // position indexes campaignList, the list last passed to campaignAdapter.addData.
                // The "" prefixes make strings, and a null value becomes the text null.
                intent.putExtra("uId", "" + campaignList.get(position).getUId());
                intent.putExtra("eId", "" + campaignList.get(position).getEId());
                // The campaign entry's ploId is sent under the key pId.
                intent.putExtra("pId", "" + campaignList.get(position).getPloId());
                startActivity(intent);
            }
        });
        //参演作品：打开影片详情
        joinAdapter.setOnItemUserPagesJoinPerformClickListener(new UserPagesJoinAdapter.OnItemUserPagesJoinPerformClickListener() {
            @Override
            public void onClick(View itemView, int pos) {
                Intent intent = new Intent(UserPagesActivity.this, ProjectDetailActivity.class);
                // The joined work's colId goes to the project detail screen as movieId.
                intent.putExtra("movieId", "" + joinList.get(pos).getColId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_follow_button_user_pages_head:
                followOrCleanFollow();
                break;
            case R.id.image_open_movies_user_pages_head:
                //展开、收起影视作品
                isOpenMovies = !isOpenMovies;
                // The flag was flipped first, so it holds the new state: false to true opens the
                // list and shows the up arrow.
                if (isOpenMovies) {
                    moviesWorksAdapter.openMoviesWorks();
                } else {
                    moviesWorksAdapter.closeMoviesWorks();
                }
                imageOpenMovies.setImageResource(isOpenMovies ? R.mipmap.vote_up_arrow : R.mipmap.vote_down_arrow);
                break;
        }
    }

    /**
     * 关注、取消关注；游客先去登录
     */
    private void followOrCleanFollow() {
        // Compares the stored token with the value againLogin writes after clearing storage, so
        // after that dialog a tap here opens the login screen instead of posting.
        if (spUtils.getString("user_token", "").equals("123456")) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // Cleared so no key from a previous follow remains in the shared map.
        params.clear();
        // byConPerId carries the profile's userId and conPerId the stored USER_ID.
        params.put("byConPerId", "" + userId);
        params.put("conPerId", spUtils.getString("USER_ID", ""));
        // isFollow comes from the last profile reply, so a followed user gets conState 0 and any
        // other gets 1. The flag is not flipped here; it changes only when the reloaded profile
        // arrives.
        if (isFollow) {
            params.put("conState", "0");
            presenter.cleanFollowUser("http://admin.app.example/appMan/Comment/concern", params);
        } else {
            params.put("conState", "1");
            presenter.followUser("http://admin.app.example/appMan/Comment/concern", params);
        }
    }

    /**
     * 用户资料结果
     */
    @Override
    public void userPagesInfoResult(String result) {
        Log.e("用户主页数据", "" + result);
        UserPagesInfoData userPagesInfoData = new Gson().fromJson(result, UserPagesInfoData.class);
        // Status "1" fills the header; any other status only shows the server's message.
        if (userPagesInfoData.getStatus().equals("1")) {
            UserPagesInfoData.ResultBean info = userPagesInfoData.getResult();
            // Image paths in the reply are joined to the host. While loading or on failure, the
            // default background and head images show.
            Glide.with(this).load("http://admin.app.example" + info.getBackPict())
                    .apply(new RequestOptions().placeholder(R.mipmap.mine_default_bg).error(R.mipmap.mine_default_bg)).into(imageBackground);
            Glide.with(this).load("http://admin.app.example" + info.getHeadUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head)).into(imageHead);
            textName.setText(info.getNickName());
            // Labels are joined with two spaces: ["a","b"] becomes "a  b".
            textLabel.setText(TextUtils.join("  ", info.getLabelContentS()));
            textFans.setText("粉丝：" + info.getFansNum());
            textFollow.setText("关注：" + info.getFollowNum());
            // Only 1 counts as followed; any other value shows the plain follow text.
            isFollow = info.getIfConcern() == 1;
            textFollowButton.setText(isFollow ? "已关注" : "关注");
            // Each list field is pointed at the reply's list and passed to its adapter; the click
            // handlers later index these same fields.
            moviesList = info.getList();
            moviesWorksAdapter.addData(moviesList);
            campaignList = info.getRunFors();
            campaignAdapter.addData(campaignList);
            voteList = info.getVoteDataVOS();
            voteListAdapter.addData(voteList);
        } else {
            Toast.makeText(this, "" + userPagesInfoData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用户动态结果
     */
    @Override
    public void userDynamicResult(String result) {
        Log.e("用户动态数据", "" + result);
        // Both finishes run on every reply, since nothing records whether a refresh or a load-more
        // started it.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        UserDynamicData userDynamicData = new Gson().fromJson(result, UserDynamicData.class);
        // Any other status changes nothing and shows no message; the indicators were already
        // stopped above.
        if (userDynamicData.getStatus().equals("1")) {
            // pageNo 1 means a first load or a refresh, so the list is replaced by the reply's.
            if (pageNo == 1) {
                userDynamicList = userDynamicData.getResult();
                userPagesAdapter.addData(userDynamicList);
            } else if (userDynamicData.getResult().size() == 0) {
                pageNo--;
            } else {
                // New items are appended, and the whole accumulated list, not just the new page,
                // is passed to addData.
                userDynamicList.addAll(userDynamicData.getResult());
                userPagesAdapter.addData(userDynamicList);
            }
        }
    }

    /**
     * 参演作品结果
     */
    @Override
    public void joinPerformWorksResult(String result) {
        Log.e("参演作品数据", "" + result);
        JoinPerFormWorksData joinPerFormWorksData = new Gson().fromJson(result, JoinPerFormWorksData.class);
        // Replies with any status other than "1" are ignored without a message.
        if (joinPerFormWorksData.getStatus().equals("1")) {
            joinList = joinPerFormWorksData.getResult();
            joinAdapter.addData(joinList);
        }
    }

    @Override
    public void followUserResult(String result) {
        // Follow and unfollow replies both go through followResult and differ only in the success
        // toast.
        followResult(result, "关注成功");
    }

    @Override
    public void cleanFollowResult(String result) {
        followResult(result, "取消关注");
    }

    /**
     * 关注、取消关注结果：成功后重新获取资料，按钮和粉丝数随之更新
     */
    private void followResult(String result, String successText) {
        Log.e("关注、取消关注数据", "" + result);
        WorksPlayFollowData followData = new Gson().fromJson(result, WorksPlayFollowData.class);
        // The profile is requested again so the button text, isFollow and counts come from the
        // server rather than being guessed here.
        if (followData.getStatus().equals("1")) {
            Toast.makeText(this, successText, Toast.LENGTH_SHORT).show();
            requestUserInfo();
        } else if (followData.getStatus().equals("10")) {
            againLogin();
        } else {
            Toast.makeText(this, "" + followData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请重新登录
     */
    private void againLogin() {
        // The dialog cannot be cancelled, so only the confirm button closes it.
        alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("请重新登录")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // Storage is cleared first, so USER_ID then reads as empty; the token is
                        // set to the value followOrCleanFollow checks, and the profile is reloaded
                        // with an empty loginId.
                        spUtils.clearAllItem();
                        spUtils.putString("user_token", "123456");
                        spUtils.putString("", "1");
                        requestUserInfo();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void showError(String error) {
        // Errors from the profile, dynamics, joined-works and follow requests all land here, so
        // both finishes run to stop whichever indicator is active.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow set in initView closes the page.
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }
}
