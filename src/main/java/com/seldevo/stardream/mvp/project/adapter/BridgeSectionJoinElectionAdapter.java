/*
 * Shows a list of sections as single-choice rows in a RecyclerView. The adapter keeps one selected
 * position, draws that row with a filled background and draws every other row with an outlined
 * one. Each row gets its position as a tag when it is bound. The adapter is the click listener of
 * every inflated row, so a tap reads that tag back and hands it to the registered listener. A
 * click does not move the highlight by itself: the caller must call setIntOnClickPosition, which
 * rebinds all rows.
 */
package com.seldevo.stardream.mvp.project.adapter;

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

public class BridgeSectionJoinElectionAdapter extends RecyclerView.Adapter<BridgeSectionJoinElectionAdapter.BridgeSectionJoinElectionHolder> implements View.OnClickListener{

    private Context context;
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;

    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * click. A value outside the list highlights no row.
     */
    private int intOnClickPosition = 0;

    public BridgeSectionJoinElectionAdapter(Context context, List<BridgeSecTionData.ResultBean> bridgeSectionList) {
        this.context = context;
        this.bridgeSectionList = bridgeSectionList;
    }

    /**
     * Replaces the list reference instead of appending to it, then redraws every row. The list
     * object is kept as given, so later changes made to it outside show up on the next bind.
     */
    public void addData(List<BridgeSecTionData.ResultBean> bridgeSectionList){
        this.bridgeSectionList = bridgeSectionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BridgeSectionJoinElectionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // No parent is passed, so the row is inflated without the RecyclerView's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.bridge_section_join_election_adapter, null);
        // One listener, the adapter itself, serves all rows; which row was tapped comes from the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new BridgeSectionJoinElectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BridgeSectionJoinElectionHolder bridgeSectionJoinElectionHolder, int i) {
            // The tag is rewritten on every bind because holders are recycled, so it always
            // matches the row's current position.
            bridgeSectionJoinElectionHolder.itemView.setTag(i);
            bridgeSectionJoinElectionHolder.textBridgeSectionName.setText(bridgeSectionList.get(i).getPloName());
            // Only the stored position is filled; for example, with intOnClickPosition 2 only the
            // third row gets the filled drawable.
            if(intOnClickPosition == i){
                bridgeSectionJoinElectionHolder.viewOnClickType.setBackground(context.getDrawable(R.drawable.red_round_full_two));
            }else{
                bridgeSectionJoinElectionHolder.viewOnClickType.setBackground(context.getDrawable(R.drawable.red_round_line));
            }
    }

    public int getIntOnClickPosition() {
        return intOnClickPosition;
    }

    /**
     * A full notifyDataSetChanged rebinds both the old and the new selected rows, so the highlight
     * moves in one step.
     */
    public void setIntOnClickPosition(int intOnClickPosition) {
        this.intOnClickPosition = intOnClickPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Gives the list size, and 0 when it is empty; the list must not be null.
        return bridgeSectionList.isEmpty() ? 0 : bridgeSectionList.size();
    }

    private OnItemBridgeSectionJoinElectionListener onItemBridgeSectionJoinElectionListener;

    public void setOnItemBridgeSectionJoinElectionClick(OnItemBridgeSectionJoinElectionListener onItemBridgeSectionJoinElectionListener){
        this.onItemBridgeSectionJoinElectionListener = onItemBridgeSectionJoinElectionListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener has been set.
        if(onItemBridgeSectionJoinElectionListener != null){
            onItemBridgeSectionJoinElectionListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemBridgeSectionJoinElectionListener{
        void onClick(View view, int intPosition);
    }

    class BridgeSectionJoinElectionHolder extends RecyclerView.ViewHolder{
            private View viewOnClickType;
            private TextView textBridgeSectionName;

        public BridgeSectionJoinElectionHolder(@NonNull View itemView) {
            super(itemView);
            viewOnClickType = itemView.findViewById(R.id.view_item_click_type_join_election_adapter);
            textBridgeSectionName = itemView.findViewById(R.id.text_bridge_section_item_join_election_adapter);
        }
    }
}
