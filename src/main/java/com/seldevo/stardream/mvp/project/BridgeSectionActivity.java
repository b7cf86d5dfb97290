/*
 * Screen that shows the plot segments of one role. The title comes from the roleName extra;
 * initData reads roleId and asks BridgeSectionPresenter for the list. bridgeSectionResult parses
 * the JSON reply with Gson into BridgeSecTionData and passes its result list to the adapter. That
 * callback uses bridgeSectionAdapter, which setAdapter creates, so the reply has to arrive after
 * setAdapter has run.
 */
package com.seldevo.stardream.mvp.project;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.BridgeSectionAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.project.data.BridgeSecTionData;
import com.seldevo.stardream.mvp.project.presenter.BridgeSectionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：角色桥段. Lists the plot segments of the role given by the roleId extra.
 */
public class BridgeSectionActivity extends BaseMvpActivity<BridgeSectionPresenter> implements Contract.BridgeSectionIView {

    private RecyclerView recyclerBridgeSection;
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;
    private BridgeSectionAdapter bridgeSectionAdapter;
    private String roleId;

    @Override
    protected int layoutId() {
        return R.layout.bridge_section_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        // The left icon is the back arrow, and setLeftOnClickListener makes it finish the screen;
        // no right icon or listener is set.
        setTitleBar(getIntent().getStringExtra("roleName"), "", "", "", R.mipmap.back, 0);
        recyclerBridgeSection = findViewById(R.id.recycler_bridge_section);
        recyclerBridgeSection.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // A missing extra leaves roleId null, and it is then sent as is.
        roleId = getIntent().getStringExtra("roleId");
        bridgeSectionList = new ArrayList<>();
        requestBridgeSection();
    }

    /**
     * 获取角色桥段
     */
    private void requestBridgeSection() {
        Map<String, String> params = new HashMap<>();
        // The server expects the role id under the key recId.
        params.put("recId", roleId);
        presenter.bridgeSection("http://admin.example/appMan/proColumMan/getPlot", params);
    }

    @Override
    protected void setAdapter() {
        // The adapter starts with the empty list from initData; rows arrive later through addData.
        bridgeSectionAdapter = new BridgeSectionAdapter(this, bridgeSectionList);
        recyclerBridgeSection.setAdapter(bridgeSectionAdapter);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void bridgeSectionResult(String result) {
        Log.e("角色桥段数据", "" + result);
        BridgeSecTionData bridgeSecTionData = new Gson().fromJson(result, BridgeSecTionData.class);
        // The reply carries no message, so only status "1" is handled.
        if (bridgeSecTionData.getStatus().equals("1")) {
            // The field now refers to the reply's list, which is then handed to the adapter.
            bridgeSectionList = bridgeSecTionData.getResult();
            bridgeSectionAdapter.addData(bridgeSectionList);
        }
    }

    @Override
    public void showError(String error) {
        // The "" prefix turns a null error into the text null instead of throwing.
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
        return null;
    }

    @Override
    protected BridgeSectionPresenter createPresenter() {
        return new BridgeSectionPresenter();
    }
}
