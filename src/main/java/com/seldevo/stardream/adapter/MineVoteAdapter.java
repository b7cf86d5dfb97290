/*
 * Shows the user's vote entries, one row each, with a film picture, the film name, the role
 * competed for, the total votes, the user's own votes and the closing date. There is no click
 * handling. addData replaces the whole list and rebinds every row.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.mine.data.MineVoteData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

public class MineVoteAdapter extends RecyclerView.Adapter<MineVoteAdapter.MineVoteHolder> {

    private Context context;
    private List<MineVoteData.ResultBean> mineVoteList;

    /**
     * The list is kept by reference, and getItemCount reads it, so it must be non-null.
     */
    public MineVoteAdapter(Context context, List<MineVoteData.ResultBean> mineVoteList) {
        this.context = context;
        this.mineVoteList = mineVoteList;
    }

    /**
     * Swaps the list reference instead of merging into it, then notifyDataSetChanged rebinds all
     * rows.
     */
    public void addData(List<MineVoteData.ResultBean> mineVoteList) {
        this.mineVoteList = mineVoteList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item root's layout_* sizes are not resolved against
        // the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_vote_adapter,null);
        return new MineVoteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineVoteHolder holder, final int position) {

        // The picture path is appended to a fixed host prefix; default_four_long_bg is shown while
        // loading and if the load fails.
        Glide.with(context).load("http://admin.media-host.example"+mineVoteList.get(position).getFilmPictureUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg)).into(holder.imageHead);
        // The film name is wrapped in 《》 title marks. A null name is shown as the text "null"
        // because of the string concatenation.
        holder.textElectionMovies.setText("《"+mineVoteList.get(position).getFilmName()+"》");
        holder.textElectionName.setText("竞选角色："+mineVoteList.get(position).getRoleName());
        // The total for the entry and the user's own share come from separate getters: getGetVotes
        // and getVotes.
        holder.textGetVotes.setText("当前票数："+mineVoteList.get(position).getGetVotes()+"票");
        holder.textMineGetVote.setText("您参与的票数："+mineVoteList.get(position).getVotes()+"票");
        holder.textEndTime.setText("截止时间: "+mineVoteList.get(position).getCloseDate());
    }

    @Override
    public int getItemCount() {
        // For a non-null list the isEmpty test gives the same result as size() alone, and a null
        // list throws.
        return mineVoteList.isEmpty()?0:mineVoteList.size();
    }

    class MineVoteHolder extends RecyclerView.ViewHolder {

        private NiceImageView imageHead;
        private TextView textElectionMovies,textElectionName,textGetVotes,textMineGetVote,textEndTime;

        /**
         * Finds the image and the five text views once, when the holder is created.
         */
        public MineVoteHolder(@NonNull View itemView) {
            super(itemView);

            imageHead = itemView.findViewById(R.id.image_election_head_photo_mine_vote_adapter);
            textElectionMovies = itemView.findViewById(R.id.text_election_movies_mine_vote_adapter);
            textElectionName = itemView.findViewById(R.id.text_election_role_mine_vote_adapter);
            textGetVotes = itemView.findViewById(R.id.text_get_votes_mine_vote_adapter);
            textMineGetVote = itemView.findViewById(R.id.text_mine_get_votes_mine_vote_adapter);
            textEndTime = itemView.findViewById(R.id.text_end_time_mine_vote_adapter);

        }
    }
}
