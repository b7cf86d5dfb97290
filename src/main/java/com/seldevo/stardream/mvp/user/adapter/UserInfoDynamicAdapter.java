/*
 * Shows a list of user posts, each with head image, nickname, creation time, text, comment and
 * like counts, and a nested three-column photo grid. The list comes from the constructor or from
 * addData, and each bind reads the ResultBean at the bound position. Each row's tag holds its
 * position, and the adapter, as every row's click handler, hands that position to the registered
 * listener. Images are loaded with Glide from a path appended to a fixed host prefix.
 */
package com.seldevo.stardream.mvp.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.PhotoListAdapter;
import com.seldevo.stardream.mvp.user.data.UserInfoDynamicData;
import com.seldevo.stardream.weight.image.RoundImageView;
import com.seldevo.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.List;

public class UserInfoDynamicAdapter extends RecyclerView.Adapter<UserInfoDynamicAdapter.UserInfoDynamicHolder> implements View.OnClickListener {

    private Context context;
    private List<UserInfoDynamicData.ResultBean> userInfoDynamicList;

    private OnItemUserInfoDynamicClickListener onItemUserInfoDynamicClickListener;

    /**
     * The list reference is kept as given and must be non-null, because binding and getItemCount
     * call methods on it.
     */
    public UserInfoDynamicAdapter(Context context, List<UserInfoDynamicData.ResultBean> userInfoDynamicList) {
        this.context = context;
        this.userInfoDynamicList = userInfoDynamicList;
    }

    /**
     * Swaps in the given list as the whole data set rather than appending to it, then rebinds
     * every row.
     */
    public void addData(List<UserInfoDynamicData.ResultBean> userInfoDynamicList) {
        this.userInfoDynamicList = userInfoDynamicList;
        notifyDataSetChanged();
    }

    @Override
    public UserInfoDynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_info_dynamic_adapter, null);
        UserInfoDynamicHolder userInfoDynamicHolder = new UserInfoDynamicHolder(view);
        // Every row shares the adapter as click handler; the position comes from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return userInfoDynamicHolder;
    }

    @Override
    public void onBindViewHolder(UserInfoDynamicHolder holder, int position) {
        // The position tag is what onClick later casts back to Integer. The head image shows
        // default_head while loading and when the load fails. Counts are turned into text by
        // concatenation with an empty string, so a like count of 7 shows as "7".
        holder.itemView.setTag(position);
        //头像
        Glide.with(context)
                .load("http://admin.app-host.example" + userInfoDynamicList.get(position).getHeadUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                )
                .into(holder.roundImageView);
        //用户名
        holder.textName.setText(userInfoDynamicList.get(position).getNickName());
        //发布时间
        holder.textTime.setText(userInfoDynamicList.get(position).getDynCreateTime());
        //动态内容
        holder.textContent.setText(userInfoDynamicList.get(position).getDynContent());
        //评论人数
        holder.textCommentNumber.setText(userInfoDynamicList.get(position).getCommentCount() + "");
        //点赞人数
        holder.textFabulousNumber.setText(userInfoDynamicList.get(position).getLikeCount() + "");
        //动态图片
        List<String> dynImgUrls = userInfoDynamicList.get(position).getDynImgUrls();
        // dynImgUrls must be non-null because size() is called on it. A post with images gets a
        // fresh PhotoListAdapter on each bind, so a recycled holder never shows the previous
        // item's grid.
        if (dynImgUrls.size() > 0) {
            PhotoListAdapter photoListAdapter = new PhotoListAdapter(context);
            photoListAdapter.addData(dynImgUrls);
            holder.recyclerPhotoList.setAdapter(photoListAdapter);
        } else {
            // a recycled holder must not keep the photos of another item
            holder.recyclerPhotoList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list and size() otherwise, which is the same count.
        return userInfoDynamicList.isEmpty() ? 0 : userInfoDynamicList.size();
    }

    class UserInfoDynamicHolder extends RecyclerView.ViewHolder {

        private RoundImageView roundImageView;
        private RecyclerView recyclerPhotoList;

        private TextView textName;
        private TextView textTime;
        private TextView textContent;
        private TextView textCommentNumber;
        private TextView textFabulousNumber;

        public UserInfoDynamicHolder(View itemView) {
            super(itemView);
            roundImageView = itemView.findViewById(R.id.image_head_user_info_dynamic_adapter);
            textName = itemView.findViewById(R.id.text_name_user_info_dynamic_adapter);
            textTime = itemView.findViewById(R.id.text_time_user_info_dynamic_adapter);
            textContent = itemView.findViewById(R.id.text_content_user_info_dynamic_adapter);
            textCommentNumber = itemView.findViewById(R.id.text_comment_number_user_info_dynamic_adapter);
            textFabulousNumber = itemView.findViewById(R.id.text_fabulous_number_user_info_dynamic_adapter);
            recyclerPhotoList = itemView.findViewById(R.id.recycler_photo_list_user_info_dynamic_adapter);
            // The grid manager and the spacing decoration are set once per holder, not per bind,
            // so rebinding a recycled holder does not stack extra decorations. With 3 columns, 5
            // image URLs fill two rows, 3 and 2.
            recyclerPhotoList.setLayoutManager(new GridLayoutManager(context,3));
            // The spacing is the dp_5 dimension converted to whole pixels for the current screen
            // density.
            recyclerPhotoList.addItemDecoration(new ThreePhotoItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_5)));
        }
    }

    public void setOnItemUserInfoDynamicClickListener(OnItemUserInfoDynamicClickListener onItemUserInfoDynamicClickListener) {
        this.onItemUserInfoDynamicClickListener = onItemUserInfoDynamicClickListener;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are dropped.
        if (onItemUserInfoDynamicClickListener != null) {
            onItemUserInfoDynamicClickListener.onClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemUserInfoDynamicClickListener {
        void onClick(View view, int position);
    }
}
