/*
 * Shows a single row of the whole_net_search_adapter layout, with no data and nothing bound.
 */
package com.seldevo.stardream.mvp.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;

public class WholeNetSearchAdapter extends RecyclerView.Adapter<WholeNetSearchAdapter.WholeNetSearchHolder>{
    private Context context;

    public WholeNetSearchAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public WholeNetSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.whole_net_search_adapter, null);
        return new WholeNetSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WholeNetSearchHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so exactly one copy of the layout is shown whatever the
        // search state.
        return 1;
    }

    class WholeNetSearchHolder extends RecyclerView.ViewHolder{
        public WholeNetSearchHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
