/*
 * Exercises the news tab's dynamics feed, the dynamic detail, the release screen and reporting end
 * to end against the in-process backend. Each test first sets up users, posts and comments outside
 * the app through token, postDynamic and commentOnNewest. It then drives the app's views, polling
 * with waitUntil because replies arrive on worker threads. Rows are found by their text through
 * row and laidOut, which lays a list out 20000 px tall so every item is bound, and are looked up
 * again after each wait rather than kept. Dialogs are matched by title through dialog and tapped
 * through chooseItem, and each screen a tap starts is taken with next, which consumes it.
 */
package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldevo.stardream.mine_dynamic.MineDynamicActivity;
import com.seldevo.stardream.mvp.dynamic.DynamicDetailActivity;
import com.seldevo.stardream.mvp.dynamic.ReleaseDynamicActivity;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.MineFansFollowActivity;
import com.seldevo.stardream.mvp.mine.SetActivity;
import com.seldevo.stardream.mvp.news.DynamicFragment;
import com.seldevo.stardream.mvp.news.NewsFragment;
import com.seldevo.stardream.mvp.report.ReportActivity;
import com.seldevo.stardream.mvp.user.UserPagesActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;
import com.seldevo.stardream.utils.SPUtils;
import com.seldevo.stardream.utils.X5WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;


public class DynamicJobsTest extends AppTest {

    /**
     * The news list opens a news page; the feed shows another user's two posts; a like turns its
     * count red; a tap opens the detail; and shielding from the report menu hides both of that
     * author's posts.
     */
    @Test
    public void newsTabListsNewsAndFeedLikesOpensDetailAndShields() throws IOException {
        String other = newUser();
        String text = "feed " + other;
        postDynamic(token(other), text, 0);
        postDynamic(token(other), text + " again", 0);
        MainActivity main = openAppAs(newUser());
        NewsFragment news = openNews(main);
        String title = "《星河长梦》开启全国演员招募";
        waitUntil("the news", () -> row(news.getView(), R.id.recycler_news, R.id.text_title_news__adapter, title) != null);
        row(news.getView(), R.id.recycler_news, R.id.text_title_news__adapter, title).performClick();
        WebViewActivity page = next(main, WebViewActivity.class);
        // Robolectric's web view shadow only records the URL it was asked to load, so the page's
        // content is checked by fetching that URL directly below.
        String url = shadowOf((X5WebView) page.findViewById(R.id.webView_activity)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.port() + "/page/news1.html", url);
        assertTrue(get(url, StandardCharsets.UTF_8).contains("剧组面向全国招募演员"));

        news.getView().findViewById(R.id.text_dynamic_news).performClick();
        waitUntil("the feed", () -> feedRow(news, text) != null && feedRow(news, text + " again") != null);
        feedRow(news, text).findViewById(R.id.relative_give_news_dynamic_adapter).performClick();
        waitUntil("the like", () -> textOf(feedRow(news, text), R.id.text_give_num_news_dynamic_adapter).equals("1"));
        // A liked count is drawn in the app's red colour.
        assertEquals(main.getColor(R.color.red_D30000),
                ((TextView) feedRow(news, text).findViewById(R.id.text_give_num_news_dynamic_adapter)).getCurrentTextColor());

        feedRow(news, text).performClick();
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        waitUntil("the detail", () -> textOf(detail, R.id.text_publish_title_dynamic_detail).equals(text));

        feedRow(news, text).findViewById(R.id.linear_report_news_dynamic_adapter).performClick();
        // Item 0 of the report menu is the shield; it removes every dynamic of that author from
        // the feed, so both posts must vanish.
        chooseItem(0);
        waitUntil("the shield", () -> feedRow(news, text) == null && feedRow(news, text + " again") == null);
        assertEquals("已屏蔽该用户的动态", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Full publish path: permission refusal and grant, a cancelled and then a nine-photo pick,
     * preview, removal of the ninth photo, upload, and the post showing in the feed, under the
     * mine tab, and on the poster's page as a follower sees it.
     */
    @Test
    public void publishWithPickedPhotosShowsInFeedMineAndUserPage() throws IOException {
        String poster = newUser();
        MainActivity main = openAppAs(poster);
        // The logged-in user's id, needed later for the fan's follow request.
        String posterId = SPUtils.getInstance().getString("USER_ID", "");
        main.findViewById(R.id.relative_add_publish).performClick();
        ReleaseDynamicActivity release = next(main, ReleaseDynamicActivity.class);
        release.findViewById(R.id.btn_choice_photo).performClick();
        // The first tap already starts a picker with request code 2000 and asks for permissions;
        // taking that picker here means the one received below is the one started after the grant.
        assertEquals(2000, shadowOf(release).getNextStartedActivityForResult().requestCode);
        String[] asked = shadowOf(release).getLastRequestedPermission().requestedPermissions;
        // Answering the request with both permissions denied must show the refusal toast.
        release.onRequestPermissionsResult(2000, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝访问相册", ShadowToast.getTextOfLatestToast());
        // Grants the same permissions in the shadow so a later check finds them, then answers the
        // request as granted.
        shadowOf(release.getApplication()).grantPermissions(asked);
        release.onRequestPermissionsResult(2000, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Cancelling the picker adds nothing, so the photo list stays empty.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, laidOut(release, R.id.recycler_release_dynamic).getChildCount());

        release.findViewById(R.id.btn_choice_photo).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        // nine photos picked; the last is removed again
        ClipData clip = new ClipData("photos", new String[]{"image/png"}, new ClipData.Item(picked(release, 0)));
        for (int i = 1; i < 9; i++) {
            clip.addItem(new ClipData.Item(picked(release, i)));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, picked);
        laidOut(release, R.id.recycler_release_dynamic).getChildAt(4).performClick();
        PhotoBrowseActivity preview = next(release, PhotoBrowseActivity.class);
        // The preview opens at the tapped position and receives all nine URLs, which are distinct
        // because each picked file differs.
        assertEquals(4, preview.getIntent().getIntExtra("index", 0));
        assertEquals(9, new HashSet<>(preview.getIntent().getStringArrayListExtra("urls")).size());
        // Removes the ninth photo through its delete view, leaving p0 to p7.
        laidOut(release, R.id.recycler_release_dynamic).getChildAt(8)
                .findViewById(R.id.view_delete_photo_release_dynamic_photo_adapter).performClick();
        assertEquals(8, laidOut(release, R.id.recycler_release_dynamic).getChildCount());

        release.findViewById(R.id.base_title_right_image).performClick();
        // Publishing with no text is refused with a toast before any upload.
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        String text = "my post " + poster;
        type(release, R.id.edit_release_dynamic, text);
        release.findViewById(R.id.base_title_right_image).performClick();
        waitUntil("the release", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The release screen closes only after a delay, so the looper's clock is moved 500 ms on
        // before checking that it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(release.isFinishing());

        NewsFragment news = openFeed(main);
        waitUntil("the post in the feed", () -> feedRow(news, text) != null);
        // The poster's own row hides the report control.
        assertEquals(View.GONE, feedRow(news, text).findViewById(R.id.linear_report_news_dynamic_adapter).getVisibility());

        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        main.findViewById(R.id.relative_dynamic_mine).performClick();
        MineDynamicActivity mine = next(main, MineDynamicActivity.class);
        View mineRoot = mine.getWindow().getDecorView();
        waitUntil("my dynamics", () -> row(mineRoot, R.id.recycler_mine_dynamic, R.id.text_title_mine_dynamic_adapter, text) != null);
        laidOut(row(mineRoot, R.id.recycler_mine_dynamic, R.id.text_title_mine_dynamic_adapter, text),
                R.id.recycler_photo_list_mine_dynamic_adapter).getChildAt(0).performClick();
        List<String> kept = new ArrayList<>();
        List<String> uploaded = new ArrayList<>();
        for (String url : next(mine, PhotoBrowseActivity.class).getIntent().getStringArrayListExtra("urls")) {
            // ISO-8859-1 maps every byte to one char, so comparing these strings compares the
            // files byte for byte; the k-th URL is paired with p<k>.png, so order matters and the
            // removed p8 is never read.
            kept.add(new String(Files.readAllBytes(new File(release.getCacheDir(), "p" + kept.size() + ".png").toPath()), StandardCharsets.ISO_8859_1));
            // Only the URL's path is kept, and the file is fetched from the in-process server
            // directly.
            uploaded.add(get("http://127.0.0.1:" + server.port() + new URL(url).getPath(), StandardCharsets.ISO_8859_1));
        }
        assertEquals(8, kept.size());
        assertEquals("the uploaded photos are the eight kept, in the order picked", kept, uploaded);

        // a fan of the poster, once logged in on this phone, finds the post on the poster's page
        String fan = newUser();
        // The follow request is sent outside the app as the fan, naming the poster's id read
        // above.
        send(token(fan), "/appMan/Comment/concern", "{\"byConPerId\":\"" + posterId + "\",\"conState\":\"1\"}");
        main.findViewById(R.id.image_set_mine).performClick();
        next(main, SetActivity.class).findViewById(R.id.btn_quit_login).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        logIn(main, fan);
        main.findViewById(R.id.text_follow_mine).performClick();
        MineFansFollowActivity follows = next(main, MineFansFollowActivity.class);
        // The fan follows only the poster, so the list must show exactly one row.
        waitUntil("the follow list", () -> laidOut(follows, R.id.recycler_mine_fans_follow).getChildCount() == 1);
        laidOut(follows, R.id.recycler_mine_fans_follow).getChildAt(0).performClick();
        UserPagesActivity page = next(follows, UserPagesActivity.class);
        waitUntil("the post on the user's page", () -> row(page.getWindow().getDecorView(), R.id.recycler_user_pages,
                R.id.text_dynamic_text_content_user_pages_dynamic_adapter, text) != null);
    }

    /**
     * The author's post with two photos and one comment by the author: the viewer checks counts
     * and photos, toggles likes on the post and the comment, comments, browses a photo, reports
     * the comment, the author and the post, then shields the author.
     */
    @Test
    public void detailShowsPhotosCommentsLikesReportsAndShields() throws IOException {
        String author = newUser();
        String authorToken = token(author);
        String text = "detail " + author;
        postDynamic(authorToken, text, 2);
        MainActivity main = openAppAs(newUser());
        NewsFragment news = openFeed(main);
        waitUntil("the feed", () -> feedRow(news, text) != null);
        // Made once the feed shows the post, so that commentOnNewest, which takes the newest
        // dynamic on the server, comments on it.
        commentOnNewest(authorToken, "first!");
        feedRow(news, text).performClick();
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        waitUntil("the author's comment", () -> commentRow(detail, "first!") != null);
        assertEquals(text, textOf(detail, R.id.text_publish_title_dynamic_detail));
        assertEquals("1", textOf(detail, R.id.text_comment_num_dynamic_detail_head));
        // Two rows, one per uploaded photo.
        assertEquals(2, laidOut(detail, R.id.recycler_publish_photo_dynamic_detail).getChildCount());

        detail.findViewById(R.id.relative_give_dynamic_detail_head).performClick();
        waitUntil("the like", () -> textOf(detail, R.id.text_like_num_dynamic_detail_head).equals("1"));
        detail.findViewById(R.id.relative_give_dynamic_detail_head).performClick();
        waitUntil("the unlike", () -> textOf(detail, R.id.text_like_num_dynamic_detail_head).equals("0"));
        // Liking the comment twice counts up to 1 and back to 0.
        for (String likes : new String[]{"1", "0"}) {
            commentRow(detail, "first!").findViewById(R.id.linear_give_fabulous_dynamic_detail_adapter).performClick();
            waitUntil("the comment's likes", () -> textOf(commentRow(detail, "first!"), R.id.text_like_num_dynamic_detail_adapter).equals(likes));
        }

        detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();
        // An empty comment is refused locally.
        assertEquals("评论的内容不能为空哟", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.edit_comment_dynamic_detail, "nice one");
        detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();
        waitUntil("my comment", () -> commentRow(detail, "nice one") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The head's count goes from 1 to 2 with the new comment.
        assertEquals("2", textOf(detail, R.id.text_comment_num_dynamic_detail_head));

        laidOut(detail, R.id.recycler_publish_photo_dynamic_detail).getChildAt(1).performClick();
        PhotoBrowseActivity browse = next(detail, PhotoBrowseActivity.class);
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.view_pager_photo_browse)).getCurrentItem());
        // postDynamic uploads the text "photo i" as file i, so the second URL's body reads "photo
        // 1", showing the browser got the URLs in order.
        assertEquals("photo 1", get("http://127.0.0.1:" + server.port()
                + new URL(browse.getIntent().getStringArrayListExtra("urls").get(1)).getPath(), StandardCharsets.UTF_8).trim());

        commentRow(detail, "first!").findViewById(R.id.linear_more_dynamic_detail_adapter).performClick();
        // Item 0 of the comment's menu opens a report of that comment, whose screen shows the
        // comment's text.
        chooseItem(0);
        report(detail, "：first!");
        for (int which : new int[]{1, 2}) {
            detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
            chooseItem(which);
            // The conditional binds looser than +, so item 1 expects the user-report label and
            // item 2 expects a colon followed by the post's text.
            report(detail, which == 1 ? "用户：" : "：" + text);
        }

        detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
        // Item 0 of the post's report menu shields the author, which closes the detail.
        chooseItem(0);
        waitUntil("the shield", detail::isFinishing);
        assertEquals("已屏蔽该用户的动态", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Eleven posts show ten on the first page and the eleventh after loading more; a visitor
     * tapping like, report, comment or a comment's menu is sent to the login screen each time.
     */
    @Test
    public void feedPagesAndVisitorIsSentToLoginFromFeedAndDetail() throws IOException {
        String author = newUser();
        String authorToken = token(author);
        // eleven posts: the feed's first page of ten leaves out the oldest
        for (int i = 0; i <= 10; i++) {
            postDynamic(authorToken, "page " + i + " " + author, 0);
        }
        String top = "page 10 " + author;
        MainActivity main = openApp();
        NewsFragment news = openFeed(main);
        waitUntil("the first page", () -> feedRow(news, top) != null);
        // The feed lists newest first, so the first page holds page 10 down to page 1, and page 0
        // appears only after loading more.
        assertNull(feedRow(news, "page 0 " + author));
        ((SmartRefreshLayout) news.getView().findViewById(R.id.smart_refresh_dynamic)).autoLoadMore();
        waitUntil("the second page", () -> feedRow(news, "page 0 " + author) != null);

        feedRow(news, top).findViewById(R.id.relative_give_news_dynamic_adapter).performClick();
        // next consumes each started login screen, so the following tap's check needs a new one.
        next(main, LoginActivity.class);
        feedRow(news, top).findViewById(R.id.linear_report_news_dynamic_adapter).performClick();
        chooseItem(1);
        next(main, LoginActivity.class);

        // Gives the detail a comment whose like and menu a visitor can tap.
        commentOnNewest(authorToken, "first!");
        feedRow(news, top).performClick();
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        waitUntil("the comment", () -> commentRow(detail, "first!") != null);
        View comment = commentRow(detail, "first!");
        // With text typed, the publish tap gets past the empty-content check and reaches the login
        // check.
        type(detail, R.id.edit_comment_dynamic_detail, "hi");
        for (View tapped : new View[]{detail.findViewById(R.id.relative_give_dynamic_detail_head),
                detail.findViewById(R.id.btn_publish_comment_dynamic_detail),
                comment.findViewById(R.id.linear_give_fabulous_dynamic_detail_adapter)}) {
            tapped.performClick();
            next(detail, LoginActivity.class);
        }
        comment.findViewById(R.id.linear_more_dynamic_detail_adapter).performClick();
        chooseItem(0);
        next(detail, LoginActivity.class);
        // All three report choices, including the shield at 0, need a login.
        for (int which = 0; which < 3; which++) {
            detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
            chooseItem(which);
            next(detail, LoginActivity.class);
        }
    }

    /**
     * A token the server doesn't know, stored as if the session had expired, makes a like and a
     * comment show the re-login dialog, a report show a failure dialog, and a release show a
     * failure alert while its screen stays open.
     */
    @Test
    public void expiredSessionAsksToLogInAgainAndFailedRepliesShowTheirDialogs() throws IOException {
        String author = newUser();
        String text = "expiry " + author;
        postDynamic(token(author), text, 0);
        MainActivity main = openAppAs(newUser());
        NewsFragment news = openFeed(main);
        waitUntil("the feed", () -> feedRow(news, text) != null);
        // the stand-in knows no session under this token, as after the session expired
        SPUtils.getInstance().putString("user_token", "expired");
        feedRow(news, text).findViewById(R.id.relative_give_news_dynamic_adapter).performClick();
        // Confirming the dialog resets the phone to the visitor (see reLogin), and the feed then
        // loads again.
        reLogin();
        waitUntil("the feed again", () -> feedRow(news, text) != null);

        feedRow(news, text).performClick();
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        waitUntil("the detail", () -> textOf(detail, R.id.text_publish_title_dynamic_detail).equals(text));
        // The unknown token is stored again before each action, since reLogin put the visitor
        // value back.
        SPUtils.getInstance().putString("user_token", "expired");
        type(detail, R.id.edit_comment_dynamic_detail, "hi");
        detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();
        reLogin();

        SPUtils.getInstance().putString("user_token", "expired");
        detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
        // Item 2 of the post's report menu opens the report screen for the post.
        chooseItem(2);
        ReportActivity report = next(detail, ReportActivity.class);
        report.findViewById(R.id.btn_submit_report).performClick();
        // An empty reason is refused locally, before any request.
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
        type(report, R.id.edit_report_reason, "spam");
        report.findViewById(R.id.btn_submit_report).performClick();
        // The failed report shows the expired-session message in the report screen's own failure
        // dialog.
        assertEquals("登录已失效，请重新登录", textOf(dialog("举报失败").getWindow().getDecorView(), android.R.id.message));

        main.findViewById(R.id.relative_add_publish).performClick();
        ReleaseDynamicActivity release = next(main, ReleaseDynamicActivity.class);
        type(release, R.id.edit_release_dynamic, "lost");
        release.findViewById(R.id.base_title_right_image).performClick();
        // The release's failure arrives as an alert with the same expired-session message as the
        // report's.
        waitUntil("the release failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "登录已失效，请重新登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("发布动态提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The release screen stays open after the failure.
        assertFalse(release.isFinishing());
    }

    /**
     * Taps on the detail before its reply arrives must wait for it, and a refresh that fails while
     * the server is down must stop refreshing.
     */
    @Test
    public void detailTapsBeforeItsReplyWaitForItAndAFailedRefreshStops() throws IOException {
        String author = newUser();
        String text = "early " + author;
        postDynamic(token(author), text, 0);
        MainActivity main = openAppAs(newUser());
        NewsFragment news = openFeed(main);
        waitUntil("the feed", () -> feedRow(news, text) != null);
        DynamicDetailActivity detail;
        // Holding this object's monitor keeps the server from answering, so every tap below
        // happens before the detail has its data.
        synchronized (ReflectionHelpers.getField(server, "backend")) { // the stand-in busy: the detail's reply waits
            feedRow(news, text).performClick();
            detail = next(main, DynamicDetailActivity.class);
            type(detail, R.id.edit_comment_dynamic_detail, "hi");
            for (int tapped : new int[]{R.id.relative_give_dynamic_detail_head, R.id.linear_report_dynamic_detail,
                    R.id.btn_publish_comment_dynamic_detail}) {
                detail.findViewById(tapped).performClick();
            }
        }
        // The test asserts only that the detail then fills in with the post.
        waitUntil("the detail", () -> textOf(detail, R.id.text_publish_title_dynamic_detail).equals(text));

        SmartRefreshLayout refresh = detail.findViewById(R.id.smart_refresh_dynamic_detail);
        ShadowToast.reset();
        offline(() -> {
            // The refresh must start, and its failure must surface as a toast while offline.
            assertTrue(refresh.autoRefresh());
            waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        });
        // Reads the layout's private flag, which must be false once the failed refresh has ended.
        assertFalse("the refresh still runs", ReflectionHelpers.<Boolean>getField(refresh, "refreshing"));
    }

    /**
     * With nine photos already chosen, the choose button opens no picker and shows the limit toast
     * instead.
     */
    @Test
    public void choosingPhotosWithNineChosenSaysNineIsTheMost() throws IOException {
        MainActivity main = openAppAs(newUser());
        main.findViewById(R.id.relative_add_publish).performClick();
        ReleaseDynamicActivity release = next(main, ReleaseDynamicActivity.class);
        // Granting both storage permissions first lets the tap start the picker without a
        // permission round.
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        release.findViewById(R.id.btn_choice_photo).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        ClipData clip = new ClipData("photos", new String[]{"image/png"}, new ClipData.Item(picked(release, 0)));
        for (int i = 1; i < 9; i++) {
            clip.addItem(new ClipData.Item(picked(release, i)));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, picked);
        // One row per picked photo.
        assertEquals(9, laidOut(release, R.id.recycler_release_dynamic).getChildCount());
        release.findViewById(R.id.btn_choice_photo).performClick();
        assertNull("a picker opened", HomeProjectJobsTest.forResult(release, 3001));
        assertEquals("你最多只能选择9张照片", ShadowToast.getTextOfLatestToast());
    }

    /** The "请重新登录" dialog, confirmed: the phone is back to the visitor. */
    static void reLogin() {
        // Waits for the dialog by its title (see dialog), then checks its message.
        AlertDialog again = dialog("提示");
        assertEquals("请重新登录", textOf(again.getWindow().getDecorView(), android.R.id.message));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's work finish before the stored session is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123456", SPUtils.getInstance().getString("user_token", ""));
        // USER_ID is cleared to empty, so a later login must set it again.
        assertEquals("", SPUtils.getInstance().getString("USER_ID", ""));
    }

    // ------------------------------------------------------------------ helpers

    static NewsFragment openNews(MainActivity main) {
        ((View) main.findViewById(R.id.image_shop).getParent()).performClick();
        // The news tab is the one whose icon is image_shop.
        return fragment(main.getSupportFragmentManager(), NewsFragment.class);
    }

    /** The news tab's dynamics feed. */
    static NewsFragment openFeed(MainActivity main) {
        NewsFragment news = openNews(main);
        // Switches the news tab to its dynamics list.
        news.getView().findViewById(R.id.text_dynamic_news).performClick();
        return news;
    }

    static View feedRow(NewsFragment news, String text) {
        // Null until the dynamics fragment is attached, so feedRow can be polled from waitUntil.
        DynamicFragment feed = fragment(news.getChildFragmentManager(), DynamicFragment.class);
        return feed == null ? null : row(feed.getView(), R.id.recycler_dynamic, R.id.text_news_dynamic_title_adapter, text);
    }

    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Idles first so pending fragment transactions have run before the list is read; the first
        // fragment of the type is returned, or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A list, laid out tall enough to bind every row. */
    static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // At 20000 px tall the RecyclerView binds every item, not just a screen's worth, so
        // getChildCount counts all rows and getChildAt(i) is item i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    static RecyclerView laidOut(Activity activity, int id) {
        return laidOut(activity.getWindow().getDecorView(), id);
    }

    /** The row of a list whose text view shows text, or null. */
    static View row(View root, int listId, int textId, String text) {
        RecyclerView list = laidOut(root, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // textOf gives null for a row without that text view, and text.equals(null) is false,
            // so such rows are skipped.
            if (text.equals(textOf(list.getChildAt(i), textId))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View commentRow(Activity detail, String text) {
        return row(detail.getWindow().getDecorView(), R.id.recycler_dynamic_detail, R.id.text_comment_content_dynamic_detail_adapter, text);
    }

    static String textOf(Activity activity, int id) {
        return textOf(activity.getWindow().getDecorView(), id);
    }

    static String textOf(View root, int id) {
        TextView view = root.findViewById(id);
        // Null when the view isn't there.
        return view == null ? null : view.getText().toString();
    }

    /** A small PNG of its own colour, handed over as the system's picker does: a content Uri. */
    static Uri picked(Activity activity, int i) throws IOException {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        // The one coloured pixel depends on i (0x102030 for i = 0, 0x902030 for i = 8), so the
        // nine files differ.
        image.setRGB(0, 0, 0x100000 * (i + 1) + 0x2030);
        File file = new File(activity.getCacheDir(), "p" + i + ".png");
        // The file stays in the cache dir under p<i>.png so an upload can later be compared with
        // it by name.
        ImageIO.write(image, "png", file);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + i);
        // The shadow resolver returns this file's stream when the app opens the Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        return uri;
    }

    /** Logs in through the publish button's login screen, as openAppAs does. */
    static void logIn(MainActivity main, String phone) {
        main.findViewById(R.id.relative_add_publish).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edit_account_login, phone);
        type(login, R.id.edit_password_login, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", login::isFinishing);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Consumes the screen the publish button starts after login, so the next call to next sees
        // only what comes later.
        shadowOf(main).getNextStartedActivity();
    }

    /** Sends a reason from the report screen the detail opened, which shows the reported text. */
    static void report(DynamicDetailActivity detail, String shown) {
        ReportActivity report = next(detail, ReportActivity.class);
        // The shown text is the failure message, which makes a mismatch readable.
        assertTrue(textOf(report, R.id.text_report_content), textOf(report, R.id.text_report_content).contains(shown));
        type(report, R.id.edit_report_reason, "spam");
        report.findViewById(R.id.btn_submit_report).performClick();
        AlertDialog done = dialog("举报成功");
        assertEquals("举报成功，我们会尽快核实处理", textOf(done.getWindow().getDecorView(), android.R.id.message));
        // Confirming the success dialog closes the report screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.isFinishing());
    }

    /** The app's dialog that shows with that title. */
    static AlertDialog dialog(String title) {
        // Matches only a showing AppCompat dialog whose title view holds that title, so a latest
        // dialog with another title doesn't satisfy it.
        waitUntil(title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the list dialog shown last. */
    static void chooseItem(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes the row view with its position as both position and id, as a tap on that row
        // does.
        items.performItemClick(items.getChildAt(which), which, which);
        // Runs what the item's listener posts, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The session token of a login on the stand-in outside the app. */
    static String token(String phone) {
        // Logs in directly with PASSWORD and reads result.accessToken from the JSON reply.
        return JsonParser.parseString(call("POST", "/appMan/appRegister/login", "{\"userName\":\"" + phone + "\",\"password\":\""
                + PASSWORD + "\"}")).getAsJsonObject().getAsJsonObject("result").get("accessToken").getAsString();
    }

    /** A request to the stand-in as that session's user, for what a test sets up outside the app. */
    static void send(String token, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("access_token", token);
        // A body starting with "{" goes as JSON, anything else as multipart with boundary XyZ, the
        // one postDynamic writes.
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "multipart/form-data; boundary=XyZ");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Each setup request must answer with status "1" in its JSON.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\""));
        }
    }

    /** A dynamic of that user with that many small photos ("photo 0", ...). */
    static void postDynamic(String token, String text, int photos) throws IOException {
        // Multipart body: a dynContent part with the text, then one file part per photo.
        StringBuilder body = new StringBuilder("--XyZ\r\nContent-Disposition: form-data; name=\"dynContent\"\r\n\r\n" + text + "\r\n");
        for (int i = 0; i < photos; i++) {
            // Each file part's content is the text "photo i", not image data; the detail test
            // reads it back.
            body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p" + i + ".png\"\r\n\r\nphoto " + i + "\r\n");
        }
        // The closing boundary ends the body.
        send(token, "/appMan/Comment/OutDynamic", body + "--XyZ--\r\n");
    }

    /** A comment of that user on the newest dynamic. */
    static void commentOnNewest(String token, String text) throws IOException {
        // The first item of a one-item page is taken as the newest dynamic, so this must run with
        // no other post made since the intended one.
        String dynId = JsonParser.parseString(call("GET", "/appMan/Comment/getAll?pageSize=1", null)).getAsJsonObject()
                .getAsJsonArray("result").get(0).getAsJsonObject().get("dynId").getAsString();
        send(token, "/appMan/Comment/saveComment", "{\"dynId\":\"" + dynId + "\",\"comContent\":\"" + text + "\"}");
    }

    static String get(String url, Charset charset) throws IOException {
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            return new String(in.readAllBytes(), charset);
        }
    }
}
