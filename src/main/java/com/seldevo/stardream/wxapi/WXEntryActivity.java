/*
 * Handles the result of a WeChat login and turns its code into an app login. onCreate and
 * onNewIntent give each incoming intent to the WeChat SDK, which calls back into onResp. On
 * success, getAccessToken sends the code to the server, and the reply decides what happens next: a
 * user with no phone bound goes to BindingPhoneActivity, and any other user has their profile
 * saved through SPUtils. spUtils is set in onCreate and read later by the network callback, so
 * onCreate must run before any reply arrives.
 */
package com.seldevo.stardream.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seldevo.stardream.BindingPhoneActivity;
import com.seldevo.stardream.data.WXLoginData;
import com.seldevo.stardream.data.WXLoginSuccessData;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;
import com.seldevo.stardream.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The SDK object handles the incoming intent and calls onReq or onResp on this activity.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
		// The network callback in getAccessToken writes through this field, so it has to be set
		// here.
		spUtils = SPUtils.getInstance();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to a running instance goes to the SDK too, so that response still
		// reaches onResp.
		api.handleIntent(intent, this);
	}

	private  SPUtils spUtils;
	@Override
	public void onResp(BaseResp baseResp) {
		// No case covers other error codes, so for them the screen stays open.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			finish();
			Toast.makeText(WXEntryActivity.this,"拒绝授权",Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			Toast.makeText(WXEntryActivity.this,"取消授权",Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// The ERR_OK branch treats the response as a login response and passes its code to the
			// server.
			String code= ((SendAuth.Resp) baseResp).code;
			// 发送GET请求获取AccessToken
			Log.e("code值code值","received");
			getAccessToken(code);
			break;
		}
	}

	private void getAccessToken(String code) {
		Map<String,String> map=new HashMap<>();
		// Concatenating with an empty string turns a null code into the text "null".
		map.put("code",""+code);
		StarDreamModel.getInstance().get("https://admin.app.example/appMan/appRegister/weixinLogin", map, new NetWorkCallBak() {
			@Override
			public void success(String data) {
				Log.e("登录成功的数据","received");
				//*****登录成功
				WXLoginData loginData=new Gson().fromJson(data,WXLoginData.class);
				// Only status "1" is handled; any other status does nothing and leaves the screen
				// open.
				if(loginData.getStatus().equals("1")){
					if(loginData.getResult().getStateType().equals("0")){
						//微信登录还未绑定电话号，去绑定电话号
						Intent intent=new Intent(WXEntryActivity.this, BindingPhoneActivity.class);
						intent.putExtra("openid",loginData.getResult().getOpenid());
						intent.putExtra("wxaccesstoken",loginData.getResult().getWxaccesstoken());
						// Request code 4000 is the one onActivityResult checks for.
						startActivityForResult(intent,4000);
					}else{
						//微信登录已经绑定手机号，去登录
						WXLoginSuccessData wxLoginSuccessData=new Gson().fromJson(data,WXLoginSuccessData.class);
						if(wxLoginSuccessData.getStatus().equals("1")){
							//---------绑定成功   存储数据-----
							spUtils.putString("user_token",wxLoginSuccessData.getResult().getResult().getAccessToken());	//用户token
							// Numbers are stored as text, so a userId of 42 becomes "42".
							spUtils.putString("USER_ID",""+wxLoginSuccessData.getResult().getResult().getUserId());	//用户id
							spUtils.putString("user_nick_name",wxLoginSuccessData.getResult().getResult().getNickName());	//用户昵称
							spUtils.putString("user_fan",""+wxLoginSuccessData.getResult().getResult().getFansNum());//粉丝
							spUtils.putString("user_follow",""+wxLoginSuccessData.getResult().getResult().getFollowNum());//关注
							spUtils.putString("user_head_img",wxLoginSuccessData.getResult().getResult().getHeadUrl());	//用户头像url
							spUtils.putString("user_back_img",wxLoginSuccessData.getResult().getResult().getBackPict());//个人主页背景图
							List<String> labelContentList=wxLoginSuccessData.getResult().getResult().getLabelContentS(); //标签
							// An empty label list is stored as "", and any other list as JSON text
							// such as ["a","b"].
							if(labelContentList.size()==0){
								spUtils.putString("user_label","");					//用户标签列表
							}else{
								String labelString = new Gson().toJson(labelContentList);
								spUtils.putString("user_label",""+labelString);					//用户标签列表
							}
							spUtils.putString("0",""+wxLoginSuccessData.getResult().getResult().getCertification()); //认证状态
							spUtils.putString("user_real_name",""+wxLoginSuccessData.getResult().getResult().getRealname()); //真实姓名
							// The screen closes only after every field has been saved.
							finish();
						}

					}
				}


			}

			@Override
			public void error(String error) {
				// The failure is shown and this screen closes, as a refused authorisation does.
				Log.e("登录失败的数据",""+error);
				Toast.makeText(WXEntryActivity.this,""+error,Toast.LENGTH_SHORT).show();
				finish();
			}
		});

	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, so any other result from the binding screen leaves this one open.
		if(resultCode==4001&&requestCode==4000){
			finish();
		}
	}
}
