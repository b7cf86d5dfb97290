/*
 * Shows one of three option lists taken from a single VoteScreenData.ResultBean: type 1 shows
 * getSorts(), 2 shows getType() and 3 shows getSpec(). The type field decides which list both
 * getItemCount and onBindViewHolder read, so the two always agree. A separate selected index is
 * kept for each list, and the row at that index shows the check image. Callers switch lists and
 * record selections through setClickType or addData, read the choices back through the three
 * getters, and receive row taps through OnClickVoteScreenListener with the position stored as each
 * row's tag.
 */
package com.seldevo.stardream.mvp.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.vote.bean.VoteScreenData;

public class VoteScreenAdapter extends RecyclerView.Adapter<VoteScreenAdapter.VoteScreenHolder> implements View.OnClickListener{
    private Context mContext;
    private VoteScreenData.ResultBean voteScreenData;
    private OnClickVoteScreenListener onClickVoteScreenListener;
    /**
     * Which list is shown: 1 sorts, 2 type, 3 spec; any other value shows no rows.
     */
    private int type = 1;
    /**
     * Selected row per list, each starting at 0 so the first option of every list is checked by
     * default.
     */
    private int sortClick = 0;
    private int typeClick = 0;
    private int specClick = 0;

    public VoteScreenAdapter(Context context, VoteScreenData.ResultBean voteScreenData) {
        mContext = context;
        this.voteScreenData = voteScreenData;
    }

    /**
     * Switches the shown list and replaces the data, but keeps all three selected indexes.
     */
    public void addData(int clickType, VoteScreenData.ResultBean voteScreenData) {
        this.voteScreenData = voteScreenData;
        type = clickType;
        notifyDataSetChanged();
    }

    /**
     * Records the selection only for the list named by clickType and shows that list; e.g.
     * setClickType(2, 3) sets typeClick to 3, shows the type options and checks row 3. A clickType
     * outside 1 to 3 stores no selection and leaves zero rows.
     */
    public void setClickType(int clickType, int position) {
        type = clickType;
        if (clickType==1) {
            sortClick = position;
        }else if (clickType==2){
            typeClick = position;
        }else if (clickType==3){
            specClick = position;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VoteScreenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vote_screen_adapter, null);
        view.setOnClickListener(this);
        return new VoteScreenHolder(view);
    }

    public int getSortClick(){
        return sortClick;
    }
    public int getTypeClick(){
        return typeClick;
    }
    public int getSpecClick(){
        return specClick;
    }

    @Override
    public void onBindViewHolder(@NonNull VoteScreenHolder holder, int position) {
        holder.itemView.setTag(position);
        // The shown list and its selection index are chosen by type, and the row at that index
        // gets the visible check image while all others are hidden, so exactly one row per list is
        // marked.
        if (type == 1) {
            holder.textScreenTitle.setText(voteScreenData.getSorts().get(position).getName());
            if (sortClick == position) {
                holder.imageScreen.setVisibility(View.VISIBLE);
            } else {
                holder.imageScreen.setVisibility(View.GONE);
            }
        }else if (type == 2){
            holder.textScreenTitle.setText(voteScreenData.getType().get(position).getName());
            if (typeClick == position) {
                holder.imageScreen.setVisibility(View.VISIBLE);
            } else {
                holder.imageScreen.setVisibility(View.GONE);
            }
        }else if (type == 3){
            holder.textScreenTitle.setText(voteScreenData.getSpec().get(position).getName());
            if (specClick == position) {
                holder.imageScreen.setVisibility(View.VISIBLE);
            } else {
                holder.imageScreen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (type == 1) {
            return voteScreenData.getSorts().size();
        }else if (type == 2){
            return voteScreenData.getType().size();
        }else if (type == 3){
            return voteScreenData.getSpec().size();
        }
        // Returned for any type other than 1, 2 or 3.
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (null!=onClickVoteScreenListener){
            // Reports the row position from the tag set in onBindViewHolder.
            onClickVoteScreenListener.onClick(view, (Integer) view.getTag());
        }

    }

    class VoteScreenHolder extends RecyclerView.ViewHolder{
        private TextView textScreenTitle;
        private ImageView imageScreen;
        public VoteScreenHolder(@NonNull View itemView) {
            super(itemView);
            textScreenTitle = (TextView) itemView.findViewById(R.id.text_vote_screen_adapter);
            imageScreen = (ImageView) itemView.findViewById(R.id.image_click_vote_screen_adapter);
        }
    }

    public void setOnClickVoteScreenListener (VoteScreenAdapter.OnClickVoteScreenListener onClickVoteScreenListener){
        this.onClickVoteScreenListener=onClickVoteScreenListener;
    }

    public interface OnClickVoteScreenListener{
        void onClick(View view, int position);
    }
}
