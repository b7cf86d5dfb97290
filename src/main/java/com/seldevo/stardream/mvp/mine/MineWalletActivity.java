/*
 * Shows the user's star-coin balance and lets them buy more star coins with WeChat Pay or Alipay.
 * On startup it fetches the balance, then waits half a second on a worker thread and fetches the
 * list of recharge options. That list fills both a four-column grid adapter and three fixed option
 * cards. The recharge button sends the grid's selected option and the chosen payment method to the
 * presenter. The pre-pay order that comes back is parsed according to the current rechargeType. A
 * WeChat order goes straight to the WeChat SDK, while an Alipay order runs on a background thread
 * and reports back through mHandler, which fetches the balance again after a successful payment.
 */
package com.seldevo.stardream.mvp.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.adapter.WalletRechargeNumberAdapter;
import com.seldevo.stardream.mvp.mine.data.AliPayPrePayOrderData;
import com.seldevo.stardream.mvp.mine.data.AliPayResultData;
import com.seldevo.stardream.mvp.mine.data.MineWalletStarNumebrData;
import com.seldevo.stardream.mvp.mine.data.RechargerSpecificationsData;
import com.seldevo.stardream.mvp.mine.data.RechargerStarMoneyPrePayOrderData;
import com.seldevo.stardream.mvp.mine.presenter.RechargerStarMoneyPresenter;
import com.seldevo.stardream.mvp.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的钱包-我的星币
public class MineWalletActivity extends BaseMvpActivity<RechargerStarMoneyPresenter> implements Contract.RechargerStarMoneyIView, View.OnClickListener {
    private TextView textStarCurrencyNumber;//星币数量
    private RelativeLayout relativeOneNumber;//充值面额一
    private RelativeLayout relativeTwoNumber;//充值面额二
    private RelativeLayout relativeThreeNumber;//充值面额三
    private RecyclerView recyclerRechargeNumber;//充值面额
    private RelativeLayout relativeWeChat;//微信支付
    private RelativeLayout relativeAliPay;//支付宝支付
    private Button btnRecharge;//充值
    private ImageView imageWeChat;
    private ImageView imageAliPay;
    private TextView textRechargeProtocol;//充值协议
    /**
     * One request map reused by the balance request and the options request; each request clears
     * it before filling it, so keys left from the other call are not sent.
     */
    private Map<String, String> params;
    //面额一
    private TextView textSpecificationsOneStarCurrency;//规格一星币
    private TextView textSpecificationsOneRMB;//规格一人民币
    //面额二
    private TextView textSpecificationsTwoStarCurrency;//规格二星币
    private TextView textSpecificationsTwoRMB;//规格二人民币
    //面额三
    private TextView textSpecificationsThreeStarCurrency;//规格三星币
    private TextView textSpecificationsThreeRMB;//规格三人民币
    /**
     * Holds the recharge options and the user's selected position; rechargerStarMoney reads that
     * position back to pick the option to buy.
     */
    private WalletRechargeNumberAdapter walletRechargeNumberAdapter;
    /**
     * Starts empty and is replaced by the server's list in rechargeSpecificationsResult;
     * rechargerStarMoney indexes it with the adapter's selected position.
     */
    private List<RechargerSpecificationsData.ResultBean> resultBeanList;
    private int typeClickRecharge = 1;
    /**
     * Read twice: sent as payType when the order is requested, and checked again when the reply
     * arrives to choose which data class the reply is parsed into.
     */
    private int rechargeType = 0;//充值方式(0微信支付,1支付宝支付)

    @Override
    protected void initView() {
        textStarCurrencyNumber = (TextView) findViewById(R.id.text_start_currency_wallet);
        relativeOneNumber = (RelativeLayout) findViewById(R.id.relative_recharge_number_one_mine_wallet);
        relativeTwoNumber = (RelativeLayout) findViewById(R.id.relative_recharge_number_two_mine_wallet);
        relativeThreeNumber = (RelativeLayout) findViewById(R.id.relative_recharge_number_three_mine_wallet);
        relativeWeChat = (RelativeLayout) findViewById(R.id.relative_weChat_payment_mine_wallet);
        relativeAliPay = (RelativeLayout) findViewById(R.id.relative_AliPay_payment_mine_wallet);
        btnRecharge = (Button) findViewById(R.id.btn_recharger_mine_wallet);
        imageWeChat = (ImageView) findViewById(R.id.image_weChat_mine_wallet);
        imageAliPay = (ImageView) findViewById(R.id.image_AliPay_mine_wallet);
        textRechargeProtocol = (TextView) findViewById(R.id.text_recharge_protocol);
        //充值面额列表
        recyclerRechargeNumber = (RecyclerView) findViewById(R.id.recycler_recharge_number_wallet);
        // The recharge grid shows four options per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerRechargeNumber.setLayoutManager(manager);
        //面额一
        textSpecificationsOneStarCurrency = (TextView) findViewById(R.id.text_specifications_one_start_currency);
        //面额二
        textSpecificationsTwoStarCurrency = (TextView) findViewById(R.id.text_specifications_two_start_currency);
        //面额三
        textSpecificationsThreeStarCurrency = (TextView) findViewById(R.id.text_specifications_three_start_currency);
        //面额一人民币
        textSpecificationsOneRMB = (TextView) findViewById(R.id.text_specifications_one_rmb_number);
        //面额二人民币
        textSpecificationsTwoRMB = (TextView) findViewById(R.id.text_specifications_two_rmb_number);
        //面额三人民币
        textSpecificationsThreeRMB = (TextView) findViewById(R.id.text_specifications_three_rmb_number);
        //状态栏设置
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的钱包", "", "", "", R.mipmap.back, 0);
        // WeChat starts selected: its marker gets the red background and the Alipay marker is
        // hidden, which matches rechargeType 0 set below.
        imageWeChat.setBackgroundResource(R.drawable.red_round_full_two);
        imageAliPay.setVisibility(View.GONE);
        rechargeType = 0;
    }

    @Override
    protected void initData() {
        resultBeanList = new ArrayList<>();
        requestMineWalletStarCurrencyNumber();//我的钱包星币数
        // The options request goes out on a new thread after a 500 ms pause, so it is issued after
        // the balance request that also fills params. It is called from this worker thread, not
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                requestRechargeSpecifications();
            }
        }).start();
    }

    //我的钱包星币数
    private void requestMineWalletStarCurrencyNumber() {
        // The map is created on first use and cleared, so this request carries only uId. If
        // nothing is saved under USER_ID, the uId is an empty string.
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("uId", spUtils.getString("USER_ID", ""));
        // The presenter delivers the reply to walletStarNumberResult, or an error to showError.
        presenter.walletStarNumber("http://api.app.example/appMan/appCommon/wallet", params);
    }

    //请求充值规格
    private void requestRechargeSpecifications() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        // Only type "0" is sent; the reply arrives in rechargeSpecificationsResult.
        params.put("type", "0");
        presenter.rechargeSpecifications("http://api.app.example/appMan/appCommon/getPayListInfo", params);
    }

    @Override
    protected void setAdapter() {
        // The adapter is built on the current list; options that arrive later are passed in with
        // addData.
        walletRechargeNumberAdapter = new WalletRechargeNumberAdapter(this, resultBeanList);
        recyclerRechargeNumber.setAdapter(walletRechargeNumberAdapter);
    }

    @Override
    protected int layoutId() {
        return R.layout.mine_wallet_activity;
    }

    @Override
    protected void setOnClickListener() {
        // onClick has no case for the three fixed option cards, so tapping them matches no branch
        // of the switch; only the grid selection decides which option is bought.
        relativeOneNumber.setOnClickListener(this);
        relativeTwoNumber.setOnClickListener(this);
        relativeThreeNumber.setOnClickListener(this);
        relativeWeChat.setOnClickListener(this);
        relativeAliPay.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        textRechargeProtocol.setOnClickListener(this);
        //单个充值规格点击事件回调
        setAdapterListener();
    }

    private void setAdapterListener() {
        walletRechargeNumberAdapter.setOnItemRechargeNumberClickListener(new WalletRechargeNumberAdapter.OnItemRechargeNumberClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped grid position is stored in the adapter, and rechargerStarMoney reads
                // it back with getClickPosition.
                walletRechargeNumberAdapter.setClickPosition(position);
            }
        });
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

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each payment row shows its own marker, hides the other one and sets rechargeType. The
        // recharge button and the protocol link start actions.
        switch (v.getId()) {
            //微信支付
            case R.id.relative_weChat_payment_mine_wallet:
                imageWeChat.setVisibility(View.VISIBLE);
                imageWeChat.setBackgroundResource(R.drawable.red_round_full_two);
                imageAliPay.setVisibility(View.GONE);
                rechargeType = 0;
                break;
            //支付宝支付
            case R.id.relative_AliPay_payment_mine_wallet:
                imageWeChat.setVisibility(View.GONE);
                imageAliPay.setVisibility(View.VISIBLE);
                imageAliPay.setBackgroundResource(R.drawable.red_round_full_two);
                rechargeType = 1;
                break;
            //充值
            case R.id.btn_recharger_mine_wallet:
                rechargerStarMoney();
                break;
            //充值协议
            case R.id.text_recharge_protocol:
                // Opens the recharge protocol in WebViewActivity with a title, the protocol
                // endpoint and the isRequestUrl and params extras that the web view reads.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("isRequestUrl", "1");
                intent.putExtra("title", "充值服务协议");
                intent.putExtra("url", "http://api.app.example/appMan/appUser/getProtocols");
                intent.putExtra("params", "2");//协议参数
                startActivity(intent);
                break;
        }
    }

    //充值
    private void rechargerStarMoney() {
        // Builds the order from the grid's selected option. For example, if position 1 has money 6
        // and starNote 60 and WeChat is chosen, the map gets payMoney "6", starNoteNum "60" and
        // payType "0". The options list must already hold that position.
        Map<String, String> map = new HashMap<>();
        int clickPosition = walletRechargeNumberAdapter.getClickPosition();
        map.put("payMoney", "" + resultBeanList.get(clickPosition).getMoney());
        map.put("starNoteNum", "" + resultBeanList.get(clickPosition).getStarNote());
        map.put("payType", "" + rechargeType);
        map.put("uid", spUtils.getString("USER_ID", ""));
        // The pre-pay order reply arrives in rechargerStarMoneyResult.
        presenter.rechargerStarMoney("http://api.app.example/appMan/payCon/pay", map);
    }


    @Override
    protected RechargerStarMoneyPresenter createPresenter() {
        return new RechargerStarMoneyPresenter();
    }

    @Override
    public void walletStarNumberResult(String result) {
        Log.e("我的钱包星币数据", "" + result);
        Gson gson = new Gson();
        MineWalletStarNumebrData starNumberData = gson.fromJson(result, MineWalletStarNumebrData.class);
        // The balance text changes only when status is "1"; any other status leaves the old value
        // and shows nothing.
        if (starNumberData.getStatus().equals("1")) {
            textStarCurrencyNumber.setText("" + starNumberData.getResult().getStarMoney());
        }
    }

    @Override
    public void rechargeSpecificationsResult(String result) {
        Log.e("请求充值规格数据", "" + result);
        Gson gson = new Gson();
        RechargerSpecificationsData rechargeSpecificationsData = gson.fromJson(result, RechargerSpecificationsData.class);
        // On status "1" the server list replaces resultBeanList, is added to the grid adapter and
        // fills the three fixed cards. Any other status shows the server's message as a toast.
        if (rechargeSpecificationsData.getStatus().equals("1")) {
            resultBeanList = rechargeSpecificationsData.getResult();
            walletRechargeNumberAdapter.addData(resultBeanList);
            readRechargeNumber(resultBeanList);
        } else {
            Toast.makeText(MineWalletActivity.this, "" + rechargeSpecificationsData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads entries 0, 1 and 2, so the list needs at least three options. For example, starNote 60
     * and money 6 show "60 星币" and "6 ￥".
     */
    private void readRechargeNumber(List<RechargerSpecificationsData.ResultBean> resultBeanList) {
        //规格一
        textSpecificationsOneStarCurrency.setText(resultBeanList.get(0).getStarNote() + " 星币");
        textSpecificationsOneRMB.setText(resultBeanList.get(0).getMoney() + " ￥");
        //规格二
        textSpecificationsTwoStarCurrency.setText(resultBeanList.get(1).getStarNote() + " 星币");
        textSpecificationsTwoRMB.setText(resultBeanList.get(1).getMoney() + " ￥");
        //规格三
        textSpecificationsThreeStarCurrency.setText(resultBeanList.get(2).getStarNote() + " 星币");
        textSpecificationsThreeRMB.setText(resultBeanList.get(2).getMoney() + " ￥");
    }

    /**
     * The no-argument Handler is tied to the looper of the thread that builds the activity. It
     * receives the Alipay result that AliPayPayment posts with what = 1, so the toasts and the
     * balance request run there and not on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //把获得的Map对象强制转换为result,才能拿到支付宝的返回结果
                    @SuppressWarnings("unchecked")
                    //获取支付宝返回的数据
                    AliPayResultData payResult = new AliPayResultData((Map<String, String>) msg.obj);
                    Log.e("支付宝支付结果", "" + payResult.getResult());

                    String resultStatus = payResult.getResultStatus();
                    //判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MineWalletActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // After a successful Alipay payment the balance is fetched again so the
                        // new coins show on screen.
                        requestMineWalletStarCurrencyNumber();
                    } else {
                        Toast.makeText(MineWalletActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void rechargerStarMoneyResult(String result) {
        Log.e("请求预支付订单", "" + result);
        Gson gson = new Gson();
        // The reply is parsed with rechargeType as it is now, so switching the payment method
        // while an order request is pending changes which data class is used.
        if (rechargeType == 0) {//微信支付
            RechargerStarMoneyPrePayOrderData prePayOrderData = gson.fromJson(result, RechargerStarMoneyPrePayOrderData.class);
            if (prePayOrderData.getStatus().equals("1")) {
                // Builds a PayReq from the server's wxAppparameters and sends it to the WeChat
                // SDK. This method does not wait for or handle the payment outcome.
                IWXAPI weChatMsgApi = WXAPIFactory.createWXAPI(this, null);
                //注册应用 //微信支付
                weChatMsgApi.registerApp("YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                req.appId = prePayOrderData.getResult().getWxAppparameters().getAppid();
                req.partnerId = prePayOrderData.getResult().getWxAppparameters().getPartnerid();
                req.prepayId = prePayOrderData.getResult().getWxAppparameters().getPrepayid();
                req.nonceStr = prePayOrderData.getResult().getWxAppparameters().getNoncestr();
                req.timeStamp = prePayOrderData.getResult().getWxAppparameters().getTimestamp();
                req.packageValue = prePayOrderData.getResult().getWxAppparameters().getPackageX();
                req.sign = prePayOrderData.getResult().getWxAppparameters().getSign();
                weChatMsgApi.sendReq(req);//调起微信支付
                Log.e("开启微信支付", "---------");
            } else {
                Toast.makeText(MineWalletActivity.this, "" + prePayOrderData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (rechargeType == 1) {//支付宝支付
            AliPayPrePayOrderData aliPayPrePayOrderData = gson.fromJson(result, AliPayPrePayOrderData.class);
            // On status "1", the result field of the Alipay reply is the order string that payV2
            // receives.
            if (aliPayPrePayOrderData.getStatus().equals("1")) {
                AliPayPayment(aliPayPrePayOrderData);
            } else {
                Toast.makeText(MineWalletActivity.this, "" + aliPayPrePayOrderData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*调起支付宝支付*/
    private void AliPayPayment(AliPayPrePayOrderData aliPayPrePayOrderData) {
        // payV2 is run on a new thread, as the comment below requires. Its result map is wrapped
        // in message 1 and sent to mHandler, where the status is checked.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MineWalletActivity.this);//调用支付宝支付
                Map<String, String> result = alipay.payV2(aliPayPrePayOrderData.getResult(), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showError(String error) {
        // Presenter errors are shown as a short toast.
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }
}
