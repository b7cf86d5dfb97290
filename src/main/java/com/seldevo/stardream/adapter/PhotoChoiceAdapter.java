/*
 * Shows device images in a grid of square cells and lets the user tick up to number of them. Each
 * item's isClick string ("0" or "1") drives its tick icon, while selectedPhotoList separately
 * keeps path and position pairs and its size is sent to PhotoChoiceActivity after every change.
 * addData sets both the items and the limit; before it is called the limit is 0, so the first tick
 * already meets the limit check. Images are looked up as MediaStore content URIs by file name
 * before Glide loads them, and whole-cell taps go to the listener set with
 * setOnItemPhotoChoiceClickListener.
 */
package com.seldevo.stardream.adapter;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.seldevo.stardream.PhotoChoiceActivity;
import com.seldevo.stardream.R;
import com.seldevo.stardream.data.PhotoChoiceData;
import com.seldevo.stardream.data.SelectedPhotoData;

import java.util.ArrayList;

public class PhotoChoiceAdapter extends RecyclerView.Adapter<PhotoChoiceAdapter.PhotoChoiceHolder> implements View.OnClickListener{

    private Context context;
    private PhotoChoiceActivity activity;
    private ArrayList<PhotoChoiceData> photoChoiceData;
    /**
     * Selected photos in tick order; getPhotoList hands out this same list, so callers see later
     * changes.
     */
    private ArrayList<SelectedPhotoData> selectedPhotoList;
    /**
     * Maximum number of selections, set only by addData.
     */
    private int number;
    /**
     * Kept in a field so the positive button's handler can dismiss this same dialog.
     */
    private AlertDialog alertDialog;

    public PhotoChoiceAdapter(Context context, PhotoChoiceActivity activity, ArrayList<PhotoChoiceData> photoChoiceData) {
        this.selectedPhotoList = new ArrayList<>();
        this.context = context;
        this.photoChoiceData = photoChoiceData;
        this.activity = activity;
    }

    class PhotoChoiceHolder extends RecyclerView.ViewHolder{

        private ImageView imagePhoto;
        private ImageView imageClickType;
        private View viewClickType;

        public PhotoChoiceHolder(@NonNull View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_photo_choice_adapter);
            imageClickType = itemView.findViewById(R.id.image_click_type_choice_adapter);
            viewClickType = itemView.findViewById(R.id.view_click_type_choice_adapter);
        }
    }

    @Override
    public PhotoChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_choice_adapter, null);
        PhotoChoiceHolder holder = new PhotoChoiceHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Replaces the items and the limit and redraws; selectedPhotoList is kept, so earlier
     * selections still count toward the limit.
     */
    public void addData(ArrayList<PhotoChoiceData> photoChoiceData,int number){
        this.photoChoiceData = photoChoiceData;
        this.number = number;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoChoiceHolder holder, final int position) {

        Log.e("图片地址",photoChoiceData.get(position).getPhotoPath()+"");
        // Read back as the position in onClick.
        holder.itemView.setTag(position);
        // The cell side is a third of the screen width after four 5dp gaps; e.g. a 1080px screen
        // with dp_5 at 15px gives (1080 - 60) / 3 = 340px, and integer division drops any
        // remainder.
        int photoWidth = (context.getResources().getDisplayMetrics().widthPixels-context.getResources().getDimensionPixelSize(R.dimen.dp_5)*4)*1/3;
        ViewGroup.LayoutParams laParams = holder.imagePhoto.getLayoutParams();
        laParams.width = photoWidth;
        laParams.height = photoWidth;
        holder.imagePhoto.setLayoutParams(laParams);
        // Null when no indexed image has this file name.
        Uri uri = getMediaUriFromPath(context, photoChoiceData.get(position).getPhotoPath());
        // Both callbacks return false so Glide still sets the image or placeholder itself;
        // failures are only logged.
        Glide.with(context).load(uri).apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e("加载错误",e.getMessage()+"");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.imagePhoto);
        // The icon follows the stored flag on each bind, so recycled cells show the right state.
        if(photoChoiceData.get(position).getIsClick().equals("0")){
            Glide.with(context).load(R.mipmap.photo_no_click_choice).into(holder.imageClickType);
        }else if(photoChoiceData.get(position).getIsClick().equals("1")){
            Glide.with(context).load(R.mipmap.photo_click_choice).into(holder.imageClickType);
        }

        holder.imageClickType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking an unticked photo at the limit only shows a dialog giving the limit;
                // below it the icon, the flag and the selection list change together and the new
                // count goes to the activity.
                if(photoChoiceData.get(position).getIsClick().equals("0")){
                    if(selectedPhotoList.size()==number){
                        alertDialog = new AlertDialog.Builder(context).setTitle("选择图片").setMessage("你最多只能选择"+number+"张照片").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        }).create();
                        alertDialog.show();
                    }else{
                        Glide.with(context).load(R.mipmap.photo_click_choice).into(holder.imageClickType);
                        photoChoiceData.get(position).setIsClick("1");
                        SelectedPhotoData selectedPhotoData = new SelectedPhotoData();
                        selectedPhotoData.setPhotoPath(photoChoiceData.get(position).getPhotoPath());
                        // The position is stored so unticking can find this entry again.
                        selectedPhotoData.setPhotoIndex(position);

                        selectedPhotoList.add(selectedPhotoData);
                        activity.setPhotoNumber(selectedPhotoList.size());
                    }

                }else if(photoChoiceData.get(position).getIsClick().equals("1")){
                    Glide.with(context).load(R.mipmap.photo_no_click_choice).into(holder.imageClickType);
                    photoChoiceData.get(position).setIsClick("0");
                    for(int i = 0;i<selectedPhotoList.size();i++){

                        if(selectedPhotoList.get(i).getPhotoIndex()==position){
                            selectedPhotoList.remove(i);
                        }
                    }
                    activity.setPhotoNumber(selectedPhotoList.size());
                }

            }
        });

    }


    // Looks up the MediaStore content URI of an image by its file name
    public static Uri getMediaUriFromPath(Context context, String path) {
        // Only the text after the last slash is matched against DISPLAY_NAME, so for images
        // sharing a file name in different folders the first row returned wins; a path with no
        // slash is matched whole (-1 + 1 = 0).
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(
                mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{path.substring(path.lastIndexOf("/")+1)},
                null);

        Uri uri = null;
        // With no matching row uri stays null; the cursor is closed either way.
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(
                    mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }


    /**
     * Returns the live selection list, not a copy.
     */
    public ArrayList<SelectedPhotoData> getPhotoList(){
        return selectedPhotoList;
    }

    @Override
    public int getItemCount() {
        return photoChoiceData.isEmpty()?0:photoChoiceData.size();
    }

    public interface OnItemPhotoChoiceClickListener{
        void onClick(View v,int position);
    }

    private OnItemPhotoChoiceClickListener onItemPhotoChoiceClickListener;


    public void setOnItemPhotoChoiceClickListener(OnItemPhotoChoiceClickListener onItemPhotoChoiceClickListener){
        this.onItemPhotoChoiceClickListener = onItemPhotoChoiceClickListener;
    }


    /**
     * Whole-cell tap, separate from the tick icon's own listener; ignored until a listener is set.
     */
    @Override
    public void onClick(View v) {
        if(onItemPhotoChoiceClickListener!=null){
            onItemPhotoChoiceClickListener.onClick(v,(int)v.getTag());
        }
    }
}
