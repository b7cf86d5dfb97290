/*
 * Shows a star teacher's header image and name, then fetches the full profile and builds three
 * tabs whose fragments can read the fetched data through the public getters. initData first shows
 * the image and name passed in the intent, then requests the profile. starTeacherResult replaces
 * them with server values and fills the fields, and only then does initTab create the fragments,
 * so the fields are set before any tab exists. On failure the tabs are still built, with the text
 * fields still null and the lists empty.
 */
package com.seldevo.stardream.mvp.starteacher;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.starteacher.adapter.StarTeacherAdapter;
import com.seldevo.stardream.mvp.starteacher.bean.StarTeacherData;
import com.seldevo.stardream.mvp.starteacher.fragment.StarTeacherExperienceFragment;
import com.seldevo.stardream.mvp.starteacher.fragment.StarTeacherResumeFragment;
import com.seldevo.stardream.mvp.starteacher.fragment.StarTeacherWorksFragment;
import com.seldevo.stardream.mvp.starteacher.presenter.StarTeacherPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarTeacherActivity extends BaseMvpActivity<StarTeacherPresenter> implements Contract.StarTeacherIView, View.OnClickListener {

    private ImageView imageBackgroundPhoto;
    private TextView textStarTeacherName;
    private RelativeLayout pageBack;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles are matched to fragments by position, so this order must follow the add order in
     * initTab.
     */
    private String[] mTitlesArrays = {"简介", "经历", "作品"};
    private ArrayList<Fragment> tabFragmentList;
    /**
     * Created on the first request and cleared before each one.
     */
    private Map<String, String> params;
    private String starTeacherID;
    //明星导师简介
    private String starTeacherSynopsis;
    //从业经历
    private String starTeacherExperience;
    //代表作品
    private List<StarTeacherData.ResultBean.AppTeacherRepresentativeWorksListBean> starTeacherWorksList;
    //参与项目
    private List<StarTeacherData.ResultBean.AppProjectColumnListBean> starTeacherPartakeProject;

    @Override
    protected void setAdapter() {

    }

    @Override
    protected StarTeacherPresenter createPresenter() {
        return new StarTeacherPresenter();
    }

    @Override
    protected int layoutId() {
        //设置无标题及沉浸状态栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above, the layout extends under a transparent status bar, so the header
        // image shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // 取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // hence the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 状态栏设置背景颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // requestFeature succeeds only before the content view is set, so this work must run
        // before the layout is inflated.
        return R.layout.star_teacher_activity;
    }

    @Override
    protected void initView() {
        imageBackgroundPhoto = (ImageView) findViewById(R.id.star_teacher_background_photo);
        textStarTeacherName = (TextView) findViewById(R.id.star_teacher_name);
        tabLayout = (SlidingTabLayout) findViewById(R.id.star_teacher_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.star_teacher_viewpage);
        pageBack = (RelativeLayout) findViewById(R.id.star_teacher_back);
        pageBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        starTeacherID = getIntent().getStringExtra("starTeacherID");
        String starTeacherBackgroundPhoto = getIntent().getStringExtra("starTeacherBackgroundPhoto");
        // The extra is a path relative to the server host. Without it no load starts here, and the
        // profile reply's topUrl fills the image later.
        if (starTeacherBackgroundPhoto != null){
            Glide.with(this)
                    .load("http://admin.app.example" + starTeacherBackgroundPhoto)
                    .apply(new RequestOptions().placeholder(R.mipmap.mine_default_bg).error(R.mipmap.mine_default_bg))
                    .into(imageBackgroundPhoto);
        }
        String starTeacherName = getIntent().getStringExtra("starTeacherName");
        if (starTeacherName != null){
            textStarTeacherName.setText(starTeacherName);
        }
        // These start empty so the list getters return non-null lists if the request fails; a
        // successful reply replaces both references.
        starTeacherPartakeProject = new ArrayList<>();
        starTeacherWorksList = new ArrayList<>();
        requestStarTeacherData();
    }

    /**
     * 设置tab页
     */
    private void initTab(){
        // Clearing keeps a second call from stacking duplicate fragments, and a fresh adapter is
        // attached each time.
        if (tabFragmentList == null){
            tabFragmentList = new ArrayList<>();
        }
        tabFragmentList.clear();
        //设置页面
        tabFragmentList.add(new StarTeacherResumeFragment());
        tabFragmentList.add(new StarTeacherExperienceFragment());
        tabFragmentList.add(new StarTeacherWorksFragment());
        //设置适配器
        StarTeacherAdapter starTeacherAdapter = new StarTeacherAdapter(getSupportFragmentManager(), tabFragmentList);
        viewPager.setAdapter(starTeacherAdapter);
        // The tab strip takes its labels from mTitlesArrays, one per pager page.
        tabLayout.setViewPager(viewPager, mTitlesArrays);
    }

    private void requestStarTeacherData(){
        if (params == null){
            params = new HashMap<>();
        }
        params.clear();
        // The id comes from the intent extra and is null if that extra was absent.
        params.put("id", starTeacherID);
        presenter.starTeacher("http://admin.app.example/appMan/proColumMan/teacher/info", params);
    }

    /**
     * tab页面获取从业经历数据
     */
    public String getExperience(){
        return starTeacherExperience;
    }
    /**
     * tab页面获取简介数据
     */
    public String getSynopsis(){
        return starTeacherSynopsis;
    }
    /**
     * tab页面获取作品数据
     */
    public List<StarTeacherData.ResultBean.AppTeacherRepresentativeWorksListBean> getTeacherWorks(){
        return starTeacherWorksList;
    }
    /**
     * tab页面获取参与项目数据
     */
    public List<StarTeacherData.ResultBean.AppProjectColumnListBean> getTeacherPartakeProject(){
        return starTeacherPartakeProject;
    }

    /**
     * 获取明星导师信息接口返回数据
     */
    @Override
    public void starTeacherResult(String result) {
        Log.e("明星导师数据", "" + result);
        StarTeacherData starTeacherData = new Gson().fromJson(result, StarTeacherData.class);
        // Only status "1" updates the header and fields; any other status skips straight to
        // building the tabs.
        if (starTeacherData.getStatus().equals("1")){
            Glide.with(this)
                    .load("http://admin.app.example" + starTeacherData.getResult().getTopUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.mine_default_bg).error(R.mipmap.mine_default_bg))
                    .into(imageBackgroundPhoto);
            textStarTeacherName.setText(starTeacherData.getResult().getName());
            //获取从业经历
            starTeacherExperience = starTeacherData.getResult().getExperience() == null ? "" : starTeacherData.getResult().getExperience();
            //获取导师简介
            starTeacherSynopsis = starTeacherData.getResult().getSynopsis() == null ? "" : starTeacherData.getResult().getSynopsis();
            //获取导师作品列表
            starTeacherWorksList = starTeacherData.getResult().getAppTeacherRepresentativeWorksList();
            //获取导师参与项目列表
            starTeacherPartakeProject = starTeacherData.getResult().getAppProjectColumnList();
        }
        // Runs on both branches, so the tabs appear even when the status is not "1".
        initTab();
    }

    /**
     * The failure is shown and the tabs are built empty, as for a reply whose status is not "1".
     */
    @Override
    public void showError(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        initTab();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.star_teacher_back:
                // The page's own back area closes it, since this screen hides the standard title
                // and returns no title bar listeners.
                StarTeacherActivity.this.finish();
                break;
        }
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }
}
