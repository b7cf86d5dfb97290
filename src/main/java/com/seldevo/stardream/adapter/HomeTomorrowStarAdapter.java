/*
 * Shows each rising-star entry as a row with its nickname, its vote count followed by the "票"
 * suffix, and a wide picture that Glide loads from the fixed media host prefix plus the entry's
 * relative path. The list is held by reference, and addData replaces it and redraws all rows. Each
 * row view uses this adapter as its click listener. onBindViewHolder tags the view with its
 * position, and onClick turns that tag into the position it passes to the registered
 * OnItemTomorrowStarClickListener. Rows use the default system font, because the holder does not
 * set a typeface.
 */
package com.seldevo.stardream.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.data.HomeData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

/**
 ** 首页 -> 明日之星 Adapter
 */
public class HomeTomorrowStarAdapter extends RecyclerView.Adapter<HomeTomorrowStarAdapter.TomorrowStarHolder> implements View.OnClickListener {

    /**
     * Serves layout inflation and the Glide requests in onBindViewHolder.
     */
    private Context context;

    private OnItemTomorrowStarClickListener onItemTomorrowStarClickListener;

    /**
     * Not copied; getItemCount dereferences it, so a null list would throw as soon as the
     * RecyclerView asks for a count.
     */
    private List<HomeData.ResultBean.NextBigDataBean> risingStarBeanList;

    public HomeTomorrowStarAdapter(Context context, List<HomeData.ResultBean.NextBigDataBean> risingStarBeanList) {
        this.context = context;
        this.risingStarBeanList = risingStarBeanList;
    }

    /**
     * Despite its name, this swaps in the given list rather than adding to it;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void addData(List<HomeData.ResultBean.NextBigDataBean> risingStarBeanList) {
        this.risingStarBeanList = risingStarBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TomorrowStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tomorrow_star_item_adapter,null);
        TomorrowStarHolder holder = new TomorrowStarHolder(view);
        // Registered once per created view; because views are recycled, the click target is found
        // through the tag and not through a captured position.
        view.setOnClickListener(this);
        return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull TomorrowStarHolder holder, final int position) {
        // Stored as an Integer so that onClick can cast it directly; it is rewritten on every
        // bind, so it follows recycling.
        holder.itemView.setTag(position);
        holder.textTomorrowStarName.setText(risingStarBeanList.get(position).getNickName());
        // The vote number is converted to text by string concatenation, so a vote of 12 shows as
        // "12票".
        holder.textVotesNum.setText(risingStarBeanList.get(position).getVote() + "票");
        // The same wide default image is shown while the picture loads and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_one_wide_bg)
                .error(R.mipmap.default_one_wide_bg);
        // The bean holds only a path, and the prefix makes it a full address.
        Glide.with(context)
                .load("http://media-host.example" + risingStarBeanList.get(position).getElePlotWidePictureUrl())
                .apply(options)
                .into(holder.imageHead);

    }

    @Override
    public int getItemCount() {
        return risingStarBeanList.size();
    }

    class TomorrowStarHolder extends RecyclerView.ViewHolder{
        private RelativeLayout relativeTomorrowStar;
        private NiceImageView imageHead;
        private TextView textTomorrowStarName;
        private TextView textVotesNum;

        public TomorrowStarHolder(@NonNull View itemView) {
            super(itemView);
            relativeTomorrowStar = itemView.findViewById(R.id.relative_tomorrow_star_item);
            imageHead = itemView.findViewById(R.id.image_tomorrow_star_head);
            textTomorrowStarName = itemView.findViewById(R.id.text_tomorrow_star_name);
            textVotesNum = itemView.findViewById(R.id.text_votes_num_tomorrow_star);
        }
    }

    public void setOnItemClickListener(OnItemTomorrowStarClickListener onItemTomorrowStarClickListener){
        this.onItemTomorrowStarClickListener = onItemTomorrowStarClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click does nothing.
        if (onItemTomorrowStarClickListener != null) {
            onItemTomorrowStarClickListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemTomorrowStarClickListener{
        void onClick(View view, int position);
    }

}
