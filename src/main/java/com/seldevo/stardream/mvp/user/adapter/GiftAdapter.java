/*
 * Shows a list of gifts in a RecyclerView and reports a tap on a row to a registered listener
 * together with that row's position. onCreateViewHolder makes the adapter itself the click handler
 * of each inflated row, onBindViewHolder stores the position in the row's tag, and onClick reads
 * that tag back and forwards it. setPositionClick stores a position and asks the RecyclerView to
 * rebind every row.
 */
package com.seldevo.stardream.mvp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.user.data.GiftData;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> implements View.OnClickListener {

    private Context context;
    private OnItemGiftClickListener onItemGiftClickListener;

    private int positionClick = 0;
    private int pageSize =8;

    private ArrayList<GiftData> giftData;

    /**
     * The caller's list is kept as given, not copied, so it must be non-null because getItemCount
     * calls size() on it.
     */
    public GiftAdapter(Context context, ArrayList<GiftData> giftData) {
        this.context = context;
        this.giftData = giftData;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the XML root are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_adapter, null);
        // One listener, the adapter, serves every row; rows are told apart only by the tag set
        // when they are bound.
        view.setOnClickListener(this);
        return new GiftHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        // The tag is the only link from a tapped View back to its position, and onClick casts it
        // to Integer, so it has to be set on every bind, including binds of recycled holders.
        holder.itemView.setTag(position);

    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
        // notifyDataSetChanged rebinds all rows, not only the previously and newly chosen
        // positions.
        notifyDataSetChanged();
    }


    /**
     * 获取需要显示的 item 的数量
     */
    @Override
    public int getItemCount() {
        // One row per gift.
        return giftData.size();
    }


    /**
     * 条目 viewHolder
     */
    class GiftHolder extends RecyclerView.ViewHolder {

        private RoundImageView imageGiftCover ;
        private TextView textGiftName;
        private TextView textGiftVotesNumber;
        private TextView textGiftValueMoney;
        private View viewClickBackground;
        private RelativeLayout relativeOnClickBackground;

        public GiftHolder(View itemView) {
            super(itemView);
            // Child views are looked up once per holder so that binding does not search the view
            // tree again.
            imageGiftCover = itemView.findViewById(R.id.image_gift_cover_gift_adapter);
            textGiftName = itemView.findViewById(R.id.text_gift_name_gift_adapter);
            textGiftVotesNumber = itemView.findViewById(R.id.text_gift_votes_number_gift_adapter);
            textGiftValueMoney = itemView.findViewById(R.id.text_gift_value_star_money_gift_adapter);
            viewClickBackground = itemView.findViewById(R.id.view_click_gift_adapter);

        }
    }

    /**
     * 条目监听
     */
    public void setOnItemClickListener(OnItemGiftClickListener onItemGiftClickListener) {
        // Passing null makes later taps be ignored.
        this.onItemGiftClickListener = onItemGiftClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemGiftClickListener != null) {
            // Example: a tap on the third row reaches the listener with position 2, the tag stored
            // when that row was bound.
            onItemGiftClickListener.onClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 条目点击
     */
    public interface OnItemGiftClickListener {
        void onClick(View view, int position);
    }

}
