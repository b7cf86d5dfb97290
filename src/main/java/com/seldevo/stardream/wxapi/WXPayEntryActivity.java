/*
 * Shows the outcome of a WeChat payment as a short message and then closes. Each intent, whether
 * it arrives at creation or later, goes to the SDK, which calls onResp with the result code.
 */
package com.seldevo.stardream.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		
    	api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A running instance passes newer intents to the SDK as well.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Codes -4, -2 and 0 are the SDK's ERR_AUTH_DENIED, ERR_USER_CANCEL and ERR_OK; any other
		// code gets the retry message.
		switch (resp.errCode) {
			case -4://拒绝
				Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
				break;
			case -2://用户取消
				Toast.makeText(this,"支付取消",Toast.LENGTH_SHORT).show();
				break;
			case 0://成功
				Toast.makeText(this,"支付成功",Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(this,"支付失败，请重试",Toast.LENGTH_SHORT).show();
				break;

		}
		// The activity closes for every outcome, after the message is shown.
		finish();
	}
}
