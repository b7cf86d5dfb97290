/*
 * Lists the user's own dynamic posts, showing for each post its text, time, author name and
 * avatar, comment and like counts, a like heart, and a three-column grid of its photos. Tapping
 * the like area asks MineDynamicActivity to set the opposite like state for that position. Tapping
 * a photo builds full photo URLs and hands them to the activity for the large preview. The fields
 * photoList, dynamicPhotoAdapter, bigPhotoPreviewList and isScrolling are single instances shared
 * by all rows, and each bind overwrites them. Whole-row clicks use the shared tag-and-listener
 * pattern: the bind stores the position as the tag, and onClick reports it.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.mine_dynamic.MineDynamicActivity;
import com.seldevo.stardream.mine_dynamic.data.MineDynamicData;
import com.seldevo.stardream.mvp.dynamic.adapter.DynamicPhotoAdapter;
import com.seldevo.stardream.weight.image.RoundImageView;
import com.seldevo.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 ** 动态页面 -> 我的动态 Adapter
 */
public class MineDynamicAdapter extends RecyclerView.Adapter<MineDynamicAdapter.MineDynamicHolder> implements View.OnClickListener {

    private Context context;

    /**
     * Records that a drag or fling has begun in a photo grid, so that a later idle state resumes
     * Glide only when a pause came first.
     */
    private boolean isScrolling = false;

    /**
     * Target for the like toggle and for the photo preview callbacks made from rows.
     */
    private MineDynamicActivity mineDynamicActivity;

    private OnItemClickMineDynamicListener onItemClickMineDynamicListener;

    private List<MineDynamicData.ResultBean> mineDynamicList;

    /**
     * Rebuilt on each bind that has photos; it holds the latest bound row's photo paths.
     */
    private ArrayList<String> photoList;

    /**
     * Created lazily on the first photo click, then cleared and refilled on each later click, so
     * it always holds only the clicked post's URLs.
     */
    private ArrayList<String> bigPhotoPreviewList;

    private DynamicPhotoAdapter dynamicPhotoAdapter;

    public MineDynamicAdapter(Context context, MineDynamicActivity mineDynamicActivity, List<MineDynamicData.ResultBean> mineDynamicList) {
        this.context = context;
        this.mineDynamicActivity = mineDynamicActivity;
        this.mineDynamicList = mineDynamicList;
    }

    /**
     * Replaces the list reference rather than merging, then redraws every row.
     */
    public void addData(List<MineDynamicData.ResultBean> mineDynamicList) {
        this.mineDynamicList = mineDynamicList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineDynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_dynamic_adapter,null);
        // Every row shares this adapter as its click listener; the tag set in onBindViewHolder
        // identifies the row.
        view.setOnClickListener(this);
        return new MineDynamicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MineDynamicHolder holder, final int position) {
        // Stored as an Integer because onClick casts the tag back.
        holder.itemView.setTag(position);

        holder.textContent.setText(mineDynamicList.get(position).getDynContent());
        holder.textTime.setText(mineDynamicList.get(position).getDynCreateTime());
        holder.textName.setText(mineDynamicList.get(position).getNickName());
        // Appending an empty string turns the numeric count into text, so 7 comments show as "7".
        holder.textCommentNum.setText(mineDynamicList.get(position).getCommentCount() + "");
        holder.textGiveNum.setText(mineDynamicList.get(position).getLikeCount() + "");
        /*判断是否已经点赞了 0：未点赞 1已点赞*/
        if (mineDynamicList.get(position).getLikeState() == 0){
            Glide.with(context)
                    .load(R.mipmap.give_fabulous_no_click)
                    .into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.black_333333));
        }else if (mineDynamicList.get(position).getLikeState() == 1){
            Glide.with(context)
                    .load(R.mipmap.give_fabulous_click)
                    .into(holder.imageGiveFabulous);
            holder.textGiveNum.setTextColor(context.getResources().getColor(R.color.red_a12e33));
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        Glide.with(context)
                .load("http://media-host.example" + mineDynamicList.get(position).getHeadUrl())
                .apply(options)
                .into(holder.imageHead);

        // The anonymous listener captures this bind's position and re-reads the like state on each
        // tap. State 0 requests 1 and state 1 requests 0, and the actual change is left to
        // MineDynamicActivity.mineDynamicGive.
        holder.relativeGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineDynamicList.get(position).getLikeState() == 0){
                    mineDynamicActivity.mineDynamicGive(position,1);
                }else if (mineDynamicList.get(position).getLikeState() == 1){
                    mineDynamicActivity.mineDynamicGive(position,0);
                }
            }
        });

        // getDynImgUrls must be non-null here. With no images the grid is set to GONE so it takes
        // no space, and with images it gets a fresh adapter over a copy of the paths.
        if (mineDynamicList.get(position).getDynImgUrls().size() > 0){
            holder.recyclerMineDynamic.setVisibility(View.VISIBLE);
            photoList = new ArrayList<>();
            photoList.addAll(mineDynamicList.get(position).getDynImgUrls());
            dynamicPhotoAdapter = new DynamicPhotoAdapter(context, photoList);
            // Clearing first keeps a recycled holder from collecting one more scroll listener on
            // every bind.
            holder.recyclerMineDynamic.clearOnScrollListeners();
            holder.recyclerMineDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Dragging or settling pauses all Glide requests for this context, and an idle
                    // state resumes them, for example drag, then settle, then idle gives one pause
                    // and one resume.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING){
                        isScrolling = true;
                        Glide.with(context)
                                .pauseRequests();
                    }else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        if (isScrolling){
                            Glide.with(context)
                                    .resumeRequests();
                        }
                        isScrolling = false;
                    }
                }
            });
            holder.recyclerMineDynamic.setAdapter(dynamicPhotoAdapter);
            dynamicPhotoAdapter.setOnItemDynamicPhotoClickListener(new DynamicPhotoAdapter.OnItemDynamicPhotoClickListener() {
                @Override
                public void onClick(View v, int position, ArrayList<String> photoList) {
                    if (bigPhotoPreviewList == null){
                        bigPhotoPreviewList = new ArrayList<>();
                    }
                    bigPhotoPreviewList.clear();
                    // Each stored path is joined to the media host prefix, so the preview list
                    // holds full URLs in the same order as the grid.
                    for (int i = 0;i < photoList.size();i++){
                        bigPhotoPreviewList.add("http://media-host.example" + photoList.get(i));
                    }
                    //跳到图片详情页面
                    mineDynamicActivity.imageContentClickListener(position,bigPhotoPreviewList,position,holder.recyclerMineDynamic);
                }
            });
        }else {
            holder.recyclerMineDynamic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mineDynamicList.size();
    }

    class MineDynamicHolder extends RecyclerView.ViewHolder{
        private TextView textContent;
        private TextView textTime;
        private RoundImageView imageHead;
        private TextView textName;
        private TextView textCommentNum;
        private TextView textGiveNum;
        private ImageView imageGiveFabulous;
        private RelativeLayout relativeGive;
        private RecyclerView recyclerMineDynamic;

        public MineDynamicHolder(@NonNull View itemView) {
            super(itemView);
            textContent = itemView.findViewById(R.id.text_title_mine_dynamic_adapter);
            textTime = itemView.findViewById(R.id.text_time_mine_dynamic_adapter);
            imageHead = itemView.findViewById(R.id.image_dynamic_head_mine_dynamic_adapter);
            textName = itemView.findViewById(R.id.text_dynamic_name_dynamic_detail_adapter);
            textCommentNum = itemView.findViewById(R.id.text_comment_num_mine_dynamic_adapter);
            textGiveNum = itemView.findViewById(R.id.text_give_num_mine_dynamic_adapter);
            imageGiveFabulous = itemView.findViewById(R.id.image_give_fabulous_type_mine_dynamic_adapter);
            relativeGive = itemView.findViewById(R.id.relative_give_mine_dynamic_adapter);
            recyclerMineDynamic = itemView.findViewById(R.id.recycler_photo_list_mine_dynamic_adapter);
            // The layout manager and spacing decoration are set once per holder in the
            // constructor; adding the decoration on each bind would stack its spacing.
            recyclerMineDynamic.setLayoutManager(new GridLayoutManager(context,3));
            recyclerMineDynamic.addItemDecoration(new ThreePhotoItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_5)));
        }
    }

    public void setOnItemClickMineDynamicListener(OnItemClickMineDynamicListener onItemClickMineDynamicListener){
        this.onItemClickMineDynamicListener = onItemClickMineDynamicListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickMineDynamicListener != null) {
            onItemClickMineDynamicListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickMineDynamicListener{
        void onClick(View view, int position);
    }

}
