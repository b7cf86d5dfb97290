/*
 * Links a phone number to the account identified by the openid and wxaccesstoken extras, which
 * come from the launching intent. The user first asks for a verification code, then submits the
 * phone number, the code and two password fields; both requests go through WXLoginPresenter. The
 * presenter hands the server's JSON back through wxLoginSendYanResult and
 * wxLoginBindingPhoneResult. Each parses it with Gson and treats status "1" as success. A
 * successful binding copies the returned profile into spUtils and finishes with result code 4001.
 */
package com.seldevo.stardream;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.data.BindingPhoneData;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.register.data.RegisterCodeData;
import com.seldevo.stardream.mvp.register.presenter.WXLoginPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingPhoneActivity extends BaseMvpActivity<WXLoginPresenter> implements Contract.WXLoginBindingPhoneIView, View.OnClickListener {

    /**
     * One request map is shared by both buttons. It is created on first use and cleared before
     * every request, so bind fields never ride along on a later send-code request.
     */
    private Map<String, String> params;
    /**
     * Read from intent extras in initData and null if the launcher supplied none; the bind request
     * forwards them as they are.
     */
    private String openid;
    private String wxaccesstoken;

    private EditText editPone;
    private EditText editYan;
    private EditText editOnePassword;
    private EditText editTwoPassword;
    private TextView textSendYan;
    private Button btnOrder;

    @Override
    protected int layoutId() {
        return R.layout.binding_phone_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("绑定手机号", "", "", "", R.mipmap.back, 0);

        editPone = findViewById(R.id.edit_phone_binding_phone_activity);
        editYan = findViewById(R.id.edit_yan_binding_phone);
        editOnePassword = findViewById(R.id.edit_one_password_binding_phone);
        editTwoPassword = findViewById(R.id.edit_two_password_binding_phone);
        textSendYan = findViewById(R.id.btn_send_yan);

        btnOrder = findViewById(R.id.btn_order_yan);

    }

    @Override
    protected void initData() {
        openid = getIntent().getStringExtra("openid");
        wxaccesstoken = getIntent().getStringExtra("wxaccesstoken");
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        textSendYan.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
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
        switch (v.getId()) {
            // The send-code request carries only the mobile number; the reply arrives in
            // wxLoginSendYanResult.
            case R.id.btn_send_yan:
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("mobile", editPone.getText().toString());
                presenter.wxLoginSendYan("https://admin.app-service.example/appMan/appRegister/sendCode", params);
                break;
            // The bind request sends six fields exactly as typed, and none is checked locally
            // before sending; the reply arrives in wxLoginBindingPhoneResult.
            case R.id.btn_order_yan:
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("mobile", editPone.getText().toString());
                params.put("openid", openid);
                params.put("wxaccesstoken", wxaccesstoken);
                params.put("mobileCode", editYan.getText().toString());
                params.put("password", editOnePassword.getText().toString());
                params.put("confirmPass", editTwoPassword.getText().toString());

                presenter.wxLoginBindingPhone("https://admin.app-service.example/appMan/appRegister/bindingMbile", params);


                break;
        }
    }

    @Override
    protected WXLoginPresenter createPresenter() {
        return new WXLoginPresenter();
    }

    @Override
    public void showError(String errorMsg) {
        // Concatenating with an empty string shows a null message as the text null rather than
        // throwing.
        Toast.makeText(BindingPhoneActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void wxLoginBindingPhoneResult(String result) {
        BindingPhoneData loginBindingPhoneResultData = new Gson().fromJson(result, BindingPhoneData.class);
        // Only status "1" counts as success; any other status shows the server's message and
        // leaves the screen open.
        if (loginBindingPhoneResultData.getStatus().equals("1")) {
            spUtils.putString("user_token", loginBindingPhoneResultData.getResult().getAccessToken());
            spUtils.putString("USER_ID", loginBindingPhoneResultData.getResult().getUserId() + "");
            spUtils.putString("user_nick_name", loginBindingPhoneResultData.getResult().getNickName());
            spUtils.putString("user_fan", loginBindingPhoneResultData.getResult().getFansNum() + "");
            spUtils.putString("user_follow", loginBindingPhoneResultData.getResult().getFollowNum() + "");
            spUtils.putString("user_head_img", loginBindingPhoneResultData.getResult().getHeadUrl());
            spUtils.putString("user_back_img", loginBindingPhoneResultData.getResult().getBackPict());
            List<String> labelArray = loginBindingPhoneResultData.getResult().getLabelContentS();
            // An empty label list is stored as an empty string, while a list such as a, b is
            // stored as the JSON text ["a","b"], so readers of user_label must parse it back.
            if (labelArray.size() == 0) {
                spUtils.putString("user_label", "");
            } else {
                String labelJson = new Gson().toJson(labelArray);
                spUtils.putString("user_label", "" + labelJson);
            }
            spUtils.putString("0", "" + loginBindingPhoneResultData.getResult().getCertification());
            spUtils.putString("user_real_name", "" + loginBindingPhoneResultData.getResult().getRealname());
            // Result code 4001 with the original intent reports the successful binding to the
            // launching activity before this screen closes.
            setResult(4001,getIntent());
            finish();
        } else {
            Toast.makeText(BindingPhoneActivity.this, "" + loginBindingPhoneResultData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void wxLoginSendYanResult(String result) {

        RegisterCodeData registerCodeData = new Gson().fromJson(result, RegisterCodeData.class);
        // Status "1" means the code was sent; otherwise the server's message is shown as it is.
        if (registerCodeData.getStatus().equals("1")) {
            Toast.makeText(BindingPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BindingPhoneActivity.this, registerCodeData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
