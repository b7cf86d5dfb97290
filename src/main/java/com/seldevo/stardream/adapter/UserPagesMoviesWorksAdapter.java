/*
 * Lists a user's film and TV works in either a collapsed or an expanded mode, kept in openType,
 * which starts collapsed at 0. Collapsed, only positions 0 to 2 are shown and later rows are bound
 * as GONE; expanded (1), every row is shown. The item count is the full list size in both modes,
 * so switching modes only changes visibility. openMoviesWorks and closeMoviesWorks set the mode
 * and rebind all rows.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.user.data.UserPagesInfoData;

import java.util.List;

//个人页影视作品列表适配器
public class UserPagesMoviesWorksAdapter extends RecyclerView.Adapter<UserPagesMoviesWorksAdapter.UserPagesMoviesWorksHolder> {
    //折叠
    private int openType = 0;
    private Context context;
    /**
     * Keeps the given list reference; addData swaps it for a new one.
     */
    private List<UserPagesInfoData.ResultBean.ListBean> movieWorksBeanList;

    public UserPagesMoviesWorksAdapter(Context context, List<UserPagesInfoData.ResultBean.ListBean> movieWorksBeanList) {
        this.context = context;
        this.movieWorksBeanList = movieWorksBeanList;
    }

    public void addData(List<UserPagesInfoData.ResultBean.ListBean> movieWorksBeanList) {
        this.movieWorksBeanList = movieWorksBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserPagesMoviesWorksHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_pages_movies_works_adapter, null);
        return new UserPagesMoviesWorksHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserPagesMoviesWorksHolder holder, int position) {
        // With 5 works in collapsed mode, positions 0 to 2 are shown and 3 and 4 are gone; after
        // openMoviesWorks, all 5 show. The name is wrapped in 《》 and the other fields get label
        // prefixes. An openType other than 0 or 1 binds nothing.
        if (openType == 0) {
            if (position < 3) {
                // Set back to visible because a recycled row may have been hidden while it was
                // bound to a later position.
                holder.relativeMoviesWorks.setVisibility(View.VISIBLE);
                //影视名称
                holder.textMoviesWorksName.setText("《" + movieWorksBeanList.get(position).getPhoName() + "》");
                //剧中饰演用户别名
                holder.textMoviesWorkPlayUser.setText("剧中饰演：" + movieWorksBeanList.get(position).getPhoRoleName());
                //上映时间
                holder.textTime.setText("上映时间：" + movieWorksBeanList.get(position).getCerationTime());
                //导演
                holder.textDirectorName.setText("导演：" + movieWorksBeanList.get(position).getDirectorName());
                // The cover path is appended to a fixed base address, with a default image shown
                // while loading and on failure.
                Glide.with(context).load("http://media.example" + movieWorksBeanList.get(position).getUserVideosImg())
                        .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                        .into(holder.imageMoviesCover);
            } else {
                // A hidden row binds no data and takes no space, but it still counts toward
                // getItemCount.
                holder.relativeMoviesWorks.setVisibility(View.GONE);
            }
        } else if (openType == 1) {
            // Visibility is reset here too, since rows hidden in collapsed mode are rebound after
            // expanding.
            holder.relativeMoviesWorks.setVisibility(View.VISIBLE);
            //影视名称
            holder.textMoviesWorksName.setText("《" + movieWorksBeanList.get(position).getPhoName() + "》");
            //剧中饰演用户别名
            holder.textMoviesWorkPlayUser.setText("剧中饰演：" + movieWorksBeanList.get(position).getPhoRoleName());
            //上映时间
            holder.textTime.setText("上映时间：" + movieWorksBeanList.get(position).getCerationTime());
            //导演
            holder.textDirectorName.setText("导演：" + movieWorksBeanList.get(position).getDirectorName());
            Glide.with(context).load("http://media.example" + movieWorksBeanList.get(position).getUserVideosImg())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                    .into(holder.imageMoviesCover);
        }
    }

    //点击箭头打开影视作品
    public void openMoviesWorks() {
        openType = 1;
        // A full rebind switches rows at position 3 and above from gone to visible.
        notifyDataSetChanged();
    }

    //点击箭头关闭影视作品
    public void closeMoviesWorks() {
        openType = 0;
        // A full rebind hides every row from position 3 on again.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as its size; the list itself must be non-null.
        return movieWorksBeanList.isEmpty() ? 0 : movieWorksBeanList.size();
    }

    class UserPagesMoviesWorksHolder extends RecyclerView.ViewHolder {
        //封面
        private ImageView imageMoviesCover;
        //影视名称
        private TextView textMoviesWorksName;
        //剧中饰演用户别名
        private TextView textMoviesWorkPlayUser;
        //上映时间
        private TextView textTime;
        //导演
        private TextView textDirectorName;
        //影视作品item
        private RelativeLayout relativeMoviesWorks;

        public UserPagesMoviesWorksHolder(@NonNull View itemView) {
            super(itemView);
            //封面
            imageMoviesCover = itemView.findViewById(R.id.image_movies_cover_user_pages_movies_adapter);
            //影视名称
            textMoviesWorksName = itemView.findViewById(R.id.text_movies_name_user_pages_movies_adapter);
            //导演
            textDirectorName = itemView.findViewById(R.id.text_text_director_name_user_pages_movies_adapter);
            //剧中饰演用户别名
            textMoviesWorkPlayUser = itemView.findViewById(R.id.text_play_user_pages_movies_adapter);
            //上映时间
            textTime = itemView.findViewById(R.id.text_time_pages_movies_adapter);
            //影视作品item
            relativeMoviesWorks = itemView.findViewById(R.id.relative_user_pages_movies_works_adapter);
        }
    }
}
