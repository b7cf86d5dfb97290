/*
 * Lists a user's posts, with an optional header. While viewHead is null, every position maps
 * straight to a post; once it is set, position 0 becomes the header and post rows shift by one.
 * Each post row shows text, time, comment and like counts, and a like icon and text color chosen
 * from the like state. It also shows a three-column photo grid that gets a new adapter on every
 * bind. Tapping a post opens its detail screen with the post id.
 */
package com.seldevo.stardream.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.seldevo.stardream.R;
import com.seldevo.stardream.mvp.dynamic.DynamicDetailActivity;
import com.seldevo.stardream.mvp.dynamic.adapter.DynamicPhotoAdapter;
import com.seldevo.stardream.mvp.user.data.UserDynamicData;
import com.seldevo.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.ArrayList;
import java.util.List;

//个人页我的动态列表适配器
public class UserPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int VIEW_HEAD = 0;
    private final static int VIEW_DYNAMIC = 1;
    /**
     * Null means no header. getItemCount, getItemViewType and onBindViewHolder all check it to
     * decide whether positions are offset by one.
     */
    private View viewHead;
    private List<UserDynamicData.ResultBean> userDynamicList;
    private Context context;
    /**
     * Replaced on each bind that has photos, so each photo adapter gets its own new list.
     */
    private ArrayList<String> photoList;

    public UserPagesAdapter(Context context, List<UserDynamicData.ResultBean> userDynamicList) {
        this.context = context;
        this.userDynamicList = userDynamicList;
    }

    /**
     * Keeps the given list reference and rebinds all rows.
     */
    public void addData(List<UserDynamicData.ResultBean> userDynamicList) {
        this.userDynamicList = userDynamicList;
        notifyDataSetChanged();
    }

    public void addHeadView(View view) {
        this.viewHead = view;
        // Uses a full refresh rather than an item change, because adding the header changes the
        // item count and shifts every post row by one position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 asks for the header type once viewHead is set, and it wraps viewHead.
        if (viewType == VIEW_HEAD) {
            return new UserPagesHeadHolder(viewHead);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.user_pages_dynamic_adapter, null);
            return new UserPagesHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dynamic rows use index position - 1 when position 0 is the header.
        if (holder instanceof UserPagesHolder) {
            // With a header and 4 posts there are 5 rows, and position 3 reads post 2; without a
            // header, position 3 reads post 3.
            int index = viewHead == null ? position : position - 1;
            // A like state other than 0 or 1 leaves the icon and text color from whatever post the
            // recycled row showed before.
            UserPagesHolder userPagesHolder = (UserPagesHolder) holder;
            //文字内容
            userPagesHolder.textDynamicContent.setText(userDynamicList.get(index).getDynContent());
            //时间
            userPagesHolder.textTime.setText(userDynamicList.get(index).getDynCreateTime());
            //评论数量
            userPagesHolder.textCommentNum.setText("" + userDynamicList.get(index).getCommentCount());
            //点赞数量
            userPagesHolder.textGiveNum.setText("" + userDynamicList.get(index).getLikeCount());
            //点赞完字体颜色、点赞图片改变
            if (userDynamicList.get(index).getLikeState() == 0) {
                //未点击
                Glide.with(context).load(R.mipmap.give_fabulous_no_click).into(userPagesHolder.imageGive);
                //点赞字体未点击颜色
                userPagesHolder.textGiveNum.setTextColor(context.getResources().getColor(R.color.black_1d1d1d));
            } else if (userDynamicList.get(index).getLikeState() == 1) {
                //已点击
                Glide.with(context).load(R.mipmap.give_fabulous_click).into(userPagesHolder.imageGive);
                //点赞字体已点击颜色
                userPagesHolder.textGiveNum.setTextColor(context.getResources().getColor(R.color.red_D30000));
            }
            //动态照片布局
            if (userDynamicList.get(index).getDynImgUrls().size() > 0) {
                //有照片时显示照片列表
                userPagesHolder.recyclerPhoto.setVisibility(View.VISIBLE);
                // A new adapter per bind replaces the grid's previous one, so a recycled row shows
                // this post's photos rather than the last ones it held. The layout manager and
                // spacing were already set once in the holder.
                photoList = new ArrayList<>();
                photoList.addAll(userDynamicList.get(index).getDynImgUrls());
                DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(context, photoList);
                userPagesHolder.recyclerPhoto.setAdapter(adapter);
            } else {
                //无照片时隐藏照片列表
                userPagesHolder.recyclerPhoto.setVisibility(View.GONE);
            }
            //点击跳转动态详情页面
            userPagesHolder.relativeDynamic.setOnClickListener(new View.OnClickListener() {
                // Captures index from this bind, so the click opens the post shown in this row.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    //动态id
                    intent.putExtra("dynamicId", userDynamicList.get(index).getDynId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Four posts give 4 rows without a header and 5 with one.
        return viewHead == null ? (userDynamicList.size()) : (userDynamicList.size() + 1);
    }

    //根据position判断该item传入什么view
    @Override
    public int getItemViewType(int position) {
        // Without a header, every position, including 0, is a post row.
        if (viewHead != null && position == 0) {
            return VIEW_HEAD;
        } else {
            return VIEW_DYNAMIC;
        }
    }

    class UserPagesHeadHolder extends RecyclerView.ViewHolder {
        public UserPagesHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class UserPagesHolder extends RecyclerView.ViewHolder {
        //动态item
        private RelativeLayout relativeDynamic;
        //点赞图片
        private ImageView imageGive;
        //文字内容
        private TextView textDynamicContent;
        //时间
        private TextView textTime;
        //评论数量
        private TextView textCommentNum;
        //点赞数量
        private TextView textGiveNum;
        //动态照片布局
        private RecyclerView recyclerPhoto;

        public UserPagesHolder(@NonNull View itemView) {
            super(itemView);
            //文字内容
            textDynamicContent = itemView.findViewById(R.id.text_dynamic_text_content_user_pages_dynamic_adapter);
            //时间
            textTime = itemView.findViewById(R.id.text_time_user_pages_dynamic_adapter);
            //评论数量
            textCommentNum = itemView.findViewById(R.id.text_comment_num_user_pages_dynamic_adapter);
            //点赞数量
            textGiveNum = itemView.findViewById(R.id.text_like_num_user_pages_dynamic_adapter);
            //照片布局
            recyclerPhoto = itemView.findViewById(R.id.recycler_dynamic_photo_user_pages_dynamic_adapter);
            //点赞图片
            imageGive = itemView.findViewById(R.id.image_give_fabulous_type);
            //将recyclerView设计成固定3列
            recyclerPhoto.setLayoutManager(new GridLayoutManager(context, 3));
            // Set once when the holder is created. addItemDecoration appends to a list, so doing
            // this in onBindViewHolder would stack another spacing decoration on each rebind.
            recyclerPhoto.addItemDecoration(new ThreePhotoItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_5)));
            //动态item
            relativeDynamic = itemView.findViewById(R.id.relative_user_pages_dynamic_adapter);
        }
    }
}
