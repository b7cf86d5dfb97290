/*
 * Tests the vote list's paging, the gift popup's limits and the login and session rules for a
 * work's page, each driving the real screens and waiting on the server's answers. Users and
 * entries are set up through shared helpers before the app opens. The logIn helper finishes a
 * login that a tapped control started and hands its result back, so the tapping screen carries on
 * as the app would. The tests set the stored token directly to play out an expired session.
 */
package com.seldevo.stardream;

import static com.seldevo.stardream.VoteJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.MineWalletActivity;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.report.ReportActivity;
import com.seldevo.stardream.utils.SPUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The rules and failure paths the vote jobs rest on. */
public class VoteRulesTest extends AppTest {

    @Test
    public void loadMorePastTheEndKeepsTheListAndAsksForThatPageAgain() {
        enter(newUser(), "311");
        // A page size far above any list length makes one call return every entry, so its length
        // is the count the paged list must reach.
        int total = JsonParser.parseString(call("POST", "/appMan/appUser/votePerson", "{\"pageSize\":\"100000\"}"))
                .getAsJsonObject().getAsJsonArray("result").size();
        MainActivity main = openApp();
        RecyclerView list = voteTab(main);
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_vote);
        // Ceiling division by the page size of six, for example 13 entries give (13 + 5) / 6 = 3
        // pages, the last showing min(18, 13) = 13 rows.
        int pages = (total + 5) / 6;
        for (int page = 1; page <= pages; page++) {
            int shown = Math.min(6 * page, total);
            // The first page loads when the app opens, so only later pages need a load-more to be
            // triggered.
            assertTrue(page == 1 || refresh.autoLoadMore());
            waitUntil("page " + page, () -> list.getAdapter().getItemCount() == shown);
        }
        assertTrue(refresh.autoLoadMore());
        // The load past the end adds no rows, so there is no item count to wait for; the wait is
        // on the refresh layout's private loading flag instead.
        waitUntil("the empty page", () -> !ReflectionHelpers.<Boolean>getField(refresh, "loading"));
        assertEquals(total, list.getAdapter().getItemCount());

        // The loop adds entries in groups of up to three per new user until the server holds one
        // more than pages × 6. For example, with 13 entries and 3 pages, more starts at 18 − 13 +
        // 1 = 6, giving two users of three.
        for (int more = 6 * pages - total + 1; more > 0; more -= 3) { // one entry past that page
            enter(newUser(), java.util.Arrays.copyOf(new String[]{"111", "211", "311"}, Math.min(more, 3)));
        }
        assertTrue(refresh.autoLoadMore());
        // Only total + 1 rows pass if the empty load left the page number unchanged, so the asked
        // page holds just the one new entry and the earlier pages are not reloaded.
        waitUntil("that page asked again", () -> list.getAdapter().getItemCount() == total + 1);
    }

    @Test
    public void giftCountStaysAtLeastOneAndTooFewStarCoinsShowTheServersMessageAndChangeNothing() {
        String a = newUser(), v = newUser();
        enter(a, "112");
        MainActivity main = openAppAs(v);
        WorksPlayActivity works = openWorks(main, nick(a));
        ViewPager pager = giftPopup(works);
        View popup = latestPopupView();
        // With the count at one, the reduce button has to leave it at one.
        popup.findViewById(R.id.image_reduce_gift_user_pages).performClick();
        assertEquals("1", text(popup, R.id.text_gift_number_user_pages));
        pager.setCurrentItem(1); // the second page
        row(giftPage(pager, 1), 0).performClick(); // 皇冠: 500 star coins
        popup.findViewById(R.id.btn_send_out_gift).performClick();
        AlertDialog failed = dialog("投票失败");
        assertEquals("明星币不足，请先充值", message(failed));
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the failed send, the work still shows no votes.
        assertEquals("0 票", text(head(works), R.id.text_get_votes_works_play_head));

        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        main.findViewById(R.id.relative_wallet_mine).performClick();
        MineWalletActivity wallet = next(main, MineWalletActivity.class);
        // The balance a new user starts with is still shown, so the failed gift took no star
        // coins.
        waitUntil("the star coins", () -> text(wallet, R.id.text_start_currency_wallet).equals("100"));
    }

    @Test
    public void visitorIsSentToLogInFirstAndAnExpiredSessionIsAskedToLogInAgain() {
        String a = newUser(), v = newUser();
        enter(a, "212");
        send("/appMan/appUser/saveEelectCommInfo", token(a), "eleId", eleId(nick(a), "笑傲青春"), "comContent", "欢迎评论");
        MainActivity main = openApp();
        WorksPlayActivity works = openWorks(main, nick(a));
        RecyclerView comments = works.findViewById(R.id.recycler_works_play);
        int publish = R.id.btn_publish_comment_works_play, follow = R.id.btn_follow_works_play_head;
        // With no one logged in, each of follow, like, report and gift sends the visitor to the
        // login screen instead of acting.
        head(works).findViewById(follow).performClick();
        next(works, LoginActivity.class);
        row(comments, 1).findViewById(R.id.linear_give_fabulous_works_play_comment_adapter).performClick();
        next(works, LoginActivity.class);
        head(works).findViewById(R.id.linear_video_report_works_play_head).performClick();
        pickItem(0);
        next(works, LoginActivity.class);
        giftPopup(works);
        latestPopupView().findViewById(R.id.btn_send_out_gift).performClick();
        next(works, LoginActivity.class);

        type(works, R.id.edit_comment_works_play, "登录后评论");
        works.findViewById(publish).performClick();
        logIn(works, v);
        works.findViewById(publish).performClick();
        // Row 1 holds the seeded comment (the like was tapped there), so three rows mean the
        // comment typed before login was published once the login result came back.
        waitUntil("the comment after login", () -> comments.getAdapter().getItemCount() == 3);

        // The server no longer knows this token, so the next call is refused.
        SPUtils.getInstance().putString("user_token", "expired");
        head(works).findViewById(R.id.linear_video_report_works_play_head).performClick();
        pickItem(0);
        ReportActivity report = next(works, ReportActivity.class);
        type(report, R.id.edit_report_reason, "重复内容");
        report.findViewById(R.id.btn_submit_report).performClick();
        AlertDialog failed = dialog("举报失败");
        assertEquals("登录已失效，请重新登录", message(failed));
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing the negative button keeps the report screen open.
        assertFalse(report.isFinishing());

        head(works).findViewById(follow).performClick();
        dialog("提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the prompt is confirmed, the stored token is replaced by the one the app keeps for
        // a visitor, so the next follow tap goes to the login screen again.
        waitUntil("the visitor's token", () -> SPUtils.getInstance().getString("user_token", "").equals("123456"));
        head(works).findViewById(follow).performClick();
        next(works, LoginActivity.class);
    }

    /** Logs in on the login screen that {@code from} opened and hands its result back. */
    private static void logIn(Activity from, String phone) {
        // Fills in and submits the login form, waits for the login screen to finish, then passes
        // its result code and intent back to the caller.
        LoginActivity login = next(from, LoginActivity.class);
        type(login, R.id.edit_account_login, phone);
        type(login, R.id.edit_password_login, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", login::isFinishing);
        // Robolectric does not deliver activity results by itself, so the result is fed to the
        // caller against the intent it started for a result.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }
}
