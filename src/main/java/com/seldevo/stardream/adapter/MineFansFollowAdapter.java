/*
 * Binds a list of user entries to rows that show an avatar, a nickname, up to three labels, follow
 * and fan counts, and a follow button. The type string given to the constructor sets the button's
 * text and background the same way on every row. A tap on a row goes to the adapter's own onClick,
 * which reads the position that onBindViewHolder stored as the row view's tag and passes it to the
 * registered listener. A tap on the button calls the activity's addCleanFollow with the entry's
 * user id and the opposite of its concern flag. addData swaps in a new list and rebinds all rows.
 */
package com.seldevo.stardream.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.mine.MineFansFollowActivity;
import com.seldevo.stardream.mvp.mine.data.MineFanFollowData;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.List;

public class MineFansFollowAdapter extends RecyclerView.Adapter<MineFansFollowAdapter.MineFansFollowHolder> implements View.OnClickListener{

    private Context context;
    private MineFansFollowActivity mineFansFollowActivity;
    private List<MineFanFollowData.ResultBean> mineFanFollowList;
    /**
     * Only "fans" and "follow" set the button text and background; any other value leaves the
     * button as it was.
     */
    private String type;//区分是粉丝还是关注

    /**
     * The list is kept by reference and getItemCount calls size() on it, so it must not be null.
     * The type string must not be null either, because onBindViewHolder calls equals on it.
     */
    public MineFansFollowAdapter(Context context, MineFansFollowActivity mineFansFollowActivity, List<MineFanFollowData.ResultBean> mineFanFollowList, String type) {
        this.context = context;
        this.mineFansFollowActivity = mineFansFollowActivity;
        this.mineFanFollowList = mineFanFollowList;
        this.type = type;
    }

    /**
     * Replaces the stored list reference instead of appending to it, then notifyDataSetChanged
     * rebinds every visible row from the new list.
     */
    public void addData(List<MineFanFollowData.ResultBean> mineFanFollowList) {
        this.mineFanFollowList = mineFanFollowList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineFansFollowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own layout_width and layout_height
        // are not resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_fans_follow_adapter, null);
        final MineFansFollowHolder holder = new MineFansFollowHolder(view);
        // The adapter is the one click listener for all rows and tells them apart only by the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineFansFollowHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The tag is set again on every bind because holders are recycled, and onClick casts it
        // straight to Integer.
        holder.itemView.setTag(position);

        if (type.equals("fans")) {
            holder.btnAddCleanFollow.setText("关注");
            holder.btnAddCleanFollow.setBackgroundResource(R.drawable.red_round_full);
        } else if (type.equals("follow")) {
            holder.btnAddCleanFollow.setText("已关注");
            holder.btnAddCleanFollow.setBackgroundResource(R.drawable.black_round_full_two);
        }

        // The avatar path from the entry is appended to a fixed host prefix; default_head is shown
        // while loading and if the load fails.
        Glide.with(context).load("http://admin.media-host.example"+mineFanFollowList.get(position).getHeadUrl())
                .apply(new RequestOptions().error(R.mipmap.default_head).placeholder(R.mipmap.default_head)).into(holder.roundImageHead);

        // The empty-string concatenation turns a null nickname into the text "null" instead of
        // throwing.
        holder.textNickName.setText(""+mineFanFollowList.get(position).getNickName());

        //分割标签
        String userLabel = mineFanFollowList.get(position).getLabelContentS().get(0);
        // Only the first element of the label list is read, so that list must hold at least one
        // element. An empty string hides all three label views.
        if (userLabel.equals("")) {
            holder.textOneLabel.setVisibility(View.GONE);
            holder.textTwoLabel.setVisibility(View.GONE);
            holder.textThreeLabel.setVisibility(View.GONE);
        } else {
            // Labels are split on the full-width comma. For example, "A，B，C，D" gives four parts
            // and the third branch shows A, B and C. "A，" gives one part, because split drops
            // trailing empty strings.
            String[] split = userLabel.split("，");
            // Every branch sets the visibility of all three views, so a view hidden for an earlier
            // row that reused this holder does not stay hidden.
            if (split.length == 1) {
                holder.textOneLabel.setVisibility(View.VISIBLE);
                holder.textOneLabel.setText(split[0]);
                holder.textTwoLabel.setVisibility(View.GONE);
                holder.textThreeLabel.setVisibility(View.GONE);
            } else if (split.length == 2) {
                holder.textOneLabel.setVisibility(View.VISIBLE);
                holder.textOneLabel.setText(split[0]);
                holder.textTwoLabel.setVisibility(View.VISIBLE);
                holder.textTwoLabel.setText(split[1]);
                holder.textThreeLabel.setVisibility(View.GONE);
            } else if (split.length >= 3) {
                holder.textOneLabel.setVisibility(View.VISIBLE);
                holder.textOneLabel.setText(split[0]);
                holder.textTwoLabel.setVisibility(View.VISIBLE);
                holder.textTwoLabel.setText(split[1]);
                holder.textThreeLabel.setVisibility(View.VISIBLE);
                holder.textThreeLabel.setText(split[2]);
            }
        }
        holder.textFollowNum.setText("关注："+mineFanFollowList.get(position).getFollowNum());
        holder.textFanNum.setText("粉丝："+mineFanFollowList.get(position).getFansNum());

        // A new listener replaces the previous one on every bind, so a recycled button never acts
        // on the entry it showed before.
        holder.btnAddCleanFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of 0 sends 1 and a flag of 1 sends 0 for the same user id. Any other
                // value does nothing.
                if (mineFanFollowList.get(position).getIfConcern() == 0) {

                    mineFansFollowActivity.addCleanFollow(mineFanFollowList.get(position).getUserId(),1);
                } else if (mineFanFollowList.get(position).getIfConcern() == 1) {
                    mineFansFollowActivity.addCleanFollow(mineFanFollowList.get(position).getUserId(),0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in was null.
        return mineFanFollowList.size();
    }

//======================================声明监听接口+实现=====================================

    public void setOnItemFansFollowClickListener(OnItemFansFollowClickListener onItemFansFollowClickListener) {
        this.onItemFansFollowClickListener = onItemFansFollowClickListener;
    }

    /**
     * Stays null until setOnItemFansFollowClickListener is called. Until then, row taps are
     * ignored.
     */
    private OnItemFansFollowClickListener onItemFansFollowClickListener;

    //申明接口+抽象方法
    public interface OnItemFansFollowClickListener {
        /**
         * position is the adapter index that was stored in the row's tag when it was last bound.
         */
        void onClick(View view, int position);
    }

    //重写
    @Override
    public void onClick(View v) {
        if (onItemFansFollowClickListener != null) {
            onItemFansFollowClickListener.onClick(v, (Integer) v.getTag());
        }
    }

//============================================其他======================================

    //找控件
    class MineFansFollowHolder extends RecyclerView.ViewHolder {

        private RoundImageView roundImageHead;
        private TextView textNickName,textOneLabel,textTwoLabel,textThreeLabel,textFollowNum,textFanNum;
        private Button btnAddCleanFollow;

        /**
         * Views are looked up once per holder, so each bind only sets values and does no lookups.
         */
        public MineFansFollowHolder(@NonNull View view) {
            super(view);

            roundImageHead = view.findViewById(R.id.image_fans_follow_head_mine_fans_follow_adapter);
            textNickName = view.findViewById(R.id.text_name_mine_fans_follow_adapter);
            textOneLabel = view.findViewById(R.id.text_label_one_mine_fans_follow_adapter);
            textTwoLabel = view.findViewById(R.id.text_label_two_mine_fans_follow_adapter);
            textThreeLabel = view.findViewById(R.id.text_label_three_mine_fans_follow_adapter);
            textFollowNum = view.findViewById(R.id.text_follow_number_mine_fans_follow_adapter);
            textFanNum = view.findViewById(R.id.text_fans_number_mine_fans_follow_adapter);

            btnAddCleanFollow = view.findViewById(R.id.btn_add_clean_follow_adapter);
        }
    }
}
