/*
 * Shows a detail page as one RecyclerView: position 0 is a head view supplied by the caller, and
 * each later position n is comment n-1 from dynamicDetailCommentList. A comment row shows avatar,
 * name, time, like count and text. It colours the like control by the comment's like state and
 * hides the more control when the comment's uid matches USER_ID from SPUtils. Taps on like and
 * more call DynamicDetailActivity with the list index, and the activity handles the liking and the
 * reporting.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.dynamic.DynamicDetailActivity;
import com.seldevo.stardream.mvp.dynamic.data.DynamicDetailData;
import com.seldevo.stardream.utils.SPUtils;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.List;

public class DynamicDetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for row 0 only, backed by the view passed to addHeadView.
     */
    private static final int VIEW_HEAD = 0;
    private static final int VIEW_COMMENT = 1;

    private Context context;
    private List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList;
    /**
     * Wrapped as-is for row 0 by onCreateViewHolder, so it has to be set through addHeadView
     * before row 0 is created.
     */
    private View viewHead;
    private SPUtils spUtils;

    private DynamicDetailActivity dynamicDetailActivity;

    public DynamicDetailCommentAdapter(Context context, DynamicDetailActivity dynamicDetailActivity, List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList) {
        this.context = context;
        this.dynamicDetailActivity = dynamicDetailActivity;
        this.dynamicDetailCommentList = dynamicDetailCommentList;
        spUtils = SPUtils.getInstance();
    }

    /**
     * Replaces the whole comment list; the row count becomes its size plus one for the head.
     */
    public void addData(List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList) {
        this.dynamicDetailCommentList = dynamicDetailCommentList;
        notifyDataSetChanged();
    }

    /**
     * Stores the view used for row 0 and redraws all rows.
     */
    public void addHeadView(View viewHead) {
        this.viewHead = viewHead;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType returns VIEW_HEAD only for position 0, so this branch wraps the stored
        // head view instead of inflating one.
        if (viewType == VIEW_HEAD) {

            return new DynamicDetailHeadHolder(viewHead);
        } else {

            View view = LayoutInflater.from(context).inflate(R.layout.dynamic_detail_comment_adapter, null);
            return new DynamicDetailCommentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The head view is built and filled by the caller, so nothing is bound for it here.
        if (holder instanceof DynamicDetailHeadHolder) {

        } else if (holder instanceof DynamicDetailCommentHolder) {

            // Comment rows are shifted by one for the head, so position 1 binds comment 0. The
            // avatar path is appended to a fixed media host, and the default head image shows
            // while loading and on failure.
            Glide.with(context)
                    .load("http://media.example" + dynamicDetailCommentList.get(position - 1).getComPerUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                    .into(((DynamicDetailCommentHolder) holder).roundHeadPhoto);

            ((DynamicDetailCommentHolder) holder).textCommentName.setText(dynamicDetailCommentList.get(position - 1).getComPerName());
            ((DynamicDetailCommentHolder) holder).textCommentTime.setText(dynamicDetailCommentList.get(position - 1).getComTime());
            ((DynamicDetailCommentHolder) holder).textCommentLikeNum.setText(dynamicDetailCommentList.get(position - 1).getLikeCount() + "");
            ((DynamicDetailCommentHolder) holder).textCommentContent.setText(dynamicDetailCommentList.get(position - 1).getComContent());

            // On a uid match with the stored USER_ID the more control is hidden. The explicit
            // VISIBLE branch matters because a recycled row may still be GONE from an earlier bind
            // of the user's own comment.
            if (dynamicDetailCommentList.get(position - 1).getComUid().equals(spUtils.getString("USER_ID", ""))) {

                ((DynamicDetailCommentHolder) holder).linearMore.setVisibility(View.GONE);
            } else {

                ((DynamicDetailCommentHolder) holder).linearMore.setVisibility(View.VISIBLE);
            }

            // State 0 (not liked) gives the plain icon and a dark count; state 1 (liked) gives the
            // highlighted icon and a red count. Any other value changes neither, so the row keeps
            // whatever look it had.
            if (dynamicDetailCommentList.get(position - 1).getLikeState() == 0) {//没有点赞

                Glide.with(context)
                        .load(R.mipmap.give_fabulous_no_click)
                        .into(((DynamicDetailCommentHolder) holder).imageGiveFabulous);

                ((DynamicDetailCommentHolder) holder).textCommentLikeNum.setTextColor(context.getResources().getColor(R.color.black_1d1d1d));
            } else if (dynamicDetailCommentList.get(position - 1).getLikeState() == 1) {//已经点赞过了

                Glide.with(context)
                        .load(R.mipmap.give_fabulous_click)
                        .into(((DynamicDetailCommentHolder) holder).imageGiveFabulous);

                ((DynamicDetailCommentHolder) holder).textCommentLikeNum.setTextColor(context.getResources().getColor(R.color.red_D30000));
            }

            ((DynamicDetailCommentHolder) holder).linearGive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like state is read when the tap happens, not at bind time. The second
                    // argument is the target state: for example, the comment at position 3 with
                    // state 0 sends (2, 1, its comId) to like it, and with state 1 it sends 0 to
                    // unlike.
                    if (dynamicDetailCommentList.get(position - 1).getLikeState() == 0) {//没有点赞

                        dynamicDetailActivity.dynamicCommentGive(position - 1, 1, dynamicDetailCommentList.get(position - 1).getComId());//点赞
                    } else if (dynamicDetailCommentList.get(position - 1).getLikeState() == 1) {//已经点赞过了

                        dynamicDetailActivity.dynamicCommentGive(position - 1, 0, dynamicDetailCommentList.get(position - 1).getComId());//取消点赞
                    }
                }
            });

            ((DynamicDetailCommentHolder) holder).linearMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the list index, position minus one, so the activity can look up the
                    // comment.
                    dynamicDetailActivity.dynamicCommentReport(position - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The head row is always counted, so an empty comment list still gives 1 row.
        return dynamicDetailCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the head; every other position is a comment.
        if (position == 0) {
            return VIEW_HEAD;
        } else {
            return VIEW_COMMENT;
        }
    }

    /**
     * 头部View
     */
    class DynamicDetailHeadHolder extends RecyclerView.ViewHolder {
        public DynamicDetailHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 评论 Holder
     */
    class DynamicDetailCommentHolder extends RecyclerView.ViewHolder {

        private RoundImageView roundHeadPhoto;
        private TextView textCommentName;
        private TextView textCommentTime;
        private TextView textCommentLikeNum;
        private TextView textCommentContent;
        private TextView textCheckReply;
        private LinearLayout linearGive;
        private ImageView imageGiveFabulous;
        private LinearLayout linearMore;


        public DynamicDetailCommentHolder(View itemView) {
            super(itemView);

            roundHeadPhoto = itemView.findViewById(R.id.image_comment_head_dynamic_detail_adapter);
            textCommentName = itemView.findViewById(R.id.text_comment_name_dynamic_detail_adapter);
            textCommentTime = itemView.findViewById(R.id.text_comment_time_dynamic_detail_adapter);
            textCommentLikeNum = itemView.findViewById(R.id.text_like_num_dynamic_detail_adapter);
            textCommentContent = itemView.findViewById(R.id.text_comment_content_dynamic_detail_adapter);
            textCheckReply = itemView.findViewById(R.id.text_comment_check_reply_dynamic_detail_adapter);
            linearGive = itemView.findViewById(R.id.linear_give_fabulous_dynamic_detail_adapter);
            imageGiveFabulous = itemView.findViewById(R.id.image_give_fabulous_type_dynamic_detail_comment_adapter);
            linearMore = itemView.findViewById(R.id.linear_more_dynamic_detail_adapter);
        }
    }
}
