/*
 * Shows the signed-in user's profile page (avatar, cover image, nickname, labels, fan and follow
 * counts), or a login prompt when the stored token is the logged-out marker. updateUserInfoData
 * fills the views at once from values cached in spUtils. requestMineInfo asks the presenter for
 * fresh data; the answer arrives in mineInfoResult, which repaints the views and writes the values
 * back through storageUserInfo. Most entries open LoginActivity with request code 2000 when logged
 * out, and onActivityResult routes the codes 2000, 3001 and 4000 back into a refresh or an upload.
 * A status of "10" in either server answer shows againLogin, which wipes spUtils and switches the
 * page to the logged-out state.
 */
package com.seldevo.stardream.mvp.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldevo.stardream.MainActivity;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpFragment;
import com.seldevo.stardream.mine_dynamic.MineDynamicActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.data.MineInfoData;
import com.seldevo.stardream.mvp.mine.presenter.MineInfoPresenter;
import com.seldevo.stardream.utils.FileUtils;
import com.seldevo.stardream.utils.FitterUtilsQ;
import com.seldevo.stardream.weight.image.NiceImageView;
import com.seldevo.stardream.weight.image.RoundImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * desc   : 我的fragment
 */
public class MineFragment extends BaseMvpFragment<MineInfoPresenter> implements Contract.MineInfoIVew, View.OnClickListener, MainActivity.OnMineClickListener {


    //动态
    private RelativeLayout relativeDynamic;
    //投票
    private RelativeLayout relativeVote;
    //钱包
    private RelativeLayout relativeWallet;
    //报名
    private RelativeLayout relativeEnroll;
    //点击头像
    private RelativeLayout relativeHeadPhoto;
    //头像
    private RoundImageView roundImageView;
    //设置
    private ImageView imageSet;
    //昵称
    private TextView textName;
    //编辑个人资料
    private TextView textEditPersonalData;
    //粉丝
    private TextView textFans;
    //关注
    private TextView textFollow;
    //未登录
    private TextView textUnLogin;
    //标签
    private TextView textLabel;
    //布局  个人信息
    private RelativeLayout relativeUserInfo;
    //一个标签
    private TextView textOneLabel;
    //点击标签
    private LinearLayout linearLabel;
    //实名认证
    private RelativeLayout relativeRealAuthentication;

    /**
     * Shared by every branch of onClick. Each branch replaces it before launching, so it only ever
     * holds the most recently built intent.
     */
    private Intent intent;
    /**
     * Request parameters for the profile query. The map is created on the first requestMineInfo
     * and then reused, with "uid" overwritten on each call.
     */
    private Map<String, String> params;

    /**
     * Holds whichever dialog was built last, either the cover confirmation or the re-login prompt.
     * The dialogs' button handlers dismiss through this field.
     */
    private AlertDialog alertDialog;

    private NiceImageView imageBackgroundPhoto;

    /**
     * Multipart parts for the cover upload. The map is cleared before each upload so parts from an
     * earlier pick are not sent again.
     */
    private Map<String, RequestBody> uploadBackgroundPhotoParams;

    /**
     * Left empty because this page has no list adapter to attach.
     */
    @Override
    protected void setAdapter() {

    }

    /**
     * Binds the views and registers this fragment as MainActivity's mine click listener. It then
     * picks the logged-in or logged-out layout from the stored token. The cast requires the host
     * activity to be MainActivity.
     */
    @Override
    protected void initView(View view) {
        relativeDynamic = view.findViewById(R.id.relative_dynamic_mine);
        relativeVote = view.findViewById(R.id.relative_vote_mine);
        relativeWallet = view.findViewById(R.id.relative_wallet_mine);
        relativeEnroll = view.findViewById(R.id.relative_enroll_mine);
        relativeHeadPhoto = view.findViewById(R.id.relative_head_mine);
        relativeRealAuthentication = view.findViewById(R.id.relative_real_authentication);
        linearLabel = view.findViewById(R.id.linear_label_mine);
        imageSet = view.findViewById(R.id.image_set_mine);
        textEditPersonalData = view.findViewById(R.id.text_edit_personal_data_mine);
        textFans = view.findViewById(R.id.text_fans_mine);
        textFollow = view.findViewById(R.id.text_follow_mine);
        textUnLogin = view.findViewById(R.id.text_un_login_mine);
        textOneLabel = view.findViewById(R.id.text_one_label_mine);
        relativeUserInfo = view.findViewById(R.id.relative_user_info_mine);
        textLabel = view.findViewById(R.id.text_add_label_mine);
        textName = view.findViewById(R.id.text_name_mine);
        roundImageView = view.findViewById(R.id.round_head_photo_mine);
        imageBackgroundPhoto = view.findViewById(R.id.image_background_photo_mine_fragment);

        ((MainActivity) getActivity()).setOnMineClickListener(this);

        // 令牌为 123456 表示未登录
        if (spUtils.getString("user_token", "").equals("123456")) {
            // Logged out: hide the profile block, show the login prompt and use the fixed
            // placeholder cover instead of any cached image.
            relativeUserInfo.setVisibility(View.GONE);
            textUnLogin.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.mipmap.mine_no_login_bg)
                    .into(imageBackgroundPhoto);
        } else {
            relativeUserInfo.setVisibility(View.VISIBLE);
            textUnLogin.setVisibility(View.GONE);
            // Logged in: paint from cached values first, so the page is filled before the server
            // answer reaches mineInfoResult.
            updateUserInfoData();
        }
    }

    /**
     * 更新个人信息
     */
    private void updateUserInfoData() {

        // Reads only from spUtils and makes no network call, so it can be repeated cheaply from
        // onResume, activity results and againLogin. Stored image paths are relative and get the
        // server host prepended. If a load fails, Glide shows the default head.
        Glide.with(this)
                .load("http://admin.server.example" + spUtils.getString("user_head_img", ""))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(roundImageView);
        Glide.with(this)
                .load("http://admin.server.example" + spUtils.getString("user_back_img", ""))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.mine_no_login_bg)
                        .error(R.mipmap.mine_no_login_bg))
                .into(imageBackgroundPhoto);


        textName.setText(spUtils.getString("user_nick_name", ""));

        // "user_label" holds the JSON string array written by storageUserInfo, or the empty string
        // when there are no labels. The empty case shows the add-label text instead of the label
        // line.
        String labelData = spUtils.getString("user_label", "");
        if (labelData.equals("")) {
            textLabel.setVisibility(View.VISIBLE);
            textOneLabel.setVisibility(View.GONE);
        } else {
            textLabel.setVisibility(View.GONE);
            textOneLabel.setVisibility(View.VISIBLE);
            List<String> labels = new Gson().fromJson(labelData, new TypeToken<List<String>>() {
            }.getType());
            // Joins the labels with commas and then drops the trailing one. For example, ["a","b"]
            // builds "a,b," and deleteCharAt turns it into "a,b".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < labels.size(); i++) {
                buffer.append(labels.get(i) + ",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            textOneLabel.setText(buffer);
        }

        // storageUserInfo saves the counts as strings, so they are shown verbatim after the
        // prefix.
        textFans.setText("粉丝：" + spUtils.getString("user_fan", ""));
        textFollow.setText("关注：" + spUtils.getString("user_follow", ""));

    }

    @Override
    protected void initData(View view) {

        // Starts the server fetch, which refreshes the views that initView already filled from the
        // cache.
        requestMineInfo();
    }

    private void requestMineInfo() {

        if (params == null) {
            params = new HashMap<>();
        }

        // "USER_ID" is the server user id saved by storageUserInfo. The reply comes back
        // asynchronously through mineInfoResult.
        params.put("uid", spUtils.getString("USER_ID", ""));

        presenter.mineInfo("https://admin.server.example/appMan/appUser/getByIdUserInfo", params);
    }

    @Override
    protected int layoutID() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void setOnClickListener() {
        // Every clickable view shares one listener, onClick(View), which dispatches on the view
        // id.
        relativeDynamic.setOnClickListener(this);
        relativeVote.setOnClickListener(this);
        relativeWallet.setOnClickListener(this);
        relativeEnroll.setOnClickListener(this);
        relativeRealAuthentication.setOnClickListener(this);
        relativeHeadPhoto.setOnClickListener(this);
        imageSet.setOnClickListener(this);
        textEditPersonalData.setOnClickListener(this);
        textFans.setOnClickListener(this);
        textFollow.setOnClickListener(this);
        textUnLogin.setOnClickListener(this);
        textName.setOnClickListener(this);
        linearLabel.setOnClickListener(this);
        imageBackgroundPhoto.setOnClickListener(this);
    }

    @Override
    protected MineInfoPresenter createPresenter() {
        return new MineInfoPresenter();
    }

    /**
     * Presenter errors are ignored, so the views keep their cached content.
     */
    @Override
    public void showError(String errorData) {

    }

    @Override
    public void onClick(View v) {
        // Most entries first compare the token with the logged-out marker. If it matches, they
        // open LoginActivity with request code 2000 and return, so onActivityResult can refresh
        // the page after login. Settings, the head area, the name and the label entries skip this
        // check.
        switch (v.getId()) {
            case R.id.text_un_login_mine:
                intent = new Intent(getContext(), LoginActivity.class);
                // Request code 2000 pairs with result code 2001 in onActivityResult, which then
                // checks the stored token again.
                startActivityForResult(intent, 2000);
                break;
            case R.id.relative_dynamic_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                intent = new Intent(getContext(), MineDynamicActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_vote_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                intent = new Intent(getContext(), MineVoteActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_wallet_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                intent = new Intent(getContext(), MineWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_enroll_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                intent = new Intent(getContext(), MineEnrollActivity.class);
                startActivity(intent);
                break;
            case R.id.image_set_mine:
                intent = new Intent(getContext(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.text_edit_personal_data_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                intent = new Intent(getContext(), MinePersonalActivity.class);
                // Request code 4000 pairs with result code 4001, on which onActivityResult
                // repaints the page from cached values.
                startActivityForResult(intent, 4000);
                break;
            case R.id.relative_head_mine:
                intent = new Intent(getContext(), MinePersonalActivity.class);
                startActivityForResult(intent, 4000);
                break;
            case R.id.relative_real_authentication:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                intent = new Intent(getContext(), MineRealActivity.class);
                startActivity(intent);
                break;
            case R.id.text_fans_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                // The same activity serves both lists. The "type" extra, "fans" or "follow",
                // chooses which one.
                intent = new Intent(getContext(), MineFansFollowActivity.class);
                intent.putExtra("type", "fans");
                startActivity(intent);
                break;
            case R.id.text_follow_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                intent = new Intent(getContext(), MineFansFollowActivity.class);
                intent.putExtra("type", "follow");
                startActivity(intent);
                break;
            case R.id.text_name_mine:
                intent = new Intent(getContext(), MinePersonalActivity.class);
                startActivityForResult(intent, 4000);
                break;
            case R.id.linear_label_mine:
                intent = new Intent(getContext(), MinePersonalActivity.class);
                startActivityForResult(intent, 4000);
                break;
            case R.id.image_background_photo_mine_fragment:

                Log.e("点击个人背景图片", "-----");

                if (spUtils.getString("user_token", "").equals("123456")) {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }

                // Asks for confirmation before picking a cover. The positive button checks the
                // storage read permission and either opens the picker or requests the permission
                // with code 2000. That request is answered in onRequestPermissionsResult.
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("是否更换封面")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    startMatisse(1);
                                } else {
                                    requestPermissions(2000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses through the shared field, which at this moment holds
                                // this confirmation dialog.
                                alertDialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
                break;
        }
    }

    private void startMatisse(int maxCount) {
        // Opens the Matisse picker limited to JPEG and PNG with at most maxCount images; both
        // callers pass 1. It is launched from the host activity with request code 3001, which is
        // the code onActivityResult matches for picked images.
        Matisse.from(getActivity())
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(maxCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(3001);
    }


    @Override
    public void onClick() {
        // Callback from MainActivity: fetches the profile from the server again rather than
        // relying on the cache.
        requestMineInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Here code 2000 is the storage permission request from the cover dialog. Permission
        // results arrive through this callback rather than onActivityResult, so the code does not
        // clash with the login request. Empty grantResults counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startMatisse(1);
            } else Toast.makeText(getContext(), "您拒绝了相册访问权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whether the user is logged in is decided by the stored token, not by result code 2001
        // alone.
        if (requestCode == 2000 && resultCode == 2001) {
            if (spUtils.getString("user_token", "").equals("123456")) {
                relativeUserInfo.setVisibility(View.GONE);
                textUnLogin.setVisibility(View.VISIBLE);
            } else {
                relativeUserInfo.setVisibility(View.VISIBLE);
                textUnLogin.setVisibility(View.GONE);
                updateUserInfoData();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            // Only the first selected Uri is used, which matches maxSelectable(1). On Android 10
            // (Q) and later the Uri is turned into a File through FitterUtilsQ, and on earlier
            // versions through a path lookup.
            if (data != null) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                File file = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = FitterUtilsQ.getFileToUri(getContext(), mSelected.get(0));
                } else {
                    String path = FileUtils.getPathFromUri(getContext(), mSelected.get(0));
                    file = new File(path);
                }

                if (uploadBackgroundPhotoParams == null) {
                    uploadBackgroundPhotoParams = new HashMap<>();
                }

                // Clearing drops any earlier file part, whose key differs per file name and so
                // would not be overwritten.
                uploadBackgroundPhotoParams.clear();

                uploadBackgroundPhotoParams.put("uid", toRequestBodyText(spUtils.getString("USER_ID", "")));
                // The key embeds the file name as file"; filename="name. When it is quoted as a
                // multipart part name, the part header also carries the file name.
                uploadBackgroundPhotoParams.put("file\"; filename=\"" + file.getName(), toRequestBodyFile(file));

                // The server reply is handled in uploadMineBackgroundPhotoResult.
                presenter.uploadMineBackgroundPhoto("https://admin.server.example/appMan/appUser/uploadBackPict", uploadBackgroundPhotoParams);

            }
        } else if (resultCode == 4001 && requestCode == 4000) {
            // Result 4001 from the personal info screen: repaint from spUtils.
            updateUserInfoData();
        }
    }


    /**
     * 文件转换
     */
    private RequestBody toRequestBodyFile(File file) {
        // A missing or zero-length file only shows a toast. A body is still built from the file
        // and returned, so the upload goes ahead either way.
        if (file.exists() && file.length() != 0) {

        } else Toast.makeText(getContext(), "文件是空的", Toast.LENGTH_SHORT).show();
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    private RequestBody toRequestBodyText(String content) {
        // Wraps a plain string as a part body with the JSON UTF-8 media type. It is used for the
        // "uid" part.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
        Log.e("requestBody", requestBody.toString());
        return requestBody;
    }

    @Override
    public void mineInfoResult(String result) {
        // Parses the reply into MineInfoData. Status "1" repaints the same views as
        // updateUserInfoData and then caches the values. Status "10" triggers re-login. Any other
        // status leaves the views unchanged.
        Log.e("我的信息数据", "" + result);
        MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
        if (data.getStatus().equals("1")) {
            Glide.with(this)
                    .load("http://admin.server.example" + data.getResult().getHeadUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head))
                    .into(roundImageView);


            Glide.with(this)
                    .load("http://admin.server.example" + data.getResult().getBackPict())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.mine_no_login_bg)
                            .error(R.mipmap.mine_no_login_bg))
                    .into(imageBackgroundPhoto);


            textName.setText(data.getResult().getNickName());

            // Same comma join as in updateUserInfoData, with an empty list showing the add-label
            // text.
            List<String> labels = data.getResult().getLabelContentS();
            if (labels.size() == 0) {
                textLabel.setVisibility(View.VISIBLE);
                textOneLabel.setVisibility(View.GONE);
            } else {
                textLabel.setVisibility(View.GONE);
                textOneLabel.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < labels.size(); i++) {
                    buffer.append(labels.get(i) + ",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                textOneLabel.setText(buffer);
            }

            textFans.setText("粉丝：" + data.getResult().getFansNum());
            textFollow.setText("关注：" + data.getResult().getFollowNum());

            // Caching after painting lets later updateUserInfoData calls, such as in onResume or
            // on result 4001, show these values without a new request.
            storageUserInfo(data);

        } else if (data.getStatus().equals("10")) {
            againLogin();
        }
    }

    @Override
    public void uploadMineBackgroundPhotoResult(String result) {
        // On success only the cover view is reloaded from the reply. The stored "user_back_img" is
        // not written here; only storageUserInfo writes it.
        Log.e("上传背景墙", "" + result);
        MineInfoData data = new Gson().fromJson(result, MineInfoData.class);
        if (data.getStatus().equals("1")) {

            Glide.with(this)
                    .load("http://admin.server.example" + data.getResult().getBackPict())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.mine_no_login_bg)
                            .error(R.mipmap.mine_no_login_bg))
                    .into(imageBackgroundPhoto);

            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
        } else if (data.getStatus().equals("10")) {
            againLogin();
        } else {
            // Any status other than "1" or "10" counts as a failed change.
            Toast.makeText(mContext, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 存储用户信息
     */
    private void storageUserInfo(MineInfoData data) {

        // These keys are the ones updateUserInfoData reads, so the two methods must be changed
        // together.
        spUtils.putString("user_nick_name", data.getResult().getNickName());

        List<String> labels = data.getResult().getLabelContentS();
        // An empty list is stored as the empty string rather than "[]" because updateUserInfoData
        // treats "" as having no labels.
        if (labels.size() == 0) {
            spUtils.putString("user_label", "");
        } else {
            String json = new Gson().toJson(labels);
            Log.e("标签数据", "" + json);
            spUtils.putString("user_label", json);
        }

        spUtils.putString("user_head_img", data.getResult().getHeadUrl());
        spUtils.putString("user_back_img", data.getResult().getBackPict());

        // Keeps the id used for "uid" by requestMineInfo and the cover upload in step with the
        // server.
        spUtils.putString("USER_ID", data.getResult().getUserId());

        // Counts are turned into strings by concatenation because spUtils stores strings here.
        spUtils.putString("user_follow", data.getResult().getFollowNum() + "");
        spUtils.putString("user_fan", data.getResult().getFansNum() + "");
        spUtils.putString("user_real_name", data.getResult().getRealname());
    }

    @Override
    public void onResume() {
        // Every return to the foreground repeats the login check and repaints from the cache. No
        // server request is made here.
        super.onResume();
        if (spUtils.getString("user_token", "").equals("123456")) {

            relativeUserInfo.setVisibility(View.GONE);
            textUnLogin.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.mipmap.mine_no_login_bg)
                    .into(imageBackgroundPhoto);
        } else {
            relativeUserInfo.setVisibility(View.VISIBLE);
            textUnLogin.setVisibility(View.GONE);
            updateUserInfoData();
        }
    }

    private void againLogin() {
        // Shows a prompt that cannot be cancelled. Confirming wipes every stored value, writes the
        // logged-out token and switches the page to the logged-out layout.
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("请重新登录")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        spUtils.clearAllItem();
                        spUtils.putString("user_token", "123456");
                        spUtils.putString("", "1");
                        relativeUserInfo.setVisibility(View.GONE);
                        textUnLogin.setVisibility(View.VISIBLE);
                        // Runs against the wiped store, so the name, label and count views fall
                        // back to their empty defaults.
                        updateUserInfoData();
                    }
                })
                .create();
        alertDialog.show();
    }

}
