/*
 * Lets the user pick photos of the front and back of an ID card and submit them for real-name
 * verification. Tapping either image checks storage permissions, asking for them if needed, then
 * opens the Matisse picker. imageClickType records which side the pick is for, and
 * onActivityResult turns the returned Uri into a File, shows it with Glide and keeps it in
 * filePositive or fileOtherPhoto. Submitting packs both files and the stored user id into request
 * bodies and hands them to the presenter. Its reply arrives in realNameResult or showError, and
 * each of those ends in a dialog.
 */
package com.seldevo.stardream.mvp.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.RealNameData;
import com.seldevo.stardream.mvp.mine.presenter.RealNamePresenter;
import com.seldevo.stardream.utils.FileUtils;
import com.seldevo.stardream.utils.FitterUtilsQ;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Description:  实名认证
 */
public class RealNameActivity extends BaseMvpActivity<RealNamePresenter> implements View.OnClickListener, Contract.RealNameIView {

    private LinearLayout linearOntherSide;
    private LinearLayout linearPositive;
    private Button btnSubmit;
    private ImageView imagePositive;
    private ImageView imageOtherSidePhoto;

    /**
     * Picked image for the front side; it is replaced on each successful pick and read by
     * submitRealName.
     */
    private File filePositive;
    private File fileOtherPhoto;
    /**
     * Multipart parts keyed by form field; the map is created on the first submit and reused on
     * later ones.
     */
    private HashMap<String, RequestBody> params;
    /**
     * Which side the next picker result belongs to: 1 for front, 2 for back. It stays 0 until a
     * side is chosen, and a result that arrives while it is 0 changes nothing.
     */
    private int imageClickType = 0;
    /**
     * Both storage permissions are checked together before the picker opens, and requested
     * together when they are missing.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private AlertDialog alertDialog;

    @Override
    protected int layoutId() {
        return R.layout.real_name_activity;
    }

    @Override
    protected void initView() {
        // 设置状态栏
        this.isStateBgWhiteTextBlack(true);
        // 设置标题栏
        this.isShowTitleBar(true);
        this.setTitleBar("实名认证", "", "", "", R.mipmap.back, 0);

        linearOntherSide = findViewById(R.id.linear_one_real_name);
        linearPositive = findViewById(R.id.linear_two_real_name);
        btnSubmit = findViewById(R.id.btn_submit_real_name);
        imagePositive = findViewById(R.id.image_positive_photo_real_name);
        imageOtherSidePhoto = findViewById(R.id.image_other_side_photo_real_name);
    }

    @Override
    protected void initData() {
        // Gives both fields non-null starting values, so submitRealName can call exists() and
        // length() before any image is picked.
        filePositive = new File("");
        fileOtherPhoto = new File("");
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        imagePositive.setOnClickListener(this);
        imageOtherSidePhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameActivity.this.finish();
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
            case R.id.image_positive_photo_real_name:   // 正面
                if (hasPermissions(permissions)){
                    // The side is recorded after the picker is launched; that is enough because
                    // the pick only comes back later, in onActivityResult.
                    startMatisse(1);
                    imageClickType = 1;
                }else {
                    // Request code 2000 marks the front side, so onRequestPermissionsResult can
                    // reopen the picker for the same side after a grant; 4000 does the same for
                    // the back.
                    requestPermissions(2000,permissions);
                }
                break;
            case R.id.image_other_side_photo_real_name: // 反面
                if (hasPermissions(permissions)){
                    startMatisse(1);
                    imageClickType = 2;
                }else {
                    requestPermissions(4000,permissions);
                }
                break;
            case R.id.btn_submit_real_name: // 提交
                submitRealName();
                break;
        }
    }

    /**
     * Opens the picker limited to JPEG and PNG with at most maxCount selections (always 1 here).
     * The result returns under request code 3001, which onActivityResult matches.
     */
    private void startMatisse(int maxCount){
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG,MimeType.PNG))
                .countable(true)//选中时显示序号
                .maxSelectable(maxCount)//需要选择的最大数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//不限制选择页面的屏幕方向
                .thumbnailScale(0.85f)//缩略图的缩放比例 0.85就是85%
                .theme(R.style.Matisse_Zhihu)// 主题
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(3001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 2000:
                // Only the first grant result is checked. On a grant the picker opens as if the
                // front image had been tapped; on a refusal a toast says album access was denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startMatisse(1);
                    imageClickType = 1;
                }else {
                    Toast.makeText(this, "您拒绝访问相册", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startMatisse(1);
                    imageClickType = 2;
                }else {
                    Toast.makeText(this, "您拒绝访问相册", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves both files unchanged.
        if (requestCode == 3001 && resultCode == RESULT_OK){
            if (data != null){
                // Only the first Uri is used, since the picker allows a single selection.
                List<Uri> uris = Matisse.obtainResult(data);
                // Android 10适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    if (imageClickType == 1){   // 正面
                        filePositive = FitterUtilsQ.getFileToUri(this,uris.get(0));
                        Glide.with(this).load(filePositive).into(imagePositive);
                    }else if (imageClickType == 2){ //  反面
                        fileOtherPhoto = FitterUtilsQ.getFileToUri(this,uris.get(0));
                        Glide.with(this).load(fileOtherPhoto).into(imageOtherSidePhoto);
                    }
                }else {
                    String realPathFromUri;
                    if (imageClickType == 1){   // 正面
                        realPathFromUri = FileUtils.getPathFromUri(this,uris.get(0));
                        filePositive = new File(realPathFromUri);
                        Glide.with(this).load(filePositive).into(imagePositive);
                    }else if (imageClickType == 2){ //  反面
                        realPathFromUri = FileUtils.getPathFromUri(this,uris.get(0));
                        fileOtherPhoto = new File(realPathFromUri);
                        Glide.with(this).load(fileOtherPhoto).into(imageOtherSidePhoto);
                    }
                }
            }
        }
    }

    /**
     * 提交认证
     */
    private void submitRealName() {
        // The front is checked first, so with neither photo chosen the user is asked for the front
        // one. A file that exists but is empty counts as missing.
        if (filePositive.exists() && filePositive.length() != 0){
            if (fileOtherPhoto.exists() && fileOtherPhoto.length() != 0){
                if (params == null){
                    params = new HashMap<>();
                }
                // Clearing drops the parts from an earlier submit before the new ones are added.
                params.clear();
                // The key splices a closing quote and a filename attribute after the field name.
                // For a picked file a.jpg it becomes prosFile";filename="a.jpg, so wherever the
                // key is quoted as a part name, the part also names its file.
                params.put("prosFile\";filename=\"" + filePositive.getName(),toRequestBodyFile(filePositive));
                params.put("consFile\";filename=\"" + fileOtherPhoto.getName(),toRequestBodyFile(fileOtherPhoto));
                // The user id comes from stored preferences and is an empty string if none was
                // saved.
                params.put("uId",toRequestBodyText(spUtils.getString("USER_ID","")));
                presenter.realName("https://admin.app.example/appMan/appUser/userCertification",params);
            }else {
                Toast.makeText(this, "请上传身份证反面照", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "请上传身份证正面照", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected RealNamePresenter createPresenter() {
        return new RealNamePresenter();
    }

    @Override
    public void realNameResult(String data) {
        Log.e("实名认证数据", "" + data);
        // The reply is parsed as JSON into RealNameData. Only status "1" counts as success; any
        // other value shows the failure dialog.
        RealNameData realNameData = new Gson().fromJson(data, RealNameData.class);
        if (realNameData.getStatus().equals("1")){
            // The button handler dismisses through the alertDialog field, which is assigned before
            // show(), so it refers to this same dialog.
            alertDialog = new AlertDialog.Builder(this).setTitle("认证成功").setMessage("系统已成功审核您的实名认证~").setIcon(R.mipmap.real_name_yes).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores "1" under key "0" in preferences before closing the screen.
                    spUtils.putString("0","1");
                    alertDialog.dismiss();
                    RealNameActivity.this.finish();
                }
            }).create();
            alertDialog.show();
        }else {
            // The failure dialog has two buttons. The negative one only closes the dialog and
            // leaves the screen open for another attempt; the positive one also closes the screen.
            alertDialog = new AlertDialog.Builder(this).setTitle("认证失败").setMessage("请核实您的姓名与身份证号是否匹配~").setIcon(R.mipmap.real_name_no).setNegativeButton("修 改", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    RealNameActivity.this.finish();
                }
            }).create();
            alertDialog.show();
        }
    }

    @Override
    public void showError(String error) {
        Log.e("实名认证错误数据", "" + error);
        // A presenter error logs the error text, then shows the same failure dialog as a status
        // other than "1".
        alertDialog = new AlertDialog.Builder(this).setTitle("认证失败").setMessage("请核实您的姓名与身份证号是否匹配~").setIcon(R.mipmap.real_name_no).setNegativeButton("修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                RealNameActivity.this.finish();
            }
        }).create();
        alertDialog.show();
    }
}
