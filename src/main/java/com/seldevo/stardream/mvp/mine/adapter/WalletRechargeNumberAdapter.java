/*
 * Shows a list of recharge options, each row giving a star-coin amount and an RMB price, and marks
 * one row as selected. onBindViewHolder fills in the texts, then paints the selected row red with
 * white text and every other row white with dark text. A tap on a row is passed, with that row's
 * position, to the listener set through setOnItemRechargeNumberClickListener. The selection
 * changes only through setClickPosition, which redraws every row.
 */
package com.seldevo.stardream.mvp.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.mine.data.RechargerSpecificationsData;

import java.util.List;

public class WalletRechargeNumberAdapter extends RecyclerView.Adapter<WalletRechargeNumberAdapter.WalletRechargeNumberHolder> implements View.OnClickListener {

    private Context context;
    private List<RechargerSpecificationsData.ResultBean> resultBeanList;
    /**
     * Starts at 0, so the first row is drawn as selected before setClickPosition is ever called.
     */
    private int clickPosition = 0;
    private OnItemRechargeNumberClickListener onItemRechargeNumberClickListener;

    public WalletRechargeNumberAdapter(Context context, List<RechargerSpecificationsData.ResultBean> resultBeanList){
        this.context = context;
        this.resultBeanList = resultBeanList;
    }

    /**
     * Replaces the current list with the given one instead of appending to it, then redraws all
     * rows.
     */
    public void addData(List<RechargerSpecificationsData.ResultBean> list){
        resultBeanList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WalletRechargeNumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.wallet_recharge_number_adapter,null);
        WalletRechargeNumberHolder walletRechargeNumberHolder = new WalletRechargeNumberHolder(view);

        // One listener, the adapter itself, serves every row and tells rows apart by the position
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);

        return walletRechargeNumberHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WalletRechargeNumberHolder holder, int position) {

        // Set on every bind because recycled views move between positions, and onClick reads this
        // tag back.
        holder.itemView.setTag(position);

        // For a bean with starNote 100 and money 10, the row reads "100 星币" and "RMB 10".
        holder.textRechargeStar.setText(resultBeanList.get(position).getStarNote()+" 星币");
        holder.textRechargeRMB.setText("RMB "+resultBeanList.get(position).getMoney());

        if(clickPosition == position){
            holder.relativeRechargeNumber.setBackgroundResource(R.drawable.red_bg);
            holder.textRechargeStar.setTextColor(context.getResources().getColor(R.color.white));
            holder.textRechargeRMB.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.relativeRechargeNumber.setBackgroundResource(R.drawable.white_bg);
            holder.textRechargeStar.setTextColor(context.getResources().getColor(R.color.black_1d1d1d));
            holder.textRechargeRMB.setTextColor(context.getResources().getColor(R.color.black_1d1d1d));
        }
    }

    /**
     * Does not call the click listener; it only moves the highlight and rebinds all rows.
     */
    public void setClickPosition(int clickPosition){
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }

    public int getClickPosition(){
        return clickPosition;
    }

    @Override
    public int getItemCount() {
        return resultBeanList.isEmpty() ? 0 : resultBeanList.size();
    }

    public void setOnItemRechargeNumberClickListener(OnItemRechargeNumberClickListener onItemRechargeNumberClickListener){
        this.onItemRechargeNumberClickListener = onItemRechargeNumberClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; the tag is the Integer stored in
        // onBindViewHolder, unboxed here to int.
        if(onItemRechargeNumberClickListener != null){
            onItemRechargeNumberClickListener.onClick(v,(int)v.getTag());
        }
    }

    class WalletRechargeNumberHolder extends RecyclerView.ViewHolder{

        private TextView textRechargeStar;
        private TextView textRechargeRMB;
        private RelativeLayout relativeRechargeNumber;

        public WalletRechargeNumberHolder(@NonNull View itemView) {
            super(itemView);

            textRechargeStar = itemView.findViewById(R.id.text_recharge_star_wallet_recharge_number_adapter);
            textRechargeRMB = itemView.findViewById(R.id.text_recharge_rmb_wallet_recharge_number_adapter);
            relativeRechargeNumber = itemView.findViewById(R.id.relative_wallet_recharge_number_adapter);
        }
    }

    public interface OnItemRechargeNumberClickListener{
        void onClick(View view,int position);
    }
}
