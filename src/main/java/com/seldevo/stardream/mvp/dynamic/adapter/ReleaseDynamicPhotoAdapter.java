/*
 * Backs the three-column thumbnail grid on the post screen, removing a photo when its delete view
 * is tapped and reporting taps on a cell to a listener. The list is held by reference, not copied,
 * so removals here change the caller's list, and getReleasePhotoData returns that same object for
 * the upload. Positions travel through view tags set at bind time and read back by the shared
 * click handler.
 */
package com.seldevo.stardream.mvp.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.dynamic.data.ReleaseDynamicPhotoData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.ArrayList;

/*
 *
 *发布动态页面图片适配器
 * */
public class ReleaseDynamicPhotoAdapter extends RecyclerView.Adapter<ReleaseDynamicPhotoAdapter.ReleaseDynamicPhotoHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Owned jointly with the caller; every removal made here is visible to whoever passed the list
     * in.
     */
    private ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList;

    private OnItemReleasePhotoPhotoClickListener onItemReleasePhotoPhotoClickListener;

    public ReleaseDynamicPhotoAdapter(Context context, ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList) {
        this.context = context;
        this.releaseDynamicPhotoDataList = releaseDynamicPhotoDataList;
    }

    public void addData(ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList) {
        this.releaseDynamicPhotoDataList = releaseDynamicPhotoDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReleaseDynamicPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.release_dynamic_photo_adapter, null);
        // Every cell shares this adapter as its click listener; the position comes back from the
        // tag set in onBindViewHolder.
        itemView.setOnClickListener(this);
        return new ReleaseDynamicPhotoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReleaseDynamicPhotoHolder holder, int position) {

        holder.itemView.setTag(position);

        // Loads straight from the stored File, with one placeholder image for both loading and
        // failure.
        Glide.with(context)
                .load(releaseDynamicPhotoDataList.get(position).getImagePath())  //加载图片
                .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg))  //提交占位图和失败图
                .into(holder.imagePhoto);

        //删除图片
        holder.viewDeletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time; the full refresh that follows
                // rebinds every cell, so each delete view gets its new position before the next
                // tap. Removing from the shared list also lowers the count the nine-photo limit is
                // based on.
                releaseDynamicPhotoDataList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list itself, including any deletions, which the upload reads directly.
     */
    public ArrayList<ReleaseDynamicPhotoData> getReleasePhotoData() {
        return releaseDynamicPhotoDataList;
    }

    @Override
    public int getItemCount() {
        return releaseDynamicPhotoDataList.size();
    }

    public void setOnItemClickListener(OnItemReleasePhotoPhotoClickListener onItemReleasePhotoPhotoClickListener) {
        this.onItemReleasePhotoPhotoClickListener = onItemReleasePhotoPhotoClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemReleasePhotoPhotoClickListener != null) {
            // Passes the live list, so the caller sees any deletions made so far.
            onItemReleasePhotoPhotoClickListener.onClick(view, (int) view.getTag(), releaseDynamicPhotoDataList);
        }
    }

    class ReleaseDynamicPhotoHolder extends RecyclerView.ViewHolder {
        private NiceImageView imagePhoto;
        private View viewDeletePhoto;

        public ReleaseDynamicPhotoHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_photo_release_dynamic_adapter);
            viewDeletePhoto = itemView.findViewById(R.id.view_delete_photo_release_dynamic_photo_adapter);

            //首先拿到屏幕的宽度
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            //获取RecycleView的总padding
            int totalPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_15) * 2 + context.getResources().getDimensionPixelSize(R.dimen.dp_10) * 2;
            //设置item的宽高一致
            int itemWidth = (screenWidth - totalPadding) * 1 / 3;
            // Example: on a 1080 px screen where dp_15 is 45 px and dp_10 is 30 px, padding is
            // 45*2 + 30*2 = 150, giving square cells of (1080 - 150) / 3 = 310 px; integer
            // division drops any remainder.
            ViewGroup.LayoutParams layoutParams = imagePhoto.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            imagePhoto.setLayoutParams(layoutParams);

        }
    }


    public interface OnItemReleasePhotoPhotoClickListener {
        void onClick(View view, int position, ArrayList<ReleaseDynamicPhotoData> photoDataList);
    }
}
