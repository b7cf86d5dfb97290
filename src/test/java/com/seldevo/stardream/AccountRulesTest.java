/*
 * Drives the register, login, password-reset, WeChat-entry and settings screens through their
 * refusal paths against the in-process backend, asserting the toast each bad input raises and that
 * the screen stays open. The submit helper types a leading part of a form's fields and taps one
 * button. Fields it doesn't type keep what the previous call left, so each test's run of submit
 * calls builds on the one before. Success paths are checked only as far as a code reaching the
 * server, a login updating the mine tab, or a WeChat code leading to the binding screen.
 */
package com.seldevo.stardream;

import static com.seldevo.stardream.AccountJobsTest.clickDialog;
import static com.seldevo.stardream.AccountJobsTest.loginFromPublish;
import static com.seldevo.stardream.AccountJobsTest.settings;
import static com.seldevo.stardream.AccountJobsTest.sp;
import static com.seldevo.stardream.AccountJobsTest.waitToast;
import static com.seldevo.stardream.AccountJobsTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.seldevo.stardream.mvp.forget_password.ForGetPasswordActivity;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.SetActivity;
import com.seldevo.stardream.mvp.register.RegisterActivity;
import com.seldevo.stardream.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The checks, refusals and branches that the account jobs rest on. */
public class AccountRulesTest extends AppTest {

    /** Fills the form's fields in order (phone, code, password, again), taps the button, expects the toast. */
    private static void submit(Activity screen, int[] fields, String[] values, int button, String toast) {
        // Only values.length fields are typed, so a shorter array leaves later fields holding
        // earlier input: with fields {phone, code, password, again} and values {"x"}, only the
        // phone changes.
        for (int i = 0; i < values.length; i++) {
            type(screen, fields[i], values[i]);
        }
        // Clearing old toasts means the toast waited for must come from this click, not from an
        // earlier submit that showed the same message.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        waitToast(toast);
        // A refusal must leave the form open for the next attempt.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsAndShowsTheServersRefusal() {
        LoginActivity login = loginFromPublish(openApp()).get();
        login.findViewById(R.id.text_register_account_login).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        int[] fields = {R.id.edit_phone_register, R.id.edit_verification_code_register,
                R.id.edit_password_register, R.id.edit_two_password_register};
        String phone = newPhone();
        submit(register, fields, new String[]{"12012345678"}, R.id.text_send_verification_code_register, "请输入正确的手机号");
        // The refused number never got a code on the server, so the refusal came before any code
        // was issued.
        assertNull(server.sentCode("12012345678"));
        submit(register, fields, new String[]{"", "1", "a", "a"}, R.id.btn_register, "请输入您的手机号");
        // The code and password fields still hold "1", "a", "a" from the call above, so only the
        // phone's format is at fault.
        submit(register, fields, new String[]{"12012345678"}, R.id.btn_register, "请输入正确的手机号");
        submit(register, fields, new String[]{phone, ""}, R.id.btn_register, "请填写验证码");
        submit(register, fields, new String[]{phone, "1", "a", "b"}, R.id.btn_register, "密码不一致");
        // With matching passwords and a code the server never issued for this phone, the refusal
        // has to come from the server.
        submit(register, fields, new String[]{phone, "000000", "a", "a"}, R.id.btn_register, "验证码错误");
        // Swaps the prefix of a fresh 138 number, so 13812345678 becomes 16612345678, to show that
        // this prefix also passes the app's check.
        String sixteen = "166" + phone.substring(3);
        type(register, R.id.edit_phone_register, sixteen);
        register.findViewById(R.id.text_send_verification_code_register).performClick();
        // The code request goes over the network, so the test polls the server until it has issued
        // one.
        waitUntil("a code for " + sixteen, () -> server.sentCode(sixteen) != null);
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordThenTheMineTabShowsTheUser() {
        String phone = newUser();
        MainActivity main = openApp();
        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        main.findViewById(R.id.text_un_login_mine).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        int[] fields = {R.id.edit_account_login, R.id.edit_password_login};
        submit(login, fields, new String[]{"", PASSWORD}, R.id.btn_login, "账号不能为空");
        submit(login, fields, new String[]{phone, ""}, R.id.btn_login, "密码不能为空");
        submit(login, fields, new String[]{phone, "wrong"}, R.id.btn_login, "账号或密码错误");
        // The failed login leaves the stored token at the visitor value that
        // DynamicJobsTest.reLogin also expects.
        assertEquals("123456", sp("user_token"));

        type(login, R.id.edit_password_login, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", login::isFinishing);
        // Hands the finished login's result back to the main screen, as Android would on return;
        // without it the mine tab is never told of the login.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(View.GONE, main.findViewById(R.id.text_un_login_mine).getVisibility());
        // The default name is a fixed prefix plus the phone's last four digits: 13812345678 gives
        // the prefix followed by 5678.
        assertEquals("星梦" + phone.substring(7), ((TextView) main.findViewById(R.id.text_name_mine)).getText().toString());
    }

    @Test
    public void resetChecksItsFieldsAndShowsTheServersRefusal() {
        LoginActivity login = loginFromPublish(openApp()).get();
        login.findViewById(R.id.text_forget_password_login).performClick();
        ForGetPasswordActivity forget = next(login, ForGetPasswordActivity.class);
        int[] fields = {R.id.edit_phone_forget_password, R.id.edit_verification_code_forget_password,
                R.id.edit_password_forget_password, R.id.edit_two_password_forget_password};
        String phone = newUser();
        // Seven digits are too few, so sending a code is refused before the other fields matter.
        submit(forget, fields, new String[]{"1381234"}, R.id.text_send_verification_code_forget_password, "请输入正确的手机号");
        submit(forget, fields, new String[]{"", "1", "a", "a"}, R.id.btn_forget_password, "请输入您的手机号");
        submit(forget, fields, new String[]{"12012345678"}, R.id.btn_forget_password, "请输入正确的手机号");
        submit(forget, fields, new String[]{phone, ""}, R.id.btn_forget_password, "请填写验证码");
        submit(forget, fields, new String[]{phone, "1", "a", "b"}, R.id.btn_forget_password, "密码不一致");
        submit(forget, fields, new String[]{phone, "000000", "a", "a"}, R.id.btn_forget_password, "验证码错误");
        // A fresh number passes every local check but was never registered, so the server refuses
        // it.
        submit(forget, fields, new String[]{newPhone()}, R.id.btn_forget_password, "该手机号未注册");
        // The registered number with a 199 prefix passes the send-code button's check, and the
        // send reports success.
        submit(forget, fields, new String[]{"199" + phone.substring(3)}, R.id.text_send_verification_code_forget_password, "发送成功");
    }

    @Test
    public void weChatRefusalsCloseAndABindingWithAWrongCodeStays() {
        openApp();
        // A cancelled and then a denied authorisation each show their own toast and close the
        // entry screen.
        WXEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        WXEntryActivity denied = weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("拒绝授权", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        // An accepted answer carrying a code the server has never seen makes the entry screen open
        // the phone-binding screen.
        WXEntryActivity wx = weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx" + newPhone());
        BindingPhoneActivity binding = next(wx, BindingPhoneActivity.class);
        int[] fields = {R.id.edit_phone_binding_phone_activity, R.id.edit_yan_binding_phone,
                R.id.edit_one_password_binding_phone, R.id.edit_two_password_binding_phone};
        submit(binding, fields, new String[]{"123"}, R.id.btn_send_yan, "请输入正确的手机号");
        // A wrong code on the binding form keeps the visitor token and leaves the entry screen
        // open behind it.
        submit(binding, fields, new String[]{newPhone(), "000000", "a", "a"}, R.id.btn_order_yan, "验证码错误");
        assertEquals("123456", sp("user_token"));
        assertFalse(wx.isFinishing());

        // While offline every request answers HTTP 503; the entry screen must then close and show
        // a toast that names that status.
        offline(() -> {
            WXEntryActivity unreachable = weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx" + newPhone());
            waitUntil("the failed WeChat login to close", unreachable::isFinishing);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("503"));
        });
    }

    @Test
    public void settingsDialogsCancelledKeepTheCacheAndTheUser() {
        MainActivity main = openAppAs(newUser());
        // Kept to compare after the quit dialog is cancelled.
        String token = sp("user_token");
        SetActivity set = settings(main);
        TextView cache = set.findViewById(R.id.text_cache_set);
        String size = cache.getText().toString();
        set.findViewById(R.id.relative_clean_cache_set).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the clean-cache dialog must leave the shown cache size unchanged.
        assertEquals(size, cache.getText().toString());
        set.findViewById(R.id.btn_quit_login).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the quit dialog keeps the screen open, the token stored and the personal row
        // visible.
        assertFalse(set.isFinishing());
        assertEquals(token, sp("user_token"));
        assertEquals(View.VISIBLE, set.findViewById(R.id.relative_mine_personal_set).getVisibility());
    }
}
