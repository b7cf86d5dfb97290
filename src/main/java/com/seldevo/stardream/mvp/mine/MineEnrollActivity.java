/*
 * Shows the logged-in user's enrolments and opens the playback screen for the one tapped. initData
 * creates an empty list and asks the presenter for the rows; the reply arrives in
 * mineEnrollResult, which passes the parsed rows to the adapter and keeps them for click lookups.
 * A tap sends the row's uId, eId and ploId to WorksPlayActivity.
 */
package com.seldevo.stardream.mvp.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.MineEnrollAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.MineEnrollData;
import com.seldevo.stardream.mvp.mine.presenter.MineEnrollPresenter;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的报名
 */
public class MineEnrollActivity extends BaseMvpActivity<MineEnrollPresenter> implements Contract.MineEnrollIView {

    private RecyclerView recyclerMineEnroll;
    private List<MineEnrollData.ResultBean> mineEnrollList;
    private MineEnrollAdapter mineEnrollAdapter;
    /**
     * Request parameters; a new map is built on each request.
     */
    private Map<String, String> params;

    @Override
    protected int layoutId() {
        return R.layout.mine_enroll_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的报名", "", "", "", R.mipmap.back, 0);
        recyclerMineEnroll = findViewById(R.id.recycler_mine_enroll);
        recyclerMineEnroll.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Created before the request so setAdapter can hand the adapter an existing list.
        mineEnrollList = new ArrayList<>();
        requestMineEnroll();
    }

    /**
     * 获取我的报名
     */
    private void requestMineEnroll() {
        // A fresh map each time, so no key from an earlier request is carried over.
        params = new HashMap<>();
        // The stored USER_ID, or an empty string when none is stored.
        params.put("uId", spUtils.getString("USER_ID", ""));
        presenter.mineEnroll("http://admin.app.example/appMan/appUser/getRunForInfo", params);
    }

    @Override
    protected void setAdapter() {
        // setOnClickListener registers on the adapter built here, so it relies on this running
        // first.
        mineEnrollAdapter = new MineEnrollAdapter(this, mineEnrollList);
        recyclerMineEnroll.setAdapter(mineEnrollAdapter);
    }

    @Override
    protected void setOnClickListener() {
        mineEnrollAdapter.setOnItemMineEnrollClickListener(new MineEnrollAdapter.OnItemMineEnrollClickListener() {
            @Override
            public void onClick(View view, int position) {
                //跳到参选作品播放页面
                Intent intent = new Intent(MineEnrollActivity.this, WorksPlayActivity.class);
                // Each id is prefixed with "" so the extra is a String, and a null id becomes the
                // text "null"; ploId goes out under the key pId.
                intent.putExtra("uId", "" + mineEnrollList.get(position).getUId());
                intent.putExtra("eId", "" + mineEnrollList.get(position).getEId());
                intent.putExtra("pId", "" + mineEnrollList.get(position).getPloId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void mineEnrollResult(String result) {
        Log.e("我的报名数据", "" + result);
        MineEnrollData mineEnrollData = new Gson().fromJson(result, MineEnrollData.class);
        if (mineEnrollData.getStatus().equals("1")) {
            // The field now points at the reply rows, so a tap at position n reads row n of this
            // reply.
            mineEnrollList = mineEnrollData.getResult();
            mineEnrollAdapter.addData(mineEnrollList);
        } else {
            // For any status other than "1" the server message is shown and the list stays as it
            // was.
            Toast.makeText(this, "" + mineEnrollData.getMessage(), Toast.LENGTH_SHORT).show();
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
    protected MineEnrollPresenter createPresenter() {
        return new MineEnrollPresenter();
    }
}
