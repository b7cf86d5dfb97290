/*
 * Shows a list of film works, one row per ResultBean, each with the title in book-title brackets,
 * role played, release time, director and a cover image. addData replaces the whole list and
 * redraws every row.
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
import com.seldevo.stardream.mvp.mine.data.FilmWorksListData;

import java.util.List;

/**
 * One row per ResultBean; adapter position equals list index.
 */
public class FilmWorksListAdapter extends RecyclerView.Adapter<FilmWorksListAdapter.FilmWorksListHolder> {

    private Context context;
    private List<FilmWorksListData.ResultBean> filmWorksListData;

    public FilmWorksListAdapter(Context context, List<FilmWorksListData.ResultBean> filmWorksListData) {
        this.context = context;
        this.filmWorksListData = filmWorksListData;
    }

    /**
     * Replaces the list rather than appending to it, then rebinds all rows.
     */
    public void addData(List<FilmWorksListData.ResultBean> filmWorksListData) {
        this.filmWorksListData = filmWorksListData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilmWorksListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.film_works_list_adapter, null);
        return new FilmWorksListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilmWorksListHolder holder, final int position) {

        // Each text line is a fixed label prefix followed by the bean's value; a name X, for
        // example, shows as 《X》.
        holder.textMoviesName.setText("《" + filmWorksListData.get(position).getPhoName() + "》");
        holder.textPlayer.setText("剧中饰演：" + filmWorksListData.get(position).getPhoRoleName());
        holder.textTime.setText("上映时间：" + filmWorksListData.get(position).getCerationTime());
        holder.textDirector.setText("导演：" + filmWorksListData.get(position).getDirectorName());

        // The cover path is appended to a fixed media host; the same default long background shows
        // while loading and on failure.
        Glide.with(context)
                .load("http://media.example" + filmWorksListData.get(position).getUserVideosImg())
                .apply(new RequestOptions().error(R.mipmap.default_four_long_bg).placeholder(R.mipmap.default_four_long_bg))
                .into(holder.imageCover);

    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size, so an empty list gives 0 rows.
        return filmWorksListData.isEmpty() ? 0 : filmWorksListData.size();
    }

    class FilmWorksListHolder extends RecyclerView.ViewHolder {

        private TextView textMoviesName;
        private TextView textPlayer;
        private TextView textTime;
        private TextView textDirector;
        private ImageView imageCover;

        public FilmWorksListHolder(View itemView) {
            super(itemView);
            textMoviesName = itemView.findViewById(R.id.text_movies_name_film_works_adapter);
            textPlayer = itemView.findViewById(R.id.text_movies_player_film_works_adapter);
            textTime = itemView.findViewById(R.id.text_movies_time_film_works_adapter);
            textDirector = itemView.findViewById(R.id.text_movies_director_film_works_adapter);
            imageCover = itemView.findViewById(R.id.image_cover_film_works_list_adapter);
        }
    }
}
