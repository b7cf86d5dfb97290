/*
 * Shows one vote entry's video, performer and film details with its comment list, and lets the
 * viewer follow the performer, post, like and report comments, and vote by sending gifts from a
 * paged popup. initData reads uId, eId and pId from the intent and asks the presenter for the
 * entry detail and the gift list. Each presenter callback receives raw JSON, parses it with Gson,
 * treats status "1" as success and status "10" as an expired login that opens the re-login dialog.
 * Most request builders share the params map, and requestVideoComment stores in
 * isUpdateVideoDynamic whether the next detail response rebuilds the player. The header view and
 * its buttons, created in initView, must exist before setAdapter, setOnClickListener and initData
 * use them.
 */
package com.seldevo.stardream.mvp.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.GiftViewPageAdapter;
import com.seldevo.stardream.adapter.WorkPlayCommentAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.data.UploadCallBackData;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.project.adapter.GiftWorksPlayAdapter;
import com.seldevo.stardream.mvp.project.data.GiftListData;
import com.seldevo.stardream.mvp.project.data.VoteResultData;
import com.seldevo.stardream.mvp.project.data.WorksPlayData;
import com.seldevo.stardream.mvp.project.data.WorksPlayFollowData;
import com.seldevo.stardream.mvp.project.data.WorksPlayGiveData;
import com.seldevo.stardream.mvp.project.presenter.WorksPlayPresenter;
import com.seldevo.stardream.mvp.report.ReportActivity;
import com.seldevo.stardream.utils.StatusBarUtil;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksPlayActivity extends BaseMvpActivity<WorksPlayPresenter> implements Contract.WorksPlayIView,View.OnClickListener {

    private Button btnFollow,btnVote,btnSubmitComment;
    private RoundImageView imageHead;
    private TextView textPerformer,textFansNumber,textFollowNumber,textCampaignForRole,textGetVotes,
            textMoviesName,textDirectorName,textMoviesCompany,textUserBridgeSectionContent,textBridgeSectionTitleContent,textBridgeSectionContent;
    private ImageView imageCover;
    private LinearLayout linearReportVideo;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private OrientationUtils orientationUtils;
    private RecyclerView recyclerWorksPlay;     //  视频评论列表
    private EditText editComment;           //  视频评论输入框
    private AlertDialog alertDialog;

    /**
     * isPlay becomes true only in the player's onPrepared callback, and isPause follows onPause
     * and onResume; together they decide whether rotation is forwarded to the player and whether
     * onDestroy releases it.
     */
    private boolean isPlay,isPause;         //  视频
    /**
     * One map reused by every request builder; each builder clears it first so keys from an
     * earlier request are not sent with the next one.
     */
    private Map<String, String> params;
    private WorkPlayCommentAdapter workPlayCommentAdapter;
    private List<GiftListData.ResultBean> giftLists;        // 礼物列表
    private List<WorksPlayData.ResultBean.EleComDatasBean> videoCommentList;    // 影片评论列表
    private View headView;          // 头视图
    /**
     * Set to 1 and 20 in initData and not changed anywhere else in this class, so every detail
     * request asks for the same first page of comments.
     */
    private int pageNo,pageSize;
    /**
     * uId, eId and pId come from the launching intent; userId is the performer id taken from the
     * latest detail response and is used as the target of follow and unfollow.
     */
    private String eId,pId,uId,userId;
    /**
     * Reflects the performer's follow state as last reported by the server in setData, or as
     * flipped by a successful follow or unfollow response; onClick uses it to choose which request
     * to send.
     */
    private boolean isFollow = false;     // 关注状态
    /**
     * 1 means the next detail response rebuilds the video player, 0 means it only refreshes the
     * header text; the last value written wins if several requests are in flight.
     */
    private int isUpdateVideoDynamic = 0;   // 是否更新影片信息
    /**
     * Latest parsed detail response; sendGift and worksPlayVideoReport return early while it, or
     * its result, is still null.
     */
    private WorksPlayData worksPlayCommentData;
    /**
     * Single-entry item lists for the report dialogs, so index 0 is the only choice their click
     * handlers act on.
     */
    private final String[] reportVideoList = {"举报视频"};
    private final String[] reportCommentList = {"举报该条回复"};

    private View viewPopupGift;
    private PopupWindow popupWindowGiftList;
    /**
     * giftNumber never drops below 1 because the minus button stops at 1; no upper bound is
     * applied here. Each page of the popup holds popupGiftPageSize gifts.
     */
    private int giftNumber = 1,             // 礼物数量
                popupGiftPageSize = 8;      // PopupWindow 每页礼物数量
    /**
     * curIndex is the page whose dot is currently highlighted, and viewPagerPosition is the page
     * used to turn a tapped cell into an index in giftLists.
     */
    private int popupGiftPageCount,         // PopupWindow 礼物页数
            curIndex = 0,                   // 当前红点位置
            viewPagerPosition;              // ViewPager 当前位置
    private ViewPager viewPagerGift;        // PopupWindow 礼物箱
    private ArrayList<View> giftPageList;   // PopupWindow 礼物箱集合
    private LayoutInflater mInflater;
    private LinearLayout linearDot;         // PopupWindow 标识
    /**
     * One adapter per page, kept so every page can be refreshed when the user starts dragging
     * between pages.
     */
    private GiftWorksPlayAdapter [] giftPageAdapters;        // PopupWindow 每页礼物的适配器
    private ImageView imageAddPopupGift, imageReducePopupGift;  // 礼物数量的加减按钮
    private TextView textGiftNumberPopupGift;       // 礼物数量
    private Button btnGiftOutGift;                  // 送出礼物

    @Override
    protected void initView() {
        // Black status bar, and no base title bar since the player fills the top of the screen.
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        isShowTitleBar(false);

        standardGSYVideoPlayer = findViewById(R.id.gsy_video_works_play_player);
        recyclerWorksPlay = findViewById(R.id.recycler_works_play);
        editComment = findViewById(R.id.edit_comment_works_play);
        btnSubmitComment = findViewById(R.id.btn_publish_comment_works_play);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WorksPlayActivity.this);
        recyclerWorksPlay.setLayoutManager(linearLayoutManager);
        // The header view is inflated here and not in setAdapter, because initData and
        // setOnClickListener also reach into it for the follow and vote buttons.
        addRecyclerHeadView();
    }

    // 添加头视图
    private void addRecyclerHeadView() {
        // Inflated without a parent because the comment adapter attaches it as its head view;
        // every header widget field is filled from it.
        headView = LayoutInflater.from(this).inflate(R.layout.works_play_head_view,null);
        btnFollow = headView.findViewById(R.id.btn_follow_works_play_head);
        btnVote = headView.findViewById(R.id.btn_vote_works_play_head);
        imageHead = headView.findViewById(R.id.image_performer_head_works_play_head);
        textPerformer = headView.findViewById(R.id.text_performer_works_play_head);
        textFansNumber = headView.findViewById(R.id.text_fans_num_works_play_head);
        textFollowNumber = headView.findViewById(R.id.text_follow_num_works_play_head);
        linearReportVideo = headView.findViewById(R.id.linear_video_report_works_play_head);
        textCampaignForRole = headView.findViewById(R.id.text_campaign_for_role_works_play_head);
        textGetVotes = headView.findViewById(R.id.text_get_votes_works_play_head);
        textMoviesName = headView.findViewById(R.id.text_movies_name_works_play_head);
        textDirectorName = headView.findViewById(R.id.text_director_name_works_play_head);
        textMoviesCompany = headView.findViewById(R.id.text_movies_company_works_play_head);
        textUserBridgeSectionContent = headView.findViewById(R.id.text_user_bridge_section_content_works_play_head);
        textBridgeSectionTitleContent = headView.findViewById(R.id.text_bridge_section_title_content_works_play_head);
        textBridgeSectionContent = headView.findViewById(R.id.text_bridge_section_content_works_play_head);
        imageCover = headView.findViewById(R.id.image_project_cover_works_play_head);
    }

    @Override
    protected int layoutId() {
        return R.layout.works_play_activity;
    }

    @Override
    protected void initData() {
        // 获取数据
        uId = getIntent().getStringExtra("uId");
        eId = getIntent().getStringExtra("eId");
        pId = getIntent().getStringExtra("pId");

        // When the stored login id equals the entry's uId the viewer owns the entry, so follow and
        // vote are hidden; INVISIBLE keeps their space in the layout.
        if (spUtils.getString("USER_ID","").equals(uId)) {
            btnFollow.setVisibility(View.INVISIBLE);
            btnVote.setVisibility(View.INVISIBLE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
            btnVote.setVisibility(View.VISIBLE);
        }

        // Paging values are set before the first request because requestVideoComment writes them
        // into the query.
        pageNo = 1;
        pageSize = 20;

        videoCommentList = new ArrayList<>();
        giftLists = new ArrayList<>();

        // 请求视频评论列表数据
        requestVideoComment(1);
        // 加载礼物列表
        requestGiftList();
    }

    /**
     * 请求视频评论列表数据
     * @param code 是否更新视频数据 0 -> 不更新 1 -> 更新
     */
    private void requestVideoComment(int code) {
        // Stored in a field because the answer arrives later in worksPlayCommentResult, and
        // setData reads it there to decide whether to rebuild the player.
        isUpdateVideoDynamic = code;
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("uId", uId);
        params.put("eId", eId);
        params.put("pId", pId);
        // The stored login id is sent even when empty, so the server can report the viewer's own
        // follow state in the response.
        params.put("loginId", spUtils.getString("USER_ID",""));
        params.put("pageNo",""+pageNo);
        params.put("pageSize",""+pageSize);
        presenter.worksPlayComment("http://server.example/appMan/appUser/getVotePersonInfo", params);
    }

    /**
     * 请求礼物列表
     */
    private void requestGiftList() {
        presenter.getGiftList("http://server.example/appMan/appCommon/getGiftListOne");
    }

    @Override
    protected WorksPlayPresenter createPresenter() {
        return new WorksPlayPresenter();
    }

    @Override
    protected void setAdapter() {
        // The adapter receives the activity as well, which gives it access to the public
        // giveFabulous and worksPlayCommentReport methods.
        workPlayCommentAdapter = new WorkPlayCommentAdapter(this, this, videoCommentList);
        workPlayCommentAdapter.addHeadView(headView);
        recyclerWorksPlay.setAdapter(workPlayCommentAdapter);
    }

    @Override
    protected void setOnClickListener() {
        btnFollow.setOnClickListener(this);
        btnVote.setOnClickListener(this);
        btnSubmitComment.setOnClickListener(this);
        linearReportVideo.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The player is first returned to portrait; if it was in window full screen,
        // backFromWindowFull leaves that mode and the back press stops there without closing the
        // activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing through getCurrentPlayer reaches the full-screen player when one is showing, not
        // only the embedded one.
        standardGSYVideoPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        standardGSYVideoPlayer.getCurrentPlayer().onVideoResume(false);
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only released once onPrepared has fired, meaning a video was actually loaded.
        if (isPlay) {
            standardGSYVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow_works_play_head:   // 关注、取消关注
                // isFollow chooses the request; the button's text and colour change only after the
                // server confirms in followAndCleanFollowResult.
                if (isFollow) {     // 取消关注
                    cleanFollowUser();
                } else {
                    followUser();
                }
                break;

            case R.id.btn_vote_works_play_head:     // 投票
                showGiftListPopupWindow();
                break;

            case R.id.btn_publish_comment_works_play:   // 提交视频评论
                // A stored token equal to the value againLogin writes after clearing preferences
                // is treated as logged out here, and the user is sent to LoginActivity with
                // request code 2000 instead of posting.
                if (spUtils.getString("user_token","").equals("123456")) {
                        Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 2000);
                } else {
                    submitComment();
                }
                break;

            case R.id.linear_video_report_works_play_head:      // 举报视频
                worksPlayVideoReport();
                break;
        }
    }

    /** 弹出 PopupWindow */
    private void showGiftListPopupWindow(){
        // Tapping vote while the popup is already open does nothing, so a second window is never
        // stacked on the first.
        if (popupWindowGiftList != null && popupWindowGiftList.isShowing()) {
            return;
        }
        // The popup content is inflated and its pages built only once; later gift list responses
        // rebuild the pages through getGiftListResult instead.
        if (viewPopupGift == null){
            viewPopupGift = LayoutInflater.
                    from(this).inflate(R.layout.window_popup_gift_list,null);
            viewPagerGift = viewPopupGift.findViewById(R.id.viewpager_gift_list_user_pages);
            linearDot = viewPopupGift.findViewById(R.id.ll_dot);

            // 加载礼物箱
            loadGiftPage();

            textGiftNumberPopupGift = viewPopupGift.findViewById(R.id.text_gift_number_user_pages);
            imageAddPopupGift = viewPopupGift.findViewById(R.id.image_add_gift_user_pages);
            imageReducePopupGift = viewPopupGift.findViewById(R.id.image_reduce_gift_user_pages);
            btnGiftOutGift = viewPopupGift.findViewById(R.id.btn_send_out_gift);
        }

        // A fresh PopupWindow wraps the same content view on each show, and setFocusable lets the
        // back key and touches outside close it.
        popupWindowGiftList = new PopupWindow(viewPopupGift, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowGiftList.setFocusable(true);


        // 添加背景
        popupWindowGiftList.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 动画及显示位置
        popupWindowGiftList.setAnimationStyle(R.style.PopupWindowGift);
        int[] location = new int[2];
        popupWindowGiftList.showAtLocation(recyclerWorksPlay, Gravity.BOTTOM,0, -location[1]);
        // 设置屏幕透明度
        setBackgroundAlpha(0.5f);
        // PopupWindow按钮监听
        setPopupWindowListener();
    }
    /** PopupWindow按钮监听 */
    private void setPopupWindowListener() {
        popupWindowGiftList.setOnDismissListener(new PopupWindow.OnDismissListener() {   // 关闭PopupWindow
            @Override
            public void onDismiss() {
                // Runs however the popup closes, so the dimmed background is always undone.
                setBackgroundAlpha(1.0f);
            }
        });

        imageReducePopupGift.setOnClickListener(new View.OnClickListener() {    // 减少PopupWindow礼物数量
            @Override
            public void onClick(View v) {
                // The count stops at 1, so a vote never asks for zero gifts.
                if (giftNumber == 1) {
                    return;
                } else {
                    giftNumber--;
                }
                textGiftNumberPopupGift.setText("" + giftNumber);
            }
        });

        imageAddPopupGift.setOnClickListener(new View.OnClickListener() {   // 添加PopupWindow礼物数量
            @Override
            public void onClick(View v) {
                giftNumber++;
                textGiftNumberPopupGift.setText(""+giftNumber);
            }
        });

        btnGiftOutGift.setOnClickListener(new View.OnClickListener() {      // 送出PopupWindow礼物
            @Override
            public void onClick(View v) {

                if (spUtils.getString("user_token","").equals("123456")) {
                    Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    sendGift();
                }
            }
        });
    }

    /** 发送礼物 */
    private void sendGift() {
        // Voting needs the performer and entry ids from the detail response, so nothing is sent
        // until that response has arrived.
        if (worksPlayCommentData == null || worksPlayCommentData.getResult() == null) {    // 作品信息未到
            return;
        }
        // Every gift flagged isSelection == 1 is sent; getGiftListResult flags only the first gift
        // and the page click handler flags exactly one, so normally a single request goes out.
        for (int i = 0; i < giftLists.size(); i++) {
            if (giftLists.get(i).getIsSelection() == 1) {

                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();

                params.put("byVoteUid", "" + worksPlayCommentData.getResult().getVoteData().getUId());
                params.put("eid", "" + worksPlayCommentData.getResult().getVoteData().getEId());
                params.put("gType", "" + giftLists.get(i).getGType());
                params.put("pid", "" + worksPlayCommentData.getResult().getVoteData().getPId());
                // Both totals scale with the chosen count, for example a gift with gBallot 5 and
                // moods 2 sent 3 times gives starCoinsNum 15 and voteNum 6.
                params.put("starCoinsNum", "" + giftLists.get(i).getGBallot() * giftNumber);
                params.put("voteNum", "" + giftLists.get(i).getMoods() * giftNumber);
                params.put("voteUid", "" + spUtils.getString("USER_ID",""));

                presenter.sendGift("http://server.example/appMan/appCommon/vote", params);
                // Paired with dismissLoading at the start of sendGiftResult.
                showLoading();
            }
        }
    }

    /** 设置灰色背景 */
    private void setBackgroundAlpha(float bg) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // FLAG_DIM_BEHIND is set on each call, and the requested alpha is applied to the whole
        // activity window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        attributes.alpha = bg;
        getWindow().setAttributes(attributes);
    }
    /** 加载礼物箱 */
    private void loadGiftPage() {
        // 初始化页面
        mInflater = LayoutInflater.from(this);
        // 总的页数向上取整
        popupGiftPageCount = (int) Math.ceil(giftLists.size() * 1.0 / popupGiftPageSize);
        giftPageAdapters = new GiftWorksPlayAdapter[popupGiftPageCount];
        // 构建礼物箱页面
        giftPageList = new ArrayList<>();
        for (int i = 0; i < popupGiftPageCount; i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.gift_list_works_play,null);
            RecyclerView recyclerGift = view.findViewById(R.id.recycler_gift_works_play);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            recyclerGift.setLayoutManager(gridLayoutManager);
            // Each page adapter gets the whole gift list plus its page number i rather than a
            // slice.
            GiftWorksPlayAdapter giftWorksPlayAdapter = new GiftWorksPlayAdapter(this, giftLists, i);
            recyclerGift.setAdapter(giftWorksPlayAdapter);
            giftPageAdapters[i] = giftWorksPlayAdapter;
            giftWorksPlayAdapter.setOnItemClickListener(new GiftWorksPlayAdapter.OnItemGiftClickListener() {
                @Override
                public void onClick(View view, int position, List<GiftListData.ResultBean> giftLists) {
                    for (int j = 0; j < giftLists.size(); j++) {
                        GiftListData.ResultBean data = giftLists.get(j);
                        if (viewPagerPosition == 0) {
                            if (j == position) {
                                data.setIsSelection(1);
                            } else {
                                data.setIsSelection(0);
                            }
                        } else {
                            // The tapped cell is turned into a list index from the current page,
                            // for example cell 2 on page 1 with 8 per page selects index 10; on
                            // page 0 the cell index is used as is.
                            if (j == (viewPagerPosition * popupGiftPageSize + position)) {
                                data.setIsSelection(1);
                            } else {
                                data.setIsSelection(0);
                            }
                        }
                    }
                    // Only the tapped page is refreshed here; the other pages are refreshed when a
                    // drag starts, in onPageScrollStateChanged.
                    giftWorksPlayAdapter.notifyDataSetChanged();
                }
            });

            giftPageList.add(view);
        }
        // 设置适配器
        viewPagerGift.setAdapter(new GiftViewPageAdapter(giftPageList));
        // The new adapter opens on the first page, so the page and dot trackers are reset to
        // match, otherwise a later tap would be mapped to the old page.
        viewPagerPosition = curIndex = 0;   // 新的适配器从第一页起
        // 设置监听
        setViewPagerOnClick();
        // 设置红点
        setOvalLayout();
    }
    /** 设置 ViewPage点 */
    private void setOvalLayout() {
        // Old dots are removed first, since this also runs again when the gift list is rebuilt.
        linearDot.removeAllViews();
        for (int i = 0; i < popupGiftPageCount; i++) {
            linearDot.addView(mInflater.inflate(R.layout.dot_popup_gift, null));
        }
        // 默认显示第一页（礼物列表未到时没有页）
        if (popupGiftPageCount > 0) {
            linearDot.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
    }
    /** ViewPage监听 */
    private void setViewPagerOnClick() {
        viewPagerGift.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                viewPagerPosition = position;
                // curIndex still holds the previous page here, so that dot is cleared before the
                // new one is highlighted and curIndex moves forward.
                linearDot.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                linearDot.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state: as soon as a swipe starts, every page
                // redraws so its selection marks match the flags changed on another page.
                if (state == 1) {
                    for (GiftWorksPlayAdapter adapter : giftPageAdapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /** 取消关注 */
    private void cleanFollowUser() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();

        // userId is the performer id from setData; before the detail response arrives it is still
        // null and "null" is sent as text.
        params.put("byConPerId","" + userId);
        params.put("conPerId", spUtils.getString("USER_ID",""));
        // The same endpoint handles both directions, and conState picks the action: 0 unfollows, 1
        // follows.
        params.put("conState","0");

        presenter.followAndCleanFollow("http://server.example/appMan/Comment/concern", params);
    }

    /** 关注用户 */
    private void followUser() {

        // Unlike unfollowing, following first checks the logged-out token and opens LoginActivity
        // instead.
        if (spUtils.getString("user_token","").equals("123456")) {
            Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
            startActivityForResult(intent, 2000);
        } else {

            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();

            params.put("byConPerId","" + userId);
            params.put("conPerId", spUtils.getString("USER_ID",""));
            params.put("conState","1");

            presenter.followAndCleanFollow("http://server.example/appMan/Comment/concern", params);
        }
    }

    /** 影片提交评论 */
    private void submitComment() {

        String content = editComment.getText().toString().trim();

        // The text is trimmed first, so input made only of whitespace counts as empty and is
        // rejected with a toast.
        if (content.equals("")) {
            Toast.makeText(WorksPlayActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {

            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();

            params.put("comContent", content);
            params.put("comUserId", spUtils.getString("USER_ID", ""));
            // The comment is attached to the entry id from the intent; on success the response
            // handler clears the box and reloads the list.
            params.put("eleId", eId);
            presenter.worksPlaySubmitComment("http://server.example/appMan/appUser/saveEelectCommInfo", params);
        }
    }


    /**
     * 评论点赞
     * @param position 列表位置
     * @param code 点赞标记
     */
    public void giveFabulous(int position, int code) {

        if (spUtils.getString("user_token","").equals("123456")) {
            Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
            startActivityForResult(intent, 2000);
        } else {

            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();

            // position indexes videoCommentList directly, and its getEId value is sent as the
            // comment id; code is passed through unchanged as the like label.
            params.put("id","" + videoCommentList.get(position).getEId());
            params.put("label","" + code);
            params.put("uId", spUtils.getString("USER_ID",""));

            presenter.workPlayCommentGive("http://server.example/appMan/Comment/like", params);
        }
    }

    /**
     * 影片举报
     */
    public void worksPlayVideoReport() {
        // The performer's name and text are read from the detail response, so reporting is ignored
        // until that response arrives.
        if (worksPlayCommentData == null || worksPlayCommentData.getResult() == null) {    // 作品信息未到
            return;
        }

        final String nickName = worksPlayCommentData.getResult().getVoteData().getNickName();
        final String dynContent = worksPlayCommentData.getResult().getVoteData().getEleContent();

        new AlertDialog.Builder(this)
                .setTitle("用户：" + nickName)
                .setItems(reportVideoList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login check runs only after the item is chosen, so a logged-out user
                        // still sees the dialog before being sent to LoginActivity.
                        if (which == 0) {
                            if (spUtils.getString("user_token","").equals("123456")) {
                                Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 2000);
                            } else {
                                Intent intent = new Intent(WorksPlayActivity.this, ReportActivity.class);
                                intent.putExtra("nickName",nickName);
                                intent.putExtra("reportContent",dynContent);
                                // Type "4" tells ReportActivity the report is about the video;
                                // comment reports use "5".
                                intent.putExtra("type","4");
                                intent.putExtra("id",""+ worksPlayCommentData.getResult().getVoteData().getEId());
                                startActivity(intent);
                            }
                        }
                    }
                }).create().show();
    }

    /**
     * 影片评论举报
     * @param position 评论位置
     */
    public void worksPlayCommentReport(int position) {

        // Name and content are captured when the dialog opens; the entry id is read again from
        // videoCommentList when the item is chosen.
        final String nickName = videoCommentList.get(position).getNickName();
        final String dynContent = videoCommentList.get(position).getComContent();

        new AlertDialog.Builder(this)
                .setTitle("用户：" + nickName)
                .setItems(reportCommentList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            if (spUtils.getString("user_token","").equals("123456")) {
                                Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 2000);
                            } else {
                                Intent intent = new Intent(WorksPlayActivity.this, ReportActivity.class);
                                intent.putExtra("nickName",nickName);
                                intent.putExtra("reportContent",dynContent);
                                intent.putExtra("type","5");
                                intent.putExtra("id",""+ videoCommentList.get(position).getEId());
                                startActivity(intent);
                            }
                        }
                    }
                }).create().show();
    }

    /**
     * 作品投票详细信息结果
     */
    @Override
    public void worksPlayCommentResult(String result) {
        Log.e("投票详细信息数据",""+result);
        // The whole response is replaced in one assignment, so sendGift and the video report
        // always read ids from the most recent successful or failed parse.
        worksPlayCommentData = new Gson().fromJson(result, WorksPlayData.class);
        if (worksPlayCommentData.getStatus().equals("1")) {

            setData(worksPlayCommentData);

            // The field now refers to the list from this response, so giveFabulous and
            // worksPlayCommentReport index into the newest comments.
            videoCommentList = worksPlayCommentData.getResult().getEleComDatas();
            workPlayCommentAdapter.addData(videoCommentList);

        } else if (worksPlayCommentData.getStatus().equals("10")) {
            againLogin();
        }
    }

    /** 显示数据 */
    private void setData(WorksPlayData worksPlayData) {
        // 影片信息
        Glide.with(this).load("http://server.example" + worksPlayData.getResult().getVoteData().getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                .into(imageHead);
        textPerformer.setText("表演者 : " + worksPlayData.getResult().getVoteData().getNickName());
        textFansNumber.setText("" + worksPlayData.getResult().getVoteData().getFansNum());
        textFollowNumber.setText("" + worksPlayData.getResult().getVoteData().getFollowNum());
        textCampaignForRole.setText(worksPlayData.getResult().getVoteData().getRecFigName());
        textGetVotes.setText(worksPlayData.getResult().getVoteData().getGetVotes() + " 票");
        // Stored as text so it can be compared with the saved login id and sent as byConPerId by
        // the follow requests.
        userId = "" + worksPlayData.getResult().getVoteData().getUId();
        // The report entry is hidden (GONE) when the performer is the logged-in user.
        if (userId.equals(spUtils.getString("USER_ID",""))) {
            linearReportVideo.setVisibility(View.GONE);
        } else {
            linearReportVideo.setVisibility(View.VISIBLE);
        }
        // Values other than 1 and 0 leave both the button and isFollow as they were.
        if (worksPlayData.getResult().getVoteData().getIfConcern() == 1) {    // 已关注状态
            btnFollow.setBackgroundResource(R.drawable.black_round_full_two);
            btnFollow.setText("已关注");
            isFollow = true;
        } else if (worksPlayData.getResult().getVoteData().getIfConcern() == 0) {     // 关注状态
            btnFollow.setBackgroundResource(R.drawable.red_round_full);
            btnFollow.setText("关注");
            isFollow = false;
        }
        textMoviesName.setText(worksPlayData.getResult().getVoteData().getColName());
        textDirectorName.setText(worksPlayData.getResult().getVoteData().getColDirname());
        textMoviesCompany.setText(worksPlayData.getResult().getVoteData().getColFilmCompany());
        textUserBridgeSectionContent.setText(worksPlayData.getResult().getVoteData().getEleContent());
        textBridgeSectionTitleContent.setText(worksPlayData.getResult().getVoteData().getPloName());
        textBridgeSectionContent.setText(worksPlayData.getResult().getVoteData().getPloContent());
        Glide.with(this).load("http://server.example" + worksPlayData.getResult().getVoteData().getCollogo())
                .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg))
                .into(imageCover);
        // Follow, comment, like, vote and login refreshes all pass 0, so playback is not
        // interrupted; only the first load and re-login pass 1 and rebuild the player.
        if (isUpdateVideoDynamic == 1) {
            // 初始化影片
            initGSYVideoPlayer(worksPlayData.getResult().getVoteData().getElePlotVideoUrl());
        }
    }

    /**
     * 初始化影片
     * @param url 视频链接
     */
    private void initGSYVideoPlayer(final String url) {
        // Cover image shown in the player before playback starts.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_two_wide_bg);

        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏（先放开上一个的监听）
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl("http://server.example" + url)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // While the screen lock is on, automatic rotation is switched off, and it
                    // comes back when unlocked.
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(standardGSYVideoPlayer);


        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                standardGSYVideoPlayer.startWindowFullscreen(WorksPlayActivity.this, true, true);
            }
        });
    }


    /**
     * 关注、取消关注结果
     */
    @Override
    public void followAndCleanFollowResult(String result) {
        Log.e("关注、取消关注数据",""+result);
        WorksPlayFollowData worksPlayFollowData = new Gson().fromJson(result, WorksPlayFollowData.class);
        if (worksPlayFollowData.getStatus().equals("1")) {
            // isFollow still holds the state from before the request, so it tells which action has
            // just succeeded; the flag, label and colour then flip together.
            if (isFollow) {     // 取消关注
                isFollow = false;
                btnFollow.setText("关注");
                btnFollow.setBackgroundResource(R.drawable.red_round_full);
                Toast.makeText(WorksPlayActivity.this, "取消关注", Toast.LENGTH_SHORT).show();

            } else {        // 关注用户
                isFollow = true;
                btnFollow.setText("已关注");
                btnFollow.setBackgroundResource(R.drawable.black_round_full_two);
                Toast.makeText(WorksPlayActivity.this, "关注成功",Toast.LENGTH_SHORT).show();
            }
            // Code 0 refreshes the counts and follow state from the server without rebuilding the
            // player.
            requestVideoComment(0);
        } else if (worksPlayFollowData.getStatus().equals("10")) {
            againLogin();
        } else {
            Toast.makeText(WorksPlayActivity.this, ""+worksPlayFollowData.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 视频提交评论结果
     */
    @Override
    public void worksPlaySubmitCommentResult(String result) {
        Log.e("视频提交评论数据",""+result);
        UploadCallBackData uploadCallBackData = new Gson().fromJson(result, UploadCallBackData.class);
        if (uploadCallBackData.getStatus().equals("1")) {
            Toast.makeText(WorksPlayActivity.this, "评论成功",Toast.LENGTH_SHORT).show();
            editComment.setText("");
            // The box is emptied and loses focus before the keyboard is hidden, then the list is
            // reloaded with code 0 so playback continues.
            editComment.clearFocus();

            hideKeyboard(WorksPlayActivity.this);
            requestVideoComment(0);
        } else if (uploadCallBackData.getStatus().equals("10")) {
            againLogin();
        } else {
            Toast.makeText(WorksPlayActivity.this, ""+uploadCallBackData.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 视频评论点赞结果
     */
    @Override
    public void worksPlayCommentGiveResult(String result) {
        Log.e("视频评论点赞、取消点赞数据",""+result);
        WorksPlayGiveData worksPlayGiveData = new Gson().fromJson(result, WorksPlayGiveData.class);
        if (worksPlayGiveData.getStatus().equals("1")) {
            // Only the list is reloaded on success; other statuses besides "10" are ignored
            // without a message.
            requestVideoComment(0);
        } else if (worksPlayGiveData.getStatus().equals("10")) {
            againLogin();
        }
    }

    /**
     * 获取礼物列表结果
     */
    @Override
    public void getGiftListResult(String result) {
        Log.e("获取礼物信息",""+result);

        GiftListData giftListData = new Gson().fromJson(result, GiftListData.class);
        if (giftListData.getStatus().equals("1")) {
            // The field is replaced by the new list, so page adapters built earlier still refer to
            // the old one; they are rebuilt below when the popup already exists.
            giftLists = giftListData.getResult();
            for (int i = 0; i < giftLists.size(); i++) {
                GiftListData.ResultBean giftList = giftLists.get(i);
                // The first gift starts selected, so sendGift has something to send even if the
                // user taps no gift.
                if (i == 0) {
                    giftList.setIsSelection(1);
                } else {
                    giftList.setIsSelection(0);
                }
            }
            // When the popup has not been opened yet, its pages are built from this list on the
            // first show instead.
            if (viewPopupGift != null) {    // 礼物箱已建好：按新的列表重建
                loadGiftPage();
            }
        }
    }

    /**
     * 送出礼物结果
     */
    @Override
    public void sendGiftResult(String result) {
        Log.e("送出礼物数据",""+result);
        // Closes the loading indicator opened in sendGift before the result is handled.
        dismissLoading();
        VoteResultData voteResultData = new Gson().fromJson(result, VoteResultData.class);
        if (voteResultData.getStatus().equals("1")) {
            Toast.makeText(WorksPlayActivity.this, "投票成功",Toast.LENGTH_SHORT).show();
            requestVideoComment(0);
        } else if (voteResultData.getStatus().equals("10")) {
            againLogin();
        } else {
            // Other failures show the server message in a dialog that can only be closed with its
            // button.
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("投票失败")
                    .setMessage(voteResultData.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void showError(String error) {
        Toast.makeText(WorksPlayActivity.this, ""+error,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            standardGSYVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code used by every login redirect here; result 2001 from
        // LoginActivity triggers a refresh that keeps the current player.
        if (requestCode == 2000 && resultCode == 2001) {
            requestVideoComment(0);
        }
    }

    /** 登录失效 */
    private void againLogin() {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请重新登录")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // Every stored preference is cleared and the logged-out token written
                        // back, so the login checks will send the user to LoginActivity.
                        spUtils.clearAllItem();
                        spUtils.putString("user_token","123456");
                        spUtils.putString("","1");
                        // Code 1 rebuilds the player along with the header and comments, and the
                        // gift list is fetched again.
                        requestVideoComment(1);     // 请求视频评论列表数据
                        requestGiftList();     // 请求礼物列表
                    }
                }).create();
        alertDialog.show();
    }

}
