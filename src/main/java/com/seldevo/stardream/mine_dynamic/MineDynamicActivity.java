/*
 * Shows the logged-in user's dynamics in a list and lets them open one, like or unlike it, and
 * view its photos full screen. requestMineDynamic asks the presenter for the list, and the reply
 * arrives in mineDynamicResult, which hands the parsed rows to the adapter; a like goes out
 * through mineDynamicGive and, on success, mineDynamicGiveResult fetches the whole list again.
 * Both requests share the params map, which each clears before filling. recyclerPhoto and
 * mReenterState link the photo browser to the return transition: the grid clicked last and the
 * index the browser hands back decide which view the transition animates to.
 */
package com.seldevo.stardream.mine_dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldevo.stardream.PhotoBrowseActivity;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.MineDynamicAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mine_dynamic.data.MineDynamicData;
import com.seldevo.stardream.mine_dynamic.presenter.MineDynamicPresenter;
import com.seldevo.stardream.mvp.dynamic.DynamicDetailActivity;
import com.seldevo.stardream.mvp.dynamic.data.DynamicDetailGiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的动态
 */
public class MineDynamicActivity extends BaseMvpActivity<MineDynamicPresenter> implements Contract.MineDynamicIView {

    private RecyclerView recyclerMineDynamic;
    /**
     * The rows the click handlers look up by position; it starts empty and is replaced by the
     * reply list on each successful fetch.
     */
    private List<MineDynamicData.ResultBean> mineDynamicList;
    private MineDynamicAdapter mineDynamicAdapter;
    /**
     * One map shared by the list request and the like request; each clears it before putting its
     * own keys.
     */
    private Map<String, String> params;
    //打开大图的九宫格
    private RecyclerView recyclerPhoto;
    /**
     * Extras handed back by the photo browser, kept from onActivityReenter until the exit callback
     * uses them and resets the field to null.
     */
    private Bundle mReenterState;

    @Override
    protected int layoutId() {
        return R.layout.mine_dynamic_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的动态", "", "", "", R.mipmap.back, 0);
        recyclerMineDynamic = findViewById(R.id.recycler_mine_dynamic);
        recyclerMineDynamic.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Created before the request, since setAdapter passes this list to the adapter and needs
        // it to exist.
        mineDynamicList = new ArrayList<>();
        requestMineDynamic();
    }

    /**
     * 获取我的动态
     */
    private void requestMineDynamic() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Clearing drops the id and label a previous like put in, so they are not sent with the
        // list request.
        params.clear();
        // uId and loginId both take the stored USER_ID; when none is stored both go out as an
        // empty string.
        params.put("uId", spUtils.getString("USER_ID", ""));
        params.put("loginId", spUtils.getString("USER_ID", ""));
        presenter.mineDynamic("http://admin.app.example/appMan/Comment/getByIdDynamic", params);
    }

    @Override
    protected void setAdapter() {
        // Needs the list built in initData; setOnClickListener in turn needs the adapter created
        // here.
        mineDynamicAdapter = new MineDynamicAdapter(this, this, mineDynamicList);
        recyclerMineDynamic.setAdapter(mineDynamicAdapter);
    }

    @Override
    protected void setOnClickListener() {
        mineDynamicAdapter.setOnItemClickMineDynamicListener(new MineDynamicAdapter.OnItemClickMineDynamicListener() {
            @Override
            public void onClick(View view, int position) {
                //跳到动态详情
                Intent intent = new Intent(MineDynamicActivity.this, DynamicDetailActivity.class);
                // Prefixing "" makes the extra a String; a null dynId would travel as the text
                // "null".
                intent.putExtra("dynamicId", "" + mineDynamicList.get(position).getDynId());
                startActivity(intent);
            }
        });
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // On return the photo shown last in the browser is the shared element.
                if (mReenterState != null) {
                    // The photo index the browser showed last, or 0 when the extra is absent.
                    int index = mReenterState.getInt("index", 0);
                    // The default mapping is dropped so only the photo view at that index is
                    // matched to the name "tansition_view".
                    sharedElements.clear();
                    sharedElements.put("tansition_view", recyclerPhoto.getLayoutManager().findViewByPosition(index));
                    // Reset so a later exit that is not a return from the browser keeps the
                    // default mapping.
                    mReenterState = null;
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The returned extras are copied into a new Bundle, read later by the exit callback.
        mReenterState = new Bundle(data.getExtras());
    }

    /**
     * 动态点赞, called by MineDynamicAdapter; state 1 likes and 0 unlikes.
     */
    public void mineDynamicGive(int position, int state) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Clearing drops the loginId left by the list request; uId is put again below.
        params.clear();
        params.put("id", "" + mineDynamicList.get(position).getDynId());
        // The state goes out as label, e.g. liking the row at position 2 sends that row's dynId as
        // id and "1" as label.
        params.put("label", "" + state);
        params.put("uId", spUtils.getString("USER_ID", ""));
        presenter.mineDynamicGive("http://admin.app.example/appMan/Comment/like", params);
    }

    /**
     * 查看大图, called by MineDynamicAdapter with the full photo URLs of one dynamic.
     */
    public void imageContentClickListener(int position, ArrayList<String> photoList, int photoPosition, RecyclerView recyclerView) {
        // Kept so the exit callback looks up the returned index in the same grid the user opened.
        recyclerPhoto = recyclerView;
        // The view of the clicked photo is the shared element the browser opens from.
        PhotoBrowseActivity.startWithElement(this, photoList, photoPosition, recyclerView.getLayoutManager().findViewByPosition(photoPosition));
    }

    @Override
    public void mineDynamicResult(String result) {
        Log.e("我的动态数据", "" + result);
        MineDynamicData mineDynamicData = new Gson().fromJson(result, MineDynamicData.class);
        if (mineDynamicData.getStatus().equals("1")) {
            // The field now points at the reply rows, so click positions are looked up in the
            // newly received list.
            mineDynamicList = mineDynamicData.getResult();
            mineDynamicAdapter.addData(mineDynamicList);
        } else {
            // For any status other than "1" the server message is shown and the list stays as it
            // was.
            Toast.makeText(this, "" + mineDynamicData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void mineDynamicGiveResult(String result) {
        Log.e("我的动态点赞数据", "" + result);
        DynamicDetailGiveData giveData = new Gson().fromJson(result, DynamicDetailGiveData.class);
        if (giveData.getStatus().equals("1")) {
            // The list is fetched again, so the row shows the new like state and count.
            requestMineDynamic();
        } else {
            Toast.makeText(this, "" + giveData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        // Errors passed back by the presenter are shown as a short toast.
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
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
        // This screen has no right title-bar action.
        return null;
    }

    @Override
    protected MineDynamicPresenter createPresenter() {
        return new MineDynamicPresenter();
    }
}
