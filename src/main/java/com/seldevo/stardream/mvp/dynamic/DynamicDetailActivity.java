/*
 * Shows one post in detail: a header with its text, author, time, photo grid and like count,
 * followed by its comments in one list, all loaded from the server for the dynamicId passed in the
 * Intent. Requests go out through the presenter, and the replies come back as JSON strings to the
 * Contract callbacks, which parse them with Gson. Status "1" means success, "10" leads to the
 * re-login dialog, and any other status shows the server message in a toast. Every request reuses
 * the one params map and clears it first. setAdapter needs viewHead from initView and the lists
 * created in initData.
 */
package com.seldevo.stardream.mvp.dynamic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.PhotoBrowseActivity;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.DynamicDetailCommentAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.dynamic.adapter.DynamicPhotoAdapter;
import com.seldevo.stardream.mvp.dynamic.data.DynamicDetailCommentGiveData;
import com.seldevo.stardream.mvp.dynamic.data.DynamicDetailData;
import com.seldevo.stardream.mvp.dynamic.data.DynamicDetailGiveData;
import com.seldevo.stardream.mvp.dynamic.presenter.DynamicDetailPresenter;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.news.data.SheildUserData;
import com.seldevo.stardream.mvp.report.ReportActivity;
import com.seldevo.stardream.weight.image.RoundImageView;
import com.seldevo.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：动态详情
 */
public class DynamicDetailActivity extends BaseMvpActivity<DynamicDetailPresenter> implements Contract.DynamicDetailIView,View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerDynamicDetail;
    /**
     * Holds the comments. setDynamicDetailContent replaces it with the server's list, and
     * positions passed back from the adapter index into whichever list is current.
     */
    private List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList;
    private DynamicDetailCommentAdapter dynamicDetailCommentAdapter;
    private Button btnPublishComment;
    private EditText editComment;

    /**
     * Header row, inflated in addHeadView and given to the comment adapter as its head, so it
     * scrolls together with the comments.
     */
    private View viewHead;
    //头部控件
    private TextView textDynamicContent;
    private RoundImageView roundHeadPhoto;
    private TextView textDynamicName;
    private TextView textPublishTime;
    private TextView textLikeNum;
    private TextView textCommentNum;
    private LinearLayout linearReportDynamic;
    private RelativeLayout relativeGive;
    private ImageView imageGiveFabulous;
    private RecyclerView recyclerHeadPhoto;
    /**
     * One map shared by every request; each caller clears it before filling, so keys from an
     * earlier request never reach a later one.
     */
    private Map<String,String> params;
    /**
     * Read from the Intent extra "dynamicId" and sent as "did" on every detail request.
     */
    private String dynamicId;
    /**
     * Last parsed detail response; null until the first reply arrives. The click handlers check it
     * before they read author or post ids.
     */
    private DynamicDetailData dynamicDetailData;
    private DynamicPhotoAdapter dynamicPhotoAdapter;
    private List<String> dynamicPhotoList;
    /**
     * Extras returned by the photo browser on reenter; the exit shared-element callback reads them
     * once and then clears them.
     */
    private Bundle mReenterState;
    /**
     * Absolute photo URLs handed to the photo browser; rebuilt on each tap.
     */
    private ArrayList<String> bigPhotoPreviewList;
    /**
     * Index and requested like state of the pending comment like, read back by
     * dynamicCommentResult; a second tap before the reply overwrites both.
     */
    private int dynamicCommentGiveClickPosition;
    private int dynamicCommentGiveClickState;
    /**
     * Kept in a field so the dialog's own button handler can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * The order matters: reportDynamic treats which 0, 1 and 2 as shield user, report user and
     * report post.
     */
    private final String[] reportList={"屏蔽该用户","举报用户","举报该动态" };
    /**
     * A single entry, so the dialog callback only acts on which == 0.
     */
    private final String[] reportCommentList={"举报该条回复" };

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {

        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("动态详情","","","",R.mipmap.back,0);

        smartRefreshLayout=findViewById(R.id.smart_refresh_dynamic_detail);
        recyclerDynamicDetail=findViewById(R.id.recycler_dynamic_detail);
        btnPublishComment=findViewById(R.id.btn_publish_comment_dynamic_detail);
        editComment=findViewById(R.id.edit_comment_dynamic_detail);

        LinearLayoutManager llManager=new LinearLayoutManager(this);
        recyclerDynamicDetail.setLayoutManager(llManager);
        // The cast assumes the RecyclerView still has its default animator.
        DefaultItemAnimator animator= (DefaultItemAnimator) recyclerDynamicDetail.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when notifyDataSetChanged
        // redraws them after a comment like.
        animator.setSupportsChangeAnimations(false);

        addHeadView();
    }

    /**
     * 添加头部
     */
    private void addHeadView() {

        // Inflated with a null parent because the comment adapter attaches it later, so the root
        // layout params from the XML are not applied here.
        viewHead= LayoutInflater.from(this).inflate(R.layout.dynamic_detail_head,null);
        textDynamicContent=viewHead.findViewById(R.id.text_publish_title_dynamic_detail);
        roundHeadPhoto=viewHead.findViewById(R.id.image_publish_head_dynamic_detail_head);
        textDynamicName=viewHead.findViewById(R.id.image_publish_name_dynamic_detail_head);
        textPublishTime=viewHead.findViewById(R.id.text_publish_time_dynamic_detail_head);
        textLikeNum=viewHead.findViewById(R.id.text_like_num_dynamic_detail_head);
        textCommentNum=viewHead.findViewById(R.id.text_comment_num_dynamic_detail_head);
        linearReportDynamic=viewHead.findViewById(R.id.linear_report_dynamic_detail);
        relativeGive=viewHead.findViewById(R.id.relative_give_dynamic_detail_head);
        imageGiveFabulous=viewHead.findViewById(R.id.image_give_fabulous_type);
        recyclerHeadPhoto=viewHead.findViewById(R.id.recycler_publish_photo_dynamic_detail);
        // Three-column photo grid; ThreePhotoItemDecoration spaces the cells by the pixel size of
        // dp_5.
        GridLayoutManager manager=new GridLayoutManager(this,3);
        recyclerHeadPhoto.setLayoutManager(manager);
        recyclerHeadPhoto.addItemDecoration(new ThreePhotoItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {

        // If the extra is missing this is null, and null is what goes out as "did".
        dynamicId=getIntent().getStringExtra("dynamicId");
        dynamicDetailCommentList=new ArrayList<>();
        dynamicPhotoList=new ArrayList<>();
        // The refresh listener is attached before the first request so pull-to-refresh works while
        // it is loading.
        setSmartRefresh();
        requestDynamicDetail();

    }

    /**
     * 设置智能刷新
     */
    private void setSmartRefresh() {
        // Pulling simply repeats the detail request; dynamicDetailResult or showError ends the
        // refresh animation.
        smartRefreshLayout .setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDynamicDetail();
            }
        });
    }

    /**
     * 获取动态详情
     */
    private void requestDynamicDetail() {

        // The map is created lazily because any of several handlers may be the first to send a
        // request.
        if (params==null){
            params=new HashMap<>();
        }

        params.clear();
        params.put("did",dynamicId);
        // The user id falls back to an empty string when none is stored, for example after
        // againLogin clears the preferences.
        params.put("uid",spUtils.getString("USER_ID",""));
        presenter.dynamicDetail("http://admin.app.example/appMan/Comment/getByIdComment",params);

    }

    /**
     * 设置适配器
     */
    @Override
    protected void setAdapter() {

        // The photo adapter comes first; the comment adapter then takes viewHead, which already
        // holds the photo grid.
        setHeadPhotoAdapter();
        setDynamicDetailCommentAdapter();

    }

    /**
     * 设置九宫格图片适配器
     */
    private void setHeadPhotoAdapter() {

        // Starts on the empty list from initData; the photos arrive later through addData in
        // setDynamicDetailContent.
        dynamicPhotoAdapter=new DynamicPhotoAdapter(this,dynamicPhotoList);
        recyclerHeadPhoto.setAdapter(dynamicPhotoAdapter);

        dynamicPhotoAdapter.setOnItemDynamicPhotoClickListener(new DynamicPhotoAdapter.OnItemDynamicPhotoClickListener() {
            @Override
            public void onClick(View view, int position,ArrayList<String> urlList) {

                // The list is reused between taps and cleared, so photos from an earlier tap never
                // stay in it.
                if (bigPhotoPreviewList==null){
                    bigPhotoPreviewList=new ArrayList<>();
                }

                bigPhotoPreviewList.clear();

                for (int i=0;i<urlList.size();i++){
                    // The server sends relative paths, so each one gets the server base address in
                    // front; a path "/a.jpg" becomes base + "/a.jpg".
                    bigPhotoPreviewList.add("http://admin.app.example"+urlList.get(i));
                }

                // The grid cell at position is the shared element for the zoom transition;
                // findViewByPosition gives null if that cell is not laid out.
                PhotoBrowseActivity.startWithElement(DynamicDetailActivity.this, bigPhotoPreviewList, position, recyclerHeadPhoto.getLayoutManager().findViewByPosition(position));

            }
        });
        setSharedElementCallback(this);
    }


    /**
     * When the user returns from the photo browser, the shared element is remapped to the grid
     * cell at the "index" the browser reported, so the transition ends at the last photo viewed
     * rather than the one first tapped. Because mReenterState is cleared after use, later exits
     * keep the default mapping.
     */
    private void setSharedElementCallback(DynamicDetailActivity activity) {
        ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mReenterState != null) {
                    int startingPosition = mReenterState.getInt("index", 0);
                    sharedElements.clear();
                    // The view is stored under the name "tansition_view", replacing whatever
                    // mapping the framework proposed.
                    sharedElements.put("tansition_view",recyclerHeadPhoto.getLayoutManager().findViewByPosition(startingPosition));
                    mReenterState = null;

                }
            }
        });
    }
    /**
     * Runs when the photo browser finishes with a transition, before the exit callback maps
     * elements, so the index is ready in time.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.e("执行方法OnActivityReenter","---------");
        // Copies the extras into a new Bundle, so the callback reads this snapshot and not the
        // live Intent.
        mReenterState = new Bundle(data.getExtras());
    }

    /**
     * 设置适配器
     */
    private void setDynamicDetailCommentAdapter() {

        // The header is added before the adapter is set, so the first layout already includes it.
        dynamicDetailCommentAdapter=new DynamicDetailCommentAdapter(this,this,dynamicDetailCommentList);
        dynamicDetailCommentAdapter.addHeadView(viewHead);
        recyclerDynamicDetail.setAdapter(dynamicDetailCommentAdapter);
    }

    /**
     * 控件的点击事件
     */
    @Override
    protected void setOnClickListener() {

        // All three views route to this activity's onClick, which tells them apart by id.
        btnPublishComment.setOnClickListener(this);
        relativeGive.setOnClickListener(this);
        linearReportDynamic.setOnClickListener(this);
    }

    /**
     * TitleBar左边自定义点击事件
     *
     * @return
     */
    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back icon just closes the screen.
                finish();
            }
        };
    }

    /**
     * TitleBar右边自定义点击事件
     *
     * @return
     */
    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // No right-side title bar action on this screen.
        return null;
    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    /**
     * 动态详情数据结果
     * @param data
     */
    @Override
    public void dynamicDetailResult(String data) {
        // The refresh is finished first, so the spinner stops whatever status the reply carries.
        Log.e("动态详情数据",""+data);
        smartRefreshLayout.finishRefresh();

        // Assigned before the status check, so once any reply has been parsed the null guards in
        // the click handlers let actions through.
        dynamicDetailData=new Gson().fromJson(data,DynamicDetailData.class);
        if (dynamicDetailData.getStatus().equals("1")){
            setDynamicDetailContent(dynamicDetailData);
        }else {
            Toast.makeText(this,dynamicDetailData.getMessage(),Toast.LENGTH_SHORT).show();
        }
     }

     /**
      * Copies the post into the header and hands the photo and comment lists to their adapters
      * through addData.
      */
     private void setDynamicDetailContent(DynamicDetailData dynamicDetailData){

         //动态内容
        textDynamicContent.setText(dynamicDetailData.getResult().getDynData().getDynContent());
        //头像
        Glide.with(this).load("http://admin.app.example"+dynamicDetailData.getResult().getDynData().getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head)).into(roundHeadPhoto);
        textDynamicName.setText(dynamicDetailData.getResult().getDynData().getNickName());
        textPublishTime.setText(dynamicDetailData.getResult().getDynData().getDynCreateTime());
        // The field now points to the server's list; the adapter gets it through addData.
        dynamicPhotoList=dynamicDetailData.getResult().getDynData().getDynImgUrls();
        dynamicPhotoAdapter.addData(dynamicPhotoList);

         //点赞数量
         textLikeNum.setText(""+dynamicDetailData.getResult().getDynData().getLikeCount());
        //评论数量
        textCommentNum.setText(""+dynamicDetailData.getResult().getDynData().getCommentCount());
        // Like state 0 shows the grey icon and black count, and 1 shows the red icon and count;
        // any other value keeps whatever was shown before.
        if (dynamicDetailData.getResult().getDynData().getLikeState()==0){
            Glide.with(this).load(R.mipmap.give_fabulous_no_click).into(imageGiveFabulous);
            textLikeNum.setTextColor(getResources().getColor(R.color.black_1d1d1d));
        }else  if (dynamicDetailData.getResult().getDynData().getLikeState()==1){
            Glide.with(this).load(R.mipmap.give_fabulous_click).into(imageGiveFabulous);
            textLikeNum.setTextColor(getResources().getColor(R.color.red_D30000));
        }
        // The report entry is hidden on the viewer's own post, found by matching the author uid
        // against the stored USER_ID.
        if (dynamicDetailData.getResult().getDynData().getDynUid().equals(spUtils.getString("USER_ID",""))){

            linearReportDynamic.setVisibility(View.GONE);
        }else {
            linearReportDynamic.setVisibility(View.VISIBLE);
        }
        // The field is replaced so the positions passed to dynamicCommentGive and
        // dynamicCommentReport index the list the adapter was just given.
        dynamicDetailCommentList=dynamicDetailData.getResult().getData();
        dynamicDetailCommentAdapter.addData(dynamicDetailCommentList);
     }

    /**
     * 评论点赞
     * @param position
     * @param state
     */
    public void dynamicCommentGive(int position,int state,String commentId) {
        // A stored token equal to the value againLogin writes sends the user to login instead of
        // sending a like; nothing in onActivityResult handles request code 2000.
        if (spUtils.getString("user_token","").equals("123456")){
            Intent intent=new Intent(this,LoginActivity.class);
            startActivityForResult(intent,2000);
        }else {

            // Saved so dynamicCommentResult knows which row to update and in which direction.
            dynamicCommentGiveClickPosition=position;
            dynamicCommentGiveClickState=state;

            if (params==null){
                params=new HashMap<>();
            }
            params.clear();
            // Same endpoint as the post like, but "id" is the comment id; label is the requested
            // state as text, so state 1 sends "1".
            params.put("id",commentId);
            params.put("label",""+state);
            params.put("uId",spUtils.getString("USER_ID",""));

            presenter.dynamicCommentGive("http://admin.app.example/appMan/Comment/like",params);
        }
    }

    /**
     * 动态评论的回复举报
     * @param position
     */
    public void dynamicCommentReport(int position) {

        // Taken from the list before the dialog opens, so the title and report extras use this
        // comment's author and text.
        final String nickName=dynamicDetailCommentList.get(position).getComPerName();
        final String commentContent=dynamicDetailCommentList.get(position).getComContent();
        new AlertDialog.Builder(this).setTitle("用户："+nickName)
                .setCancelable(true)
                .setItems(reportCommentList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only one option exists, so which 0 is the comment report.
                        if (which==0){

                            if (spUtils.getString("user_token","").equals("123456")){
                                Intent intent=new Intent(DynamicDetailActivity.this,LoginActivity.class);
                                startActivityForResult(intent,2000);
                            }else {
                                Intent intent=new Intent(DynamicDetailActivity.this,ReportActivity.class);
                                intent.putExtra("nickName",nickName);
                                intent.putExtra("reportContent",commentContent);
                                // Type "2" marks a comment report; reportDynamic sends "1" for a
                                // post and "3" for a user.
                                intent.putExtra("type","2");
                                intent.putExtra("id",""+dynamicDetailCommentList.get(position).getComId());
                                startActivity(intent);
                            }
                        }
                    }
                })
                .create().show();
    }

    /**
     * 发表评论结果
     * @param data
     */
    @Override
    public void dynamicDetailPublishComment(String data) {
        Log.e("发表评论数据",""+data);
        // Parsed as DynamicDetailData only to read the status and message of the reply.
        DynamicDetailData dynamicDetailData=new Gson().fromJson(data,DynamicDetailData.class);
        if (dynamicDetailData.getStatus().equals("1")){
            Toast.makeText(this,"评论成功",Toast.LENGTH_SHORT).show();
            // On success the input is emptied and the keyboard hidden, then the whole detail is
            // reloaded so the new comment comes from the server.
            editComment.setText("");
            editComment.clearFocus();
            hideKeyboard(this);
            requestDynamicDetail();
        }else if (dynamicDetailData.getStatus().equals("10")){
            againLogin();
        } else{
            Toast.makeText(this, ""+dynamicDetailData.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 动态点赞结果
     * @param data
     */
    @Override
    public void dynamicGiveResult(String data) {
         Log.e("动态点赞数据",""+data);

        // The post like is applied locally instead of reloaded: state 0 with count 4 becomes state
        // 1 with count 5 and a red icon, and state 1 with count 5 goes back to 0 and 4.
        DynamicDetailGiveData dynamicDetailGiveData=new Gson().fromJson(data,DynamicDetailGiveData.class);
        if (dynamicDetailGiveData.getStatus().equals("1")){
            // Flips from the state stored in dynamicDetailData, which is the state dynamicGive
            // read when it sent the request.
            if (dynamicDetailData.getResult().getDynData().getLikeState()==0){

                Glide.with(this).load(R.mipmap.give_fabulous_click).into(imageGiveFabulous);
                textLikeNum.setTextColor(getResources().getColor(R.color.red_D30000));
                dynamicDetailData.getResult().getDynData().setLikeState(1);
                dynamicDetailData.getResult().getDynData().setLikeCount(dynamicDetailData.getResult().getDynData().getLikeCount()+1);
                textLikeNum.setText(""+dynamicDetailData.getResult().getDynData().getLikeCount());
            }else if (dynamicDetailData.getResult().getDynData().getLikeState()==1){
                Glide.with(this).load(R.mipmap.give_fabulous_no_click).into(imageGiveFabulous);
                textLikeNum.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                dynamicDetailData.getResult().getDynData().setLikeState(0);
                dynamicDetailData.getResult().getDynData().setLikeCount(dynamicDetailData.getResult().getDynData().getLikeCount()-1);
                textLikeNum.setText(""+dynamicDetailData.getResult().getDynData().getLikeCount());
            }
        }else if (dynamicDetailGiveData.getStatus().equals("10")){
            againLogin();
        }else{
            Toast.makeText(this, ""+dynamicDetailGiveData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *动态评论点赞结果
     * @param data
     */
    @Override
    public void dynamicCommentResult(String data) {
        Log.e("动态评论点赞数据",""+data);

        // The row gets the state that was requested, and its count moves to match: requesting 1 on
        // a count of 2 gives 3, requesting 0 gives 1.
        DynamicDetailCommentGiveData dynamicCommentGiveData=new Gson().fromJson(data,DynamicDetailCommentGiveData.class);
        if (dynamicCommentGiveData.getStatus().equals("1")){

            dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).setLikeState(dynamicCommentGiveClickState);

            if (dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeState()==0){

                dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).setLikeCount(dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeCount()-1);

            }else if (dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeState()==1){

                Log.e("执行此行代码","------------");
                dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).setLikeCount(dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeCount()+1);
            }

            // A full refresh redraws every row, header included; change animations are off, so
            // rows do not flicker.
            dynamicDetailCommentAdapter.notifyDataSetChanged();

        }else if (dynamicCommentGiveData.getStatus().equals("10")){
            againLogin();
        }else{
            Toast.makeText(this, ""+dynamicCommentGiveData.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 屏蔽该人动态结果
     * @param data
     */
    @Override
    public void shieldUserResult(String data) {

        // Ends the loading shown when the shield request was sent from reportDynamic.
        dismissLoading();
        Log.e("屏蔽该人动态数据",""+data);
        SheildUserData sheildUserData=new Gson().fromJson(data,SheildUserData.class);
        if (sheildUserData.getStatus().equals("1")){

            Toast.makeText(this,""+sheildUserData.getMessage(),Toast.LENGTH_SHORT).show();
            // After a shield succeeds the screen closes, since it was showing the shielded
            // author's post.
            finish();

        }else if (sheildUserData.getStatus().equals("10")){

            againLogin();
        }else {
            Toast.makeText(this,""+sheildUserData.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示错误
     *
     * @param error
     */
    @Override
    public void showError(String error) {
        // One error path for every request, so it ends both the loading dialog and the
        // pull-to-refresh, whichever one was active.
        dismissLoading();
        smartRefreshLayout.finishRefresh();
        Toast.makeText(this,""+error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

        // Views not listed here are ignored.
        switch (view.getId()){

            case R.id.btn_publish_comment_dynamic_detail:
                //发布评论
                publishComment();
                break;
            case R.id.linear_report_dynamic_detail:
                //举报动态
                reportDynamic();
                break;
            case R.id.relative_give_dynamic_detail_head:
                //动态点赞
                dynamicGive();
                break;
        }

    }

    /**
     * 举报动态
     */
    private void reportDynamic() {
        // The report menu needs the author's name and ids, which exist only after a detail reply
        // has been parsed.
        if (dynamicDetailData==null||dynamicDetailData.getResult()==null){    //详情还没到
            return;
        }

        // Captured as finals for the dialog callback and as the dialog title.
        final String nickName=dynamicDetailData.getResult().getDynData().getNickName();
        final String dynContent=dynamicDetailData.getResult().getDynData().getDynContent();

        new AlertDialog.Builder(this).setTitle("用户："+nickName)
                .setCancelable(true)
                .setItems(reportList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each of the three options first checks for the stored login token, the
                        // same test used by the like and comment handlers.
                        if (which==0){
                            //屏蔽该用户
                            if (spUtils.getString("user_token","").equals("123456")){
                                Intent intent=new Intent(DynamicDetailActivity.this,LoginActivity.class);
                                startActivityForResult(intent,2000);
                            }else {

                                if (params==null){
                                    params=new HashMap<>();
                                }
                                params.clear();
                                // byShieldUid is the post's author and shieldUid is the current
                                // user.
                                params.put("byShieldUid",dynamicDetailData.getResult().getDynData().getDynUid()+"");
                                params.put("shieldUid",spUtils.getString("USER_ID",""));

                                presenter.shieldUser("http://admin.app.example/appMan/Comment/shieldUserDynamic",params);
                                // The loading dialog appears after the request is sent and is
                                // closed in shieldUserResult or showError.
                                showLoading();

                            }

                        }else if (which==1){
                            //举报用户
                            if (spUtils.getString("user_token","").equals("123456")){
                                Intent intent=new Intent(DynamicDetailActivity.this,LoginActivity.class);
                                startActivityForResult(intent,2000);
                            }else {
                                Intent intent=new Intent(DynamicDetailActivity.this,ReportActivity.class);
                                intent.putExtra("nickName",nickName);
                                intent.putExtra("reportContent","");
                                intent.putExtra("type","3");
                                // A user report sends the author's uid as the id, with empty
                                // report content.
                                intent.putExtra("id",dynamicDetailData.getResult().getDynData().getDynUid()+"");
                                startActivity(intent);
                            }
                        }else if (which==2){
                            //举报动态
                            if (spUtils.getString("user_token","").equals("123456")){
                                Intent intent=new Intent(DynamicDetailActivity.this,LoginActivity.class);
                                startActivityForResult(intent,2000);
                            }else {
                                Intent intent=new Intent(DynamicDetailActivity.this,ReportActivity.class);
                                intent.putExtra("nickName",nickName);
                                intent.putExtra("reportContent",dynContent);
                                intent.putExtra("type","1");
                                // A post report sends the post id and the post text.
                                intent.putExtra("id",dynamicDetailData.getResult().getDynData().getDynId()+"");
                                startActivity(intent);
                            }
                        }
                    }
                })
                .create()
                .show() ;
    }

    /**
     * 动态点赞
     */
    private void dynamicGive() {
        // Nothing is sent until a detail reply has given a like state and post id.
        if (dynamicDetailData==null||dynamicDetailData.getResult()==null){    //详情还没到
            return;
        }

        if (spUtils.getString("user_token","").equals("123456")){
            Intent intent=new Intent(this,LoginActivity.class);
            startActivityForResult(intent,2000);
        }else {

            // The label sent is the opposite of the current state: 0 sends "1" and 1 sends "0".
            // Any other state sends nothing. dynamicGiveResult changes the UI only after the
            // server replies.
            if (dynamicDetailData.getResult().getDynData().getLikeState()==0){

                if (params==null){
                    params=new HashMap<>();
                }
                params.clear();
                params.put("id",""+dynamicDetailData.getResult().getDynData().getDynId());
                params.put("label","1");
                params.put("uId",spUtils.getString("USER_ID",""));

                presenter.dynamicGive("http://admin.app.example/appMan/Comment/like",params);
            }else if (dynamicDetailData.getResult().getDynData().getLikeState()==1){

                if (params==null){
                    params=new HashMap<>();
                }
                params.clear();
                params.put("id",""+dynamicDetailData.getResult().getDynData().getDynId());
                params.put("label","0");
                params.put("uId",spUtils.getString("USER_ID",""));

                presenter.dynamicGive("http://admin.app.example/appMan/Comment/like",params);
            }
        }
    }

    /**
     * 发表评论
     */
    private void publishComment() {
        // Without a parsed detail there is no post id to attach the comment to.
        if (dynamicDetailData==null||dynamicDetailData.getResult()==null){    //详情还没到
            return;
        }

        // Trimmed, so input made only of spaces counts as empty.
        String content=editComment.getText().toString().trim();

        if (spUtils.getString("user_token","").equals("123456")){

            Intent intent=new Intent(this,LoginActivity.class);
            startActivityForResult(intent,2000);
        }else {

            if (content.equals("")){

                Toast.makeText(this,"评论的内容不能为空哟",Toast.LENGTH_SHORT).show();
            }else {

                if (params==null){
                    params=new HashMap<>();
                }

                params.clear();
                // The commenter's nickname and head image come from stored preferences, not from
                // the server reply.
                params.put("comContent",content);
                params.put("comUid",spUtils.getString("USER_ID",""));
                params.put("dynId",""+dynamicDetailData.getResult().getDynData().getDynId());
                params.put("comPerName",spUtils.getString("user_nick_name",""));
                params.put("comPerUrl",spUtils.getString("user_head_img",""));

                presenter.dynamicDetailPublishComment("http://admin.app.example/appMan/Comment/saveComment",params);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the default handling; coming back from login does not reload the screen.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 请重新登录
     */
    private void againLogin() {

        // The dialog cannot be cancelled, so the user must confirm before the preferences are
        // reset.
        alertDialog=new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("请重新登录")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                        // Clears every stored preference, then writes the same token value the
                        // action handlers test for, so later likes, comments and reports go to
                        // login first.
                        spUtils.clearAllItem();
                        spUtils.putString("user_token","123456");
                        spUtils.putString("","1");

                        // Reloads the post with the user id now cleared, so the like state shown
                        // is no longer the user's.
                        requestDynamicDetail();

                    }
                })
                .create();

        alertDialog.show();
    }

    @Override
    protected int layoutId() {
        // The activity layout holding the refresh layout, the comment list and the comment input
        // bar.
        return R.layout.dynamic_detail_activity;
    }
}
