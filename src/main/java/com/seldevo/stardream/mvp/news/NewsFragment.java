/*
 * Shows the news page with two top tabs: a paged news list inside a refresh layout, and a
 * container that hosts DynamicFragment. The news list pages the same way as the post list:
 * pull-down requests page 1 and replaces the list, while pull-up requests the next page and
 * appends, stepping back when that page is empty. Tapping a tab recolors both labels and swaps
 * which area is visible. DynamicFragment is added only on the first tap on its tab, so its own
 * loading starts then. Tapping a news row opens its URL in WebViewActivity.
 */
package com.seldevo.stardream.mvp.news;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.NewsNewsAdapter;
import com.seldevo.stardream.base.BaseMvpFragment;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.news.data.NewsNewsData;
import com.seldevo.stardream.mvp.news.presenter.NewsNewsPresenter;
import com.seldevo.stardream.mvp.webview.WebViewActivity;
import com.seldevo.stardream.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：资讯页（底部第三个标签）。顶部“资讯”“动态”两个标签：资讯是新闻列表，动态是 DynamicFragment，
 * 第一次切到动态时才加入。
 */
public class NewsFragment extends BaseMvpFragment<NewsNewsPresenter> implements Contract.NewsNewsIView, View.OnClickListener {

    private View viewTop;
    private TextView textNews;
    private TextView textDynamic;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerNews;
    private View frameDynamic;
    private NewsNewsAdapter newsNewsAdapter;
    private List<NewsNewsData.ResultBean> newsList;
    private Map<String, String> params;
    /**
     * 1-based number of the last news page requested.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected int layoutID() {
        return R.layout.news_fragment;
    }

    @Override
    protected NewsNewsPresenter createPresenter() {
        return new NewsNewsPresenter();
    }

    @Override
    protected void initView(View view) {
        // The fragment hides the shared title bar; its own strip and tab labels take that place.
        isShowTitleBar(false);
        // The top strip is as high as the status bar, as on the vote page.
        viewTop = view.findViewById(R.id.view_top_news);
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = Utils.getStatusBarHeight(getContext());
        // The params object is edited and then set back, because setLayoutParams is what makes the
        // view lay itself out again with the new height.
        viewTop.setLayoutParams(layoutParams);
        textNews = view.findViewById(R.id.text_news_news);
        textDynamic = view.findViewById(R.id.text_dynamic_news);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_news);
        recyclerNews = view.findViewById(R.id.recycler_news);
        recyclerNews.setLayoutManager(new LinearLayoutManager(getContext()));
        // This container receives DynamicFragment on the first switch to that tab.
        frameDynamic = view.findViewById(R.id.frame_dynamic_news);
    }

    @Override
    protected void initData(View view) {
        newsList = new ArrayList<>();
        setSmartRefresh();
        requestNewsData();
    }

    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting the page back to 1 makes newsNewsResult replace the list rather than
                // append.
                pageNo = 1;
                requestNewsData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                requestNewsData();
            }
        });
    }

    private void requestNewsData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Unlike the post list request, only the paging keys are sent, with no user id.
        presenter.newsNews("http://admin.app.example/appMan/appUser/getNews", params);
    }

    @Override
    protected void setAdapter() {
        newsNewsAdapter = new NewsNewsAdapter(getContext(), newsList);
        recyclerNews.setAdapter(newsNewsAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // Both tab labels are handled by this fragment's onClick below.
        textNews.setOnClickListener(this);
        textDynamic.setOnClickListener(this);
        newsNewsAdapter.setOnItemNewsNewsClickListener(new NewsNewsAdapter.OnItemNewsNewsClickListener() {
            @Override
            public void onClick(View v, int position) {
                //资讯详情网页
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("isRequestUrl", "0");
                // position indexes newsList, which newsNewsResult replaces on page 1 and extends
                // on later pages, so it matches the rows shown.
                intent.putExtra("url", "" + newsList.get(position).getUrl());
                intent.putExtra("title", newsList.get(position).getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_news_news:
                selectTab(false);
                break;
            case R.id.text_dynamic_news:
                // Checking the container first keeps repeated taps from stacking a second
                // DynamicFragment; once added, it stays and keeps its loaded posts, since
                // switching tabs only changes visibility.
                if (getChildFragmentManager().findFragmentById(R.id.frame_dynamic_news) == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.frame_dynamic_news, new DynamicFragment()).commit();
                }
                selectTab(true);
                break;
        }
    }

    /**
     * 选中的标签字为红色，另一个为黑色，并显示对应的页面
     */
    private void selectTab(boolean dynamic) {
        // selectTab(true) turns the "动态" label red and the "资讯" label black; selectTab(false) does
        // the reverse.
        textNews.setTextColor(getResources().getColor(dynamic ? R.color.black_1d1d1d : R.color.red_D30000));
        textDynamic.setTextColor(getResources().getColor(dynamic ? R.color.red_D30000 : R.color.black_1d1d1d));
        // GONE rather than INVISIBLE, so the hidden area takes no space and the visible one fills
        // the page.
        smartRefreshLayout.setVisibility(dynamic ? View.GONE : View.VISIBLE);
        frameDynamic.setVisibility(dynamic ? View.VISIBLE : View.GONE);
    }

    /**
     * 资讯数据结果
     */
    @Override
    public void newsNewsResult(String result) {
        Log.e("资讯数据", "" + result);
        // Both indicators are stopped whatever gesture started the request, and before parsing.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        NewsNewsData newsNewsData = new Gson().fromJson(result, NewsNewsData.class);
        if (newsNewsData.getStatus().equals("1")) {
            // For example, with pages 1 to 4 loaded, a pull-up asks for page 5; if it comes back
            // empty, pageNo drops back to 4, so the next pull-up asks for page 5 again.
            if (pageNo == 1) {
                newsList = newsNewsData.getResult();
                newsNewsAdapter.addData(newsList);
            } else if (newsNewsData.getResult().size() == 0) {
                pageNo--;
            } else {
                newsList.addAll(newsNewsData.getResult());
                newsNewsAdapter.addData(newsList);
            }
        } else {
            Toast.makeText(mContext, "" + newsNewsData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        // The error path also stops both indicators; otherwise the refresh or load-more spinner
        // would stay visible after a failed request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
    }
}
