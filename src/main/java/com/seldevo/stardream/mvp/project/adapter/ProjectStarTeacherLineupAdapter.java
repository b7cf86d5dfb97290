/*
 * Lists teacher lineup entries in a RecyclerView. Each row shows a head photo loaded through
 * Glide, plus name and synopsis. The adapter is the click listener of every row: onBindViewHolder
 * stores the row position in the view tag, and onClick reads it back and reports it to the
 * listener set through setOnItemClickListener. The list is held by reference, and addData replaces
 * it as a whole.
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
import com.seldevo.stardream.R;
import com.seldevo.stardream.data.ProjectDetailData;

import java.util.List;

public class ProjectStarTeacherLineupAdapter extends RecyclerView.Adapter<ProjectStarTeacherLineupAdapter.StarTeacherLineupHolder> implements View.OnClickListener {

    private Context context;
    private List<ProjectDetailData.ResultBean.DataBean.TeacherLineupListBean> starTeacherLineupList;

    public ProjectStarTeacherLineupAdapter(Context context, List<ProjectDetailData.ResultBean.DataBean.TeacherLineupListBean> starTeacherLineupList) {
        this.context = context;
        this.starTeacherLineupList = starTeacherLineupList;
    }

    /**
     * Replaces the list reference and rebinds every row; nothing is appended.
     */
    public void addData(List<ProjectDetailData.ResultBean.DataBean.TeacherLineupListBean> starTeacherLineupList){
        this.starTeacherLineupList = starTeacherLineupList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StarTeacherLineupHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // No parent is passed, so the row is inflated without the RecyclerView's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.star_teacher_lineup_adapter, null);
        StarTeacherLineupHolder starTeacherLineupHolder = new StarTeacherLineupHolder(view);
        // The listener is attached once, when the row is created. The position it reports comes
        // from the tag, which is refreshed on each bind because holders are reused.
        view.setOnClickListener(this);
        return starTeacherLineupHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StarTeacherLineupHolder starTeacherLineupHolder, int i) {
        // The tag must be set here, because onClick casts it to Integer.
        starTeacherLineupHolder.itemView.setTag(i);
        // The head path is placed after a fixed host prefix and loaded into the row's image view.
        Glide.with(context).load("http://admin.example"+starTeacherLineupList.get(i).getHeadUrl()).into(starTeacherLineupHolder.starTeacherHeadPhoto);
        starTeacherLineupHolder.textTeacherName.setText(starTeacherLineupList.get(i).getName());
        starTeacherLineupHolder.textTeacherSynopsis.setText(starTeacherLineupList.get(i).getSynopsis());
    }

    private OnItemStarTeacherListener onItemStarTeacherListener;
    public void setOnItemClickListener(OnItemStarTeacherListener onItemStarTeacherListener){
        this.onItemStarTeacherListener = onItemStarTeacherListener;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener is set.
        if(onItemStarTeacherListener != null){
            onItemStarTeacherListener.onClick(view, (Integer) view.getTag());
        }
    }
    public interface OnItemStarTeacherListener{
        void onClick(View view, int intPosition);
    }

    @Override
    public int getItemCount() {
        // Gives the list size, and 0 when it is empty; the list must not be null.
        return starTeacherLineupList.isEmpty() ? 0 : starTeacherLineupList.size();
    }

   class StarTeacherLineupHolder extends RecyclerView.ViewHolder{
        private ImageView starTeacherHeadPhoto;
        private TextView textTeacherName;
        private TextView textTeacherSynopsis;
        public StarTeacherLineupHolder(@NonNull View itemView) {
            super(itemView);
            starTeacherHeadPhoto = itemView.findViewById(R.id.image_star_teacher_head_photo_star_teacher_adapter);
            textTeacherName = itemView.findViewById(R.id.text_star_teacher_name_star_teacher_adapter);
            textTeacherSynopsis = itemView.findViewById(R.id.text_star_teacher_synopsis_star_teacher_adapter);
        }
    }
}
