/*
 * Shows star lineup entries in a RecyclerView as display-only rows. Each row has a head photo
 * loaded through Glide and a name. addData swaps in a new list and redraws every row.
 */
package com.seldevo.stardream.mvp.project.adapter;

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
import com.seldevo.stardream.data.ProjectDetailData;

import java.util.List;

public class StarLineupAdapter extends RecyclerView.Adapter<StarLineupAdapter.StarLineupHolder> {

    private Context context;
    private List<ProjectDetailData.ResultBean.DataBean.StarLineupListBean> starLineupList;
    public StarLineupAdapter(Context context, List<ProjectDetailData.ResultBean.DataBean.StarLineupListBean> starLineupList) {
        this.context = context;
        this.starLineupList = starLineupList;
    }
    /**
     * Replaces the list reference and rebinds every row; nothing is appended.
     */
    public void addData(List<ProjectDetailData.ResultBean.DataBean.StarLineupListBean> starLineupList){
        this.starLineupList = starLineupList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StarLineupHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // No parent is passed, so the row is inflated without the RecyclerView's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.star_lineup_adapter, null);
        return new StarLineupHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineupHolder starLineupHolder, int i) {
        // The head path is placed after a fixed host prefix. The same drawable serves as
        // placeholder while loading and as the error image.
        Glide.with(context).load("http://admin.example"+starLineupList.get(i).getHeadUrl()).
                apply(new RequestOptions().placeholder(R.mipmap.default_one_long_bg).error(R.mipmap.default_one_long_bg))
                .into(starLineupHolder.starHeadPhoto);
        // The name is set on every bind, so a recycled row never keeps an earlier entry's name.
        starLineupHolder.textStarName.setText(starLineupList.get(i).getName());

    }

    @Override
    public int getItemCount() {
        // Gives the list size, and 0 when it is empty; the list must not be null.
        return starLineupList.isEmpty() ? 0 : starLineupList.size();
    }

   /**
    * Looks up the row's views once per holder, so binding does not repeat findViewById.
    */
   class StarLineupHolder extends RecyclerView.ViewHolder{
        //明星名称
        private TextView textStarName;
        //明星头像
        private ImageView starHeadPhoto;
        public StarLineupHolder(@NonNull View itemView) {
            super(itemView);
            starHeadPhoto = itemView.findViewById(R.id.image_star_head_photo_star_lineup_adapter);
            textStarName = itemView.findViewById(R.id.text_star_name_star_lineup_adapter);
        }
    }
}
