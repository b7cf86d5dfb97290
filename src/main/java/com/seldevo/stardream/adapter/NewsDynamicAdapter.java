/*
 * Binds a list of dynamic posts to RecyclerView rows, each showing author, time, text, comment and
 * like counts, an optional three-column photo grid, and a report button that is hidden on the
 * signed-in user's own posts. Whole-row taps go through the adapter's own onClick to the listener
 * set by setOnItemClickListener, using the position stored in each row's tag. Like and report taps
 * are forwarded with the row position to the DynamicFragment passed in. The adapter never changes
 * like state itself, so the icon only changes once the list entry's like state changes and the row
 * is bound again.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.dynamic.adapter.DynamicPhotoAdapter;
import com.seldevo.stardream.mvp.news.DynamicFragment;
import com.seldevo.stardream.mvp.news.data.AllDynamicData;
import com.seldevo.stardream.utils.SPUtils;
import com.seldevo.stardream.weight.image.RoundImageView;
import com.seldevo.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsDynamicAdapter extends RecyclerView.Adapter<NewsDynamicAdapter.NewsDynamicHolder> implements View.OnClickListener{

    private Context context;
    private DynamicFragment dynamicFragment;
    private List<AllDynamicData.ResultBean> allDynamicList;
    /**
     * Rebuilt on each bind of a row that has photos, so it only holds the URLs of the last such
     * row, copied for that row's DynamicPhotoAdapter.
     */
    private ArrayList<String> photoList;
    /**
     * Read on every bind to compare each post's author id with the stored USER_ID.
     */
    private final SPUtils spUtils;

    public NewsDynamicAdapter(Context context, DynamicFragment dynamicFragment, List<AllDynamicData.ResultBean> allDynamicList) {
        this.context = context;
        this.dynamicFragment = dynamicFragment;
        this.allDynamicList = allDynamicList;
        spUtils=SPUtils.getInstance();
    }


    /**
     * Replaces the list reference instead of appending, then redraws every row, so callers pass
     * the full list.
     */
    public void addData(List<AllDynamicData.ResultBean> allDynamicList){
        this.allDynamicList = allDynamicList;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's views; the photo grid gets its three-column layout manager and spacing
     * decoration once here, so rebinding a recycled row adds no further decoration.
     */
    class NewsDynamicHolder extends RecyclerView.ViewHolder{
        private RecyclerView recyclerPhoto;
        private RoundImageView imageHead;
        private TextView textName;
        private TextView textTime;
        private TextView textContent;
        private TextView textCommentNum;
        private TextView textGiveNum;
        private ImageView imageGiveFabulous;
        private RelativeLayout relativeGive;
        private LinearLayout linearReport;

        public NewsDynamicHolder(@NonNull View itemView) {
            super(itemView);
            recyclerPhoto = itemView.findViewById(R.id.recycler_news_dynamic_photo_adapter);
            recyclerPhoto.setLayoutManager(new GridLayoutManager(context,3));
            recyclerPhoto.addItemDecoration(new ThreePhotoItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_5)));
            imageHead = itemView.findViewById(R.id.image_comment_head_dynamic_detail_adapter);
            textName = itemView.findViewById(R.id.text_comment_name_dynamic_detail_adapter);
            textTime = itemView.findViewById(R.id.text_comment_time_dynamic_detail_adapter);
            textContent = itemView.findViewById(R.id.text_news_dynamic_title_adapter);
            textCommentNum = itemView.findViewById(R.id.text_comment_num_news_dynamic_adapter);
            textGiveNum = itemView.findViewById(R.id.text_give_num_news_dynamic_adapter);
            imageGiveFabulous = itemView.findViewById(R.id.image_give_fabulous_type_news_dynamic_adapter);
            relativeGive = itemView.findViewById(R.id.relative_give_news_dynamic_adapter);
            linearReport = itemView.findViewById(R.id.linear_report_news_dynamic_adapter);
        }
    }

    @Override
    public NewsDynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row view uses the adapter as its click listener; onClick reads the position back
        // from the tag set during binding.
        View view = LayoutInflater.from(context).inflate(R.layout.news_dynamic_adapter, null);
        view.setOnClickListener(this);
        return new NewsDynamicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsDynamicHolder holder, int position) {
        // onClick casts this tag back to an int, so it has to be set on every bind.
        holder.itemView.setTag(position);
        holder.textName.setText(allDynamicList.get(position).getNickName());
        holder.textContent.setText(allDynamicList.get(position).getDynContent());
        holder.textTime.setText(allDynamicList.get(position).getDynCreateTime());
        // Counts are concatenated with an empty string to pass text, since setText with a plain
        // int would be taken as a resource id.
        holder.textCommentNum.setText(allDynamicList.get(position).getCommentCount()+"");
        holder.textGiveNum.setText(allDynamicList.get(position).getLikeCount()+"");
        // The report button is hidden when the author id equals the stored USER_ID, which defaults
        // to an empty string; e.g. stored "42" and dynUid "42" hides it, any other id shows it.
        if(allDynamicList.get(position).getDynUid().equals(spUtils.getString("USER_ID",""))){
            holder.linearReport.setVisibility(View.GONE);
        }else{
            holder.linearReport.setVisibility(View.VISIBLE);
        }


        // Like state 0 shows the unliked icon with dark count text, 1 the liked icon with red
        // text; any other value leaves what the recycled row last showed.
        if(allDynamicList.get(position).getLikeState()==0){
            Glide.with(context).load(R.mipmap.give_fabulous_no_click).into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.black_1d1d1d));
        }else if(allDynamicList.get(position).getLikeState()==1){
            Glide.with(context).load(R.mipmap.give_fabulous_click).into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.red_D30000));
        }


        // The head image URL is a fixed host prefix plus the post's relative path; the default
        // head shows while loading and on failure.
        Glide.with(context).load("http://media.example"+allDynamicList.get(position).getHeadUrl()).apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head)).into(holder.imageHead);



        // Each bind sets a new DynamicPhotoAdapter on a copy of the post's image URLs; with no
        // images the grid is set to GONE so it takes no space.
        if(allDynamicList.get(position).getDynImgUrls().size()>0){
            holder.recyclerPhoto.setVisibility(View.VISIBLE);
            photoList = new ArrayList<>();
            photoList.addAll(allDynamicList.get(position).getDynImgUrls());
            DynamicPhotoAdapter dynamicPhotoAdapter = new DynamicPhotoAdapter(context,photoList);
            holder.recyclerPhoto.setAdapter(dynamicPhotoAdapter);
        }else{
            holder.recyclerPhoto.setVisibility(View.GONE);
        }

        // Sends the wanted state, 1 when the post is currently unliked and 0 when liked, with the
        // position captured at bind time.
        holder.relativeGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(allDynamicList.get(position).getLikeState()==0){
                    dynamicFragment.dynamicGive(position,1);
                }else if(allDynamicList.get(position).getLikeState()==1){
                    dynamicFragment.dynamicGive(position,0);
                }
            }
        });


        // The report request also carries the position captured at bind time.
        holder.linearReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicFragment.dynamicReport(position);
            }
        });



    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, otherwise its size.
        return allDynamicList.isEmpty()?0:allDynamicList.size();
    }


    /**
     * Callback for whole-row taps, given the tapped view and its position.
     */
    public interface OnItemAllDynamicClickListener{
        void onClick(View v,int position);
    }

    private OnItemAllDynamicClickListener onItemAllDynamicClickListener;

    public void setOnItemClickListener(OnItemAllDynamicClickListener onItemAllDynamicClickListener){
        this.onItemAllDynamicClickListener = onItemAllDynamicClickListener;
    }


    /**
     * Whole-row tap; does nothing until a listener has been set.
     */
    @Override
    public void onClick(View v) {
        if(onItemAllDynamicClickListener!=null){
            onItemAllDynamicClickListener.onClick(v,(int)v.getTag());
        }
    }



}
