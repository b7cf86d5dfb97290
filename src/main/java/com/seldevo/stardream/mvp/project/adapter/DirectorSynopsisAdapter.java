/*
 * Binds director lineup entries to RecyclerView rows. Each row shows a head photo loaded through
 * Glide, plus name, synopsis, main works and evaluation text. The rows are display-only and have
 * no click handling. The list is held by reference, and addData swaps it as a whole and redraws
 * every row.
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

public class DirectorSynopsisAdapter extends RecyclerView.Adapter<DirectorSynopsisAdapter.DirectorSynopsisHolder> {

    private Context context;
    private List<ProjectDetailData.ResultBean.DataBean.DirectorLineupListBean> directorLineupList;

    public DirectorSynopsisAdapter(Context context, List<ProjectDetailData.ResultBean.DataBean.DirectorLineupListBean> directorLineupList) {
        this.context = context;
        this.directorLineupList = directorLineupList;
    }

    /**
     * Swaps in a new list reference and rebinds all rows; nothing is appended to the old list.
     */
    public void addData(List<ProjectDetailData.ResultBean.DataBean.DirectorLineupListBean> directorLineupList){
        this.directorLineupList = directorLineupList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DirectorSynopsisHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // No parent is passed, so the row is inflated without the RecyclerView's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.director_synopsis_adapter, null);
        return new DirectorSynopsisHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DirectorSynopsisHolder directorSynopsisHolder, int i) {
        // The entry's head URL is treated as a relative path and placed after a fixed host prefix.
        // The same drawable shows while the image loads and when loading fails.
        Glide.with(context).load("http://admin.example"+directorLineupList.get(i).getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg)).into(directorSynopsisHolder.imageHeadPhoto);
        // Every bind sets all four text fields, so a recycled row never keeps text from an earlier
        // entry.
        directorSynopsisHolder.textDirectorName.setText(directorLineupList.get(i).getName());
        directorSynopsisHolder.textDirectorSynopsis.setText(directorLineupList.get(i).getSynopsis());
        directorSynopsisHolder.textDirectorWorks.setText(directorLineupList.get(i).getMainWorks());
        directorSynopsisHolder.textDirectorPersonageEvaluate.setText(directorLineupList.get(i).getEvaluate());
    }

    @Override
    public int getItemCount() {
        // Gives the list size, and 0 when it is empty; the list must not be null.
        return directorLineupList.isEmpty() ? 0 : directorLineupList.size();
    }

   /**
    * Looks up the row's views once per holder, so binding does not repeat findViewById.
    */
   class DirectorSynopsisHolder extends RecyclerView.ViewHolder{
        private ImageView imageHeadPhoto;
        private TextView textDirectorName;
        private TextView textDirectorSynopsis;
        private TextView textDirectorWorks;
        private TextView textDirectorPersonageEvaluate;

        public DirectorSynopsisHolder(@NonNull View itemView) {
            super(itemView);
            imageHeadPhoto = itemView.findViewById(R.id.image_director_head_photo_director_synopsis_adapter);
            textDirectorName = itemView.findViewById(R.id.text_director_name_director_synopsis_adapter);
            textDirectorSynopsis = itemView.findViewById(R.id.text_synopsis_director_synopsis_adapter);
            textDirectorWorks = itemView.findViewById(R.id.text_works_director_synopsis_adapter);
            textDirectorPersonageEvaluate = itemView.findViewById(R.id.text_personage_evaluate_director_synopsis_adapter);
        }
    }
}
