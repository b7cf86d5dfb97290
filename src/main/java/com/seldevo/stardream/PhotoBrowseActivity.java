package com.seldevo.stardream;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.seldevo.stardream.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：大图浏览. Swipes through the given photos; the shown photo is the shared element
 * "tansition_view", and its index goes back to the caller in the "index" extra.
 */
public class PhotoBrowseActivity extends BaseActivity {

    private ViewPager viewPager;
    private ArrayList<String> photoList;
    private int index;

    /**
     * Opens the browser at position, growing the photo out of sharedView.
     */
    public static void startWithElement(Activity activity, ArrayList<String> urls, int position, View sharedView) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", position);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "tansition_view");
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected int layoutId() {
        return R.layout.photo_browse_activity;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager_photo_browse);
        // Both on entering and on leaving, the shared element is the photo shown now.
        ActivityCompat.setEnterSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.clear();
                sharedElements.put("tansition_view", viewPager.findViewWithTag(viewPager.getCurrentItem()));
            }
        });
    }

    @Override
    protected void initData() {
        photoList = getIntent().getStringArrayListExtra("urls");
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void setAdapter() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoBrowseActivity.this);
                // The tag finds the page of the current item for the shared element.
                imageView.setTag(position);
                Glide.with(PhotoBrowseActivity.this).load(photoList.get(position)).into(imageView);
                //点击图片返回
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishAfterTransition();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void setOnClickListener() {

    }

    /**
     * Back and a tap on the photo both end here: the caller reads "index" in onActivityReenter.
     */
    @Override
    public void finishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra("index", viewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        super.finishAfterTransition();
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }
}
