/*
 * Binds each star-teacher entry to an inflated row that shows its name in a font loaded from
 * assets and its head image, which Glide loads from the fixed media host prefix plus the entry's
 * relative path. The adapter keeps a direct reference to the caller's list, and addData swaps that
 * reference wholesale and redraws every row. Every row view shares this adapter as its click
 * listener. onBindViewHolder stores the row position as the view tag, and onClick reads it back to
 * report the position to the registered OnItemPopularClickListener, if there is one.
 */
package com.seldevo.stardream.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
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
 * 首页 -> 人气之星 Adapter
 */
public class HomePopularStarAdapter extends RecyclerView.Adapter<HomePopularStarAdapter.PopularStarHolder> implements View.OnClickListener {

    /**
     * Used for inflation, for Glide requests and for reading the font asset in each holder.
     */
    private Context context;

    private OnItemPopularClickListener onItemPopularClickListener;

    /**
     * Held by reference, not copied; getItemCount reads its size, so it must be set to a non-null
     * list before the RecyclerView lays out.
     */
    private List<HomeData.ResultBean.StarTeacherDataBean> starTeacherData;

    public HomePopularStarAdapter(Context context, List<HomeData.ResultBean.StarTeacherDataBean> starTeacherData) {
        this.context = context;
        this.starTeacherData = starTeacherData;
    }

    /**
     * Replaces the list instead of appending to it, then notifyDataSetChanged rebinds all rows
     * from the new list.
     */
    public void addData(List<HomeData.ResultBean.StarTeacherDataBean> starTeacherData) {
        this.starTeacherData = starTeacherData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PopularStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_popular_star_item_adapter,null);
        PopularStarHolder holder = new PopularStarHolder(view);
        // One listener serves every row; rows are told apart only by the Integer tag that
        // onBindViewHolder sets.
        view.setOnClickListener(this);
        return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final PopularStarHolder holder, final int position) {
        // The tag must be an Integer because onClick casts it back; a recycled view gets its new
        // position here on each bind.
        holder.itemView.setTag(position);
        holder.textPopularStar.setText(starTeacherData.get(position).getName());
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_two_long_bg)
                .error(R.mipmap.default_two_long_bg);
        Glide.with(context)
                .load("http://media-host.example" + starTeacherData.get(position).getHeadUrl())
                .apply(options)
                .into(holder.roundImageView);
    }

    @Override
    public int getItemCount() {
        return starTeacherData.size();
    }

    class PopularStarHolder extends RecyclerView.ViewHolder{
        private RelativeLayout relativePopularStar;
        private NiceImageView roundImageView;
        private TextView textPopularStar;
        public PopularStarHolder(@NonNull View itemView) {
            super(itemView);
            relativePopularStar = itemView.findViewById(R.id.relative_popular_star_item);
            roundImageView = itemView.findViewById(R.id.image_star_head);
            textPopularStar = itemView.findViewById(R.id.text_popular_star_name_adapter);
            // A Typeface is created from the asset each time a holder is built, so the font file
            // is read once per created row, not once per bind.
            textPopularStar.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/alliance.ttf"));
        }
    }

    public void setOnItemClickListener(OnItemPopularClickListener onItemPopularClickListener){
        this.onItemPopularClickListener = onItemPopularClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is registered are ignored.
        if (onItemPopularClickListener != null) {
            onItemPopularClickListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemPopularClickListener{
        void onClick(View view, int position);
    }

}
