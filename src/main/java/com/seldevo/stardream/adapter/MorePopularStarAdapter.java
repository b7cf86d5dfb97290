/*
 * Lists star entries, each with a head photo, a name and a synopsis. Each bind stores the row's
 * position as the item view's tag. The adapter is also the click listener for every row, so a tap
 * reads that tag and passes the view and position to the listener registered with
 * setOnItemPopularStarListener. addData replaces the list and redraws all rows.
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
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.home.data.PopularStarData;

import java.util.List;

public class MorePopularStarAdapter extends RecyclerView.Adapter<MorePopularStarAdapter.MorePopularStarHolder> implements View.OnClickListener{

    private Context context;
    private List<PopularStarData.ResultBean.RowsBean> starTeacherList;

    /**
     * The list reference is stored as given and must be non-null for getItemCount and binding to
     * work.
     */
    public MorePopularStarAdapter(Context context, List<PopularStarData.ResultBean.RowsBean> starTeacherList) {
        this.context = context;
        this.starTeacherList = starTeacherList;
    }

    /**
     * Replaces the list rather than appending to it, so callers pass the full list each time.
     */
    public void addData(List<PopularStarData.ResultBean.RowsBean> starTeacherList) {
        this.starTeacherList = starTeacherList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MorePopularStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root means the item's XML layout_* sizes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.more_popular_star_adapter,null);
        final MorePopularStarHolder holder = new MorePopularStarHolder(view);
        // One shared listener for all rows, told apart only by the position tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MorePopularStarHolder holder, final int position) {

        // The tag is rewritten on each bind so that recycled views report their current position
        // when tapped.
        holder.itemView.setTag(position);

        // The head photo path is appended to a fixed host prefix; default_one_long_bg covers both
        // the loading state and a failed load.
        Glide.with(context).load("http://admin.media-host.example"+starTeacherList.get(position).getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_one_long_bg).error(R.mipmap.default_one_long_bg))
                .into(holder.imageStarTeacherHeadPhoto);
        holder.textName.setText(starTeacherList.get(position).getName());
        holder.textSynopsis.setText(starTeacherList.get(position).getSynopsis());
    }

    @Override
    public int getItemCount() {
        // For a non-null list, returns the same value as size().
        return starTeacherList.isEmpty()?0:starTeacherList.size();
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is registered are dropped. The Integer cast relies on the tag set
        // in onBindViewHolder.
        if (popularStarItemOnClickListener != null) {
            popularStarItemOnClickListener.onClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemPopularStarListener(PopularStarItemOnClickListener popularStarItemOnClickListener) {
        this.popularStarItemOnClickListener = popularStarItemOnClickListener;
    }

    /**
     * Stays null until setOnItemPopularStarListener is called.
     */
    private PopularStarItemOnClickListener popularStarItemOnClickListener;

    public interface PopularStarItemOnClickListener {
        /**
         * position is the index from the row's tag, taken from the last time the row was bound.
         */
        void onClick(View v, int position);
    }

    class MorePopularStarHolder extends RecyclerView.ViewHolder {

        private ImageView imageStarTeacherHeadPhoto;
        private TextView textName,textSynopsis;

        /**
         * Looks up the photo and the two text views once per holder.
         */
        public MorePopularStarHolder(@NonNull View itemView) {
            super(itemView);

            imageStarTeacherHeadPhoto = itemView.findViewById(R.id.image_star_teacher_head_photo_star_teacher_list_adapter);
            textName = itemView.findViewById(R.id.text_star_teacher_name_star_teacher_list_adapter);
            textSynopsis = itemView.findViewById(R.id.text_star_teacher_synopsis_star_teacher_list_adapter);
        }
    }
}
