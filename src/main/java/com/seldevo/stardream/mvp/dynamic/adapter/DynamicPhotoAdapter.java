/*
 * Shows a post's photos as square thumbnails loaded with Glide from paths relative to the server
 * host, and reports taps to a listener along with the position and the full path list. Each bound
 * view stores its adapter position as a tag, which the one shared click handler reads back.
 */
package com.seldevo.stardream.mvp.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;

import java.util.ArrayList;
import java.util.List;

/*
 *
 *动态页面图片适配器
 * */
public class DynamicPhotoAdapter extends RecyclerView.Adapter<DynamicPhotoAdapter.DynamicPhotoHolder> implements View.OnClickListener {

    private Context context;
    private List<String> photoList;

    private OnItemDynamicPhotoClickListener onItemDynamicPhotoClickListener;

    public DynamicPhotoAdapter(Context context, List<String> photoList) {
        this.context = context;
        this.photoList = photoList;

    }

    @NonNull
    @Override
    public DynamicPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.dynamic_photo_adapter, null);
        DynamicPhotoHolder photoHolder = new DynamicPhotoHolder(itemView);
        // A single listener, this adapter, serves every cell; the cell is identified later through
        // the tag set in onBindViewHolder.
        itemView.setOnClickListener(this);
        return photoHolder;
    }

    /**
     * Swaps in the given list by reference and redraws every cell.
     */
    public void addData(List<String> photoList) {
        this.photoList = photoList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicPhotoHolder holder, int position) {

        // Refreshed on every bind, so a recycled view reports its current position.
        holder.itemView.setTag(position);
        // Each entry is a relative path appended to the fixed host; loading and failure both show
        // the same placeholder image.
        Glide.with(context)
                .load("http://admin.app-host.example" + photoList.get(position))  //加载图片
                .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg))  //提交占位图和失败图
                .into(holder.imagePhoto);

    }

    @Override
    public int getItemCount() {
        return photoList.isEmpty() ? 0 : photoList.size();
    }

    public void setOnItemDynamicPhotoClickListener(OnItemDynamicPhotoClickListener onItemDynamicPhotoClickListener) {
        this.onItemDynamicPhotoClickListener = onItemDynamicPhotoClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemDynamicPhotoClickListener != null) {
            // The list is cast to ArrayList, so the list given to this adapter must be an
            // ArrayList.
            onItemDynamicPhotoClickListener.onClick(view, (int) view.getTag(), (ArrayList<String>) photoList);
        }
    }

    class DynamicPhotoHolder extends RecyclerView.ViewHolder {
        private ImageView imagePhoto;

        public DynamicPhotoHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_content_dynamic_photo_adapter);

            //首先拿到屏幕的宽度
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            //获取RecycleView的总padding
            int totalPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_5) * 3 + context.getResources().getDimensionPixelSize(R.dimen.dp_15) * 2;
            //设置item的宽高一致
            int itemWidth = (screenWidth - totalPadding) * 1 / 3;
            // Example: on a 1080 px wide screen where dp_5 is 15 px and dp_15 is 45 px, padding is
            // 15*3 + 45*2 = 135, so each cell is (1080 - 135) / 3 = 315 px wide and tall; integer
            // division drops any remainder.
            ViewGroup.LayoutParams layoutParams = imagePhoto.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            imagePhoto.setLayoutParams(layoutParams);
        }
    }

    public interface OnItemDynamicPhotoClickListener {
        void onClick(View view, int position, ArrayList<String> photoList);
    }
}
