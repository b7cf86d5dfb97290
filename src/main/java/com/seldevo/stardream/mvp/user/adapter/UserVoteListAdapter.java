/*
 * Shows a ranked list of voters, one row per VoteDataVOSBean, with nickname, vote contribution and
 * head image. The first three positions get rank badge images, chosen by position alone. The list
 * comes from the constructor or from addData. Rows have no click handling.
 */
package com.seldevo.stardream.mvp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.user.data.UserPagesInfoData;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.List;

public class UserVoteListAdapter extends RecyclerView.Adapter<UserVoteListAdapter.UserVoteListHolder> {

    private Context context;
    private List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteDataVOS;

    public UserVoteListAdapter(Context context, List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteDataVOS) {
        this.context = context;
        // The list is kept by reference and must be non-null for getItemCount and binding.
        this.voteDataVOS = voteDataVOS;
    }

    /**
     * Replaces the whole data set with the given list and rebinds every row.
     */
    public void addData(List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteDataVOS) {
        this.voteDataVOS = voteDataVOS;
        notifyDataSetChanged();
    }

    @Override
    public UserVoteListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the layout_ attributes on the layout's root are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.user_vote_list_adapter, null);
        return new UserVoteListHolder(view);
    }

    @Override
    public void onBindViewHolder(UserVoteListHolder holder, int position) {
        // The badge depends only on the row's index, so the order of the list decides the ranks:
        // positions 0, 1 and 2 get the first, second and third badge, and position 3 onward gets
        // none.
        if (position == 0) {
            Glide.with(context).load(R.mipmap.vote_topone).into(holder.imageTop);
        } else if (position == 1) {
            Glide.with(context).load(R.mipmap.vote_toptwo).into(holder.imageTop);
        } else if (position == 2) {
            Glide.with(context).load(R.mipmap.vote_topthree).into(holder.imageTop);
        } else {
            // a recycled holder must not keep a top-three badge
            Glide.with(context).clear(holder.imageTop);
        }
        //昵称
        holder.textNickName.setText(voteDataVOS.get(position).getNickName());
        //贡献值
        holder.textVoteNum.setText("贡献值：" + voteDataVOS.get(position).getVoteNum() + "票");
        //头像
        Glide.with(context)
                .load("http://admin.app-host.example" + voteDataVOS.get(position).getHeadImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                )
                .into(holder.imageHead);

    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list and otherwise its size.
        return voteDataVOS.isEmpty() ? 0 : voteDataVOS.size();
    }

    class UserVoteListHolder extends RecyclerView.ViewHolder {

        private TextView textNickName;
        private TextView textVoteNum;
        private ImageView imageTop;
        private RoundImageView imageHead;


        public UserVoteListHolder(View itemView) {
            super(itemView);
            // Views are looked up once here, so binding only sets their content. Binding writes
            // the vote count between fixed labels, so a count of 12 shows as 贡献值：12票.
            textNickName = itemView.findViewById(R.id.text_nick_name_user_vote_list_adapter);
            textVoteNum = itemView.findViewById(R.id.text_vote_num_user_vote_list_adapter);
            imageTop = itemView.findViewById(R.id.image_top_vote_list_adapter);
            imageHead = itemView.findViewById(R.id.image_head_vote_list_adapter);
        }
    }
}
