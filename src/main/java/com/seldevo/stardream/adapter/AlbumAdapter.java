/*
 * Lists photo albums in a RecyclerView. Row 0 is a summary row built from photoChoiceList: its
 * cover is the first photo and its label shows the photo count. Each later row n shows
 * imageFolders[n-1], with that folder's first image and its image count. Every row view uses the
 * adapter itself as its click listener, and the adapter passes the row position stored in the view
 * tag to the registered OnItemAlbumClickListener.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldevo.stardream.R;
import com.seldevo.stardream.data.ImageFolder;
import com.seldevo.stardream.data.PhotoChoiceData;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> implements View.OnClickListener {

    private Context context;
    private List<ImageFolder> imageFolders;
    /**
     * Source of the summary row at position 0; only its first element and its size are read.
     */
    private ArrayList<PhotoChoiceData> photoChoiceList;

    public AlbumAdapter(Context context, List<ImageFolder> imageFolders, ArrayList<PhotoChoiceData> photoChoiceList) {
        this.context = context;
        this.imageFolders = imageFolders;
        this.photoChoiceList = photoChoiceList;
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.album_adapter, null);
        AlbumHolder albumHolder = new AlbumHolder(view);

        // One shared listener serves every row; the row index comes from the view tag set in
        // onBindViewHolder, so a recycled view reports the position it was last bound to.
        view.setOnClickListener(this);

        return albumHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {

        // Stores the adapter position for the click handler, e.g. 2 for the row showing
        // imageFolders[1].
        holder.itemView.setTag(position);

        if (position == 0) {
            String coverPath = photoChoiceList.get(position).getPhotoPath();
            Glide.with(context)
                    .load(coverPath)
                    .into(holder.imageCover);

            holder.textName.setText("最近照片(" + photoChoiceList.size() + ")");
        } else {
            // Positions are shifted by one for the summary row: position 1 shows imageFolders[0],
            // position 2 shows imageFolders[1].
            String coverPath = imageFolders.get(position - 1).images.get(0);
            Glide.with(context)
                    .load(coverPath)
                    .into(holder.imageCover);

            holder.textName.setText(imageFolders.get(position - 1).name + "(" + imageFolders.get(position - 1).images.size() + ")");
        }
    }

    @Override
    public int getItemCount() {
        // With no folders nothing is shown, not even the summary row; otherwise, for example, 4
        // folders give 5 rows.
        return imageFolders.isEmpty() ? 0 : imageFolders.size() + 1;
    }

    //item 点击事件
    public interface OnItemAlbumClickListener {
        void onClick(View v, int position);
    }

    private OnItemAlbumClickListener onItemAlbumClickListener;

    public void setOnItemAlbumClickListener(OnItemAlbumClickListener onItemAlbumClickListener) {
        this.onItemAlbumClickListener = onItemAlbumClickListener;
    }

    @Override
    public void onClick(View view) {

        // Clicks are ignored until a listener is registered.
        if (onItemAlbumClickListener != null) {
            //注意这里使用getTag方法获取position
            onItemAlbumClickListener.onClick(view, (Integer) view.getTag());
        }
    }


    class AlbumHolder extends RecyclerView.ViewHolder {

        private ImageView imageCover;
        private TextView textName;

        public AlbumHolder(View itemView) {
            super(itemView);

            imageCover = itemView.findViewById(R.id.image_cover_album_adapter);
            textName = itemView.findViewById(R.id.text_name_album_adapter);
        }
    }
}
