/*
 * Shows star entries as a ranked list. The first three positions get a background image, white
 * text and labels, and a rank badge. Later positions get a white background, dark text and red
 * labels. Every row then shows a picture, a nickname, a vote count, a fan count and up to three
 * labels, split from the first label string. A row tap reads the position tag set during binding
 * and passes it to the listener registered with setOnItemTomorrowStarListener. addData replaces
 * the list and redraws every row.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.home.data.TomorrowStarData;
import com.seldevo.stardream.weight.image.NiceImageView;

import java.util.List;

public class MoreTomorrowStarAdapter extends RecyclerView.Adapter<MoreTomorrowStarAdapter.MoreTomorrowStarHolder> implements View.OnClickListener{

    private Context context;
    private List<TomorrowStarData.ResultBean> tomorrowStarDataResult;

    /**
     * The list is stored by reference and must be non-null, because getItemCount and binding read
     * it directly.
     */
    public MoreTomorrowStarAdapter(Context context, List<TomorrowStarData.ResultBean> tomorrowStarDataResult) {
        this.context = context;
        this.tomorrowStarDataResult = tomorrowStarDataResult;
    }

    /**
     * Replaces rather than appends, then notifyDataSetChanged rebinds every row, which also
     * reapplies the top-three styling.
     */
    public void addData(List<TomorrowStarData.ResultBean> tomorrowStarDataResult) {
        this.tomorrowStarDataResult = tomorrowStarDataResult;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MoreTomorrowStarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root means the item's root layout_* sizes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.more_tomorrow_star_adapter,null);
        final MoreTomorrowStarHolder holder = new MoreTomorrowStarHolder(view);

        // The adapter is the listener for every row; onClick tells rows apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreTomorrowStarHolder holder, final int position) {

        // The tag is reset on every bind, so a recycled view reports its current position when
        // tapped.
        holder.itemView.setTag(position);

        // Positions 0, 1 and 2 are highlighted. Because holders are recycled, the else branch
        // resets every colour, background and badge set here. Otherwise a holder first used at
        // position 0 and reused at position 7 would keep its white styling.
        if (position<=2) {

            // The background image sits behind the white text and white-bordered labels set below.
            holder.relativeItem.setBackgroundResource(R.mipmap.star_more_bg);
            //更改颜色为白色
            holder.textName.setTextColor(context.getResources().getColor(R.color.white));

            holder.textLabelOne.setTextColor(context.getResources().getColor(R.color.white));
            holder.textLabelOne.setBackgroundResource(R.drawable.user_white_label_bg);

            holder.textLabelTwo.setTextColor(context.getResources().getColor(R.color.white));
            holder.textLabelTwo.setBackgroundResource(R.drawable.user_white_label_bg);

            holder.textLabelThree.setTextColor(context.getResources().getColor(R.color.white));
            holder.textLabelThree.setBackgroundResource(R.drawable.user_white_label_bg);

            holder.textVotes.setTextColor(context.getResources().getColor(R.color.white));

            holder.textFansNum.setTextColor(context.getResources().getColor(R.color.white));

            //显示名次标签
            holder.imageNounLabel.setVisibility(View.VISIBLE);
            // Each of positions 0 to 2 loads its own badge resource; for example, position 1 loads
            // star_more_no_two.
            if (position == 0) {
                Glide.with(context).load(R.mipmap.star_more_no_one).into(holder.imageNounLabel);
            } else if (position == 1) {
                Glide.with(context).load(R.mipmap.star_more_no_two).into(holder.imageNounLabel);
            } else if (position == 2) {
                Glide.with(context).load(R.mipmap.star_more_no_three).into(holder.imageNounLabel);
            }
        } else {

            //隐藏名次标签
            holder.imageNounLabel.setVisibility(View.GONE);

            // Restores the plain white background for rows past the top three.
            holder.relativeItem.setBackgroundResource(R.drawable.white_bg);

            // Dark text and the red label colour and background undo the white styling a recycled
            // top-three holder may still carry.
            holder.textName.setTextColor(context.getResources().getColor(R.color.black_262626));

            holder.textLabelOne.setTextColor(context.getResources().getColor(R.color.red_D30000));
            holder.textLabelOne.setBackgroundResource(R.drawable.user_red_label_bg);

            holder.textLabelTwo.setTextColor(context.getResources().getColor(R.color.red_D30000));
            holder.textLabelTwo.setBackgroundResource(R.drawable.user_red_label_bg);

            holder.textLabelThree.setTextColor(context.getResources().getColor(R.color.red_D30000));
            holder.textLabelThree.setBackgroundResource(R.drawable.user_red_label_bg);

            holder.textVotes.setTextColor(context.getResources().getColor(R.color.black_262626));

            holder.textFansNum.setTextColor(context.getResources().getColor(R.color.black_262626));

        }

        // The picture path is appended to a fixed host prefix. Unlike the other image loads, no
        // placeholder or error image is set.
        Glide.with(context).load("http://admin.media-host.example"+tomorrowStarDataResult.get(position).getHighPicture())
                .into(holder.imageHead);
        holder.textName.setText(tomorrowStarDataResult.get(position).getNickName());
        // Votes and fans are shown with fixed prefixes; a null count appears as the text "null".
        holder.textVotes.setText("票数："+tomorrowStarDataResult.get(position).getVoteNum()+"票");
        holder.textFansNum.setText("粉丝："+tomorrowStarDataResult.get(position).getFansNum() );

        //分割标签
        String label=tomorrowStarDataResult.get(position).getLabel().get(0);
        // Only the first element of the label list is used, so that list must have at least one
        // element. Parts are split on the full-width comma. For example, "A，B" gives length 2. An
        // empty string gives [""] of length 1, which shows the first label view with no text. "，，"
        // gives length 0, because trailing empty strings are dropped.
        String[] split = label.split("，");
        int labelLength = split.length;
        // Logs the part count at error level on every bind.
        Log.e("分割长度",""+labelLength);
        // Only exact lengths of 1, 2 and 3 show labels. A string with four parts, such as
        // "A，B，C，D", falls into the else branch and hides all three views.
        if(labelLength == 3){

            holder.textLabelOne.setVisibility(View.VISIBLE);
            holder.textLabelTwo.setVisibility(View.VISIBLE);
            holder.textLabelThree.setVisibility(View.VISIBLE);
            holder.textLabelOne.setText(split[0]);
            holder.textLabelTwo.setText(split[1]);
            holder.textLabelThree.setText(split[2]);

        } else if (labelLength == 2) {

            holder.textLabelOne.setVisibility(View.VISIBLE);
            holder.textLabelTwo.setVisibility(View.VISIBLE);
            holder.textLabelOne.setText(split[0]);
            holder.textLabelTwo.setText(split[1]);
            holder.textLabelThree.setVisibility(View.GONE);

        } else if (labelLength == 1) {

            holder.textLabelOne.setVisibility(View.VISIBLE);
            holder.textLabelOne.setText(split[0]);
            holder.textLabelTwo.setVisibility(View.GONE);
            holder.textLabelThree.setVisibility(View.GONE);

        } else {

            holder.textLabelOne.setVisibility(View.GONE);
            holder.textLabelTwo.setVisibility(View.GONE);
            holder.textLabelThree.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For a non-null list this equals size().
        return tomorrowStarDataResult.isEmpty()?0:tomorrowStarDataResult.size();
    }

//=======================================接口++实现==============================================

    public void setOnItemTomorrowStarListener(TomorrowStarItemClickListener tomorrowStarItemClickListener) {
        // Registers the receiver for row taps; before this is called, taps are ignored.
        this.tomorrowStarItemClickListener = tomorrowStarItemClickListener;
    }

    /**
     * Stays null until setOnItemTomorrowStarListener is called, which is why onClick checks it
     * first.
     */
    private TomorrowStarItemClickListener tomorrowStarItemClickListener;

    public interface TomorrowStarItemClickListener {
        /**
         * position is the index stored in the row's tag when it was last bound.
         */
        void onClick(View v, int position);
    }

    @Override
    public void onClick(View v) {
        // The Integer cast works because every bound row gets its position as the tag before it
        // can be tapped.
        if(tomorrowStarItemClickListener != null) {
            tomorrowStarItemClickListener.onClick(v,((Integer)v.getTag()));
        }
    }

//=========================================内部类========================================================

    class MoreTomorrowStarHolder extends RecyclerView.ViewHolder {

        private NiceImageView imageHead;
        private TextView textName,textLabelOne,textLabelTwo,textLabelThree,textVotes,textFansNum;
        private RelativeLayout relativeItem;
        private ImageView imageNounLabel;

        /**
         * Looks up all views once per holder, including the container whose background is changed
         * and the rank badge image.
         */
        public MoreTomorrowStarHolder(@NonNull View itemView) {
            super(itemView);

            imageHead = itemView.findViewById(R.id.image_head_more_tomorrow_star_adapter);
            textName = itemView.findViewById(R.id.text_name_more_tomorrow_star_adapter);
            textLabelOne = itemView.findViewById(R.id.text_label_one_more_tomorrow_star_adapter);
            textLabelTwo = itemView.findViewById(R.id.text_label_two_more_tomorrow_star_adapter);
            textLabelThree = itemView.findViewById(R.id.text_label_three_more_tomorrow_star_adapter);
            textVotes = itemView.findViewById(R.id.text_votes_more_tomorrow_star_adapter);
            textFansNum = itemView.findViewById(R.id.text_fans_num_more_tomorrow_star_adapter);

            //背景图
            relativeItem = itemView.findViewById(R.id.relative_one_more_tomorrow_star_adapter);
            //名次标签
            imageNounLabel = itemView.findViewById(R.id.image_noun_label_more_tomorrow_star_adapter);

        }
    }
}
