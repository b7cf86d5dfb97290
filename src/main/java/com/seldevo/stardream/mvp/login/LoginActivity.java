/*
 * Login screen that checks the typed account and password, posts them through LoginPresenter and
 * stores the returned profile with spUtils. A tap on the login button runs login, which shows a
 * loading state. loginResult or showError then hides it and either saves the user fields, reports
 * result code 2001 and closes, or shows a toast. Other taps clear a field, start a WeChat
 * authorization request or open the register, forgot-password, privacy or user-agreement screens.
 * onRestart closes the screen with the same result code when a non-visitor token is already
 * stored.
 */
package com.seldevo.stardream.mvp.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.seldevo.stardream.R;
import com.seldevo.stardream.app.StarDreamApplication;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.forget_password.ForGetPasswordActivity;
import com.seldevo.stardream.mvp.login.data.LoginData;
import com.seldevo.stardream.mvp.login.presenter.LoginPresenter;
import com.seldevo.stardream.mvp.register.RegisterActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements Contract.LoginIView
       , View.OnClickListener{

    private ImageView imageDeleteAccount, imageDeletePassword, imageWeChatLogin;
    private EditText editAccount, editPassword;
    private TextView textRegisterAccount, textForgetPassword, textPrivacyProtocol, textUserProtocol;
    private Button btnLogin;
    private String stringAccount, stringPassword;
    /**
     * One map reused for each login attempt, cleared and refilled so it holds only userName and
     * password.
     */
    private Map<String, String> params;

    @Override
    protected int layoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isSetNavigationBarColor(false);
        isShowTitleBar(false);

        imageDeleteAccount = findViewById(R.id.image_delete_account_login);
        imageDeletePassword = findViewById(R.id.image_delete_password_login);
        imageWeChatLogin = findViewById(R.id.image_weChat_login);
        editAccount = findViewById(R.id.edit_account_login);
        editPassword = findViewById(R.id.edit_password_login);
        textRegisterAccount = findViewById(R.id.text_register_account_login);
        textForgetPassword = findViewById(R.id.text_forget_password_login);
        textPrivacyProtocol = findViewById(R.id.text_privacy_protocol);
        textUserProtocol = findViewById(R.id.text_user_protocol);
        btnLogin = findViewById(R.id.btn_login);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        imageDeleteAccount.setOnClickListener(this);
        imageDeletePassword.setOnClickListener(this);
        textRegisterAccount.setOnClickListener(this);
        textForgetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        textPrivacyProtocol.setOnClickListener(this);
        textUserProtocol.setOnClickListener(this);
        imageWeChatLogin.setOnClickListener(this);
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
    public void loginResult(String result) {
        dismissLoading();
        LoginData loginData = new Gson().fromJson(result, LoginData.class);
        // A status of "1" counts as success; any other status shows the server's message as a
        // toast.
        if (loginData.getStatus().equals("1")) {
            spUtils.putString("user_token", loginData.getResult().getAccessToken());
            spUtils.putString("USER_ID", loginData.getResult().getUserId() + "");
            spUtils.putString("user_nick_name", loginData.getResult().getNickName());
            spUtils.putString("user_fan", loginData.getResult().getFansNum() + "");
            spUtils.putString("user_follow", loginData.getResult().getFollowNum() + "");
            spUtils.putString("user_head_img", loginData.getResult().getHeadUrl());
            spUtils.putString("user_back_img", loginData.getResult().getBackPict());
            List<String> labels = loginData.getResult().getLabelContentS();
            // Labels are stored as a JSON array string, or as an empty string when the list is
            // empty, so readers must handle both forms.
            if (labels.size() == 0) {
                spUtils.putString("user_label", "");
            } else {
                String labelsJson = new Gson().toJson(labels);
                spUtils.putString("user_label", labelsJson + "");
            }
            // The key "0" is used as it stands for the certification value, converted to a string.
            spUtils.putString("0", loginData.getResult().getCertification() + "");
            spUtils.putString("user_real_name", loginData.getResult().getRealname() + "");
            // The caller gets result code 2001 with an empty intent to signal a completed login
            // before this screen closes.
            setResult(2001, new Intent());
            finish();
        }else {
            Toast.makeText(this, loginData.getMessage()+"", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        Toast.makeText(this, error + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view id whose listener was set in setOnClickListener; ids with no
        // case are ignored.
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.image_delete_account_login:
                editAccount.setText("");
                break;
            case R.id.image_delete_password_login:
                editPassword.setText("");
                break;

            case R.id.image_weChat_login:
                weChatLogin();
                break;

            case R.id.text_forget_password_login:
                startActivity(new Intent(this, ForGetPasswordActivity.class));
                break;

            case R.id.text_privacy_protocol:
                //隐私政策
                Intent pIntent = new Intent(this, WebViewActivity.class);
                pIntent.putExtra("isRequestUrl", "1");
                pIntent.putExtra("title", "隐私政策");
                pIntent.putExtra("url", "http://admin.backend.example/appMan/appUser/getProtocols");
                // The privacy page and the user agreement load the same URL and differ only in
                // this "params" value: "3" here and "1" below.
                pIntent.putExtra("params", "3");
                startActivity(pIntent);
                break;

            case R.id.text_register_account_login:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.text_user_protocol:
                //用户协议
                Intent uIntent = new Intent(this, WebViewActivity.class);
                uIntent.putExtra("isRequestUrl", "1");
                uIntent.putExtra("title", "用户协议");
                uIntent.putExtra("url", "http://admin.backend.example/appMan/appUser/getProtocols");
                uIntent.putExtra("params", "1");
                startActivity(uIntent);
                break;
        }
    }

    private void weChatLogin() {
        // Without the WeChat client installed, only a toast is shown and no request is sent.
        if (!StarDreamApplication.iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // This screen only sends the authorization request and has no callback for the reply.
            StarDreamApplication.iwxapi.sendReq(req);
        }
    }

    private void login() {
        // Both inputs are trimmed, so a field with only spaces becomes "" and is rejected below.
        stringAccount = editAccount.getText().toString().trim();
        stringPassword = editPassword.getText().toString().trim();

        // The account is checked first, so with both fields empty only the account message is
        // shown.
        if (stringAccount.equals("")) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (stringPassword.equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("userName", stringAccount);
        params.put("password", stringPassword);
        presenter.login("https://admin.backend.example/appMan/appRegister/login", params);
        // The loading state is shown after the request is sent; loginResult and showError both
        // call dismissLoading to end it.
        showLoading();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // "123456" is the token of a not logged-in visitor
        if (!spUtils.getString("user_token", "").equals("123456")){
            // Any stored token other than the visitor one makes this screen report 2001 and close,
            // the same way a successful password login does.
            setResult(2001, new Intent());
            finish();
        }
    }
}
