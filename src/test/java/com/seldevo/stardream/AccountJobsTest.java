/*
 * Runs the account flows from the app's first screen under Robolectric: register, login, password
 * reset, WeChat sign-in with phone binding, settings, protocol pages and a web banner. Requests go
 * to the server field inherited from AppTest. next picks up the activity that the previous screen
 * started. Results between activities are passed by hand with receiveResult, because separately
 * built activities are not linked. Work that depends on a server reply is awaited with waitUntil.
 * Stored user state is read back through sp.
 */
package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldevo.stardream.mvp.StartUpPageActivity;
import com.seldevo.stardream.mvp.dynamic.ReleaseDynamicActivity;
import com.seldevo.stardream.mvp.forget_password.ForGetPasswordActivity;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.AboutActivity;
import com.seldevo.stardream.mvp.mine.MessagePushActivity;
import com.seldevo.stardream.mvp.mine.MineWalletActivity;
import com.seldevo.stardream.mvp.mine.SetActivity;
import com.seldevo.stardream.mvp.register.RegisterActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;
import com.seldevo.stardream.utils.SPUtils;
import com.seldevo.stardream.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The account jobs of issue 5, each run from the app's start against the backend stand-in. */
public class AccountJobsTest extends AppTest {

    @Test
    public void registerWithTheSentCodeThenLogInWithIt() {
        // A visitor has no session, so the publish button leads to login.
        LoginActivity login = loginFromPublish(openApp()).get();
        login.findViewById(R.id.text_register_account_login).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.edit_phone_register, phone);
        register.findViewById(R.id.text_send_verification_code_register).performClick();
        // This toast appears as soon as the request is sent, but the code itself arrives later, so
        // the next line waits for it.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the SMS", () -> server.sentCode(phone) != null);
        type(register, R.id.edit_verification_code_register, server.sentCode(phone));
        type(register, R.id.edit_password_register, "pw12345");
        type(register, R.id.edit_two_password_register, "pw12345");
        register.findViewById(R.id.btn_register).performClick();
        waitToast("注册成功");
        // The register screen finishes after a delay, so the looper is moved one second forward
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(register.isFinishing());

        logIn(login, phone, "pw12345");
        // The default nickname is "星梦" plus the phone digits from index 7. For 13800001234 that
        // gives "星梦1234".
        assertEquals("星梦" + phone.substring(7), sp("user_nick_name"));
    }

    @Test
    public void loginStoresTheUserAndThePublishButtonContinues() {
        String phone = newUser();
        MainActivity main = openApp();
        LoginActivity login = loginFromPublish(main).get();
        logIn(login, phone, PASSWORD);
        // MainActivity treats 2001 as a successful login.
        assertEquals(2001, shadowOf(login).getResultCode());
        // "123456" is the token that logout writes back (see the settings test), so a real login
        // must replace it.
        assertNotEquals("123456", sp("user_token"));
        assertTrue(sp("USER_ID").matches("\\d+"));
        assertEquals("星梦" + phone.substring(7), sp("user_nick_name"));
        assertEquals("0", sp("user_fan"));
        assertEquals("0", sp("user_follow"));
        assertEquals("/seed/default_head.png", sp("user_head_img"));
        assertEquals("/seed/default_back.jpg", sp("user_back_img"));
        assertEquals("", sp("user_label"));
        // A new account stores "0" under the key "0".
        assertEquals("0", sp("0"));
        // Handing the login result to main makes it continue to the publish screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        next(main, ReleaseDynamicActivity.class);
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        String phone = newUser();
        LoginActivity login = loginFromPublish(openApp()).get();
        login.findViewById(R.id.text_forget_password_login).performClick();
        ForGetPasswordActivity forget = next(login, ForGetPasswordActivity.class);
        type(forget, R.id.edit_phone_forget_password, phone);
        forget.findViewById(R.id.text_send_verification_code_forget_password).performClick();
        waitToast("发送成功");
        type(forget, R.id.edit_verification_code_forget_password, server.sentCode(phone));
        type(forget, R.id.edit_password_forget_password, "newpw99");
        type(forget, R.id.edit_two_password_forget_password, "newpw99");
        forget.findViewById(R.id.btn_forget_password).performClick();
        waitToast("密码修改成功");

        logIn(login, phone, "newpw99");
        assertEquals("星梦" + phone.substring(7), sp("user_nick_name"));
    }

    @Test
    public void weChatSignInBindsAPhoneOnceThenLogsStraightIn() {
        MainActivity main = openApp();
        ActivityController<LoginActivity> loginController = loginFromPublish(main);
        LoginActivity login = loginController.get();
        login.findViewById(R.id.image_weChat_login).performClick();
        // No WeChat client is installed under Robolectric, so the test itself delivers the SDK's
        // answer.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat comes to the front and answers with its code, as the SDK would deliver it
        loginController.pause().stop();
        // The "wx" prefix keeps this identity apart from any phone account.
        String identity = "wx" + newPhone();
        WXEntryActivity wx = weChatAnswers(BaseResp.ErrCode.ERR_OK, identity);
        // An unknown identity must first bind a phone.
        BindingPhoneActivity binding = next(wx, BindingPhoneActivity.class);
        String phone = newPhone();
        type(binding, R.id.edit_phone_binding_phone_activity, phone);
        binding.findViewById(R.id.btn_send_yan).performClick();
        waitToast("发送成功");
        type(binding, R.id.edit_yan_binding_phone, server.sentCode(phone));
        type(binding, R.id.edit_one_password_binding_phone, "wxpw123");
        type(binding, R.id.edit_two_password_binding_phone, "wxpw123");
        binding.findViewById(R.id.btn_order_yan).performClick();
        waitUntil("binding", binding::isFinishing);
        // 4001 is the result code that binding returns to the entry screen on success.
        assertEquals(4001, shadowOf(binding).getResultCode());
        assertEquals("星梦" + phone.substring(7), sp("user_nick_name"));
        String userId = sp("USER_ID");
        String token = sp("user_token");

        // The entry screen finishes when it gets the binding result.
        shadowOf(wx).receiveResult(shadowOf(wx).getNextStartedActivityForResult().intent,
                shadowOf(binding).getResultCode(), shadowOf(binding).getResultIntent());
        assertTrue(wx.isFinishing());
        // The login screen notices the new session only when it resumes, and then finishes.
        loginController.restart().resume();
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        next(main, ReleaseDynamicActivity.class);

        // a later answer for the same identity logs in without binding again
        WXEntryActivity again = weChatAnswers(BaseResp.ErrCode.ERR_OK, identity);
        waitUntil("the WeChat login", again::isFinishing);
        // The same identity is already bound, so no binding screen starts this time.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(userId, sp("USER_ID"));
        // Each login issues a fresh token.
        assertNotEquals(token, sp("user_token"));
    }

    @Test
    public void settingsClearTheCacheOpenAboutAndPushAndLogOut() throws IOException {
        MainActivity main = openAppAs(newUser());
        // A 64 KB file in each directory puts the shown cache size at 128 KB or more.
        for (File dir : new File[]{main.getCacheDir(), main.getFilesDir()}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "glide.bin"))) {
                out.write(new byte[64 * 1024]);
            }
        }
        SetActivity set = settings(main);
        assertEquals("1.0", ((TextView) set.findViewById(R.id.text_version_set)).getText().toString());
        TextView cache = set.findViewById(R.id.text_cache_set);
        // The size text is passed as the message, so a failure shows what the screen displayed.
        assertTrue(cache.getText().toString(), kb(cache.getText().toString()) >= 128);
        set.findViewById(R.id.relative_clean_cache_set).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The label is blank right after cleaning, and a newly opened settings screen shows the
        // new size.
        assertEquals("", cache.getText().toString());
        assertEquals("0.00B", ((TextView) settings(main).findViewById(R.id.text_cache_set)).getText().toString());
        // Cleaning keeps SharedPreferences, so the user stays logged in.
        assertNotNull(sp("USER_ID"));

        set.findViewById(R.id.relative_about_set).performClick();
        AboutActivity about = next(set, AboutActivity.class);
        assertEquals("Version：1.0", ((TextView) about.findViewById(R.id.text_version_code_about)).getText().toString());
        about.findViewById(R.id.relative_contact_we).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());

        set.findViewById(R.id.relative_message_push_set).performClick();
        MessagePushActivity push = next(set, MessagePushActivity.class);
        // A new user has no push messages.
        assertEquals(0, ((RecyclerView) push.findViewById(R.id.recycler_message_push)).getAdapter().getItemCount());

        assertEquals(View.VISIBLE, set.findViewById(R.id.btn_quit_login).getVisibility());
        set.findViewById(R.id.btn_quit_login).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(set.isFinishing());
        // Logout puts the token back to "123456", stores "1" under the empty key, and drops the
        // user keys.
        assertEquals("123456", sp("user_token"));
        assertEquals("1", sp(""));
        assertNull(SPUtils.getInstance().getString("USER_ID", null));
        assertNull(SPUtils.getInstance().getString("user_nick_name", null));
        // Once logged out, a new settings screen hides the logout button.
        assertEquals(View.GONE, settings(main).findViewById(R.id.btn_quit_login).getVisibility());
    }

    @Test
    public void protocolPagesAskTheServerForTheirPath() {
        StartUpPageActivity startUp = Robolectric.buildActivity(StartUpPageActivity.class).setup().get();
        // Idling lets the start-up popup appear before its links are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        latestPopupView().findViewById(R.id.text_user_agreement_start_up).performClick();
        assertPage(next(startUp, WebViewActivity.class), "用户协议", "https://admin.example/protocol/user.html");
        latestPopupView().findViewById(R.id.text_agree_start_up).performClick();
        MainActivity main = next(startUp, MainActivity.class);

        LoginActivity login = loginFromPublish(main).get();
        login.findViewById(R.id.text_privacy_protocol).performClick();
        assertPage(next(login, WebViewActivity.class), "隐私政策", "https://admin.example/protocol/privacy.html");
        login.findViewById(R.id.text_register_account_login).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        register.findViewById(R.id.text_register_protocol_register).performClick();
        assertPage(next(register, WebViewActivity.class), "用户协议", "https://admin.example/protocol/user.html");

        logIn(login, newUser(), PASSWORD);
        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        main.findViewById(R.id.relative_wallet_mine).performClick();
        MineWalletActivity wallet = next(main, MineWalletActivity.class);
        wallet.findViewById(R.id.text_recharge_protocol).performClick();
        assertPage(next(wallet, WebViewActivity.class), "充值服务协议", "https://admin.example/protocol/recharge.html");
        SetActivity set = settings(main);
        set.findViewById(R.id.relative_about_set).performClick();
        AboutActivity about = next(set, AboutActivity.class);
        about.findViewById(R.id.text_privacy_protocol_about).performClick();
        assertPage(next(about, WebViewActivity.class), "隐私政策", "https://admin.example/protocol/privacy.html");
    }

    @Test
    public void aWebBannerLoadsItsUrlDirectly() {
        MainActivity main = openApp();
        waitUntil("the banner", () -> main.findViewById(R.id.banner_home) != null);
        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner_home)).getChildAt(0);
        // The banner's pager must have all three pages before one is picked.
        waitUntil("the banner pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The child whose left edge matches the pager's scroll offset is the page on screen.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        WebViewActivity web = next(main, WebViewActivity.class);
        // The banner URL points at the local server's port and is loaded as it is.
        assertEquals("http://127.0.0.1:" + server.port() + "/page/event.html", shadowOf((WebView) web.findViewById(R.id.webView_activity)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    static String sp(String key) {
        // Passes null as the default, so a missing key reads as null.
        return SPUtils.getInstance().getString(key, null);
    }

    static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The publish button of a visitor opens the login screen; its controller, to pause and restart it. */
    static ActivityController<LoginActivity> loginFromPublish(MainActivity main) {
        main.findViewById(R.id.relative_add_publish).performClick();
        // The start may follow an asynchronous check, so the test waits for it.
        waitUntil("login to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the controller so callers can pause, stop and restart the login screen.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.edit_account_login, account);
        type(login, R.id.edit_password_login, password);
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes only on success, so a failed login leaves this wait unmet.
        waitUntil("login", login::isFinishing);
    }

    /** WeChat's part: the entry screen started as the SDK starts it, then handed the answer. */
    static WXEntryActivity weChatAnswers(int errCode, String code) {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // Calls onResp directly, as the SDK would after the entry screen starts.
        wx.onResp(resp);
        return wx;
    }

    static SetActivity settings(MainActivity main) {
        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        main.findViewById(R.id.image_set_mine).performClick();
        return next(main, SetActivity.class);
    }

    static void clickDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static double kb(String size) {
        // Strips the trailing unit letters before parsing.
        double value = Double.parseDouble(size.replaceAll("[A-Z]+$", ""));
        // For example, "1.50MB" gives 1536, "128.00KB" gives 128, and "512.00B" gives 0.5.
        return size.endsWith("MB") ? value * 1024 : size.endsWith("KB") ? value : value / 1024;
    }

    static void assertPage(WebViewActivity web, String title, String url) {
        WebView view = web.findViewById(R.id.webView_activity);
        // Waits until the page URL has loaded before checking the title.
        waitUntil(url, () -> url.equals(shadowOf(view).getLastLoadedUrl()));
        assertEquals(title, ((TextView) web.findViewById(R.id.base_title_text)).getText().toString());
    }
}
