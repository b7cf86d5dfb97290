/*
 * Binds a list of vote entries to item views, each showing a cover image, nickname, column name
 * and vote count. The cover is loaded with Glide from a fixed host prefix joined to the entry's
 * relative picture path, with the same placeholder used while loading and on error. Every item
 * view shares the adapter itself as its click listener. Each bind stores the row position as the
 * view's tag, and onClick reads that tag back to tell the registered OnItemClickVoteListener which
 * row was tapped.
 */
package com.seldevo.stardream.mvp.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.vote.bean.VoteListData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

public class VoteListAdapter extends RecyclerView.Adapter<VoteListAdapter.VoteListHolder> implements View.OnClickListener {
    private Context context;
    private List<VoteListData.ResultBean> voteList;
    private OnItemClickVoteListener onItemClickVoteListener;

    public VoteListAdapter(Context context, List<VoteListData.ResultBean> voteList) {
        this.context = context;
        this.voteList = voteList;
    }

    /**
     * Swaps in a whole new list reference and redraws every row; nothing is merged with the old
     * list.
     */
    public void addData(List<VoteListData.ResultBean> voteList) {
        this.voteList = voteList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VoteListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.vote_list_item_adapter, null);
        // One listener serves every row, so the row is identified by the tag set in
        // onBindViewHolder rather than captured here.
        view.setOnClickListener(this);
        return new VoteListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoteListHolder holder, int position) {
        // Views are recycled, so the tag is rewritten on every bind to keep the click position
        // matching the row currently shown.
        holder.itemView.setTag(position);
        Glide.with(context).load("http://admin.vote-host.example"+voteList.get(position).getElePlotHighPictureUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                .into(holder.imageHead);

        holder.textName.setText(voteList.get(position).getNickName());
        holder.textMovies.setText(voteList.get(position).getColName());
        // The vote count is shown with the "票" suffix, e.g. 12 becomes "12票".
        holder.textVoteNum.setText(voteList.get(position).getGetVotes()+"票");
    }

    @Override
    public int getItemCount() {
        return voteList.size();
    }

    class VoteListHolder extends RecyclerView.ViewHolder{
        private NiceImageView imageHead;
        private TextView textName, textMovies, textVoteNum;
        private RelativeLayout relativeLayout;
        public VoteListHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_vote_adapter);
            imageHead = (NiceImageView) itemView.findViewById(R.id.image_vote_man_head);
            textName = (TextView) itemView.findViewById(R.id.text_vote_man_name);
            textMovies = (TextView) itemView.findViewById(R.id.text_vote_movies);
            textVoteNum = (TextView) itemView.findViewById(R.id.text_vote_number_movies);
        }
    }

    public void setOnItemClickVoteListener(OnItemClickVoteListener onItemClickVoteListener) {
        this.onItemClickVoteListener = onItemClickVoteListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickVoteListener!=null){
            // The tag is always an Integer because onBindViewHolder sets it before the view can be
            // clicked.
            onItemClickVoteListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickVoteListener{
        void onClick(View view, int position);
    }
}
