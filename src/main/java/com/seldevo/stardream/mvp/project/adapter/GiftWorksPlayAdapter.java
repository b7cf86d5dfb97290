/*
 * Shows one page of a gift list as cells. The page is fixed when the adapter is built and holds up
 * to pageSize items. Cell position i maps to list index pageIndex*pageSize+i. A gift whose
 * selection flag is 1 is highlighted, and cells 0 and 3 get their own edge shapes. The adapter is
 * the shared listener for every cell. It passes the page-local position from the view tag,
 * together with the whole list, to the registered listener, so the listener gets the cell
 * position, not the list index.
 */
package com.seldevo.stardream.mvp.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.project.data.GiftListData;
import com.seldevo.stardream.weight.image.RoundImageView;

import java.util.List;

public class GiftWorksPlayAdapter extends RecyclerView.Adapter<GiftWorksPlayAdapter.GiftHolder> implements View.OnClickListener{

    private Context context;
    private List<GiftListData.ResultBean> giftLists;
    /**
     * Zero-based page number. With pageSize 8, page 2 covers list indices 16 to 23.
     */
    private int pageIndex;

    public GiftWorksPlayAdapter(Context context, List<GiftListData.ResultBean> giftLists, int pageIndex) {
        this.context = context;
        this.giftLists = giftLists;
        this.pageIndex = pageIndex;
    }
    /**
     * Replaces the list and rebinds; the page index does not change.
     */
    public void addData(List<GiftListData.ResultBean> giftLists){
        this.giftLists = giftLists;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_adapter, null, false);
        view.setOnClickListener(this);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder giftHolder, int i) {
        // The tag holds the page-local position, not the list index.
        giftHolder.itemView.setTag(i);
        // Reads the gift at the page offset; for example, cell 3 on page 1 reads list index 8*1+3
        // = 11.
        if(giftLists.get(pageIndex*pageSize+i).getIsSelection() == 1){
            // Cell 0 gets the left-edge drawable and cell 3 the right-edge one. Any other selected
            // cell gets a plain red fill.
            if(i == 0){
                giftHolder.relativeClickBg.setBackground(context.getDrawable(R.drawable.gift_click_bg_left));
            } else if(i == 3){
                giftHolder.relativeClickBg.setBackground(context.getDrawable(R.drawable.gift_click_bg_right));
            } else {
                giftHolder.relativeClickBg.setBackgroundColor(context.getResources().getColor(R.color.red));
            }
        }else{
            // Unselected cells are reset to transparent, so a recycled holder drops an earlier
            // highlight.
            giftHolder.relativeClickBg.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        giftHolder.textGiftName.setText(giftLists.get(pageIndex*pageSize + i).getGName());
        giftHolder.textGiftVotesNumber.setText(giftLists.get(pageIndex*pageSize + i).getMoods()+"票");
        giftHolder.textGiftValueMoney.setText(giftLists.get(pageIndex*pageSize + i).getGBallot() +"星币");
        // The picture path is placed after a fixed host prefix. The index is written as i +
        // pageIndex*pageSize, the same cell mapping as above.
        Glide.with(context).load("http://admin.example"+giftLists.get(i + pageIndex * pageSize).getGPicture()).into(giftHolder.imageGiftCover);
    }

    @Override
    public int getItemCount() {
        // Full pages report pageSize, and the last page reports the remainder. With 19 gifts, page
        // 0 and page 1 report 8 because 19 > 8 and 19 > 16, and page 2 reports 19 - 16 = 3. With
        // exactly 16 gifts, page 1 falls to the else branch and still gets 16 - 8 = 8.
        if(giftLists.size() >  (pageIndex+1) *pageSize) {
            return pageSize;
        }else{
            return giftLists.size() - pageIndex * pageSize;
        }
    }

    @Override
    public long getItemId(int i) {
        // Returns the cell's list index; for example, cell 2 on page 1 gives 10.
        return i + pageIndex * pageSize;
    }

    private OnItemGiftClickListener onItemGiftClickListener;

    public void setOnItemClickListener(OnItemGiftClickListener onItemGiftClickListener){
        this.onItemGiftClickListener = onItemGiftClickListener;
    }

    @Override
    public void onClick(View v) {
        if(onItemGiftClickListener != null){
            // Sends the whole list, not just this page, with the page-local position.
            onItemGiftClickListener.onClick(v, (Integer) v.getTag(), giftLists);
        }
    }

    public interface OnItemGiftClickListener{
        void onClick(View view, int intPosition, List<GiftListData.ResultBean> giftLists);
    }

    /**
     * Items per page; every index, count and id calculation above uses it.
     */
    private int pageSize = 8;

   class GiftHolder extends RecyclerView.ViewHolder{
        //礼品图片
        private RoundImageView imageGiftCover;
        //礼品名称
        private TextView textGiftName;
        //礼品票数
        private TextView textGiftVotesNumber;
        //礼品价值星币
        private TextView textGiftValueMoney;
        //礼品点击背景
       private View viewClickBackground;
       /**
        * This is the view that carries the selection background set in onBindViewHolder.
        */
       private RelativeLayout relativeClickBg;

        private RelativeLayout relativeOnClickBackground;
        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            imageGiftCover = itemView.findViewById(R.id.image_gift_cover_gift_adapter);
            textGiftName = itemView.findViewById(R.id.text_gift_name_gift_adapter);
            textGiftVotesNumber = itemView.findViewById(R.id.text_gift_votes_number_gift_adapter);
            textGiftValueMoney = itemView.findViewById(R.id.text_gift_value_star_money_gift_adapter);
            viewClickBackground = itemView.findViewById(R.id.view_click_gift_adapter);
            relativeClickBg = itemView.findViewById(R.id.relative_bg_gift_adapter);
        }
    }
}
