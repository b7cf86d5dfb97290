/*
 * Binds search results to grid items, each showing a cover image, nickname, column name and vote
 * count. The cover URL is the fixed host prefix joined to the entry's relative picture path,
 * loaded by Glide with one placeholder for loading and error. All item views share the adapter as
 * click listener. Each bind tags the view with its position, which onClick forwards to the
 * registered OnItemClickVoteSearchListener.
 */
package com.seldevo.stardream.mvp.vote.adapter;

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
import com.seldevo.stardream.mvp.vote.bean.SearchResultData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

public class VoteSearchResultAdapter extends RecyclerView.Adapter<VoteSearchResultAdapter.VoteSearchResultHolder> implements View.OnClickListener{
    private Context context;
    private List<SearchResultData.ResultBean> searchResultList;
    private OnItemClickVoteSearchListener onItemClickVoteSearchListener;

    public VoteSearchResultAdapter(Context context, List<SearchResultData.ResultBean> searchResultList) {
        this.context = context;
        this.searchResultList = searchResultList;
    }

    /**
     * Replaces the list reference wholesale and redraws; the activity passes the same list it
     * later indexes on clicks.
     */
    public void addData(List<SearchResultData.ResultBean>  searchResultList) {
        this.searchResultList = searchResultList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VoteSearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.vote_search_result_adapter, null);
        VoteSearchResultHolder voteSearchResultHolder= new VoteSearchResultHolder(view);
        // One listener for all rows; the row is identified by the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return voteSearchResultHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VoteSearchResultHolder holder, int position) {
        // Rewritten on every bind because views are recycled, so a click reports the row currently
        // shown.
        holder.itemView.setTag(position);
        Glide.with(context).load("http://admin.vote-host.example"+searchResultList.get(position).getElePlotHighPictureUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                .into(holder.imageHead);
        holder.textName.setText(searchResultList.get(position).getNickName());
        holder.textMovies.setText(searchResultList.get(position).getColName());
        // For example 8 votes is shown as "8票".
        holder.textVoteNum.setText(searchResultList.get(position).getGetVotes()+"票");
    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list and its size otherwise.
        return searchResultList.isEmpty()?0:searchResultList.size();
    }

    class VoteSearchResultHolder extends RecyclerView.ViewHolder{
        private NiceImageView imageHead;
        private TextView textName, textMovies, textVoteNum;
        public VoteSearchResultHolder(@NonNull View itemView) {
            super(itemView);
            imageHead = (NiceImageView) itemView.findViewById(R.id.image_cover_vote_search_adapter);
            textName = (TextView) itemView.findViewById(R.id.text_vote_search_man_name);
            textMovies = (TextView) itemView.findViewById(R.id.text_vote_search_movies);
            textVoteNum = (TextView) itemView.findViewById(R.id.text_vote_search_number_movies);
        }
    }

    public void setOnItemClickVoteSearchListener(OnItemClickVoteSearchListener onItemClickVoteSearchListener) {
        this.onItemClickVoteSearchListener = onItemClickVoteSearchListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickVoteSearchListener!=null){
            // The Integer tag comes from onBindViewHolder.
            onItemClickVoteSearchListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickVoteSearchListener{
        void onClick(View view, int position);
    }
}
