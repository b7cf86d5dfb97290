/*
 * Shows the films a user runs for a role in, one row per RunForsBean, with cover image, film name,
 * role and director. The list comes from the constructor or from addData, and each bind reads the
 * item at the bound position. Each row's tag holds its position, and the adapter, as every row's
 * click handler, forwards a tap with that position to the registered listener.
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

import java.util.List;

public class UserPagesCampaignAdapter extends RecyclerView.Adapter<UserPagesCampaignAdapter.UserPagesCampaignHolder> implements View.OnClickListener {

    private Context context;
    private List<UserPagesInfoData.ResultBean.RunForsBean> moviesElectionData;

    private OnItemUserPagesCampaignClickListener onItemUserPagesCampaignClickListener;

    /**
     * The list is kept by reference and must be non-null, since getItemCount and binding call
     * methods on it.
     */
    public UserPagesCampaignAdapter(Context context, List<UserPagesInfoData.ResultBean.RunForsBean> moviesElectionData) {
        this.context = context;
        this.moviesElectionData = moviesElectionData;
    }

    /**
     * Replaces the whole data set with the given list and rebinds every row; nothing is appended.
     */
    public void addData(List<UserPagesInfoData.ResultBean.RunForsBean> moviesElectionData) {
        this.moviesElectionData = moviesElectionData;
        notifyDataSetChanged();
    }

    @Override
    public UserPagesCampaignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_campaign_movies_adapter, null);
        // A single handler, the adapter, serves every row; the position tag identifies the tapped
        // row.
        view.setOnClickListener(this);
        return new UserPagesCampaignHolder(view);
    }

    @Override
    public void onBindViewHolder(UserPagesCampaignHolder holder, int position) {
        // The tag must be set on every bind because onClick casts it to Integer. The cover path is
        // appended to a fixed host prefix, and default_four_long_bg shows while loading and on
        // failure. Example: a film name X is shown as 《X》, and a role name Y as 竞选角色：Y.
        holder.itemView.setTag(position);
        //封面
        Glide.with(context)
                .load("http://admin.app-host.example" + moviesElectionData.get(position).getColLogo())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_four_long_bg)
                        .error(R.mipmap.default_four_long_bg)
                )
                .into(holder.imageCover);
        //影片名称
        holder.textMoviesName.setText("《" + moviesElectionData.get(position).getColName() + "》");
        //竞选角色
        holder.textPlayer.setText("竞选角色：" + moviesElectionData.get(position).getRecFigName());
        //导演名
        holder.textDirectorName.setText("导演：" + moviesElectionData.get(position).getColDirname());

    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list and otherwise its size.
        return moviesElectionData.isEmpty() ? 0 : moviesElectionData.size();
    }

    class UserPagesCampaignHolder extends RecyclerView.ViewHolder {

        private ImageView imageCover;
        private TextView textMoviesName;
        private TextView textPlayer;
        private TextView textDirectorName;

        public UserPagesCampaignHolder(View itemView) {
            super(itemView);
            // Each child view is resolved once per holder and reused by every bind of that holder.
            imageCover = itemView.findViewById(R.id.image_cover_user_campaign_movies_adapter);
            textMoviesName = itemView.findViewById(R.id.text_movies_name_campaign_movies_adapter);
            textDirectorName = itemView.findViewById(R.id.text_text_director_name_campaign_movies_adapter);
            textPlayer = itemView.findViewById(R.id.text_play_campaign_movies_adapter);
        }
    }

    public void setOnItemUserPagesCampaignClickListener(OnItemUserPagesCampaignClickListener onItemUserPagesCampaignClickListener) {
        this.onItemUserPagesCampaignClickListener = onItemUserPagesCampaignClickListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setOnItemUserPagesCampaignClickListener supplies a listener.
        if (onItemUserPagesCampaignClickListener != null) {
            onItemUserPagesCampaignClickListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemUserPagesCampaignClickListener {
        void onClick(View view, int position);
    }
}
