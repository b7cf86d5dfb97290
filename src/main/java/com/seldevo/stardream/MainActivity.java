/*
 * Main screen: a pager that cannot be swiped holds four fragments, under a bottom bar of five
 * tappable areas. Four areas switch pages and the publish area opens another activity. Tab taps in
 * onClick and page changes in onPageSelected run the same highlighting code, so the bar stays in
 * step with the pager either way. When no token is stored, the screen writes "123456" as
 * user_token, and the publish area treats that value as not signed in. A double press of back
 * within two seconds closes the screen, and some activity and permission results are passed on to
 * the mine fragment.
 */
package com.seldevo.stardream;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seldevo.stardream.adapter.HomeViewPageAdapter;
import com.seldevo.stardream.base.BaseActivity;
import com.seldevo.stardream.mvp.dynamic.ReleaseDynamicActivity;
import com.seldevo.stardream.mvp.home.HomeFragment;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.MineFragment;
import com.seldevo.stardream.mvp.news.NewsFragment;
import com.seldevo.stardream.mvp.vote.VoteFragment;
import com.seldevo.stardream.utils.Utils;
import com.seldevo.stardream.weight.viewpage.CustomViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The five tappable areas of the bottom bar; relativeAddPublish has no pager page of its own.
     */
    private RelativeLayout relativeHome, relativeVote, relativeAddPublish, relativeShop, relativeMine;
    /**
     * Icon and label pairs for the four page tabs; the shop pair shows the news icons and drives
     * page 2, which is NewsFragment.
     */
    private ImageView imageHome, imageVote, imageShop, imageMine;
    private TextView textHome, textVote, textShop, textMine;
    /**
     * Swiping is turned off in setViewPager, so the page changes only through setCurrentItem.
     */
    private CustomViewPager customViewPager;

    private HomeViewPageAdapter homeViewPageAdapter;
    /**
     * List order fixes the pager positions used in onPageSelected and onClick: 0 home, 1 vote, 2
     * news, 3 mine.
     */
    private ArrayList<Fragment> fragments;

    private HomeFragment homeFragment;
    private VoteFragment voteFragment;
    private NewsFragment newsFragment;
    /**
     * Kept as a field so onActivityResult and onRequestPermissionsResult can pass results to it.
     */
    private MineFragment mineFragment;

    //退出判断时间
    private long exitTime = 0;


    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        Utils.setStatusBar(this, false, false);
        // An empty token becomes "123456", the value the publish branch of onClick reads as not
        // signed in; any other stored token is left unchanged.
        if (spUtils.getString("user_token", "").equals("")) {
            spUtils.putString("user_token", "123456");
        }
        // Order matters here. findId must come first because setOnClick and setViewPager use the
        // views it assigns, and addFragment must precede setViewPager because the adapter is built
        // from its list.
        findId();
        //初始化点击监听
        setOnClick();
        //加载Fragment页面
        addFragment();
        //初始化ViewPage
        setViewPager();
    }

    private void findId() {
        //自定义不可滑动的ViewPage
        customViewPager = findViewById(R.id.viewPager_home);

        //底部选中栏最大布局
        relativeHome = findViewById(R.id.relative_home);
        relativeVote = findViewById(R.id.relative_vote);
        relativeAddPublish = findViewById(R.id.relative_add_publish);
        relativeShop = findViewById(R.id.relative_shop);
        relativeMine = findViewById(R.id.relative_mine);

        imageHome = findViewById(R.id.image_home);
        imageVote = findViewById(R.id.image_vote);
        imageShop = findViewById(R.id.image_shop);
        imageMine = findViewById(R.id.image_mine);

        textHome = findViewById(R.id.text_home);
        textVote = findViewById(R.id.text_vote);
        textShop = findViewById(R.id.text_shop);
        textMine = findViewById(R.id.text_mine);
    }

    private void setOnClick() {
        //初始化点击监听
        relativeHome.setOnClickListener(this);
        relativeVote.setOnClickListener(this);
        relativeAddPublish.setOnClickListener(this);
        relativeShop.setOnClickListener(this);
        relativeMine.setOnClickListener(this);
    }

    private void addFragment() {
        //加载Fragment页面
        fragments = new ArrayList<Fragment>();

        // Each add also assigns the named field, so every fragment stays reachable outside the
        // list.
        fragments.add(homeFragment = new HomeFragment());
        fragments.add(voteFragment = new VoteFragment());
        fragments.add(newsFragment = new NewsFragment());
        fragments.add(mineFragment = new MineFragment());
    }

    private void setViewPager() {
        //设置自定义ViewPage禁止滑动
        customViewPager.setCanScroll(false);
        // The adapter gets the activity's fragment manager and the four-fragment list from
        // addFragment.
        homeViewPageAdapter = new HomeViewPageAdapter(getSupportFragmentManager(), fragments);
        customViewPager.setAdapter(homeViewPageAdapter);
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the four tab branches of onClick: the selected icon and a red_D30000
                // label for the chosen position, unselected icons and black_1d1d1d labels for the
                // rest. It then selects the same position again without smooth scrolling.
                switch (position) {
                    case 0:
                        imageHome.setImageResource(R.mipmap.home);
                        imageVote.setImageResource(R.mipmap.vote_noclick);
                        imageShop.setImageResource(R.mipmap.news_noclick);
                        imageMine.setImageResource(R.mipmap.mine_noclick);

                        textHome.setTextColor(getResources().getColor(R.color.red_D30000));
                        textVote.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textShop.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textMine.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        //set当前页面(中间参数为是否平滑滚动)
                        customViewPager.setCurrentItem(0, false);
                        break;
                    case 1:
                        imageHome.setImageResource(R.mipmap.home_noclick);
                        imageVote.setImageResource(R.mipmap.vote);
                        imageShop.setImageResource(R.mipmap.news_noclick);
                        imageMine.setImageResource(R.mipmap.mine_noclick);

                        textHome.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textVote.setTextColor(getResources().getColor(R.color.red_D30000));
                        textShop.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textMine.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        //set当前页面(中间参数为是否平滑滚动)
                        customViewPager.setCurrentItem(1, false);
                        break;
                    case 2:
                        imageHome.setImageResource(R.mipmap.home_noclick);
                        imageVote.setImageResource(R.mipmap.vote_noclick);
                        imageShop.setImageResource(R.mipmap.news);
                        imageMine.setImageResource(R.mipmap.mine_noclick);

                        textHome.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textVote.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textShop.setTextColor(getResources().getColor(R.color.red_D30000));
                        textMine.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        //set当前页面(中间参数为是否平滑滚动)
                        customViewPager.setCurrentItem(2, false);

                        break;
                    case 3:
                        imageHome.setImageResource(R.mipmap.home_noclick);
                        imageVote.setImageResource(R.mipmap.vote_noclick);
                        imageShop.setImageResource(R.mipmap.news_noclick);
                        imageMine.setImageResource(R.mipmap.mine);

                        textHome.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textVote.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textShop.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                        textMine.setTextColor(getResources().getColor(R.color.red_D30000));
                        //set当前页面(中间参数为是否平滑滚动)
                        customViewPager.setCurrentItem(3, false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A single optional listener that setOnMineClickListener replaces. It fires only on taps of
     * relative_mine, not when page 3 is reached another way.
     */
    private OnMineClickListener onMineClickListener;

    public interface OnMineClickListener {
        void onClick();

    }

    public void setOnMineClickListener(OnMineClickListener onMineClickListener) {
        this.onMineClickListener = onMineClickListener;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each page tab highlights itself, resets the other three, and jumps to its page without
        // animation; the publish area changes neither the bar nor the page.
        switch (v.getId()) {
            case R.id.relative_home:
                imageHome.setImageResource(R.mipmap.home);
                imageVote.setImageResource(R.mipmap.vote_noclick);
                imageShop.setImageResource(R.mipmap.news_noclick);
                imageMine.setImageResource(R.mipmap.mine_noclick);

                textHome.setTextColor(getResources().getColor(R.color.red_D30000));
                textVote.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textShop.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textMine.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                //set当前页面(中间参数为是否平滑滚动)
                customViewPager.setCurrentItem(0, false);
                break;
            case R.id.relative_vote:
                imageHome.setImageResource(R.mipmap.home_noclick);
                imageVote.setImageResource(R.mipmap.vote);
                imageShop.setImageResource(R.mipmap.news_noclick);
                imageMine.setImageResource(R.mipmap.mine_noclick);

                textHome.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textVote.setTextColor(getResources().getColor(R.color.red_D30000));
                textShop.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textMine.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                //set当前页面(中间参数为是否平滑滚动)
                customViewPager.setCurrentItem(1, false);
                break;
            case R.id.relative_add_publish:
                // With the "123456" token, LoginActivity starts for request 2000, and
                // onActivityResult continues to ReleaseDynamicActivity only if it returns 2001.
                // Any other token opens ReleaseDynamicActivity directly.
                if (spUtils.getString("user_token", "").equals("123456")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    Intent intent = new Intent(this, ReleaseDynamicActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.relative_shop:

                imageHome.setImageResource(R.mipmap.home_noclick);
                imageVote.setImageResource(R.mipmap.vote_noclick);
                imageShop.setImageResource(R.mipmap.news);
                imageMine.setImageResource(R.mipmap.mine_noclick);

                textHome.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textVote.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textShop.setTextColor(getResources().getColor(R.color.red_D30000));
                textMine.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                //set当前页面(中间参数为是否平滑滚动)
                customViewPager.setCurrentItem(2, false);

                break;
            case R.id.relative_mine:
                imageHome.setImageResource(R.mipmap.home_noclick);
                imageVote.setImageResource(R.mipmap.vote_noclick);
                imageShop.setImageResource(R.mipmap.news_noclick);
                imageMine.setImageResource(R.mipmap.mine);

                textHome.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textVote.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textShop.setTextColor(getResources().getColor(R.color.black_1d1d1d));
                textMine.setTextColor(getResources().getColor(R.color.red_D30000));
                //set当前页面(中间参数为是否平滑滚动)
                customViewPager.setCurrentItem(3, false);

                // Runs after setCurrentItem(3), so page 3 is already current when the listener is
                // called.
                if (onMineClickListener != null) {
                    onMineClickListener.onClick();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and routed to exit; every other key keeps its default handling.
            case KeyEvent.KEYCODE_BACK:
                exit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // Because exitTime starts at 0, the first press always shows the toast. For example, a
        // press at 10000 ms stores 10000; a press at 11500 is 1500 later and finishes the screen,
        // while one at 12500 is 2500 later and shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2000 is passed to mineFragment; onClick uses the same code when it
        // starts LoginActivity.
        switch (requestCode) {
            case 2000:
                mineFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2000 with result 2001 continues to ReleaseDynamicActivity, and request 3001 with
        // RESULT_OK goes to mineFragment. Any other combination is ignored.
        if (requestCode == 2000 && resultCode == 2001) {
            Intent intent = new Intent(this, ReleaseDynamicActivity.class);
            startActivity(intent);
        } else if (resultCode == RESULT_OK && requestCode == 3001) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
