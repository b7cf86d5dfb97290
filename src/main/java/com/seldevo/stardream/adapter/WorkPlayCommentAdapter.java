/*
 * Shows a comment list in a RecyclerView where adapter position 0 is a header view supplied by the
 * caller and each later position p shows comment p - 1 of the list. Comment rows load the avatar
 * with Glide and fill in name, content and time. They show a liked or unliked icon from the like
 * state and hide the report area when the comment's user id matches the stored USER_ID. Row taps
 * go to an optional listener with the adapter position. Like and report taps call back into
 * WorksPlayActivity with the list index, and addHeadView must run before the header row is created
 * because that row wraps mHeadView.
 */
package com.seldevo.stardream.adapter;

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
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.project.data.WorksPlayData;
import com.seldevo.stardream.utils.SPUtils;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.List;

/**
 * The adapter itself is the click listener for every comment row it inflates, so one onClick
 * serves all rows and finds the row through the view tag.
 */
public class WorkPlayCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * 头部类型
     */
    private static final int HEAD_TYPE = 0;
    /**
     * 评论类型
     */
    private static final int COMMENT_TYPE = 1;

    private Context context;
    /**
     * Stays null until addHeadView sets it; the header holder wraps this exact view, so it is
     * never inflated here.
     */
    private View mHeadView;
    private WorksPlayActivity worksPlayActivity;
    /**
     * Entry i of this list is displayed at adapter position i + 1, because position 0 belongs to
     * the header.
     */
    private List<WorksPlayData.ResultBean.EleComDatasBean> worksPlayCommentList;

    /**
     * Read in bind to get the stored USER_ID for comparison with each comment author.
     */
    private SPUtils spUtils;

    public WorkPlayCommentAdapter(Context context, WorksPlayActivity worksPlayActivity, List<WorksPlayData.ResultBean.EleComDatasBean> worksPlayCommentList) {
        this.context = context;
        this.worksPlayCommentList = worksPlayCommentList;
        this.worksPlayActivity = worksPlayActivity;
        spUtils = SPUtils.getInstance();
    }

    /**
     * Replaces the list reference rather than appending to it, then rebinds every row, header
     * included.
     */
    public void addData(List<WorksPlayData.ResultBean.EleComDatasBean> worksPlayCommentList){
        this.worksPlayCommentList = worksPlayCommentList;
        notifyDataSetChanged();
    }

    public void addHeadView(View headView) {
        mHeadView = headView;
        // Only row 0 is refreshed, since only the header changed.
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            return new WorkPlayCommentHeadHolder(mHeadView);
        } else if (viewType == COMMENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.works_play_comment_adapter, null);
            // Row taps reach this adapter's onClick, which depends on the tag set during bind.
            view.setOnClickListener(WorkPlayCommentAdapter.this);
            return new WorkPlayCommentHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Nothing to bind for the header, because its content is whatever view was handed to
        // addHeadView.
        if (holder instanceof WorkPlayCommentHeadHolder) {

        } else if (holder instanceof WorkPlayCommentHolder) {
            // Stores the adapter position, not the list index: the first comment is tagged 1 and
            // reads list entry 0.
            holder.itemView.setTag(position);
            // The comment's avatar path is appended to a fixed host; the default head image covers
            // both loading and failure.
            Glide.with(context)
                    .load("http://admin.media-host.example" + worksPlayCommentList.get(position - 1).getHeadUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                    .into(((WorkPlayCommentHolder) holder).roundHeadPhoto);

            ((WorkPlayCommentHolder) holder).textNickName.setText(worksPlayCommentList.get(position - 1).getNickName());
            ((WorkPlayCommentHolder) holder).textContent.setText(worksPlayCommentList.get(position - 1).getComContent());
            ((WorkPlayCommentHolder) holder).textTime.setText(worksPlayCommentList.get(position - 1).getCreationTime());

            // A like state of 1 shows the liked icon and 0 the unliked one; any other value loads
            // no icon here.
            if (worksPlayCommentList.get(position - 1).getLikeState() == 1) {
                Glide.with(context).load(R.mipmap.give_fabulous_click).into(((WorkPlayCommentHolder) holder).imageGiveFabulous);
            } else if (worksPlayCommentList.get(position - 1).getLikeState() == 0) {
                Glide.with(context).load(R.mipmap.give_fabulous_no_click).into(((WorkPlayCommentHolder) holder).imageGiveFabulous);
            }

            // Comments by the current user get no report area; an empty default id is used when
            // nothing is stored.
            if (worksPlayCommentList.get(position - 1).getUId().equals(spUtils.getString("USER_ID", ""))) {
                ((WorkPlayCommentHolder) holder).linearMoreReport.setVisibility(View.GONE);
            } else {
                ((WorkPlayCommentHolder) holder).linearMoreReport.setVisibility(View.VISIBLE);
            }

            ((WorkPlayCommentHolder) holder).linearGiveFabulous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the like state from the list and asks the activity for the opposite
                    // one (1 becomes 0, 0 becomes 1), then swaps the icon at once; this adapter
                    // does not change the list entry itself.
                    if (worksPlayCommentList.get(position - 1).getLikeState() == 1){
                        worksPlayActivity.giveFabulous(position - 1, 0);
                        Glide.with(context).load(R.mipmap.give_fabulous_no_click).into(((WorkPlayCommentHolder) holder).imageGiveFabulous);
                    } else if (worksPlayCommentList.get(position - 1).getLikeState() == 0){
                        worksPlayActivity.giveFabulous(position - 1, 1);
                        Glide.with(context).load(R.mipmap.give_fabulous_click).into(((WorkPlayCommentHolder) holder).imageGiveFabulous);
                    }
                }
            });

            ((WorkPlayCommentHolder) holder).linearMoreReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the list index, i.e. the adapter position minus the header row.
                    worksPlayActivity.worksPlayCommentReport(position - 1);
                }
            });
        }
    }

    private OnItemWorkPlayCommentClickListener onItemWorkPlayCommentClickListener;

    public void setOnItemWorkPlayCommentClickListener(OnItemWorkPlayCommentClickListener onItemWorkPlayCommentClickListener){
        this.onItemWorkPlayCommentClickListener = onItemWorkPlayCommentClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set; the listener receives the adapter position,
        // so comment index is that value minus 1.
        if (onItemWorkPlayCommentClickListener != null){
            onItemWorkPlayCommentClickListener.onClick(v, (int)v.getTag());
        }
    }

    public interface OnItemWorkPlayCommentClickListener{
        void onClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty comment list still yields a count of 1.
        return worksPlayCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a comment row.
        if (position == 0) {
            return HEAD_TYPE;
        } else {
            return COMMENT_TYPE;
        }
    }

    class WorkPlayCommentHeadHolder extends RecyclerView.ViewHolder {
        public WorkPlayCommentHeadHolder(View view) {
            super(view);
        }
    }

    class WorkPlayCommentHolder extends RecyclerView.ViewHolder {

        private RoundImageView roundHeadPhoto;
        private TextView textNickName, textTime, textContent, textGiveFabulousNum;
        private ImageView imageGiveFabulous;
        private LinearLayout linearGiveFabulous, linearMoreReport;

        public WorkPlayCommentHolder(View view) {
            super(view);
            roundHeadPhoto = view.findViewById(R.id.image_comment_head_works_play_comment_adapter);

            linearGiveFabulous = view.findViewById(R.id.linear_give_fabulous_works_play_comment_adapter);

            textNickName = view.findViewById(R.id.text_comment_name_works_play_comment_adapter);
            textTime = view.findViewById(R.id.text_comment_time_works_play_comment_adapter);
            textContent = view.findViewById(R.id.text_comment_content_works_play_comment_adapter);
            textGiveFabulousNum = view.findViewById(R.id.text_like_num_works_play_comment_adapter);

            imageGiveFabulous = view.findViewById(R.id.image_like_works_play_comment_adapter);

            linearMoreReport = view.findViewById(R.id.linear_more_works_play_adapter);
        }
    }
}
