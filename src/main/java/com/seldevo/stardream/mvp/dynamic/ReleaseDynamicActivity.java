/*
 * Lets the user write a text post, attach up to nine JPEG or PNG photos picked through Matisse,
 * and send both to the server as multipart parts through the presenter. A tap on the choose button
 * goes through a storage permission check to the picker. The picked Uris come back in
 * onActivityResult, where each becomes a File in a list that this screen and
 * ReleaseDynamicPhotoAdapter hold by the same reference, so deletions in the grid change the count
 * used for the nine-photo limit. Tapping a thumbnail opens PhotoBrowseActivity with a
 * shared-element transition, and on return the exit callback remaps that element to the grid cell
 * of the photo the viewer ended on. The title bar's right button posts, and the presenter answers
 * through releaseDynamicResult or showError.
 */
package com.seldevo.stardream.mvp.dynamic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldevo.stardream.PhotoBrowseActivity;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.data.UploadCallBackData;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.dynamic.adapter.ReleaseDynamicPhotoAdapter;
import com.seldevo.stardream.mvp.dynamic.data.ReleaseDynamicPhotoData;
import com.seldevo.stardream.mvp.dynamic.presenter.ReleaseDynamicPresenter;
import com.seldevo.stardream.utils.FileUtils;
import com.seldevo.stardream.weight.recycler.ThreePhotoItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/*
 *
 *
 *发布动态页面
 * */
public class ReleaseDynamicActivity extends BaseMvpActivity<ReleaseDynamicPresenter> implements View.OnClickListener, Contract.ReleaseDynamicIView {

    //动画返回时的参数
    private Bundle mReenterState;

    private EditText editRelease;
    private Button btnChoicePhoto;
    private RecyclerView recyclerRelease;

    /**
     * Both storage permissions are requested together under request code 2000, and
     * onRequestPermissionsResult looks only at the first grant result.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Holds every picked photo in pick order; the adapter is given this same list object, so its
     * removals show up here and the nine-photo checks see them.
     */
    private ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList;

    private ReleaseDynamicPhotoAdapter releaseDynamicPhotoAdapter;

    /**
     * Reused on every thumbnail tap and refilled from scratch with the path strings handed to the
     * photo viewer.
     */
    private ArrayList<String> bigPhotoPreviewList;

    /**
     * Kept as a field because the dialog's own button listeners dismiss it through this reference.
     */
    private AlertDialog alertDialog;

    /**
     * Reused across upload attempts and cleared before each one; LinkedHashMap keeps insertion
     * order, so the text fields are added ahead of the file parts.
     */
    private Map<String, RequestBody> params;

    @Override
    protected int layoutId() {
        return R.layout.release_dynamic_activity;
    }

    @Override
    protected void initView() {
        editRelease = findViewById(R.id.edit_release_dynamic);
        btnChoicePhoto = findViewById(R.id.btn_choice_photo);

        recyclerRelease = findViewById(R.id.recycler_release_dynamic);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerRelease.setLayoutManager(gridLayoutManager);

        // Spacing uses the pixel size of dp_10, the same dimension the adapter subtracts twice
        // when sizing each cell.
        recyclerRelease.addItemDecoration(new ThreePhotoItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_10)));

        //白色背景
        isStateBgWhiteTextBlack(true);
        //虚拟导航栏颜色
        isSetNavigationBarColor(true);
        //标题栏
        isShowTitleBar(true);
        setTitleBar("发布", "", "", "", R.mipmap.close, R.mipmap.release);
    }

    @Override
    protected void initData() {
        // This list has to exist before setAdapter hands it to the adapter, which keeps the
        // reference rather than a copy.
        releaseDynamicPhotoDataList = new ArrayList<>();

    }

    @Override
    protected void setAdapter() {
        releaseDynamicPhotoAdapter = new ReleaseDynamicPhotoAdapter(this, releaseDynamicPhotoDataList);
        recyclerRelease.setAdapter(releaseDynamicPhotoAdapter);

    }

    @Override
    protected void setOnClickListener() {
        btnChoicePhoto.setOnClickListener(this);

        releaseDynamicPhotoAdapter.setOnItemClickListener(new ReleaseDynamicPhotoAdapter.OnItemReleasePhotoPhotoClickListener() {
            @Override
            public void onClick(View view, int position, ArrayList<ReleaseDynamicPhotoData> photoDataList) {
                // Created on the first tap and cleared every time, so the viewer always gets the
                // current photos in grid order.
                if (bigPhotoPreviewList == null) {
                    bigPhotoPreviewList = new ArrayList<>();
                }

                bigPhotoPreviewList.clear();
                for (int i = 0; i < photoDataList.size(); i++) {
                    bigPhotoPreviewList.add(photoDataList.get(i).getImagePath().toString());
                }

                // findViewByPosition gives the on-screen cell that starts the shared-element
                // animation; the same position indexes both the path list and the grid.
                PhotoBrowseActivity.startWithElement(ReleaseDynamicActivity.this, bigPhotoPreviewList, position, recyclerRelease.getLayoutManager().findViewByPosition(position));
            }
        });

        setSharedElementCallback(this);
    }

    //设置回调
    private void setSharedElementCallback(ReleaseDynamicActivity activity) {
        // Does nothing unless onActivityReenter has stored the viewer's state, so a normal exit
        // keeps the default element mapping.
        ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mReenterState != null) {
                    //获取重新进入的Item位置
                    int index = mReenterState.getInt("index", 0);
                    //清空数据
                    sharedElements.clear();
                    //添加共享视图
                    View newSharedElement = recyclerRelease.getLayoutManager().findViewByPosition(index);
                    // Keys in this map are transition names, so this string has to equal the name
                    // the viewer gives its shared view.
                    sharedElements.put("tansition_view", newSharedElement);
                    // Cleared after one use so a later exit that does not come back from the
                    // viewer does not reuse an old index.
                    mReenterState = null;
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.e("执行方法OnActivityReenter", "---------");
        // Copies the returned extras, which carry the index of the photo shown when the viewer
        // closed; the exit callback reads it while the return transition maps its shared elements.
        mReenterState = new Bundle(data.getExtras());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2000:

                // Only the first grant result is checked. With 4 photos already picked, the picker
                // then opens allowing 9 - 4 = 5 more.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //调用系统相册
                    startMatisse(9 - releaseDynamicPhotoDataList.size());
                } else {
                    Toast.makeText(this, "您拒绝访问相册", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Opens the picker limited to JPEG and PNG with numbered selection; maxSelectable caps this
     * round so the total stays at nine, and request code 3001 is what onActivityResult matches.
     */
    private void startMatisse(int maxSelectable) {
        Matisse.from(ReleaseDynamicActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(3001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code, RESULT_OK and non-null data are all required, so a cancelled picker
        // leaves the list unchanged.
        if (requestCode == 3001 && resultCode == RESULT_OK && data != null) {

            List<Uri> selectList;
            selectList = Matisse.obtainResult(data);

            for (int i = 0; i < selectList.size(); i++) {

                ReleaseDynamicPhotoData releaseDynamicPhotoData = new ReleaseDynamicPhotoData();
                // Each content Uri is turned into a file-system path and stored as a File, which
                // both the thumbnail loader and the upload later read.
                String uriToPath = FileUtils.getPathFromUri(this, selectList.get(i));
                File file = new File(uriToPath);
                releaseDynamicPhotoData.setImagePath(file);
                releaseDynamicPhotoDataList.add(releaseDynamicPhotoData);
                // Hands the adapter the same list it already holds and redraws the whole grid.
                releaseDynamicPhotoAdapter.addData(releaseDynamicPhotoDataList);
            }
        }
    }

    //设置左侧监听
    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    //设置右侧监听
    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadNewDynamic();
            }
        };
    }

    //上传动态
    private void uploadNewDynamic() {
        // Trimmed, so text made only of spaces or line breaks counts as empty and blocks the
        // upload; photos alone cannot be posted.
        String content = editRelease.getText().toString().trim();
        if (content.equals("")) {
            Toast.makeText(this, "请输入动态内容", Toast.LENGTH_SHORT).show();
        } else {
            if (params == null) {
                params = new LinkedHashMap<>();
            }
            params.clear();
            // User id, avatar and nickname come from stored preferences and default to an empty
            // string when missing.
            params.put("dynUid", toRequestBodyText(spUtils.getString("USER_ID", "")));
            params.put("headUrl", toRequestBodyText(spUtils.getString("user_head_img", "")));
            params.put("nickName", toRequestBodyText(spUtils.getString("user_nick_name", "")));
            params.put("dynContent", toRequestBodyText(content));
            // Read from the adapter, which holds the same list as releaseDynamicPhotoDataList, so
            // photos deleted in the grid are not sent.
            ArrayList<ReleaseDynamicPhotoData> photoData = releaseDynamicPhotoAdapter.getReleasePhotoData();
            if (photoData.size() > 0) {
                for (int i = 0; i < photoData.size(); i++) {
                    Log.e("发动态上传的图片地址", "" + photoData.get(i).getImagePath().getPath());
                    // The File is rebuilt from the stored path string, and its name becomes part
                    // of the multipart key below.
                    File file = new File(photoData.get(i).getImagePath().toString());
                    // The key closes the part name and appends a filename, giving a header of the
                    // form name="file"; filename="<i>_<name>". The index keeps two photos with the
                    // same file name (from different folders) apart in the map.
                    params.put("file\"; filename=\"" + i + "_" + file.getName(), toRequestBodyFile(file));
                }
            }
            // The request runs asynchronously; the loading indicator stays until
            // releaseDynamicResult or showError dismisses it.
            presenter.releaseDynamic("http://admin.app-host.example/appMan/Comment/OutDynamic", params);
            showLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_choice_photo:
                // With nine or more photos the picker is not opened; otherwise the free slots,
                // nine minus the count, are offered once the storage permissions are confirmed or
                // requested.
                if (releaseDynamicPhotoDataList.size() >= 9) {     // 已选满9张
                    Toast.makeText(this, "你最多只能选择9张照片", Toast.LENGTH_SHORT).show();
                } else if (hasPermissions(permissions)) {
                    startMatisse(9 - releaseDynamicPhotoDataList.size());
                } else {
                    // The outcome arrives in onRequestPermissionsResult under the same code 2000.
                    requestPermissions(2000, permissions);
                }
                break;
        }
    }

    @Override
    protected ReleaseDynamicPresenter createPresenter() {
        return new ReleaseDynamicPresenter();
    }

    //请求成功回调
    @Override
    public void releaseDynamicResult(String releaseDynamicResult) {
        Log.e("发布动态成功回调", releaseDynamicResult);
        dismissLoading();
        Gson gson = new Gson();
        UploadCallBackData uploadData = gson.fromJson(releaseDynamicResult, UploadCallBackData.class);
        // A status of "1" counts as success; any other status shows the server's message in a
        // dialog with retry and cancel buttons.
        if (uploadData.getStatus().equals("1")) {
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
            // Closes the screen 500 ms after the success toast is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            alertDialog = new AlertDialog.Builder(this).setTitle("发布动态提示").setMessage(uploadData.getMessage()).setPositiveButton("重新上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertDialog.dismiss();
                    // Retrying rebuilds every part from the current text box and photo list, so
                    // changes made since the failed attempt are sent.
                    uploadNewDynamic();
                }
            }).setNegativeButton("取消上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertDialog.dismiss();
                }
            }).create();
            alertDialog.show();
        }
    }

    //请求失败回调
    @Override
    public void showError(String releaseDynamicError) {
        // Hides the loading indicator and shows the error text; the typed content and photos stay,
        // so the user can post again.
        dismissLoading();
        Toast.makeText(this, releaseDynamicError + "", Toast.LENGTH_SHORT).show();
        Log.e("发布动态错误回调", releaseDynamicError);
    }
}
