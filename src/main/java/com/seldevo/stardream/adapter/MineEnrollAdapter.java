/*
 * Shows each of the user's sign-ups as a row with a cover image, the production name in title
 * marks, the role applied for, and the start and end times, each text under a fixed label. Glide
 * loads the cover from the media host prefix plus the entry's logo path. The list is held by
 * reference, and addData swaps it and rebinds everything. Row views share this adapter as their
 * click listener. The position stored as the view tag in onBindViewHolder is read back in onClick
 * and passed to the registered OnItemMineEnrollClickListener.
 */
package com.seldevo.stardream.adapter;

import android.annotation.SuppressLint;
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
import com.seldevo.stardream.mvp.mine.data.MineEnrollData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

/**
 ** 个人中心 -> 报名 Adapter
 */
public class MineEnrollAdapter extends RecyclerView.Adapter<MineEnrollAdapter.MineEnrollHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows and to scope the Glide image requests.
     */
    private Context context;

    private OnItemMineEnrollClickListener onItemMineEnrollClickListener;

    /**
     * Held by reference; getItemCount calls isEmpty on it, so it must not be null.
     */
    private List<MineEnrollData.ResultBean> mineEnrollList;

    public MineEnrollAdapter(Context context, List<MineEnrollData.ResultBean> mineEnrollList) {
        this.context = context;
        this.mineEnrollList = mineEnrollList;
    }

    /**
     * Overwrites the current list instead of appending, then triggers a full rebind through
     * notifyDataSetChanged.
     */
    public void addData(List<MineEnrollData.ResultBean> mineEnrollList) {
        this.mineEnrollList = mineEnrollList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineEnrollHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_enroll_adapter,null);
        MineEnrollHolder holder = new MineEnrollHolder(view);
        // One shared listener for all rows; the row is identified later by its Integer tag.
        view.setOnClickListener(this);
        return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final MineEnrollHolder holder, final int position) {
        // Updated on every bind so that a recycled view reports its current position.
        holder.itemView.setTag(position);
        // The long default image is shown while the cover loads and is kept if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_four_long_bg)
                .error(R.mipmap.default_four_long_bg);
        Glide.with(context)
                .load("http://media-host.example" + mineEnrollList.get(position).getColLogo())
                .apply(options)
                .into(holder.imageCover);
        // The name is wrapped in Chinese title marks, so a name of X displays as 《X》; the three
        // lines below prepend fixed labels to the role and to the two times.
        holder.textMoviesName.setText("《" + mineEnrollList.get(position).getColName() + "》");
        holder.textJoinElection.setText("竞选角色：" + mineEnrollList.get(position).getRecFigName());
        holder.textJoinStartTime.setText("开始时间：" + mineEnrollList.get(position).getColStartTime());
        holder.textJoinEndTime.setText("截止时间：" + mineEnrollList.get(position).getColStopTime());
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, which is the same as size(), so the count always equals the list
        // size.
        return mineEnrollList.isEmpty() ? 0 : mineEnrollList.size();
    }

    class MineEnrollHolder extends RecyclerView.ViewHolder{
        private NiceImageView imageCover;
        private TextView textMoviesName;
        private TextView textJoinElection;
        private TextView textJoinStartTime;
        private TextView textJoinEndTime;
        public MineEnrollHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_enroll_movies_mine_enroll_adapter);
            textMoviesName = itemView.findViewById(R.id.text_enroll_movies_mine_enroll_adapter);
            textJoinElection = itemView.findViewById(R.id.text_enroll_role_mine_enroll_adapter);
            textJoinStartTime = itemView.findViewById(R.id.text_start_enroll_time_mine_enroll_adapter);
            textJoinEndTime = itemView.findViewById(R.id.text_end_enroll_time_mine_enroll_adapter);
        }
    }

    public void setOnItemMineEnrollClickListener(OnItemMineEnrollClickListener onItemMineEnrollClickListener){
        this.onItemMineEnrollClickListener = onItemMineEnrollClickListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener has been registered.
        if (onItemMineEnrollClickListener != null) {
            onItemMineEnrollClickListener.onClick(v,(Integer) v.getTag());
        }
    }

    public interface OnItemMineEnrollClickListener{
        void onClick(View view,int position);
    }

}
