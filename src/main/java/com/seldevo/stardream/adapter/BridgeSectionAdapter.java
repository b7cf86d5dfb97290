/*
 * Shows a list of section entries, each row a title and a content text taken from one ResultBean.
 * addData swaps in a new list reference and redraws, so the row count always follows the size of
 * the list last handed in.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.project.data.BridgeSecTionData;

import java.util.List;

public class BridgeSectionAdapter extends RecyclerView.Adapter<BridgeSectionAdapter.BridgeSectionHolder> {

    private Context context;
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;

    /**
     * The list is stored by reference, not copied, so getItemCount reflects later changes the
     * caller makes to it.
     */
    public BridgeSectionAdapter(Context context, List<BridgeSecTionData.ResultBean> bridgeSectionList) {
        this.context = context;
        this.bridgeSectionList = bridgeSectionList;
    }

    /**
     * Replaces the whole list rather than appending to it; notifyDataSetChanged makes RecyclerView
     * rebind every visible row from the new list.
     */
    public void addData(List<BridgeSecTionData.ResultBean> bridgeSectionList) {
        this.bridgeSectionList = bridgeSectionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BridgeSectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.bridge_section_adapter, null);
        return new BridgeSectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BridgeSectionHolder holder, int position) {

        // Adapter position equals list index here, since there is no header row.
        holder.textTitle.setText(bridgeSectionList.get(position).getPloName());
        holder.textContent.setText(bridgeSectionList.get(position).getPloContent());
    }

    @Override
    public int getItemCount() {
        return bridgeSectionList.size();
    }

    class BridgeSectionHolder extends RecyclerView.ViewHolder {
        private TextView textTitle;
        private TextView textContent;

        /**
         * Looks up the title and content views once per inflated row, so binding only has to set
         * text.
         */
        public BridgeSectionHolder(View itemView) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.text_bridge_section_title_adapter);
            textContent = itemView.findViewById(R.id.text_bridge_section_content_adapter);
        }
    }
}
