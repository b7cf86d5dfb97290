/*
 * Builds the home screen as one vertical list of project columns. A header view holding the image
 * banner and two horizontal star lists is inflated here and attached as the list's head view.
 * initData sets up the refresh handlers, banner and layout managers, then asks the presenter for
 * page 1. showHomeResult parses the JSON reply: page 1 replaces every section, while later pages
 * only append project columns. pageNo is shared by refresh, load-more, the result handler and the
 * error handler.
 */
package com.seldevo.stardream.mvp.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.HomeItemAdapter;
import com.seldevo.stardream.adapter.HomePopularStarAdapter;
import com.seldevo.stardream.adapter.HomeTomorrowStarAdapter;
import com.seldevo.stardream.base.BaseMvpFragment;
import com.seldevo.stardream.data.HomeData;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.home.presenter.HomePresenter;
import com.seldevo.stardream.mvp.project.ProjectDetailActivity;
import com.seldevo.stardream.mvp.starteacher.StarTeacherActivity;
import com.seldevo.stardream.mvp.user.UserPagesActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;
import com.seldevo.stardream.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseMvpFragment<HomePresenter>
        implements Contract.HomeIView {

    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView recyclerHome;
    private RecyclerView recyclerPopularStar;
    private RecyclerView recyclerTomorrowStar;
    private HomeItemAdapter homeProjectSpecialAdapter;
    private HomePopularStarAdapter homePopularStarAdapter;
    private HomeTomorrowStarAdapter homeTomorrowStarAdapter;

    private ImageView imagePopularStarMore;
    private ImageView imageTomorrowStarMore;
    /**
     * Created once and reused; every request overwrites its pageNo and pageSize entries.
     */
    private Map<String, String> params;
    private View headView;
    private Banner bannerHeader;
    private ViewPager viewPagerHead;
    private LinearLayout linearDot;
    //自定义banner的图片控件集合
    private List<ImageView> imageBannerView;
    //项目专辑列表数据集合
    private List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList;
    //明日之星列表数据集合
    private List<HomeData.ResultBean.NextBigDataBean> nextBigDataBeanList;
    //明星导师列表数据集合
    private List<HomeData.ResultBean.StarTeacherDataBean> starTeacherData;
    //banner图片数据集合
    private List<String> banners;
    //banner点击的时候的全部数据
    private List<HomeData.ResultBean.HomePageDataBean> bannerData;

    /**
     * Page last requested. Refresh resets it to 1 and load-more increments it; an empty or failed
     * later page steps it back so the next load-more asks for the same page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    //banner图片的索引
    private int viewPagerBannerPosition = 0;





    @Override
    protected void initView(View view) {
        isShowTitleBar(false);
        Log.e("状态栏高度",""+Utils.getStatusBarHeight(getContext()));
        recyclerHome = view.findViewById(R.id.recycler_home);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_home);
        // Inflated with no parent, so it is attached only when setAdapter adds it as the head view
        // of the main list.
        headView = LayoutInflater.from(getContext()).inflate
                (R.layout.home_banner_item_adapter,null);
        bannerHeader = headView.findViewById(R.id.banner_home);
        recyclerPopularStar = headView.findViewById(R.id.recycler_popular_star_home);
        recyclerTomorrowStar = headView.findViewById(R.id.recycler_tomorrow_star_home);
        imagePopularStarMore = headView.findViewById(R.id.image_popular_star_more);
        imageTomorrowStarMore = headView.findViewById(R.id.image_tomorrow_star_more);
        viewPagerHead = headView.findViewById(R.id.viewpager_home_head);
        linearDot = headView.findViewById(R.id.dot_group);

        //设置banner的宽高
        int imgWidth = getContext().getResources().getDisplayMetrics().widthPixels -
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_15) * 2;
        // Half the width gives a 2:1 box, so 990px wide becomes 495px high.
        int imgHeight = imgWidth * 1 / 2;
        // WRAP_CONTENT is only a starting value; width and height are overwritten just below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = imgWidth;
        params.height = imgHeight;
        // Margins are 15dp left, 32dp top, 15dp right and nothing at the bottom, matching the side
        // margins subtracted from imgWidth.
        params.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dp_15),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_32),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_15),0);
        bannerHeader.setLayoutParams(params);

    }

    @Override
    protected void initData(View view) {
        // The adapters are built over these lists in setAdapter, and the click handlers index into
        // them, so they must exist before either runs.
        banners = new ArrayList<>();
        nextBigDataBeanList = new ArrayList<>();
        starTeacherData = new ArrayList<>();
        projectColumnBeanList = new ArrayList<>();
        // The request goes last, so the refresh listeners, banner setup and layout managers are
        // already in place when the reply arrives.
        setSmartRefresh();
        setBanner();
        setRecyclerLayoutManager();
        requestHomeData();
    }

    private void setSmartRefresh() {
        smartRefreshLayout.setNoMoreData(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes showHomeResult replace every section instead of
                // appending.
                pageNo = 1;
                requestHomeData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; showHomeResult or showError undoes it if that
                // page comes back empty or fails.
                pageNo++;
                requestHomeData();
            }
        });
    }

    @Override
    protected void setAdapter() {
        // The head view must be added before the adapter is set, so the banner and star lists sit
        // above the project columns.
        homeProjectSpecialAdapter = new HomeItemAdapter(getContext(),projectColumnBeanList);
        homeProjectSpecialAdapter.addHeadView(headView);
        recyclerHome.setAdapter(homeProjectSpecialAdapter);

        homePopularStarAdapter = new HomePopularStarAdapter(getContext(),starTeacherData);
        recyclerPopularStar.setAdapter(homePopularStarAdapter);

        homeTomorrowStarAdapter = new HomeTomorrowStarAdapter(getContext(),nextBigDataBeanList);
        recyclerTomorrowStar.setAdapter(homeTomorrowStarAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // The item click setup dereferences all three adapters, so this relies on setAdapter
        // having created them first.
        setRecyclerItemOnClick();
        imagePopularStarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getContext(),MorePopularStarActivity.class);
                startActivity(intent);
            }
        });
        imageTomorrowStarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),MoreTomorrowStarActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setBanner() {
        //设置banner样式
        bannerHeader.setBannerStyle(1);
        //设置图片加载器
        bannerHeader.setImageLoader(new BannerGlideLoader());
        //设置banner动画效果
        bannerHeader.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        bannerHeader.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        bannerHeader.setIndicatorGravity(6);
        //设置自动轮播
        bannerHeader.isAutoPlay(true);
        // position indexes bannerData, which lines up with the image list because both are filled
        // in one loop on page 1. Types other than 1, 2 or 3 open nothing.
        bannerHeader.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.e("点击的索引",""+position);
                Log.e("数据集合",""+bannerData.size());
                Log.e("图片集合",""+banners.size());
                //1：明星导师详情；2：项目详情；3：跳转到WebView
                if(bannerData.get(position).getType() == 1){
                    Intent intent = new Intent(getContext(), StarTeacherActivity.class);
                    // The banner's content value is passed as the id string the target screen
                    // reads.
                    intent.putExtra("starTeacherID",""+bannerData.get(position).getContent()+"");
                    startActivity(intent);
                }else if(bannerData.get(position).getType() == 2){
                    Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                    intent.putExtra("movieId",""+bannerData.get(position).getContent()+"");
                    startActivity(intent);
                }else if(bannerData.get(position).getType() == 3){
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("isRequestUrl","0");
                    intent.putExtra("url",""+bannerData.get(position).getContent());
                    intent.putExtra("title","Banner详情");
                    startActivity(intent);
                }
            }
        });

    }

    private void setRecyclerLayoutManager(){
        //布局管理器
        recyclerHome.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayoutManager popularStarLayoutManager = new LinearLayoutManager(getContext());
        popularStarLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerPopularStar.setLayoutManager(popularStarLayoutManager);
        LinearLayoutManager tomorrowStarLayoutManager = new LinearLayoutManager(getContext());
        tomorrowStarLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerTomorrowStar.setLayoutManager(tomorrowStarLayoutManager);
    }

    private void requestHomeData(){
        // Created lazily on the first request, then reused by later refreshes and load-mores.
        if(params == null){
            params = new HashMap<>();
        }
        params.put("pageNo",""+pageNo);
        params.put("pageSize",""+pageSize);
        // The reply comes back through the presenter to showHomeResult, or to showError on
        // failure.
        presenter.home("http://admin.sample-host.example/appMan/proColumMan/getReleaFilmAll", params);
    }

    /**
     * item条目点击事件
     */
    private void setRecyclerItemOnClick(){
        //首页项目专辑列表
        homeProjectSpecialAdapter.setOnItemClickListener(new HomeItemAdapter.OnItemHomeClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                intent.putExtra("movieId",""+projectColumnBeanList.get(position).getColId());
                startActivity(intent);
            }
        });
        //首页热门明星列表
        homePopularStarAdapter.setOnItemClickListener(new HomePopularStarAdapter.OnItemPopularClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), StarTeacherActivity.class);
                // Id, name and top image are passed, so the teacher screen has them straight away.
                intent.putExtra("starTeacherID",""+starTeacherData.get(position).getId());
                intent.putExtra("starTeacherName",starTeacherData.get(position).getName());
                intent.putExtra("starTeacherBackgroundPhoto",starTeacherData.get(position).getTopUrl());
                startActivity(intent);
            }
        });
        //首页明日之星列表
        homeTomorrowStarAdapter.setOnItemClickListener(new HomeTomorrowStarAdapter.OnItemTomorrowStarClickListener() {
            @Override
            public void onClick(View view, int position) {
            Intent intent = new Intent(getContext(),UserPagesActivity.class);
            intent.putExtra("userId",""+nextBigDataBeanList.get(position).getUId());
            startActivity(intent);
            }
        });

    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void showHomeResult(String result) {
        Log.e("首页请求成功数据",""+result);
        // Both indicators are stopped before the status check, so a reply with a non-success
        // status still ends the spinner and leaves the data as it was.
        HomeData data = new Gson().fromJson(result,HomeData.class);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Only status "1" updates the screen.
        if (data.getStatus().equals("1")){
            if(pageNo == 1){
                // On page 1 the banner data is replaced and the image URLs are rebuilt in the same
                // order, so index i of each list refers to the same banner.
                bannerData = data.getResult().getHomePageData();
                banners.clear();
                for(int i=0;i<bannerData.size();i++){
                    // The picture path from the server is joined to the host to form a full URL,
                    // e.g. "/img/a.jpg" becomes the host followed by "/img/a.jpg".
                    banners.add("http://admin.sample-host.example" + bannerData.get(i).getPicUrl());
                }
                bannerHeader.setImages(banners).start();
                // The fields are reassigned to the lists in the response, so the click handlers,
                // which read these fields, index the same data the adapters were given.
                projectColumnBeanList = data.getResult().getProColumData();
                homeProjectSpecialAdapter.addProjectColumnData(projectColumnBeanList);
                nextBigDataBeanList =  data.getResult().getNextBigData();
                homeTomorrowStarAdapter.addData(nextBigDataBeanList);
                starTeacherData = data.getResult().getStarTeacherData();
                homePopularStarAdapter.addData(starTeacherData);
            }else {
                // An empty later page steps pageNo back, so the next load-more asks for the same
                // page again; the no-more-data flag is left unchanged.
                if(data.getResult().getProColumData().size() == 0 ){
                    pageNo--;
                }else {
                    // New rows are added to the accumulated list, and the whole list is handed to
                    // the adapter again.
                    projectColumnBeanList.addAll(data.getResult().getProColumData());
                    homeProjectSpecialAdapter.addProjectColumnData(projectColumnBeanList);
                }
            }
        }
    }

    @Override
    public void showError(String message) {
        Log.e("首页请求失败数据",""+message);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A failed next page is asked for again by the next load-more.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected int layoutID() {
        return R.layout.home_fragment;
    }



    /**
     * Loads banner images with Glide on the application context, showing the same wide default
     * image while loading and on error.
     */
    private class BannerGlideLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_two_wide_bg)
                            .error(R.mipmap.default_two_wide_bg)
                    )
                    .into(imageView);
        }
    }

    /**
     * 计算dp转为px
     * @param context 上下文
     * @param dipValue dp值
     * @return px值
     */
    public static int dip2px(Context context, float dipValue) {
        // Adds 0.5 before truncating to round to the nearest pixel; 15dp at density 1.5 is 22.5 +
        // 0.5 = 23px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 自定义banner的适配器
     */
    private class HomeViewPagerHeadBannerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Integer.MAX_VALUE lets the pager scroll on as if the list were endless.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The position wraps onto the image list, so with 3 images position 7 maps to index 1;
            // this expects imageBannerView to be non-empty.
            int index = position % imageBannerView.size();
            Log.e("imageBannerView索引值",""+imageBannerView.size());
            ImageView imageView =  imageBannerView.get(index);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added and returned as this page's key.
            container.removeView((View)object);
        }
    }



}
