/*
 * Shows a ranking of role candidates in a RecyclerView, one row per entry of the list it holds.
 * Each bind fills the rank, head picture, nickname and vote count from the entry at that position.
 * A row tap starts WorksPlayActivity with that entry's ids. addData swaps in a new list and
 * redraws all rows.
 */
package com.seldevo.stardream;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.project.data.RoleRankingListData;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.List;

/**
 * 角色排行榜 Adapter: rank, head, name and votes of each candidate. A row tap opens the
 * candidate's work.
 */
public class RoleRankingListAdapter extends RecyclerView.Adapter<RoleRankingListAdapter.RoleRankingListHolder> {

    /**
     * Used to inflate rows, load head pictures with Glide and start WorksPlayActivity.
     */
    private Context context;
    private List<RoleRankingListData.ResultBean> roleRankingList;

    public RoleRankingListAdapter(Context context, List<RoleRankingListData.ResultBean> roleRankingList) {
        this.context = context;
        this.roleRankingList = roleRankingList;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void addData(List<RoleRankingListData.ResultBean> roleRankingList) {
        // The list is kept by reference, so the caller's later changes show only after the next
        // notify.
        this.roleRankingList = roleRankingList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RoleRankingListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.role_ranking_list_adapter, parent, false);
        return new RoleRankingListHolder(view);
    }

    /**
     * Position 0 shows rank "1", and position 4 shows "5".
     */
    @Override
    public void onBindViewHolder(@NonNull RoleRankingListHolder holder, final int position) {
        // The list comes sorted by votes, so the rank is the position plus one.
        holder.textRank.setText("" + (position + 1));
        // headUrl is appended to a fixed host prefix, so it is expected to be a path. If the image
        // is still loading or fails, the row shows default_head.
        Glide.with(context).load("http://media-host.example" + roleRankingList.get(position).getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                .into(holder.imageHead);
        holder.textName.setText(roleRankingList.get(position).getNickName());
        // A value of 120 shows as "120票".
        holder.textVotes.setText(roleRankingList.get(position).getGetVotes() + "票");

        // A new listener is set on each bind, and it reads the entry at the captured position when
        // clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到作品播放页面
                Intent intent = new Intent(context, WorksPlayActivity.class);
                // The ids pass as Strings through string concatenation, whatever type the getters
                // return.
                intent.putExtra("uId", "" + roleRankingList.get(position).getUId());
                intent.putExtra("eId", "" + roleRankingList.get(position).getEId());
                // The ranking row carries no plot id; the election id names the work.
                intent.putExtra("pId", "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return roleRankingList.size();
    }

    /**
     * Holds the four row views, which are looked up once per inflated row.
     */
    class RoleRankingListHolder extends RecyclerView.ViewHolder {
        private TextView textRank, textName, textVotes;
        private RoundImageView imageHead;

        public RoleRankingListHolder(@NonNull View itemView) {
            super(itemView);
            textRank = itemView.findViewById(R.id.text_rank_role_ranking_list_adapter);
            imageHead = itemView.findViewById(R.id.image_head_role_ranking_list_adapter);
            textName = itemView.findViewById(R.id.text_name_role_ranking_list_adapter);
            textVotes = itemView.findViewById(R.id.text_votes_role_ranking_list_adapter);
        }
    }
}
