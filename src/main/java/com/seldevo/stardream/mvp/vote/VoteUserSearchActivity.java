/*
 * Lets the user search vote entries by name, either by typing a term and pressing the keyboard's
 * search key or by tapping a saved history label. Either way the term goes to the presenter, is
 * stored in local search history, and the history panel is swapped for a two-column results grid.
 * The presenter answers through searchVoteResult, which parses the JSON with Gson and, on status
 * "1", hands the new list to VoteSearchResultAdapter. Tapping a result opens WorksPlayActivity
 * with that entry's ids. Showing the soft keyboard brings the history panel back, so the two
 * panels alternate with keyboard focus.
 */
package com.seldevo.stardream.mvp.vote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.vote.adapter.VoteSearchResultAdapter;
import com.seldevo.stardream.mvp.vote.bean.SearchResultData;
import com.seldevo.stardream.mvp.vote.presenter.SearchVotePresenter;
import com.seldevo.stardream.utils.SearchHistoryUtils;
import com.seldevo.stardream.utils.SoftKeyBoardListener;
import com.seldevo.stardream.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteUserSearchActivity extends BaseMvpActivity<SearchVotePresenter> implements Contract.SearchVoteIView, View.OnClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    private LinearLayout linearTop;
    private EditText editSearchVote;
    private Button btnCancel;
    private LabelsView labelsView;

    private List<String> searchHistoryList;    //搜索历史
    /**
     * Request parameters, created on the first search and cleared before each later one so no keys
     * carry over between searches.
     */
    private Map<String, String> params;

    private RelativeLayout relativeHistorySearch, relativeSearchResult;
    private RecyclerView recyclerWholeSearch;
    private SearchView searchView;
    private RecyclerView recyclerSearchResult;
    private VoteSearchResultAdapter voteSearchResultAdapter;

    /**
     * Handed to the adapter in setAdapter; searchVoteResult reassigns it and passes the same new
     * list to the adapter, so result clicks index exactly what the grid shows.
     */
    private List<SearchResultData.ResultBean> searchResultList;
    /**
     * Nothing in this class changes these, so every request asks for page 1 with 10 entries.
     */
    private int pageNo = 1;
    private int pageSize = 10;


    private  SoftKeyBoardListener softKeyBoardListener;

    @Override
    protected int layoutId() {
        // requestFeature throws once content has been added to the window, so it has to run before
        // the layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence this flag pair before the colours.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //getDecorView() 获取当前窗口的最顶层的根视图(FrameLayout)
            //(DecorView),然后给它设置（setSystemUiVisibility）,显示内容会拓展到屏幕，
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        return R.layout.vote_user_search_activity;
    }

    @Override
    protected void initView() {
        isImmerse(true);
        isShowTitleBar(false);

        linearTop = (LinearLayout) findViewById(R.id.linear_top);
        ViewGroup.LayoutParams layoutParams = linearTop.getLayoutParams();
        // Content is laid out behind the transparent status bar, so this top view is sized to the
        // bar's height to act as a spacer that keeps the search box below it.
        layoutParams.height = Utils.getStatusBarHeight(this);
        linearTop.setLayoutParams(layoutParams);

        editSearchVote = (EditText) findViewById(R.id.edit_search_vote_activity);
        btnCancel = (Button) findViewById(R.id.btn_cancel_vote);
        labelsView = (LabelsView) findViewById(R.id.labels_view_search_activity);
        relativeHistorySearch = (RelativeLayout) findViewById(R.id.relative_history_search);
        relativeSearchResult = (RelativeLayout) findViewById(R.id.relative_search_result);

        recyclerSearchResult = (RecyclerView) findViewById(R.id.recycler_search_result);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerSearchResult.setLayoutManager(gridLayoutManager);

        // Reports keyboard visibility changes to keyBoardShow and keyBoardHide below.
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(this);

    }

    @Override
    protected void initData() {
        // The adapter is built on searchResultList, so the list must exist before setAdapter
        // runs.
        searchHistoryList = new ArrayList<>();
        searchResultList = new ArrayList<>();
        QueryHistorySearch();
        setSearchManager();
    }

    private void QueryHistorySearch() {
        // Reloaded on each call, so a term saved just before shows up at once as a label.
        List<String> searchHistory = SearchHistoryUtils.getSearchHistory();
        labelsView.setLabels(searchHistory);
        // Registered again on every refresh, which replaces the previous listener rather than
        // stacking a second one.
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                //历史搜索栏点击跳转搜索
                editSearchVote.setText(data.toString());
                // The tapped label's text drives the same steps as a typed search: fill the box,
                // query, save, refresh labels, hide the keyboard, show results.
                sendSearch(data.toString());
                SearchHistoryUtils.saveSearchHistory("" + data);  //保存到本地
                QueryHistorySearch();
                // The keyboard is hidden so the results grid is not covered; keyBoardHide leaves
                // the panels as set below.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(VoteUserSearchActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                relativeHistorySearch.setVisibility(View.GONE);
                relativeSearchResult.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setSearchManager() {
        editSearchVote.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editSearchVote.setInputType(InputType.TYPE_CLASS_TEXT);
        editSearchVote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; any other IME action returns false so
                // the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Input is trimmed first, so "   " counts as empty and only shows the
                        // toast, without sending a request or saving history.
                        if (editSearchVote.getText().toString().trim().equals("")) {
                            Toast.makeText(VoteUserSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                            // Returning true consumes the action even on empty input, so the
                            // keyboard stays up for a retry.
                            return true;
                        } else {
                            sendSearch(editSearchVote.getText().toString().trim());
                            // The trimmed text is saved, so " abc " and "abc" go into history as
                            // the same term.
                            SearchHistoryUtils.saveSearchHistory("" + editSearchVote.getText().toString().trim());  //保存到本地
                            QueryHistorySearch();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(VoteUserSearchActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            relativeHistorySearch.setVisibility(View.GONE);
                            relativeSearchResult.setVisibility(View.VISIBLE);
                        }
                    return true;
                }
                return false;
            }
        });
    }

    private void sendSearch(String keyword) {
        if (params==null)
            params=new HashMap<>();
        // For example keyword "abc" yields name=abc, pageNo=1, pageSize=10, all as strings.
        params.clear();
        params.put("name", ""+keyword);
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+pageSize);
        // The reply arrives later through searchVoteResult.
        presenter.searchVote("http://admin.vote-host.example/appMan/appUser/votePerson", params);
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
    protected void setAdapter() {
        voteSearchResultAdapter = new VoteSearchResultAdapter(this, searchResultList);
        recyclerSearchResult.setAdapter(voteSearchResultAdapter);
        // The adapter reports the tapped position, which is looked up in searchResultList to read
        // the entry's ids.
        voteSearchResultAdapter.setOnItemClickVoteSearchListener(new VoteSearchResultAdapter.OnItemClickVoteSearchListener() {
            @Override
            public void onClick(View view, int position) {
                //跳转到播放页面
                Intent intent=new Intent(VoteUserSearchActivity.this, WorksPlayActivity.class);
                // Each id is turned into a string by concatenation before being put into the
                // intent extras.
                intent.putExtra("uId",""+searchResultList.get(position).getUId());
                intent.putExtra("eId",""+searchResultList.get(position).getEleId());
                intent.putExtra("pId",""+searchResultList.get(position).getPloId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setOnClickListener() {
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected SearchVotePresenter createPresenter() {
        return new SearchVotePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The cancel button is the only view registered with this listener; it closes the
            // screen.
            case R.id.btn_cancel_vote:
                finish();
                break;
        }
    }

    @Override
    public void searchVoteResult(String result) {
        Log.e("投票信息搜索结果", ""+result);
        // The raw reply is logged above and then mapped onto SearchResultData.
        SearchResultData searchResultData = new Gson().fromJson(result, SearchResultData.class);
        // A status other than "1" leaves the grid showing the previous results.
        if (searchResultData.getStatus().equals("1")) {
            //成功获取得数据
            searchResultList = searchResultData.getResult();
            voteSearchResultAdapter.addData(searchResultList);
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // Focusing the search box and raising the keyboard returns to the history panel for a new
        // search.
        relativeHistorySearch.setVisibility(View.VISIBLE);
        relativeSearchResult.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int height) {

    }

    @Override
    public void showError(String msg) {

    }
}
