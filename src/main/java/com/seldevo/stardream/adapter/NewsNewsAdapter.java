/*
 * Binds news items to RecyclerView rows, each with a title, a release time and a cover image
 * loaded by Glide. Row taps reach the listener set through setOnItemNewsNewsClickListener, with
 * the position read from the tag written while binding.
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
import com.seldevo.stardream.mvp.news.data.NewsNewsData;

import java.util.List;

public class NewsNewsAdapter extends RecyclerView.Adapter<NewsNewsAdapter.NewsNewsHolder> implements View.OnClickListener{

    private Context context;
    private List<NewsNewsData.ResultBean> newsNewsList;

    public NewsNewsAdapter(Context context, List<NewsNewsData.ResultBean> newsNewsList) {
        this.context = context;
        this.newsNewsList = newsNewsList;
    }

    /**
     * Replaces the list reference and redraws every row, so callers pass the full list rather than
     * only new items.
     */
    public void addData(List<NewsNewsData.ResultBean> newsNewsList){
        this.newsNewsList = newsNewsList;
        notifyDataSetChanged();
    }


    class NewsNewsHolder extends RecyclerView.ViewHolder{
        private TextView textTitle;
        private TextView textReleaseTime;
        private ImageView imageCover;
        public NewsNewsHolder(@NonNull View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.text_title_news__adapter);
            textReleaseTime = itemView.findViewById(R.id.text_release_time_news_adapter);
            imageCover = itemView.findViewById(R.id.image_cover_news_adapter);
        }
    }

    @Override
    public NewsNewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter is each row's click listener; it finds the row through the view's tag.
        View view = LayoutInflater.from(context).inflate(R.layout.news_news_adapter, null);
        NewsNewsHolder newsNewsHolder = new NewsNewsHolder(view);
        view.setOnClickListener(this);
        return newsNewsHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsNewsHolder holder, int position) {
        // Stored so onClick can cast the tag back to the row position.
        holder.itemView.setTag(position);
        holder.textTitle.setText(newsNewsList.get(position).getTitle());
        holder.textReleaseTime.setText(newsNewsList.get(position).getTime());

        // The cover URL is a fixed host prefix joined to the item's relative path; the wide
        // default image shows while loading and on error.
        Glide.with(context).load("http://media.example"+newsNewsList.get(position).getCoverLogoUrl()).apply(new RequestOptions().placeholder(R.mipmap.default_one_wide_bg).error(R.mipmap.default_one_wide_bg)).into(holder.imageCover);
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, otherwise its size.
        return newsNewsList.isEmpty()?0:newsNewsList.size();
    }


    public interface OnItemNewsNewsClickListener{
        void onClick(View v,int position);
    }

    private OnItemNewsNewsClickListener onItemNewsNewsClickListener;


    /**
     * Ignored when no listener has been set.
     */
    @Override
    public void onClick(View v) {
        if(onItemNewsNewsClickListener!=null){
            onItemNewsNewsClickListener.onClick(v,(int)v.getTag());
        }
    }

    public void setOnItemNewsNewsClickListener(OnItemNewsNewsClickListener onItemClickListener){
        this.onItemNewsNewsClickListener = onItemClickListener;
    }

}
