/*
 * Runs the forgotten-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password typed twice. Clicks are checked here and passed to the
 * presenter, whose replies come back as JSON strings through sendCodeResult, forGetPasswordResult
 * or showError. A Handler counts the code button down once per second and re-enables it when the
 * count ends, or at once when sending the code fails. A single params map is reused for both
 * requests and cleared before each.
 */
package com.seldevo.stardream.mvp.forget_password;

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
import com.seldevo.stardream.mvp.forget_password.data.ForGetPasswordData;
import com.seldevo.stardream.mvp.forget_password.presenter.ForGetPasswordPresenter;
import com.seldevo.stardream.mvp.register.data.RegisterCodeData;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

//忘记密码
public class ForGetPasswordActivity extends BaseMvpActivity<ForGetPasswordPresenter> implements Contract.ForGetPasswordIView, View.OnClickListener {


    private EditText editPhone;
    private EditText editVerificationCode;
    private TextView textSendVerificationCode;
    private EditText editPassword;
    private EditText editTwoPassword;
    private ImageView imageDeleteVerificationCode;
    private ImageView imageDeletePassword;
    private ImageView imageDeleteTwoPassword;
    private Button btnSubmit;
    /**
     * An 11-digit number: a 1, then a digit from 3 to 9, then nine more digits. For example
     * 13800000000 matches, while 12345678901 fails on its second digit.
     */
    private static final String REGULAR_PHONE_NUM = "^[1][3-9][0-9]{9}$";
    /**
     * Created on first use and shared by both requests; each use clears it first, so keys such as
     * password from a submit are not sent with a later code request.
     */
    private Map<String, String> params;

    private static final int MSG_CODE = 0;
    /**
     * Set back to 60 whenever the countdown ends or the send fails, so each new request starts
     * from the full count.
     */
    private int limitTime = 60;         //设置倒计时总秒数
    /**
     * Each MSG_CODE tick lowers limitTime and queues the next tick one second later. The first
     * tick is sent without delay, so the label shows 59s at once and returns to the send text
     * about 59 seconds after the click.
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
                    limitTime = 60;
                }
            }
            // Returning false lets Handler.handleMessage run after this callback; for a plain
            // Handler that method does nothing.
            return false;
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.forget_password_activity;
    }

    @Override
    protected ForGetPasswordPresenter createPresenter() {
        return new ForGetPasswordPresenter();
    }

    @Override
    protected void initView() {

        isStateBgWhiteTextBlack(true);      //设置状态栏背景颜色白色  和文字黑色
        isSetNavigationBarColor(true);      //设置导航栏颜色白色
        isShowTitleBar(true);   //显示自定义titleBar
        setTitleBar("忘记密码", "", "", "", R.mipmap.back, 0);  //标题栏左侧
        editPhone = (EditText) findViewById(R.id.edit_phone_forget_password);
        editVerificationCode = (EditText) findViewById(R.id.edit_verification_code_forget_password);
        editPassword = (EditText) findViewById(R.id.edit_password_forget_password);
        editTwoPassword = (EditText) findViewById(R.id.edit_two_password_forget_password);
        textSendVerificationCode = (TextView) findViewById(R.id.text_send_verification_code_forget_password);
        textSendVerificationCode.setText("获取验证码");      //设置文字内容
        textSendVerificationCode.setClickable(false);
        imageDeleteVerificationCode = (ImageView) findViewById(R.id.image_delete_verification_code_forget_password);
        imageDeletePassword = (ImageView) findViewById(R.id.image_delete_password_forget_password);
        imageDeleteTwoPassword = (ImageView) findViewById(R.id.image_delete_two_password_forget_password);
        btnSubmit = (Button) findViewById(R.id.btn_forget_password);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setOnClickListener() {

        textSendVerificationCode.setOnClickListener(this);      //发送验证码
        imageDeleteVerificationCode.setOnClickListener(this);
        imageDeletePassword.setOnClickListener(this);
        imageDeleteTwoPassword.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * The title bar's left button, given the back icon in initView, closes the screen.
     */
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
    protected void setAdapter() {

    }

    /**
     * Reply to the submit request. The loading indicator shown at submit is closed first. Status
     * "1" means success, and any other value shows the server's message. The screen stays open
     * either way.
     */
    @Override
    public void forGetPasswordResult(String result) {

        Log.e("修改密码返回数据", "" + result);
        dismissLoading();

        ForGetPasswordData forGetPasswordData = new Gson().fromJson(result, ForGetPasswordData.class);
        if (forGetPasswordData.getStatus().equals("1")) {
            Toast.makeText(ForGetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ForGetPasswordActivity.this, "" + forGetPasswordData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reply to the code request. On any status other than "1", the pending countdown tick is
     * dropped and the button is reset, so the user can retry without waiting out the 60 seconds.
     */
    @Override
    public void sendCodeResult(String result) {

        Log.e("发送验证码回调数据", "" + result);
        RegisterCodeData registerCodeData = new Gson().fromJson(result, RegisterCodeData.class);
        if (registerCodeData.getStatus().equals("1")) {
            Toast.makeText(ForGetPasswordActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ForGetPasswordActivity.this, registerCodeData.getMessage(), Toast.LENGTH_SHORT).show();
            mHandler.removeMessages(MSG_CODE);
            limitTime = 60;
            textSendVerificationCode.setText("获取验证码");
            textSendVerificationCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so the Handler does not touch this activity's views after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showError(String hint) {

        // Receives errors from either request; for a code request the countdown keeps running,
        // since only sendCodeResult resets it.
        dismissLoading();
        Toast.makeText(ForGetPasswordActivity.this, hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_send_verification_code_forget_password:      //发送验证码点击事件

                // The phone is trimmed before matching, so surrounding spaces do not fail the
                // check; an empty field fails the pattern and gets the same hint.
                String codePhone = editPhone.getText().toString().trim();
                Pattern codePhonePattern = Pattern.compile(REGULAR_PHONE_NUM);
                boolean isCodePhoneMatch = codePhonePattern.matcher(codePhone).matches();
                if (!isCodePhoneMatch) {
                    Toast.makeText(ForGetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("mobile", codePhone);
                presenter.codeGet("https://admin.app.example/appMan/appRegister/sendCode", params);        //发送验证码  API
                mHandler.obtainMessage();
                // The countdown starts as soon as the request is queued, without waiting for the
                // reply. The label is then made unclickable, so repeated taps cannot send more
                // codes until the count ends or the send fails.
                mHandler.sendEmptyMessage(MSG_CODE);
                textSendVerificationCode.setClickable(false);
                break;
            case R.id.btn_forget_password:      //提交数据点击事件
                String regPhone = editPhone.getText().toString().trim();
                Pattern p = Pattern.compile(REGULAR_PHONE_NUM);
                boolean isRegPhoneMatch = p.matcher(regPhone).matches();
                String verification_code = editVerificationCode.getText().toString().trim();
                String forGetPassword = editPassword.getText().toString().trim();
                String forGetTwoPassword = editTwoPassword.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty phone, bad phone
                // format, empty code, then mismatched passwords. Only equality of the two
                // passwords is checked, so two empty fields pass.
                if (regPhone.equals("")) {
                    Toast.makeText(ForGetPasswordActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (!isRegPhoneMatch) {
                        Toast.makeText(ForGetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        if (verification_code.equals("")) {
                            Toast.makeText(ForGetPasswordActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!forGetTwoPassword.equals(forGetPassword)) {
                                Toast.makeText(ForGetPasswordActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
                            } else {
                                if (params == null) {
                                    params = new HashMap<>();
                                }
                                params.clear();
                                // Both password fields are sent along with the code and mobile,
                                // and the loading indicator is shown only after the request has
                                // gone out.
                                params.put("code", verification_code);
                                params.put("mobile", regPhone);
                                params.put("password", forGetPassword);
                                params.put("confirmPass", forGetTwoPassword);
                                presenter.forGetPassword("https://admin.app.example/appMan/appRegister/forgetPassword", params);      //忘记密码修改  API
                                showLoading();
                            }

                        }
                    }
                }

                break;
            // The clear buttons only empty their own field and send nothing.
            case R.id.image_delete_verification_code_forget_password:       //删除验证码
                editVerificationCode.setText("");
                break;
            case R.id.image_delete_password_forget_password:        //删除密码
                editPassword.setText("");
                break;
            case R.id.image_delete_two_password_forget_password:        //删除重复密码
                editTwoPassword.setText("");
                break;
        }
    }
}
