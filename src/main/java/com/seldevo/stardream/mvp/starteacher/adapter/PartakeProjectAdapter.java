/*
 * Binds a teacher's project columns to RecyclerView rows, each with a logo image and a column
 * name, and reports row clicks by position. The adapter registers itself as the click listener of
 * every inflated row. onBindViewHolder stores the row's current position in its tag. onClick reads
 * that tag back and passes the view and position to the listener set through
 * setOnItemClickPartakeProjectListener.
 */
package com.seldevo.stardream.mvp.starteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.starteacher.bean.StarTeacherData;

import java.util.List;

public class PartakeProjectAdapter extends RecyclerView.Adapter<PartakeProjectAdapter.PartakeProjectHolder> implements View.OnClickListener {
    private Context context;
    private List<StarTeacherData.ResultBean.AppProjectColumnListBean> teacherPartakeProjectList;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickPartakeProjectListener onItemClickPartakeProjectListener;

    public PartakeProjectAdapter(Context context, List<StarTeacherData.ResultBean.AppProjectColumnListBean> teacherPartakeProjectList) {
        this.context = context;
        this.teacherPartakeProjectList = teacherPartakeProjectList;
    }

    @Override
    public PartakeProjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.partake_project_adapter,null);
        PartakeProjectHolder holder = new PartakeProjectHolder(view);
        // One listener serves all rows, so the clicked item is found from the view's tag rather
        // than from the holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(PartakeProjectHolder holder, int position) {
        // Rows are recycled, so the tag is rewritten on every bind to keep it matching the
        // position the row now shows.
        holder.itemView.setTag(position);
        // The column logo path is joined to a fixed host prefix, and one drawable serves as both
        // the placeholder and the error image.
        Glide.with(context).load("http://admin.example" + teacherPartakeProjectList.get(position).getColLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg)
                        .error(R.mipmap.default_four_long_bg))
                .into(holder.imageCoverPhoto);
        holder.moviesName.setText(teacherPartakeProjectList.get(position).getColName());
    }

    @Override
    public int getItemCount() {
        return teacherPartakeProjectList.isEmpty()? 0 : teacherPartakeProjectList.size();
    }

    public void setOnItemClickPartakeProjectListener(OnItemClickPartakeProjectListener onItemClickPartakeProjectListener) {
        this.onItemClickPartakeProjectListener = onItemClickPartakeProjectListener;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickPartakeProjectListener != null){
            // The tag holds an Integer boxed in onBindViewHolder, and this cast unboxes it.
            onItemClickPartakeProjectListener.onClick(v,(int)v.getTag());
        }
    }

    public interface OnItemClickPartakeProjectListener{
        void onClick(View view, int position);
    }

    class PartakeProjectHolder extends RecyclerView.ViewHolder{
        private ImageView imageCoverPhoto;
        private TextView moviesName;

        public PartakeProjectHolder(View itemView) {
            super(itemView);
            imageCoverPhoto = (ImageView) itemView.findViewById(R.id.partake_project_cover_photo);
            moviesName = (TextView) itemView.findViewById(R.id.partake_project_movies_name);
        }
    }
}
