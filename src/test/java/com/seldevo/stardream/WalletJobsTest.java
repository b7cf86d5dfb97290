/*
 * Tests the wallet screen: its balance and recharge options, the agreement page, the WeChat and
 * Alipay recharge paths and the refusal of a lost session. openWallet reaches the screen through
 * the mine tab, waits for the balance and the three options, and then clears old toasts, so each
 * later toast wait sees only new ones. Each recharge test clears the log before tapping recharge,
 * because reply reads the first entry logged under a tag. weChatAnswers sends WeChat's answer
 * through the SDK's own channel and builds the payment entry screen from the intent that starts.
 * The paid Alipay test changes a static field on PayTask and restores it afterwards.
 */
package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.MineWalletActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;
import com.seldevo.stardream.utils.SPUtils;
import com.seldevo.stardream.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class WalletJobsTest extends AppTest {

    @Test
    public void walletShowsBalanceAndOptionsMarksTheChosenOneAndOpensTheAgreement() {
        MineWalletActivity wallet = openWallet(openAppAs(newUser()));
        assertEquals("我的钱包", text(wallet, R.id.base_title_text));
        assertEquals("100", text(wallet, R.id.text_start_currency_wallet)); // a new user's star coins
        RecyclerView options = wallet.findViewById(R.id.recycler_recharge_number_wallet);
        String[][] shown = {{"60 星币", "RMB 6"}, {"300 星币", "RMB 30"}, {"1000 星币", "RMB 98"}};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i][0], text(options.getChildAt(i), R.id.text_recharge_star_wallet_recharge_number_adapter));
            assertEquals(shown[i][1], text(options.getChildAt(i), R.id.text_recharge_rmb_wallet_recharge_number_adapter));
        }
        // The first option starts out marked.
        assertTrue(isMarked(options, 0));

        options.getChildAt(1).performClick();
        // Running the main looper lets the list redraw, so the marks show the new choice before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isMarked(options, 1));
        assertFalse(isMarked(options, 0));

        wallet.findViewById(R.id.text_recharge_protocol).performClick();
        WebViewActivity page = next(wallet, WebViewActivity.class);
        assertEquals("充值服务协议", text(page, R.id.base_title_text));
        WebView web = page.findViewById(R.id.webView_activity);
        // The page loads after the screen opens, so the URL is checked only once one has been
        // loaded.
        waitUntil("the agreement page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://admin.example/protocol/recharge.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void weChatRechargeHandsTheServersOrderToWeChatAndItsCancelCreditsNothing() {
        MainActivity main = openAppAs(newUser());
        MineWalletActivity wallet = openWallet(main);
        wallet.findViewById(R.id.relative_weChat_payment_mine_wallet).performClick();
        // Clearing the log first means any entry under the order tag comes from this tap.
        ShadowLog.clear();
        wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
        waitUntil("the order handed to WeChat", () -> !ShadowLog.getLogsForTag("开启微信支付").isEmpty());
        // The prepay order the server returned holds the parameters sent on to WeChat.
        JsonObject req = reply("请求预支付订单").getAsJsonObject("result").getAsJsonObject("wxAppparameters");
        assertEquals("YOUR_WECHAT_APP_ID", req.get("appid").getAsString());
        assertTrue(req.get("prepayid").getAsString().startsWith("wxSD"));
        // the real SDK took the PayReq and, with no WeChat app here, did not send it on
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("sendReq failed for wechat app signature check failed")));
        // No toast is shown until WeChat answers.
        assertNull(ShadowToast.getLatestToast());

        WXPayEntryActivity entry = weChatAnswers(wallet, PayResp.ErrCode.ERR_USER_CANCEL, req.get("prepayid").getAsString());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Reopening the wallet refetches the balance, which stays at a new user's amount after the
        // cancel.
        assertEquals("100", text(openWallet(main), R.id.text_start_currency_wallet));
    }

    @Test
    public void weChatFailuresShowTheirToastsAndClose() {
        MineWalletActivity wallet = openWallet(openAppAs(newUser()));
        // Codes and toasts pair up by index, and each answer must both show its toast and close
        // the entry screen.
        int[] codes = {PayResp.ErrCode.ERR_AUTH_DENIED, PayResp.ErrCode.ERR_COMM};
        String[] toasts = {"支付失败", "支付失败，请重试"};
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity entry = weChatAnswers(wallet, codes[i], "wx1");
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void alipayRechargeOfTheChosenOptionAnswersUnpaidAndTheBalanceStays() {
        MineWalletActivity wallet = openWallet(openAppAs(newUser()));
        wallet.findViewById(R.id.relative_AliPay_payment_mine_wallet).performClick();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.image_AliPay_mine_wallet).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.image_weChat_mine_wallet).getVisibility());
        ((RecyclerView) wallet.findViewById(R.id.recycler_recharge_number_wallet)).getChildAt(1).performClick();
        ShadowLog.clear();
        wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
        waitUntil("Alipay's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // For Alipay, the order comes back as one encoded string, not an object.
        String order = reply("请求预支付订单").get("result").getAsString();
        assertTrue(order.contains("method=alipay.trade.app.pay"));
        assertTrue(order.contains("%22total_amount%22%3A%2230%22")); // the chosen option, 30 yuan
        assertEquals("100", text(wallet, R.id.text_start_currency_wallet));
    }

    @Test
    public void alipayPaidShowsSuccessAndRefetchesTheBalance() throws Exception {
        MineWalletActivity wallet = openWallet(openAppAs(newUser()));
        wallet.findViewById(R.id.relative_AliPay_payment_mine_wallet).performClick();
        // The paid answer comes from PayTask's static resultStatus, so the test reads it, saves it
        // and sets it by reflection.
        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        Object unpaid = status.get(null);
        status.set(null, "9000"); // only this test makes the billing stand-in answer paid
        try {
            ((TextView) wallet.findViewById(R.id.text_start_currency_wallet)).setText("");
            wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
            waitUntil("Alipay's answer", () -> ShadowToast.getLatestToast() != null);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            // refetched: the server has credited nothing, so the same balance shows again
            waitUntil("the balance refetched", () -> text(wallet, R.id.text_start_currency_wallet).equals("100"));
        } finally {
            // Restoring the saved value in finally keeps the unpaid answer for the other tests
            // even if an assertion fails.
            status.set(null, unpaid);
        }
    }

    @Test
    public void walletNeedsALiveSession() {
        MainActivity visitor = openApp();
        mineTab(visitor);
        visitor.findViewById(R.id.relative_wallet_mine).performClick();
        next(visitor, LoginActivity.class);

        MineWalletActivity wallet = openWallet(openAppAs(newUser()));
        SPUtils.getInstance().putString("user_token", "expired"); // the server no longer knows the session
        wallet.findViewById(R.id.relative_AliPay_payment_mine_wallet).performClick();
        wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
        // The recharge call fails with the server's session message shown as a toast.
        waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static MineWalletActivity openWallet(MainActivity main) {
        mineTab(main);
        main.findViewById(R.id.relative_wallet_mine).performClick();
        MineWalletActivity wallet = next(main, MineWalletActivity.class);
        RecyclerView options = wallet.findViewById(R.id.recycler_recharge_number_wallet);
        // The wait ends only when the balance has changed from "0" and all three option rows are
        // laid out, as the tests read both.
        waitUntil("the balance and options", () -> !text(wallet, R.id.text_start_currency_wallet).equals("0")
                && options.getChildCount() == 3);
        // Clearing toasts here keeps one from the screen's opening from passing a later wait for a
        // payment answer.
        ShadowToast.reset();
        return wallet;
    }

    private static void mineTab(MainActivity main) {
        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        // Running the main looper applies the tab switch before the tests look up the mine tab's
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat's answer to the app, sent as WeChat sends it, through the SDK's own channel. */
    private static WXPayEntryActivity weChatAnswers(MineWalletActivity wallet, int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The arguments name this app's payment entry screen as the target and carry the response
        // bundle, as WeChat's reply would.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = wallet.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(wallet, args);
        // Under Robolectric the SDK's send only records the start, so the intent is taken from the
        // wallet's started activities.
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // as WeChat marks its answers
        // Setting up the entry screen from that intent runs it as if WeChat had opened it, so it
        // handles the response at once.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    /** The server's reply as the wallet screen logged it under the given tag. */
    private static JsonObject reply(String tag) {
        // The first entry is read, so the caller must have cleared the log before the call that
        // writes it.
        return JsonParser.parseString(ShadowLog.getLogsForTag(tag).get(0).msg).getAsJsonObject();
    }

    private static boolean isMarked(RecyclerView options, int row) {
        TextView star = options.getChildAt(row).findViewById(R.id.text_recharge_star_wallet_recharge_number_adapter);
        // The chosen option is the one whose star count is drawn in white.
        return star.getCurrentTextColor() == options.getResources().getColor(R.color.white);
    }

    /**
     * One overload reads a text view from a whole screen and the other from a single view, such as
     * a list row.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
