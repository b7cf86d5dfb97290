/*
 * Lists the user's vote entries in a RecyclerView, with adapter position equal to list index. Each
 * row shows a film picture loaded by Glide from a fixed host plus the entry's path, along with the
 * film name and labelled role, vote count and close date. Row taps are forwarded with the row
 * position to a listener set through setOnItemPersonGetVoteClickListener. addData swaps in a new
 * list and rebinds everything.
 */
package com.seldevo.stardream.adapter.view_pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.mine.data.PersonGetVoteData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

public class MineGetVoteAdapter extends RecyclerView.Adapter<MineGetVoteAdapter.MineGetVoteHolder> implements View.OnClickListener {

    private Context context;
    private List<PersonGetVoteData.ResultBean> personGetVoteList;

    public MineGetVoteAdapter(Context context, List<PersonGetVoteData.ResultBean> personGetVoteList) {
        this.context = context;
        this.personGetVoteList = personGetVoteList;
    }

    /**
     * Replaces the list reference instead of appending, so callers pass the complete list each
     * time.
     */
    public void addData(List<PersonGetVoteData.ResultBean> personGetVoteList) {
        this.personGetVoteList = personGetVoteList;
        notifyDataSetChanged();
    }

    @Override
    public MineGetVoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; click handling is attached once per created row.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_get_vote_adapter, null);
        MineGetVoteHolder mineGetVoteHolder = new MineGetVoteHolder(view);
        // All rows share this adapter as listener; onClick reads which row was tapped from the
        // view tag.
        view.setOnClickListener(this);
        return mineGetVoteHolder;
    }

    @Override
    public void onBindViewHolder(MineGetVoteHolder holder, int position) {
        // The tag holds the current position so onClick can report it.
        holder.itemView.setTag(position);
        // The picture path from the entry is appended to a fixed host; the default long background
        // shows while loading and on failure.
        Glide.with(context)
                .load("http://admin.media-host.example" + personGetVoteList.get(position).getFilmPictureUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                .into(holder.imageHead);

        holder.textElectionMovies.setText(personGetVoteList.get(position).getFilmName());
        // Role, vote count and close date each get a fixed label prefix before the value from the
        // entry.
        holder.textElectionName.setText("竞选角色: " + personGetVoteList.get(position).getRoleName());
        holder.textGetVotes.setText("已获票数: " + personGetVoteList.get(position).getGetVotes());
        holder.textEndTime.setText("截止时间: " + personGetVoteList.get(position).getCloseDate());
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size: an empty list yields 0 and any other list its size.
        return personGetVoteList.isEmpty() ? 0 : personGetVoteList.size();
    }

    private OnItemPersonGetVoteClickListener onItemPersonGetVoteClickListener;

    public interface OnItemPersonGetVoteClickListener{
        void onClick(View v, int position);
    }

    public void setOnItemPersonGetVoteClickListener(OnItemPersonGetVoteClickListener onItemPersonGetVoteClickListener){
        this.onItemPersonGetVoteClickListener = onItemPersonGetVoteClickListener;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a listener is set.
        if (onItemPersonGetVoteClickListener != null){
            onItemPersonGetVoteClickListener.onClick(v, (int)v.getTag());
        }
    }

    class MineGetVoteHolder extends RecyclerView.ViewHolder {

        private NiceImageView imageHead;
        private TextView textElectionMovies, textGetVotes, textEndTime, textElectionName;

        public MineGetVoteHolder(View view) {
            super(view);
            imageHead = view.findViewById(R.id.image_election_head_photo_mine_vote_adapter);

            textElectionMovies = view.findViewById(R.id.text_election_movies_mine_vote_adapter);
            textGetVotes = view.findViewById(R.id.text_get_votes_mine_vote_adapter);
            textEndTime = view.findViewById(R.id.text_end_time_mine_vote_adapter);
            textElectionName = view.findViewById(R.id.text_election_role_mine_vote_adapter);
        }
    }
}
