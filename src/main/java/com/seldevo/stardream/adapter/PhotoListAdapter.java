/*
 * Shows image paths as square Glide thumbnails sized for three columns; the list is replaced as a
 * whole through addData and rows have no click handling.
 */
package com.seldevo.stardream.adapter;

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

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoListHolder> {

    private Context context;
    private List<String> mPhotoList;

    public PhotoListAdapter(Context context) {
        this.context = context;
        // Starts empty so getItemCount returns 0 before addData is called.
        mPhotoList = new ArrayList<>();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void addData(List<String> mPhotoList){
        this.mPhotoList = mPhotoList;
        notifyDataSetChanged();
    }

    class PhotoListHolder extends RecyclerView.ViewHolder{
        private ImageView imagePhoto;
        public PhotoListHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_photo_adapter);
        }
    }

    @Override
    public PhotoListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_list_adapter, null);
        return new PhotoListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoListHolder holder, int position) {
        // The side is a third of the screen width less three 5dp gaps and two 10dp margins; e.g.
        // 1080px with dp_5 at 15px and dp_10 at 30px gives (1080 - 45 - 60) / 3 = 325px.
        int itemWidth = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.dp_5)*3-context.getResources().getDimensionPixelSize(R.dimen.dp_10)*2)*1/3;
        ViewGroup.LayoutParams lp = holder.imagePhoto.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemWidth;
        holder.imagePhoto.setLayoutParams(lp);

        // A fixed host prefix is joined to each relative path; the long default image covers
        // loading and errors.
        Glide.with(context).load("http://media.example"+mPhotoList.get(position)).apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg)).into(holder.imagePhoto);

    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }
}
