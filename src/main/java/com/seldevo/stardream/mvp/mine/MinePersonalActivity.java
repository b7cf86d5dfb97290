/*
 * Lets the user edit their profile: it fills the screen with the stored avatar and nickname, lets
 * them pick a new avatar from the gallery once storage permission is granted, and sends the
 * nickname plus an optional picture through the presenter when the title bar's right button is
 * tapped. Picking a picture sets filePhoto and isModifyHead, which submitModify reads to decide
 * whether to add a file part. The presenter's reply arrives in mineModifyPersonalResult. On status
 * "1" the returned profile is written back through spUtils and the screen closes with result code
 * 4001 after one second. Any other status opens a dialog whose retry button submits again.
 */
package com.seldevo.stardream.mvp.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.ModifyPersonalData;
import com.seldevo.stardream.mvp.mine.presenter.MineModifyPersonalPresenter;
import com.seldevo.stardream.utils.FileUtils;
import com.seldevo.stardream.utils.FitterUtilsQ;
import com.seldevo.stardream.weight.image.RoundImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MinePersonalActivity extends BaseMvpActivity<MineModifyPersonalPresenter>
        implements View.OnClickListener, Contract.MineModifyPersonalIView {
    private RelativeLayout relativeHeadPhoto, relativeNick, relativeLabel, relativeMoviesWorks;
    private RoundImageView imageHeadPhoto;
    private EditText editNick;
    /**
     * Becomes true only after a picked image has been previewed, and stays true for later retries;
     * while it is false, filePhoto is never sent.
     */
    private boolean isModifyHead = false;
    /**
     * The picked image file, read by submitModify only when isModifyHead is true.
     */
    private File filePhoto;
    /**
     * Reused for every submission and cleared first, so a retry from the failure dialog rebuilds
     * it from the current nickname field and picture.
     */
    private Map<String, RequestBody> params;
    /**
     * Kept in a field so that the negative button's listener, created before the dialog exists,
     * can dismiss it.
     */
    private AlertDialog alertDialog;

    @Override
    protected int layoutId() {
        return R.layout.mine_personal_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("编辑个人资料", "完成", "", "", R.mipmap.back, 0);
        relativeHeadPhoto = (RelativeLayout) findViewById(R.id.relative_head_photo_personal);
        relativeNick = (RelativeLayout) findViewById(R.id.relative_nick_personal);
        relativeLabel = (RelativeLayout) findViewById(R.id.relative_label_personal);
        relativeMoviesWorks = (RelativeLayout) findViewById(R.id.relative_film_works_personal);
        imageHeadPhoto = (RoundImageView) findViewById(R.id.image_head_photo_personal);
        editNick = (EditText) findViewById(R.id.edit_nick_mine_personal);
    }

    @Override
    protected void initData() {
        // The stored head-image value is appended to a fixed host, so it is a path; an empty value
        // or a failed load shows default_head, which is used as both placeholder and error image.
        Glide.with(MinePersonalActivity.this)
                .load("http://admin.app.example" + spUtils.getString("user_head_img", ""))
                .apply(new RequestOptions().placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(imageHeadPhoto);
        editNick.setText(spUtils.getString("user_nick_name", ""));
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        relativeHeadPhoto.setOnClickListener(this);
        relativeNick.setOnClickListener(this);
        relativeLabel.setOnClickListener(this);
        relativeMoviesWorks.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title-bar button is the only thing that sends changes to the server.
                submitModify();
            }
        };
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    private void submitModify() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        // uId is added before the nickname check, but when the nickname is empty the map is never
        // sent.
        params.put("uId", toRequestBodyText(spUtils.getString("USER_ID", "")));
        // Whitespace-only input counts as empty, because "   " trims to "".
        if (editNick.getText().toString().trim().equals("")) {
            Toast.makeText(MinePersonalActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String nickName = editNick.getText().toString().trim();
            params.put("nickName", toRequestBodyText(nickName));
            if (isModifyHead) {
                // For a file named a.jpg the key reads file"; filename="a.jpg, so the picked
                // file's name travels inside the part key.
                params.put("file\"; filename=\"" + filePhoto.getName(), toRequestBodyFile(filePhoto));
            }
            // The reply comes back through mineModifyPersonalResult.
            presenter.mineModifyPersonal("http://admin.app.example/appMan/appUser/updateUserInfo", params);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_head_photo_personal:
                if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    readAlbum();
                } else {
                    // Request code 1000 is matched in onRequestPermissionsResult, which opens the
                    // album if access is granted.
                    requestPermissions(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
                break;
            case R.id.relative_film_works_personal:
                startActivity(new Intent(MinePersonalActivity.this, FilmWorksListActivity.class));
                break;
            case R.id.relative_label_personal:
                startActivity(new Intent(MinePersonalActivity.this, LabelManagerActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // The results array can be empty when the request is interrupted; only the first entry
            // is checked because exactly one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readAlbum();
            } else {
                Toast.makeText(MinePersonalActivity.this, "您拒绝了访问相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //选择图片
    private void readAlbum() {
        // At most one JPEG or PNG can be chosen, and request code 3000 routes the pick back to
        // onActivityResult.
        Matisse.from(MinePersonalActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(3000);
    }

    //处理相册选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the previous file and flag unchanged.
        if (requestCode == 3000 && resultCode == RESULT_OK && data != null) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            // Only the first Uri is used, since maxSelectable is 1; on Android 10 and later it is
            // turned into a File by FitterUtilsQ, and on earlier versions through a resolved file
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 适配android 10
                filePhoto = FitterUtilsQ.getFileToUri(MinePersonalActivity.this, mSelected.get(0));
            } else {
                String filePath = FileUtils.getPathFromUri(MinePersonalActivity.this, mSelected.get(0));
                filePhoto = new File(filePath);
            }
            Glide.with(MinePersonalActivity.this).load(filePhoto)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head))
                    .into(imageHeadPhoto);
            // Set only after the preview, so the next submission adds the file part.
            isModifyHead = true;
        }
    }

    @Override
    protected MineModifyPersonalPresenter createPresenter() {
        return new MineModifyPersonalPresenter();
    }

    @Override
    public void showError(String string) {

    }

    @Override
    public void mineModifyPersonalResult(String response) {
        Log.e("修改个人信息数据", response);
        ModifyPersonalData personalData = new Gson().fromJson(response, ModifyPersonalData.class);
        // Only the exact string "1" counts as success; any other status goes to the retry dialog.
        if (personalData.getStatus().equals("1")) {
            Toast.makeText(MinePersonalActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            storageUserInfo(personalData);
            // The one-second delay lets the success toast show before the screen closes with
            // result code 4001.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    setResult(4001, intent);
                    finish();
                }
            }, 1000);
        } else {
            alertDialog = new AlertDialog.Builder(MinePersonalActivity.this).setTitle("修改资料提示")
                    .setMessage(personalData.getMessage())
                    .setPositiveButton("重新修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retrying re-reads the nickname field and the picture flag rather
                            // than resending the old map.
                            submitModify();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    private void storageUserInfo(ModifyPersonalData personalInfoData) {
        spUtils.putString("user_nick_name", personalInfoData.getResult().getNickName());
        List<String> labelList = personalInfoData.getResult().getLabelContentS();
        // An empty label list is stored as an empty string; otherwise as a JSON array, e.g. two
        // labels a and b become ["a","b"].
        if (labelList.size() == 0) {
            spUtils.putString("user_label", "");
        } else {
            String labelJson = new Gson().toJson(labelList);
            spUtils.putString("user_label", labelJson);
        }
        spUtils.putString("user_head_img", personalInfoData.getResult().getHeadUrl());
        spUtils.putString("user_back_img", personalInfoData.getResult().getBackPict());
        // The server-returned id replaces the stored USER_ID, which the next submission reads as
        // uId.
        spUtils.putString("USER_ID", personalInfoData.getResult().getUserId());
        // The counts are stored as text, e.g. 12 becomes "12".
        spUtils.putString("user_follow", String.valueOf(personalInfoData.getResult().getFollowNum()));
        spUtils.putString("user_fan", String.valueOf(personalInfoData.getResult().getFansNum()));
        // Concatenating with "" stores the text form of the value, so a null real name is stored
        // as the text null.
        spUtils.putString("user_real_name", personalInfoData.getResult().getRealname() + "");
    }
}
