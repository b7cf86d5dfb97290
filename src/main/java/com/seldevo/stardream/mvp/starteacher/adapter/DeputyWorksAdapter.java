/*
 * Binds a teacher's list of representative works to RecyclerView rows, each showing a cover image
 * and a name. onCreateViewHolder inflates the row layout, and the holder sets the row's width to a
 * third of the usable screen width. onBindViewHolder then loads the cover with Glide and sets the
 * name for the given position. The list is kept by reference, so the rows show whatever the
 * caller's list holds when they are bound.
 */
package com.seldevo.stardream.mvp.starteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.starteacher.bean.StarTeacherData;

import java.util.List;

public class DeputyWorksAdapter extends RecyclerView.Adapter<DeputyWorksAdapter.DeputyWorksHolder> {
    private Context context;
    /**
     * The caller's list, used by reference; every position passed to onBindViewHolder indexes
     * straight into it.
     */
    private List<StarTeacherData.ResultBean.AppTeacherRepresentativeWorksListBean> teacherDeputyWorksList;

    public DeputyWorksAdapter(Context context, List<StarTeacherData.ResultBean.AppTeacherRepresentativeWorksListBean> teacherDeputyWorksList) {
        this.context = context;
        this.teacherDeputyWorksList = teacherDeputyWorksList;
    }

    @Override
    public DeputyWorksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deputy_works_adapter,null);
        return new DeputyWorksHolder(view);
    }

    @Override
    public void onBindViewHolder(DeputyWorksHolder holder, int position) {

        // The item's head URL is appended to a fixed host prefix, and the same drawable is shown
        // while the image loads and if the load fails.
        Glide.with(context).load("http://admin.example" + teacherDeputyWorksList.get(position).getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg)
                        .error(R.mipmap.default_four_long_bg))
                .into(holder.imageCoverPhoto);
        holder.moviesName.setText(teacherDeputyWorksList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return teacherDeputyWorksList.isEmpty()? 0 : teacherDeputyWorksList.size();
    }

    class DeputyWorksHolder extends RecyclerView.ViewHolder{
        private ImageView imageCoverPhoto;
        private TextView moviesName;
        private LinearLayout linearDeputyWorks;

        public DeputyWorksHolder(View itemView) {
            super(itemView);
            imageCoverPhoto = (ImageView) itemView.findViewById(R.id.deputy_works_cover_photo);
            moviesName = (TextView) itemView.findViewById(R.id.deputy_works_movies_name);
            linearDeputyWorks = (LinearLayout) itemView.findViewById(R.id.linear_deputy_works_adapter);

            int width = context.getResources().getDisplayMetrics().widthPixels; //屏幕的像素宽度
            int contentWidth = width - (context.getResources().getDimensionPixelSize(R.dimen.dp_15)*2 + context.getResources().getDimensionPixelSize(R.dimen.dp_8)*3); //减去边距后的真实大小
            // Integer math with truncation: on a 1080 px wide screen where dp_15 is 45 px and dp_8
            // is 24 px, contentWidth is 1080 - (90 + 72) = 918, so each row is 306 px wide.
            int itemSize = contentWidth * 1 / 3;

            // Writes the computed width into the container's existing layout params so that three
            // rows fit side by side in a three-column grid.
            ViewGroup.LayoutParams layoutParams = linearDeputyWorks.getLayoutParams();
            layoutParams.width = itemSize;
            linearDeputyWorks.setLayoutParams(layoutParams);
        }
    }
}
