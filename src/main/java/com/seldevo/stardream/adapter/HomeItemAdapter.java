/*
 * Shows the home feed: an optional header view at position 0, then one project-column row per
 * ProColumDataBean. Once a header is set, positions shift by one, and getItemCount,
 * getItemViewType and onBindViewHolder all apply that same shift. Each project row is tagged with
 * its list index, and the adapter, acting as the row click listener, passes that index on to
 * OnItemHomeClickListener.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.data.HomeData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final int TYPE_HEAD = 0;
    /**
     * The only view type besides the header; the value just has to differ from TYPE_HEAD.
     */
    private static final int TYPE_PROJECT_SPECIAL = 3;//项目专访布局

    //RecyclerView的数据源
    private List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList;

    private Context context;
    private View mHeaderView;

    public HomeItemAdapter(Context context, List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList) {
        this.context = context;
        this.projectColumnBeanList = projectColumnBeanList;
    }

    /**
     * Replaces the list rather than appending to it, then rebinds every row.
     */
    public void addProjectColumnData(List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList) {
        this.projectColumnBeanList = projectColumnBeanList;
        notifyDataSetChanged();
    }

    /**
     * 设置头布局
     *
     * @param view
     */
    public void addHeadView(View view) {
        // A first header is a new row 0; a later one replaces it.
        boolean added = mHeaderView == null;
        mHeaderView = view;
        if (added) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * 获取头布局
     *
     * @return
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD) {
            // TYPE_HEAD only occurs at position 0 while mHeaderView is non-null, so this holder
            // always wraps a set header.
            return new HeadHolder(mHeaderView);
        } else if (viewType == TYPE_PROJECT_SPECIAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.project_special_one_adapter, null);
            // Rows share the adapter as click listener and identify themselves through the tag set
            // in onBindViewHolder.
            view.setOnClickListener(this);
            return new ProjectSpecialHolder(view);
        }

        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadHolder) {

        } else if (holder instanceof ProjectSpecialHolder) {

            // The tag is the list index (position - 1 below a header), not the adapter position, so
            // the click listener receives an index into projectColumnBeanList.
            int index = mHeaderView == null ? position : position - 1;
            // With a header, position 1 is tagged 0; without one, position 0 is tagged 0.
            holder.itemView.setTag(index);

            // The logo path is appended to a fixed media host; a default background shows while
            // loading and on failure.
            Glide.with(context)
                    .load("http://media.example" + projectColumnBeanList.get(index).getCollogo())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg).error(R.mipmap.default_four_long_bg))
                    .into(((ProjectSpecialHolder) holder).imageCover);

            ((ProjectSpecialHolder) holder).textMoviesName.setText(projectColumnBeanList.get(index).getColName());

            // Director names are joined with a full-width comma, for example A and B give A，B.
            // With no directors the text view is not set at all.
            List<HomeData.ResultBean.ProColumDataBean.DirectorLineupListBean> directorLineupList = projectColumnBeanList.get(index).getDirectorLineupList();
            if (directorLineupList.size() != 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < directorLineupList.size(); i++) {
                    stringBuffer.append(directorLineupList.get(i).getName()+ "，");
                }

                // Drops the separator appended after the last name; the size check above
                // guarantees at least one was appended.
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);

                ((ProjectSpecialHolder) holder).textDirectorName.setText(stringBuffer);
            }

            ((ProjectSpecialHolder) holder).textMoviesCompany.setText(projectColumnBeanList.get(index).getColFilmCompany());
            ((ProjectSpecialHolder) holder).textInvestorsProject.setText("投资方 : " + projectColumnBeanList.get(index).getColInveCompany());
            ((ProjectSpecialHolder) holder).textBriefProject.setText(projectColumnBeanList.get(index).getColMovieIntro());
        }
    }

    //item 点击事件
    public interface OnItemHomeClickListener {
        void onClick(View v, int position);
    }

    private OnItemHomeClickListener onItemHomeClickListener;

    public void setOnItemClickListener(OnItemHomeClickListener onItemHomeClickListener) {
        this.onItemHomeClickListener = onItemHomeClickListener;
    }

    @Override
    public void onClick(View view) {

        // Clicks are ignored until a listener is registered.
        if (onItemHomeClickListener != null) {
            //注意这里使用getTag方法获取position
            onItemHomeClickListener.onClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {

        // Without a header the row count equals the list size; with one, for example, 5 projects
        // give 6 rows.
        if (mHeaderView == null) return projectColumnBeanList.size();

        return projectColumnBeanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header type, once a header is set.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEAD;
        }

        return TYPE_PROJECT_SPECIAL;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }

    }

    class ProjectSpecialHolder extends RecyclerView.ViewHolder {

        private TextView textMoviesName;
        private NiceImageView imageCover;
        private TextView textDirectorName;
        private TextView textMoviesCompany;
        private TextView textInvestorsProject;
        private TextView textBriefProject;

        /**
         * Looks up all six views once per inflated row, so binding only sets content.
         */
        public ProjectSpecialHolder(View itemView) {
            super(itemView);

            textMoviesName = itemView.findViewById(R.id.text_movies_name_project_special);
            imageCover = itemView.findViewById(R.id.image_cover_project_special_one);
            textDirectorName = itemView.findViewById(R.id.text_director_name_project_special_one);
            textMoviesCompany = itemView.findViewById(R.id.text_movies_company_project_special_one);
            textInvestorsProject = itemView.findViewById(R.id.text_investors_project_special_one);
            textBriefProject = itemView.findViewById(R.id.text_brief_project_special_one);
        }
    }
}
