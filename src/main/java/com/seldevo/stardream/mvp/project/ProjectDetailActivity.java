/*
 * Shows one film project's details: it reads a movie id from the launching intent, posts it with
 * the stored user id through the presenter, and fills a header view plus four lists from the JSON
 * answer. The header is inflated apart from the activity layout and handed to the role list
 * adapter as its head view, so the cover, the text fields and the director, star and teacher lists
 * scroll above the role rows. initView builds the views, initData creates the empty lists and
 * sends the first request, and setAdapter binds those lists to adapters. showProjectDetailResult
 * later puts the parsed lists in place, and a matching activity result repeats the request.
 */
package com.seldevo.stardream.mvp.project;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.ProjectDetailAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.data.ProjectDetailData;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.project.adapter.DirectorSynopsisAdapter;
import com.seldevo.stardream.mvp.project.adapter.ProjectStarTeacherLineupAdapter;
import com.seldevo.stardream.mvp.project.adapter.StarLineupAdapter;
import com.seldevo.stardream.mvp.project.presenter.ProjectDetailPresenter;
import com.seldevo.stardream.mvp.starteacher.StarTeacherActivity;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailActivity extends BaseMvpActivity<ProjectDetailPresenter> implements
        Contract.ProjectDetailIView {
    private NiceImageView imageMoviesCover;   //影片封面
    private TextView textStartTime;    //影片开始时间
    private TextView textDirector;   //影片导演
    private TextView textScreenwriter;   //影片编剧
    private TextView textMoviesType;   //影片类型
    private TextView textShotAddress;   //影片拍摄地点
    private TextView textRecruitCompany;   //影片招募公司
    private TextView textMoviesSketch;   //影片简介
    private RecyclerView recyclerDirectorSynopsis;  //导演阵容
    private RecyclerView recyclerStarLineup;  //明星阵容
    private RecyclerView recyclerStarTeacher;  //明星导师阵容
    /**
     * Outer list that holds the role rows; every other view field in this class lives inside
     * headView.
     */
    private RecyclerView recyclerProjectDetail;

    private RelativeLayout relativeDirectorSynopsis;  //导演阵容
    private RelativeLayout relativeStarLineup;  //明星阵容
    private RelativeLayout relativeStarTeacher;  //明星导师阵容

    /**
     * Read from the intent extra "movieId" and sent as colId on every request, including the
     * repeat from onActivityResult.
     */
    private String movieId;

    private DirectorSynopsisAdapter directorSynopsisAdapter;
    private StarLineupAdapter starLineupAdapter;
    private ProjectStarTeacherLineupAdapter projectStarTeacherLineupAdapter;
    private ProjectDetailAdapter projectDetailAdapter;

    /**
     * Each list starts empty in initData and is wrapped by its adapter in setAdapter;
     * showProjectDetailResult then points the field at the response's own list, which is what the
     * teacher click listener reads.
     */
    private List<ProjectDetailData.ResultBean.DataBean.DirectorLineupListBean> directorLineupList;
    private List<ProjectDetailData.ResultBean.DataBean.StarLineupListBean> starLineupList;
    private List<ProjectDetailData.ResultBean.DataBean.TeacherLineupListBean> starTeacherLineupList;
    private List<ProjectDetailData.ResultBean.DatasBean> roleInfoList;


    private View headView;

    @Override
    protected void initView() {
        recyclerProjectDetail = (RecyclerView) findViewById(R.id.recycler_project_detail);

        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("", "", "", "", R.mipmap.back, 0);

        // Inflated with a null parent so it can be passed to ProjectDetailAdapter.addHeadView in
        // setAdapter; all header views below are looked up in it, not in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.project_detail_head, null);

        imageMoviesCover = headView.findViewById(R.id.image_cover_project_detail_head);
        textStartTime = headView.findViewById(R.id.text_start_time_project_detail_head);
        textDirector = headView.findViewById(R.id.text_director_project_detail_head);
        textScreenwriter = headView.findViewById(R.id.text_screenwriter_project_detail_head);
        textMoviesType = headView.findViewById(R.id.text_movies_type_project_detail_head);
        textShotAddress = headView.findViewById(R.id.text_shot_address_project_detail_head);
        textRecruitCompany = headView.findViewById(R.id.text_recruit_company_project_detail_head);
        textMoviesSketch = headView.findViewById(R.id.text_movies_sketch_project_detail_head);


        recyclerDirectorSynopsis =
                headView.findViewById(R.id.recycler_director_synopsis_project_detail_head);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProjectDetailActivity.this);
        recyclerDirectorSynopsis.setLayoutManager(linearLayoutManager);
        recyclerStarLineup = headView.findViewById(R.id.recycler_star_lineup_project_detail_head);

        recyclerStarTeacher =
                headView.findViewById(R.id.recycler_star_teacher_lineup_project_detail_head);

        relativeDirectorSynopsis =
                headView.findViewById(R.id.relative_director_synopsis_project_detail_head);
        relativeStarLineup = headView.findViewById(R.id.relative_star_lineup_project_detail_head);
        relativeStarTeacher = headView.findViewById(R.id.relative_star_teacher_project_detail_head);


        // Star lineup scrolls horizontally, while the director, teacher and outer role lists use
        // vertical layouts.
        LinearLayoutManager lineLayoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false);
        recyclerStarLineup.setLayoutManager(lineLayoutManager);
        LinearLayoutManager projectDetailLayoutManager = new LinearLayoutManager(this);
        recyclerProjectDetail.setLayoutManager(projectDetailLayoutManager);
        LinearLayoutManager starTeacherLayoutManager = new LinearLayoutManager(this);
        recyclerStarTeacher.setLayoutManager(starTeacherLayoutManager);

    }

    @Override
    protected void initData() {
        // A missing extra leaves movieId null, and that null goes into the request map as is.
        movieId = getIntent().getStringExtra("movieId");
        directorLineupList = new ArrayList<>();
        starLineupList = new ArrayList<>();
        starTeacherLineupList = new ArrayList<>();
        roleInfoList = new ArrayList<>();
        // Creates the lists that setAdapter hands to the adapters, then sends the first request.
        requestProjectDetail();
    }

    private void requestProjectDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("colId", movieId);
        // uId falls back to an empty string when no USER_ID is stored.
        map.put("uId", spUtils.getString("USER_ID", ""));
        presenter.projectDetail("http://app-server.example/appMan/proColumMan/getFilmByIdDetails", map);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setAdapter() {

        // Uses the lists from initData and the views from initView, so both must have run before
        // this method.
        directorSynopsisAdapter = new DirectorSynopsisAdapter(this, directorLineupList);
        recyclerDirectorSynopsis.setAdapter(directorSynopsisAdapter);

        starLineupAdapter = new StarLineupAdapter(this, starLineupList);
        recyclerStarLineup.setAdapter(starLineupAdapter);

        projectStarTeacherLineupAdapter = new ProjectStarTeacherLineupAdapter(this,
                starTeacherLineupList);
        recyclerStarTeacher.setAdapter(projectStarTeacherLineupAdapter);

        projectDetailAdapter = new ProjectDetailAdapter(this, roleInfoList, this);
        // The header is registered before the adapter is attached to the outer list.
        projectDetailAdapter.addHeadView(headView);
        recyclerProjectDetail.setAdapter(projectDetailAdapter);

        projectStarTeacherLineupAdapter.setOnItemClickListener(new ProjectStarTeacherLineupAdapter
                .OnItemStarTeacherListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes starTeacherLineupList, the field that a response replaces with
                // the parsed list; the id is turned into a string with + "" and the name and top
                // image URL go along as extras.
                Intent starTeacher = new Intent(ProjectDetailActivity.this, StarTeacherActivity
                        .class);
                starTeacher.putExtra("starTeacherID", starTeacherLineupList.get(position).getId() +
                        "");
                starTeacher.putExtra("starTeacherName", starTeacherLineupList.get(position)
                        .getName());
                starTeacher.putExtra("starTeacherBackgroundPhoto", starTeacherLineupList.get
                        (position).getTopUrl());
                startActivity(starTeacher);
            }
        });

    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected ProjectDetailPresenter createPresenter() {
        return new ProjectDetailPresenter();
    }

    @Override
    public void showProjectDetailResult(String result) {
        Log.e("电影详情页面数据", result + "");
        ProjectDetailData projectDetailData =
                new Gson().fromJson(result, ProjectDetailData.class);
        // Only status "1" counts as success; any other status shows the server message in a toast
        // and leaves the views as they were.
        if (projectDetailData.getStatus().equals("1")) {


            // Header text and cover are filled before the lists are handed to their adapters.
            addMoviesInfo(projectDetailData.getResult().getData());
            directorLineupList = projectDetailData.getResult().getData().getDirectorLineupList();
            directorSynopsisAdapter.addData(directorLineupList);
            // The director section is hidden when the response has no directors and shown
            // otherwise.
            if (directorLineupList.size() == 0) {
                relativeDirectorSynopsis.setVisibility(View.GONE);
            } else {
                relativeDirectorSynopsis.setVisibility(View.VISIBLE);
            }


            starLineupList = projectDetailData.getResult().getData().getStarLineupList();
            starLineupAdapter.addData(starLineupList);
            // The star section is set to GONE whatever the list holds, as is the teacher section
            // below; their adapters still receive the data.
            relativeStarLineup.setVisibility(View.GONE);

            starTeacherLineupList = projectDetailData.getResult().getData().getTeacherLineupList();
            projectStarTeacherLineupAdapter.addData(starTeacherLineupList);
            relativeStarTeacher.setVisibility(View.GONE);

            roleInfoList = projectDetailData.getResult().getDatas();
            // Besides the roles, the adapter receives the project name and the getIfElection value
            // from the result.
            projectDetailAdapter.addData(roleInfoList, projectDetailData.getResult().getData()
                            .getColName(),
                    projectDetailData.getResult().getIfElection());
        } else {
            Toast.makeText(this, projectDetailData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String errorData) {
        Log.e("电影详情页面错误数据", errorData + "");
        Toast.makeText(this, errorData, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int layoutId() {
        return R.layout.project_detail_activity;
    }

    /**
     * Copies one project's fields into the header: the title bar text, the cover loaded from the
     * server host joined with the relative logo path, and the text views.
     */
    private void addMoviesInfo(ProjectDetailData.ResultBean.DataBean dataBean) {
        setTitleBar(dataBean.getColName(), "", "", "", R.mipmap.back, 0);
        // The same default image serves as placeholder while loading and as fallback on a load
        // error.
        Glide.with(this)
                .load("http://app-server.example" + dataBean.getColLogo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_four_long_bg)
                        .error(R.mipmap.default_four_long_bg))
                .into(imageMoviesCover);
        textStartTime.setText(dataBean.getCreationTime());
        List<ProjectDetailData.ResultBean.DataBean.DirectorLineupListBean> directorLineupListBeans =
                dataBean.getDirectorLineupList();
        // Names are joined with a full-width comma and the trailing one is removed, e.g. A and B
        // give "A，B，" and then "A，B". The size check keeps deleteCharAt off an empty buffer; with
        // no directors the director text is left unchanged.
        if (directorLineupListBeans.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < directorLineupListBeans.size(); i++) {
                stringBuffer.append(directorLineupListBeans.get(i).getName() + "，");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            textDirector.setText(stringBuffer);
        }

        textScreenwriter.setText(dataBean.getColWriname());
        textMoviesType.setText(dataBean.getColType());
        textShotAddress.setText(dataBean.getColTakAddress());
        textRecruitCompany.setText(dataBean.getColExecutCompany());
        textMoviesSketch.setText(dataBean.getColMovieIntro());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 2000 and 2001 reloads the whole page with the same movieId.
        if (requestCode == 2000 && resultCode == 2001) {
            requestProjectDetail();
        }
    }
}
