/*
 * Shows the signed-in user's film works in a swipeable list, and lets the user add, edit and
 * delete them. Tapping a row opens CreateModifyFilmWorksActivity in modify mode with that row's
 * fields, and the add button opens it in create mode. Swiping a row reveals a delete button that
 * sends a delete request through the presenter. Both the list and delete requests read the user id
 * from spUtils key "USER_ID" and share one params map. Replies come back as JSON strings, parsed
 * with Gson, where status "1" means success; a delete that succeeds, or an editor that returns
 * result 1001, triggers a fresh list request.
 */
package com.seldevo.stardream.mvp.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.adapter.FilmWorksListAdapter;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.DeleteItemData;
import com.seldevo.stardream.mvp.mine.data.FilmWorksListData;
import com.seldevo.stardream.mvp.mine.presenter.FilmWorksPresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmWorksListActivity extends BaseMvpActivity<FilmWorksPresenter> implements View.OnClickListener, Contract.FilmWorksIView {

    private Button btnFilmWorks;
    private SwipeMenuRecyclerView recyclerFilmWorks;
    private FilmWorksListAdapter filmWorksListAdapter;
    /**
     * The list handed to the adapter in setAdapter; each successful list reply replaces it, and
     * row taps and delete taps look up items in it by adapter position.
     */
    private List<FilmWorksListData.ResultBean> filmWorksListDataResult;
    /**
     * Paging values are sent as strings, so the defaults go out as "1" and "10"; nothing in this
     * class changes them.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Reused by the list and delete requests; each call overwrites only the keys it sets, so keys
     * from an earlier request stay in the map.
     */
    private Map<String, String> params;

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的影视作品","","","",R.mipmap.back,0);

        recyclerFilmWorks = findViewById(R.id.recycler_film_works);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerFilmWorks.setLayoutManager(linearLayoutManager);
        btnFilmWorks = findViewById(R.id.btn_add_film_works);

    }

    @Override
    protected void initData() {
        recyclerFilmWorks.setItemViewSwipeEnabled(false);// 关闭滑动删除功能
        recyclerFilmWorks.setLongPressDragEnabled(false);// 关闭长按拖拽功能
        // 创建菜单：
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Converts the dimension resource to pixels, because SwipeMenuItem widths are in
                // pixels.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_62);
                // MATCH_PARENT 自适应高度，保持和Item一样高
                SwipeMenuItem deleteItem = new SwipeMenuItem(FilmWorksListActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.transparent))
                        .setImage(R.mipmap.delete_film)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。

            }

        };
        recyclerFilmWorks.setSwipeMenuCreator(mSwipeMenuCreator);

        recyclerFilmWorks.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // createModifyType "1" tells the editor to modify; every other extra is copied
                // from the tapped item so the editor opens pre-filled.
                Intent intent = new Intent(FilmWorksListActivity.this,CreateModifyFilmWorksActivity.class);
                intent.putExtra("createModifyType","1");//修改
                intent.putExtra("moviesName",filmWorksListDataResult.get(position).getPhoName());
                intent.putExtra("moviesPlayer",filmWorksListDataResult.get(position).getPhoRoleName());
                intent.putExtra("moviesVideosImg",filmWorksListDataResult.get(position).getUserVideosImg());
                intent.putExtra("directorName",filmWorksListDataResult.get(position).getDirectorName());
                intent.putExtra("moviesTime",filmWorksListDataResult.get(position).getCerationTime());
                intent.putExtra("userId",filmWorksListDataResult.get(position).getUserId());
                intent.putExtra("phoId",filmWorksListDataResult.get(position).getPhoId());
                // Request code 1000 is matched in onActivityResult together with result code 1001.
                startActivityForResult(intent,1000);
            }
        });

        // 设置监听器。
        recyclerFilmWorks.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 先关闭菜单。
                menuBridge.closeMenu();

                // Item在列表中的位置。
                int adapterPosition = menuBridge.getAdapterPosition();
                // Created lazily by whichever request runs first.
                if (params == null){
                    params = new HashMap<>();
                }
                // Concatenating with "" turns phoId into a string, since the map holds only
                // strings.
                params.put("pid",filmWorksListDataResult.get(adapterPosition).getPhoId()+"");
                params.put("uid",spUtils.getString("USER_ID",""));
                // The reply arrives in filmWorksDeleteItemResult, or in showError on failure.
                presenter.filmWorksDeleteItem("http://admin.app.example/appMan/appUser/deleteTvProduc", params);
            }
        });

        // Runs after the swipe menu and listeners are set, so the first page arrives into a fully
        // wired list.
        requestFilmWorksList();//获取影视作品列表
    }

    /**
     * 获取影视作品列表
     */
    private void requestFilmWorksList() {
        if (params == null){
            params = new HashMap<>();
        }
        params.put("pageNo",""+pageNo);
        params.put("pageSize",""+pageSize);
        params.put("uid",spUtils.getString("USER_ID",""));
        // The reply arrives in filmWorksListResult, or in showError on failure.
        presenter.filmWorksList("http://admin.app.example/appMan/appUser/getByIdTvProduc", params);
    }

    @Override
    protected void setAdapter() {
        // The same list instance is given to the adapter, so the adapter and this field start out
        // sharing one list.
        filmWorksListDataResult = new ArrayList<>();
        filmWorksListAdapter = new FilmWorksListAdapter(this,filmWorksListDataResult);
        recyclerFilmWorks.setAdapter(filmWorksListAdapter);
    }

    @Override
    protected int layoutId() {
        return R.layout.film_works_activity;
    }

    @Override
    protected void setOnClickListener() {
        btnFilmWorks.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_film_works://添加影视作品
                Intent intentAdd = new Intent(this,CreateModifyFilmWorksActivity.class);
                // createModifyType "0" opens the editor empty, in create mode.
                intentAdd.putExtra("createModifyType","0");//创建
                startActivityForResult(intentAdd,1000);
                break;
        }
    }

    @Override
    protected FilmWorksPresenter createPresenter() {
        return new FilmWorksPresenter();
    }

    @Override
    public void filmWorksListResult(String data) {
        Log.e("影视作品数据",""+data);
        // Any JSON is parsed here; only status "1" is treated as success.
        FilmWorksListData filmWorksListData = new Gson().fromJson(data,FilmWorksListData.class);
        if (filmWorksListData.getStatus().equals("1")){
            // The field now points at the server's list, so later taps index into this latest
            // result rather than into the original list.
            filmWorksListDataResult = filmWorksListData.getResult();
            filmWorksListAdapter.addData(filmWorksListDataResult);
        }else {
            // On any other status, the server's message is shown as-is.
            Toast.makeText(this,filmWorksListData.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String errorMsg) {
        Toast.makeText(this, "" + errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void filmWorksDeleteItemResult(String data) {
        Log.e("删除影视作品数据",""+data);
        DeleteItemData deleteItemData = new Gson().fromJson(data,DeleteItemData.class);
        if (deleteItemData.getStatus().equals("1")){
            Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
            // Reloading after a delete makes the list pick up the removal from the server.
            requestFilmWorksList();//删除成功后重新请求影视作品数据
        }else {
            Toast.makeText(this,""+deleteItemData.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's result 1001 triggers a reload; any other result, such as
        // RESULT_CANCELED from pressing back, leaves the list untouched.
        if (requestCode==1000&&resultCode==1001){
            requestFilmWorksList();
        }
    }
}
