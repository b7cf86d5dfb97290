/*
 * A RecyclerView adapter that builds each row by inflating the message_push_adapter layout from
 * the stored context. It keeps no item data, and its holder looks up no child views, so a row
 * carries nothing beyond the inflated layout.
 */
package com.seldevo.stardream.mvp.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;

public class MessagePushAdapter extends RecyclerView.Adapter<MessagePushAdapter.MessagePushHolder> {

    private Context context;

    /**
     * The context is kept only so that onCreateViewHolder can get a LayoutInflater from it.
     */
    public MessagePushAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public MessagePushHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建布局
        View view = LayoutInflater.from(context).inflate(R.layout.message_push_adapter,null);
        return new MessagePushHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessagePushHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class MessagePushHolder extends RecyclerView.ViewHolder{

        public MessagePushHolder(@NonNull View view) {
            super(view);

        }
    }
}
