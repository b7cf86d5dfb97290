/*
 * Settings screen that shows the app's stored-data size and version and links to the profile,
 * about and push-message screens. What it shows depends on the stored user_token: when the token
 * equals the fixed value tested in initView and initData, the profile entry and logout button are
 * hidden. Logout wipes stored preferences and writes that same token value back. Clearing the
 * cache deletes app data through CacheClear. Both actions ask for confirmation first, using the
 * shared alertDialog field.
 */
package com.seldevo.stardream.mvp.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseActivity;
import com.seldevo.stardream.utils.cache.CacheClear;

import java.io.File;

/**
 * Description:  设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeAbout;
    private Button btnQuitLogin;
    private RelativeLayout relativeMinePersonal;
    private RelativeLayout relativeCleanCache;
    private RelativeLayout relativeMessagePush;
    private TextView textCache;
    private TextView textVersion;
    private AlertDialog alertDialog;

    @Override
    protected int layoutId() {
        return R.layout.set_activity;
    }

    @Override
    protected void initView() {
        // 设置状态栏
        this.isStateBgWhiteTextBlack(true);
        // 设置标题栏
        this.isShowTitleBar(true);
        this.setTitleBar("设置", "", "", "", R.mipmap.back, 0);

        relativeMinePersonal = findViewById(R.id.relative_mine_personal_set);
        relativeCleanCache = findViewById(R.id.relative_clean_cache_set);
        relativeMessagePush = findViewById(R.id.relative_message_push_set);
        textCache = findViewById(R.id.text_cache_set);
        textVersion = findViewById(R.id.text_version_set);
        btnQuitLogin = findViewById(R.id.btn_quit_login);
        relativeAbout = findViewById(R.id.relative_about_set);

        // A token equal to this fixed value hides the profile row and the logout button. Any other
        // value, including the empty default, shows them.
        if (spUtils.getString("user_token","").equals("123456")){
            relativeMinePersonal.setVisibility(View.GONE);
            btnQuitLogin.setVisibility(View.GONE);
        }else {
            relativeMinePersonal.setVisibility(View.VISIBLE);
            btnQuitLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Repeats the logout-button check from initView and relies on initView having already
        // found the views used here.
        if (spUtils.getString("user_token","").equals("123456")){
            btnQuitLogin.setVisibility(View.GONE);
        }else {
            btnQuitLogin.setVisibility(View.VISIBLE);
        }
        textCache.setText(getDataSize());
        textVersion.setText(getVersionName());
    }

    /**
     * Adds the byte sizes of the internal files directory and the cache directory, then formats
     * the total through CacheClear for display.
     */
    private String getDataSize() {
        File filesDir = getFilesDir();
        File cacheDir = getCacheDir();
        long size = 0;
        size = CacheClear.getDirSize(filesDir);
        size += CacheClear.getDirSize(cacheDir);
        return CacheClear.getFormatSize(size);
    }

    /**
     * Looks up this app's own package to read its versionName; a failed lookup is only printed.
     */
    private String getVersionName(){
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        btnQuitLogin.setOnClickListener(this);
        relativeMinePersonal.setOnClickListener(this);
        relativeAbout.setOnClickListener(this);
        relativeCleanCache.setOnClickListener(this);
        relativeMessagePush.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetActivity.this.finish();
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
            case R.id.relative_mine_personal_set:   // 个人资料
                startActivity(new Intent(this, MinePersonalActivity.class));
                break;
            case R.id.relative_about_set:   // 关于
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.relative_clean_cache_set: // 清除缓存
                cleanCache();
                break;
            case R.id.relative_message_push_set:    // 消息推送
                startActivity(new Intent(this, MessagePushActivity.class));
                break;
            case R.id.btn_quit_login:   // 退出登录
                alertDialog = new AlertDialog
                        .Builder(this)
                        .setTitle("提示")
                        .setMessage("是否退出登录")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing every stored item first and then writing the fixed
                                // token back leaves the token in the state initView checks for.
                                // The next time this screen opens, the profile row and logout
                                // button are hidden.
                                spUtils.clearAllItem();
                                spUtils.putString("user_token","123456");
                                spUtils.putString("","1");
                                SetActivity.this.finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and changes nothing.
                        alertDialog.dismiss();
                    }
                }).create();
                alertDialog.show();
                break;
        }
    }

    private void cleanCache() {
        alertDialog = new AlertDialog
            .Builder(this)
            .setTitle("提示")
            .setMessage("是否清除缓存")
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes app data through CacheClear, then blanks the size label instead of
                    // recomputing the size.
                    CacheClear.cleanApplicationDataNoSP(SetActivity.this);
                    Toast.makeText(SetActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                    textCache.setText("");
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
