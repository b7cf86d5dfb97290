/*
 * Registration screen that checks the phone number, requests a verification code and submits the
 * registration through RegisterPresenter, with results shown as toasts. Every tappable view routes
 * to onClick, which fills the shared params map and calls the presenter; replies come back through
 * registerResult, sendCodeResult or showError. A code request starts a 60-second countdown driven
 * by mHandler, and the send-code label stays unclickable until it ends. onDestroy clears mHandler
 * so that neither the countdown nor the delayed finish after a successful registration runs once
 * the activity is gone.
 */
package com.seldevo.stardream.mvp.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.register.data.RegisterData;
import com.seldevo.stardream.mvp.register.presenter.RegisterPresenter;
import com.seldevo.stardream.mvp.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements Contract.RegisterIView, View.OnClickListener {
    private EditText editPhone, editVerificationCode, editPassword, editTwoPassword;
    private TextView textPrivacyProtocol, textRegisterProtoclo, textSendVerificationCode;
    private ImageView imageDeleteVerificationCode, imageDeletePassword, imageDeleteTwoPassword;
    private Button btnRegister;
    /**
     * Holds the request parameters for both the code request and the registration. It is created
     * on first use and cleared before each fill, so the code request's lone "mobile" entry never
     * mixes with the registration keys.
     */
    private Map<String, String> params;
    /**
     * Seconds left in the code countdown. It drops by one on each MSG_CODE tick and goes back to
     * 60 when it reaches zero.
     */
    private int limitTime = 60;
    /**
     * Accepts exactly eleven digits, starting with 1 and with a second digit from 3 to 9.
     * "13800000000" matches; "12800000000" fails on its second digit, and a ten-digit entry fails
     * on length.
     */
    private static final String REGULAR_PHONE_NUM = "^[1][3-9][0-9]{9}$";
    private static final int MSG_CODE = 0;

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isSetNavigationBarColor(true);
        isShowTitleBar(true);
        setTitleBar("注册", "", "", "", R.mipmap.back, 0);
        editPhone = (EditText) findViewById(R.id.edit_phone_register);
        editVerificationCode = (EditText) findViewById(R.id.edit_verification_code_register);
        editPassword = (EditText) findViewById(R.id.edit_password_register);
        editTwoPassword = (EditText) findViewById(R.id.edit_two_password_register);

        textPrivacyProtocol = (TextView) findViewById(R.id.text_privacy_protocol_register);
        textRegisterProtoclo = (TextView) findViewById(R.id.text_register_protocol_register);
        textSendVerificationCode = (TextView) findViewById(R.id.text_send_verification_code_register);
        // The label starts in the idle state so a code can be requested right away. The countdown
        // toggles these same two properties later.
        textSendVerificationCode.setText("获取验证码");
        textSendVerificationCode.setClickable(true);
        imageDeleteVerificationCode = (ImageView) findViewById(R.id.image_delete_verification_code_register);
        imageDeletePassword = (ImageView) findViewById(R.id.image_delete_password_register);
        imageDeleteTwoPassword = (ImageView) findViewById(R.id.image_delete_two_password_register);
        btnRegister = (Button) findViewById(R.id.btn_register);

    }


    @Override
    protected void initData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void setOnClickListener() {
        textSendVerificationCode.setOnClickListener(this);
        imageDeleteVerificationCode.setOnClickListener(this);
        imageDeletePassword.setOnClickListener(this);
        imageDeleteTwoPassword.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        textPrivacyProtocol.setOnClickListener(this);
        textRegisterProtoclo.setOnClickListener(this);
    }

    @Override
    protected void setAdapter() {

    }

    /**
     * The title bar's left button closes the screen, and setRightOnClickListener supplies no
     * right-button listener.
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

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void registerResult(String data) {
        Log.e("注册数据", "" + data);
        dismissLoading();
        // Gson parses the reply into RegisterData. A status of "1" counts as success; any other
        // status shows the server's message and leaves the form open for correction.
        RegisterData registerData = new Gson().fromJson(data, RegisterData.class);
        if (registerData.getStatus().equals("1")) {
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            // Finishing after 1000 ms lets the success toast be seen first. Because the Runnable
            // is posted on mHandler, onDestroy can cancel it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            Toast.makeText(this, "" + registerData.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void sendCodeResult(String data) {
        // The code reply is only logged. The countdown and the "sent" toast have already started
        // in onClick before this arrives.
        Log.e("获取验证码", "" + data);
    }

    @Override
    public void showError(String message) {
        // Hides the indicator shown for a registration request. Failures from the code request
        // also arrive here.
        dismissLoading();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown ticks and the delayed finish so that none of them runs
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_delete_verification_code_register:
                editVerificationCode.setText("");
                break;
            case R.id.image_delete_password_register:
                editPassword.setText("");
                break;
            case R.id.image_delete_two_password_register:
                editTwoPassword.setText("");
                break;
            case R.id.text_send_verification_code_register:
                // The input is trimmed before matching, so surrounding spaces don't fail the
                // pattern.
                String phone = editPhone.getText().toString().trim();
                Pattern p = Pattern.compile(REGULAR_PHONE_NUM);
                Matcher m = p.matcher(phone);
                boolean isMatch = m.matches();
                if (!isMatch) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("mobile", phone);
                presenter.codeGet("https://admin.app-server.example/appMan/appRegister/sendCode", params);
                mHandler.obtainMessage();
                // The first tick is sent with no delay, so the label changes to 59 seconds at
                // once. Making the label unclickable stops a second countdown from starting while
                // one is running.
                mHandler.sendEmptyMessage(MSG_CODE);
                textSendVerificationCode.setClickable(false);
                Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_register:
                // The checks run in order, and the first failure shows a toast and returns without
                // sending a request: empty phone, then a phone that doesn't match the pattern,
                // then an empty code, then the two passwords differing.
                String registerPhone = editPhone.getText().toString().trim();
                Pattern registerPattern = Pattern.compile(REGULAR_PHONE_NUM);
                Matcher registerMatcher = registerPattern.matcher(registerPhone);
                boolean isRegisterPhoneMatch = registerMatcher.matches();
                String code = editVerificationCode.getText().toString().trim();
                String password = editPassword.getText().toString().trim();
                String twoPassword = editTwoPassword.getText().toString().trim();
                if (registerPhone.equals("")) {
                    Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isRegisterPhoneMatch) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.equals("")) {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!twoPassword.equals(password)) {
                    Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("code", code);
                params.put("mobile", registerPhone);
                params.put("password", password);
                params.put("confirmPass", twoPassword);
                presenter.register("https://admin.app-server.example/appMan/appRegister/register", params);
                // This loading indicator is dismissed by registerResult or by showError.
                showLoading();
                break;
            case R.id.text_privacy_protocol_register:
                //隐私政策
                Intent intent = new Intent(this, WebViewActivity.class);
                // Both agreement links open WebViewActivity with the same URL. They differ only in
                // title and in the "params" extra, "3" here and "1" for the user agreement.
                intent.putExtra("isRequestUrl", "1");
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://admin.app-server.example/appMan/appUser/getProtocols");
                intent.putExtra("params", "3");
                startActivity(intent);
                break;
            case R.id.text_register_protocol_register:
                Intent registerProtocol = new Intent(this, WebViewActivity.class);
                registerProtocol.putExtra("isRequestUrl", "1");
                registerProtocol.putExtra("title", "用户协议");
                registerProtocol.putExtra("url", "http://admin.app-server.example/appMan/appUser/getProtocols");
                registerProtocol.putExtra("params", "1");
                startActivity(registerProtocol);
                break;
            default:
                break;
        }
    }


    /**
     * Each MSG_CODE tick lowers limitTime; while time remains, the handler schedules the next tick
     * 1000 ms later and shows the seconds left. At zero it restores the label, makes it clickable
     * again and resets limitTime to 60. Trace: the first tick takes 60 to 59 at once, and the 60th
     * tick reaches 0 about 59 seconds after the tap, which ends the countdown.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CODE) {
                limitTime--;
                if (limitTime > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_CODE, 1000);
                    textSendVerificationCode.setText("倒计时：" + limitTime + "s");
                } else {
                    textSendVerificationCode.setText("获取验证码");
                    textSendVerificationCode.setClickable(true);
                    // ready for the next countdown
                    limitTime = 60;
                }
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            return false;
        }
    });
}
