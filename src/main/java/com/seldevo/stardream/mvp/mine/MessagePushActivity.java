/*
 * Shows the message push screen as a title bar with a back button above a vertical RecyclerView
 * backed by MessagePushAdapter. The activity loads no data and wires no clicks other than back.
 */
package com.seldevo.stardream.mvp.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseActivity;
import com.seldevo.stardream.mvp.mine.adapter.MessagePushAdapter;

public class MessagePushActivity extends BaseActivity {

    private RecyclerView recyclerViewMessagePush;
    private MessagePushAdapter messagePushAdapter;

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("消息推送", "", "", "", R.mipmap.back, 0);

        recyclerViewMessagePush = findViewById(R.id.recycler_message_push);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewMessagePush.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setAdapter() {
        // The adapter receives only the context, so whatever rows appear come from the adapter
        // itself.
        messagePushAdapter = new MessagePushAdapter(this);
        recyclerViewMessagePush.setAdapter(messagePushAdapter);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply closes this screen.
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.message_push_activity;
    }
}
