/*
 * Lists the works a user took part in; each row shows a cover image, the work's name, its director
 * and the role played. All clicks go through one path. Every row view created here has the adapter
 * as its click listener, each bind stores the row's position as the view's tag, and onClick reads
 * that tag back. It then forwards the view and position to the listener given to
 * setOnItemUserPagesJoinPerformClickListener.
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
import com.seldevo.stardream.mvp.user.data.JoinPerFormWorksData;

import java.util.List;

//个人页我参与表演作品列表适配器
public class UserPagesJoinAdapter extends RecyclerView.Adapter<UserPagesJoinAdapter.UserPagesJoinHolder>
        implements View.OnClickListener {
    private Context context;
    private List<JoinPerFormWorksData.ResultBean> joinPerFormWorksList;

    public UserPagesJoinAdapter(Context context, List<JoinPerFormWorksData.ResultBean> joinPerFormWorksList) {
        this.context = context;
        this.joinPerFormWorksList = joinPerFormWorksList;
    }

    public void addData(List<JoinPerFormWorksData.ResultBean> joinPerFormWorksList) {
        this.joinPerFormWorksList = joinPerFormWorksList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserPagesJoinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_join_perform_works_adapter, null);
        // Set once per created view. The position comes from the tag written on each bind, so a
        // recycled view reports the row it currently shows.
        view.setOnClickListener(this);
        return new UserPagesJoinHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserPagesJoinHolder holder, int position) {
        // Has to be an Integer, because onClick casts the tag back to Integer.
        holder.itemView.setTag(position);
        // The cover path from the data is appended to a fixed base address. The same default image
        // shows while loading and when loading fails.
        Glide.with(context).load("http://media.example" + joinPerFormWorksList.get(position).getColLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg))
                .into(holder.imageCover);
        holder.textMoviesName.setText(joinPerFormWorksList.get(position).getColName());
        holder.textDirectorName.setText(joinPerFormWorksList.get(position).getColDirname());
        holder.textJoinPerformRole.setText(joinPerFormWorksList.get(position).getRecFigName());
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as its size; the list itself must be non-null.
        return joinPerFormWorksList.isEmpty() ? 0 : joinPerFormWorksList.size();
    }

    class UserPagesJoinHolder extends RecyclerView.ViewHolder {
        //封面
        private ImageView imageCover;
        //影视名称
        private TextView textMoviesName;
        //导演姓名
        private TextView textDirectorName;
        //我参与表演的作品的飾演角色
        private TextView textJoinPerformRole;

        public UserPagesJoinHolder(@NonNull View itemView) {
            super(itemView);
            //封面
            imageCover = itemView.findViewById(R.id.image_cover_join_perform_works_adapter);
            //影视名称
            textMoviesName = itemView.findViewById(R.id.text_movies_name_join_perform_works_adapter);
            //导演姓名
            textDirectorName = itemView.findViewById(R.id.text_director_name_join_perform_works_adapter);
            //我参与表演的作品的飾演角色
            textJoinPerformRole = itemView.findViewById(R.id.text_oin_perform_works_role_join_perform_works_adapter);
        }
    }

    public interface OnItemUserPagesJoinPerformClickListener {
        public void onClick(View itemView, int pos);
    }

    /**
     * Null until set, and clicks before then are skipped by the null check in onClick.
     */
    private OnItemUserPagesJoinPerformClickListener onItemUserPagesJoinPerformClickListener;

    public void setOnItemUserPagesJoinPerformClickListener(OnItemUserPagesJoinPerformClickListener onItemUserPagesJoinPerformClickListener) {
        this.onItemUserPagesJoinPerformClickListener = onItemUserPagesJoinPerformClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemUserPagesJoinPerformClickListener != null) {
            onItemUserPagesJoinPerformClickListener.onClick(v, (Integer) v.getTag());
        }
    }
}
