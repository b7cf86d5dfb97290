/*
 * Shows the About screen: the app's version name, read from the package manager, and three rows
 * the user can tap. The base activity's hooks supply the layout, look up the views, fill in the
 * version and register this activity as the click listener. initData and setOnClickListener use
 * the views found in initView, so initView has to run before them. The two agreement rows open
 * WebViewActivity with the same address but a different title and params extra. The contact row
 * opens the phone dialer with a fixed number.
 */
package com.seldevo.stardream.mvp.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All four views are assigned in initView and are null before it runs.
     */
    private TextView textVersion, textUserProtocol, textPrivacyProtocol;
    private RelativeLayout relativeContactWe;

    @Override
    protected int layoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("关于", "", "", "", R.mipmap.back, 0);
        textVersion = findViewById(R.id.text_version_code_about);
        textUserProtocol = findViewById(R.id.text_user_protocol_about);
        textPrivacyProtocol = findViewById(R.id.text_privacy_protocol_about);
        relativeContactWe = findViewById(R.id.relative_contact_we);
    }

    @Override
    protected void initData() {
        // The version text uses a full-width colon, so version name 2.1 shows as "Version：2.1".
        textVersion.setText("Version：" + getVersionName());
    }

    /**
     * 获取当前应用程序的版本号
     *
     * @return String
     */
    private String getVersionName() {
        // Looks up this app's own package with no extra flags and returns the versionName set at
        // build time.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        return packageInfo.versionName;
    }

    @Override
    protected void setOnClickListener() {
        textUserProtocol.setOnClickListener(this);
        textPrivacyProtocol.setOnClickListener(this);
        relativeContactWe.setOnClickListener(this);
    }

    @Override
    protected void setAdapter() {

    }

    /**
     * The title bar's back icon closes the screen without setting a result.
     */
    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    /**
     * No handler is supplied for the right side of the title bar.
     */
    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the three registered views reach this switch, and any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.text_user_protocol_about:
                Intent userProtocolIntent = new Intent(AboutActivity.this, WebViewActivity.class);
                // Every extra is put as a String, so the web screen must read each one with
                // getStringExtra, including the flag and params values.
                userProtocolIntent.putExtra("isRequestUrl", "1");
                userProtocolIntent.putExtra("title", "用户协议");
                userProtocolIntent.putExtra("url", "http://admin.filmapp.example/appMan/appUser/getProtocols");
                userProtocolIntent.putExtra("params", "1");
                startActivity(userProtocolIntent);
                break;
            case R.id.text_privacy_protocol_about:
                Intent privacyProtocolIntent = new Intent(AboutActivity.this, WebViewActivity.class);
                privacyProtocolIntent.putExtra("isRequestUrl", "1");
                privacyProtocolIntent.putExtra("title", "隐私政策");
                privacyProtocolIntent.putExtra("url", "http://admin.filmapp.example/appMan/appUser/getProtocols");
                // This differs from the user agreement only in its title and params value, so the
                // same endpoint serves both pages.
                privacyProtocolIntent.putExtra("params", "3");
                startActivity(privacyProtocolIntent);
                break;
            case R.id.relative_contact_we://联系我们
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000")));
                break;
        }
    }
}
