package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.seldevo.stardream.utils.X5WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

public class DynamicJobsTest extends AppTest {

    @Test
    public void newsTabListsNewsAndFeedLikesOpensDetailAndShields() throws IOException {
        String other = newUser();
        String text = "feed " + other;
        postDynamic(token(other), text, 0);
        postDynamic(token(other), text + " again", 0);
        MainActivity main = openAppAs(newUser());
        ((View) main.findViewById(R.id.image_shop).getParent()).performClick();
        NewsFragment news = fragment(main.getSupportFragmentManager(), NewsFragment.class);

        String title = "《星河长梦》开启全国演员招募";
        waitUntil("the news", () -> row(news.getView(), R.id.recycler_news, R.id.text_title_news__adapter, title) != null);
        row(news.getView(), R.id.recycler_news, R.id.text_title_news__adapter, title).performClick();
        WebViewActivity page = next(main, WebViewActivity.class);
        String url = shadowOf((X5WebView) page.findViewById(R.id.webView_activity)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.port() + "/page/news1.html", url);
        assertTrue(get(url).contains("剧组面向全国招募演员"));

        news.getView().findViewById(R.id.text_dynamic_news).performClick();
        waitUntil("the feed", () -> feedRow(news, text) != null && feedRow(news, text + " again") != null);
        feedRow(news, text).findViewById(R.id.relative_give_news_dynamic_adapter).performClick();
        waitUntil("the like", () -> ((TextView) feedRow(news, text).findViewById(R.id.text_give_num_news_dynamic_adapter)).getText().toString().equals("1"));
        assertEquals(main.getColor(R.color.red_D30000),
                ((TextView) feedRow(news, text).findViewById(R.id.text_give_num_news_dynamic_adapter)).getCurrentTextColor());

        feedRow(news, text).performClick();
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        waitUntil("the detail", () -> textOf(detail, R.id.text_publish_title_dynamic_detail).equals(text));

        feedRow(news, text).findViewById(R.id.linear_report_news_dynamic_adapter).performClick();
        chooseItem(0);
        waitUntil("the shield", () -> feedRow(news, text) == null && feedRow(news, text + " again") == null);
        assertEquals("已屏蔽该用户的动态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishWithPickedPhotosShowsInFeedMineAndUserPage() throws IOException {
        String poster = newUser();
        MainActivity main = openAppAs(poster);
        main.findViewById(R.id.relative_add_publish).performClick();
        ReleaseDynamicActivity release = next(main, ReleaseDynamicActivity.class);
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        release.findViewById(R.id.btn_choice_photo).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        File[] files = photos(release, "a", "b", "c");
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]));
        clip.addItem(new ClipData.Item(Uri.fromFile(files[1])));
        clip.addItem(new ClipData.Item(Uri.fromFile(files[2])));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(3, laidOut(release, R.id.recycler_release_dynamic).getChildCount());
        laidOut(release, R.id.recycler_release_dynamic).getChildAt(1)
                .findViewById(R.id.view_delete_photo_release_dynamic_photo_adapter).performClick();
        assertEquals(2, laidOut(release, R.id.recycler_release_dynamic).getChildCount());

        release.findViewById(R.id.base_title_right_image).performClick();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        String text = "my post " + poster;
        type(release, R.id.edit_release_dynamic, text);
        release.findViewById(R.id.base_title_right_image).performClick();
        waitUntil("the release", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(release.isFinishing());

        NewsFragment news = openFeed(main);
        waitUntil("the post in the feed", () -> feedRow(news, text) != null);
        assertEquals(View.GONE, feedRow(news, text).findViewById(R.id.linear_report_news_dynamic_adapter).getVisibility());

        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        main.findViewById(R.id.relative_dynamic_mine).performClick();
        MineDynamicActivity mine = next(main, MineDynamicActivity.class);
        waitUntil("my dynamics", () -> row(mine.getWindow().getDecorView(), R.id.recycler_mine_dynamic, R.id.text_title_mine_dynamic_adapter, text) != null);
        laidOut(row(mine.getWindow().getDecorView(), R.id.recycler_mine_dynamic, R.id.text_title_mine_dynamic_adapter, text),
                R.id.recycler_photo_list_mine_dynamic_adapter).getChildAt(0).performClick();
        Set<String> uploaded = new HashSet<>();
        for (String url : next(mine, PhotoBrowseActivity.class).getIntent().getStringArrayListExtra("urls")) {
            uploaded.add(get("http://127.0.0.1:" + server.port() + new URL(url).getPath()));
        }
        assertEquals(Set.of(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(files[2].toPath()), StandardCharsets.UTF_8)), uploaded);

        // a fan of the poster, once logged in on this phone, finds the post on the poster's page
        String fan = newUser();
        send(token(fan), "/appMan/Comment/concern", "{\"byConPerId\":\""
                + session(poster).get("userId").getAsString() + "\",\"conState\":\"1\"}");
        main.findViewById(R.id.image_set_mine).performClick();
        SetActivity set = next(main, SetActivity.class);
        set.findViewById(R.id.btn_quit_login).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        logIn(main, fan);
        main.findViewById(R.id.text_follow_mine).performClick();
        MineFansFollowActivity follows = next(main, MineFansFollowActivity.class);
        waitUntil("the follow list", () -> laidOut(follows, R.id.recycler_mine_fans_follow).getChildCount() == 1);
        laidOut(follows, R.id.recycler_mine_fans_follow).getChildAt(0).performClick();
        UserPagesActivity page = next(follows, UserPagesActivity.class);
        waitUntil("the post on the user's page", () -> row(page.getWindow().getDecorView(), R.id.recycler_user_pages,
                R.id.text_dynamic_text_content_user_pages_dynamic_adapter, text) != null);
    }

    @Test
    public void detailShowsPhotosCommentsLikesReportsAndShields() throws IOException {
        String author = newUser();
        String authorToken = token(author);
        String text = "detail " + author;
        postDynamic(authorToken, text, 2);
        MainActivity main = openAppAs(newUser());
        NewsFragment news = openFeed(main);
        waitUntil("the feed", () -> feedRow(news, text) != null);
        String dynId = JsonParser.parseString(call("GET", "/appMan/Comment/getAll?pageSize=1", null)).getAsJsonObject()
                .getAsJsonArray("result").get(0).getAsJsonObject().get("dynId").getAsString();
        send(authorToken, "/appMan/Comment/saveComment", "{\"dynId\":\"" + dynId + "\",\"comContent\":\"first!\"}");
        feedRow(news, text).performClick();
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitUntil("the author's comment", () -> row(root, R.id.recycler_dynamic_detail, R.id.text_comment_content_dynamic_detail_adapter, "first!") != null);
        assertEquals(text, textOf(detail, R.id.text_publish_title_dynamic_detail));
        assertEquals("1", textOf(detail, R.id.text_comment_num_dynamic_detail_head));
        assertEquals(2, laidOut(detail, R.id.recycler_publish_photo_dynamic_detail).getChildCount());

        detail.findViewById(R.id.relative_give_dynamic_detail_head).performClick();
        waitUntil("the like", () -> textOf(detail, R.id.text_like_num_dynamic_detail_head).equals("1"));
        detail.findViewById(R.id.relative_give_dynamic_detail_head).performClick();
        waitUntil("the unlike", () -> textOf(detail, R.id.text_like_num_dynamic_detail_head).equals("0"));
        for (String likes : new String[]{"1", "0"}) {
            row(root, R.id.recycler_dynamic_detail, R.id.text_comment_content_dynamic_detail_adapter, "first!")
                    .findViewById(R.id.linear_give_fabulous_dynamic_detail_adapter).performClick();
            waitUntil("the comment's likes", () -> ((TextView) row(root, R.id.recycler_dynamic_detail, R.id.text_comment_content_dynamic_detail_adapter,
                    "first!").findViewById(R.id.text_like_num_dynamic_detail_adapter)).getText().toString().equals(likes));
        }

        detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();
        assertEquals("评论的内容不能为空哟", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.edit_comment_dynamic_detail, "nice one");
        detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();
        waitUntil("my comment", () -> row(root, R.id.recycler_dynamic_detail, R.id.text_comment_content_dynamic_detail_adapter, "nice one") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", textOf(detail, R.id.text_comment_num_dynamic_detail_head));

        laidOut(detail, R.id.recycler_publish_photo_dynamic_detail).getChildAt(1).performClick();
        PhotoBrowseActivity browse = next(detail, PhotoBrowseActivity.class);
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.view_pager_photo_browse)).getCurrentItem());
        assertEquals("photo 1", get("http://127.0.0.1:" + server.port()
                + new URL(browse.getIntent().getStringArrayListExtra("urls").get(1)).getPath()).trim());

        row(root, R.id.recycler_dynamic_detail, R.id.text_comment_content_dynamic_detail_adapter, "first!")
                .findViewById(R.id.linear_more_dynamic_detail_adapter).performClick();
        chooseItem(0);
        report(detail, "：first!");
        for (int which : new int[]{1, 2}) {
            detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
            chooseItem(which);
            report(detail, which == 1 ? "用户：" : "：" + text);
        }

        detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
        chooseItem(0);
        waitUntil("the shield", detail::isFinishing);
        assertEquals("已屏蔽该用户的动态", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The news tab's dynamics feed. */
    static NewsFragment openFeed(MainActivity main) {
        ((View) main.findViewById(R.id.image_shop).getParent()).performClick();
        NewsFragment news = fragment(main.getSupportFragmentManager(), NewsFragment.class);
        news.getView().findViewById(R.id.text_dynamic_news).performClick();
        return news;
    }

    static View feedRow(NewsFragment news, String text) {
        DynamicFragment feed = fragment(news.getChildFragmentManager(), DynamicFragment.class);
        return feed == null || feed.getView() == null ? null
                : row(feed.getView(), R.id.recycler_dynamic, R.id.text_news_dynamic_title_adapter, text);
    }

    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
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
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Small PNG files, one colour each, as the picker would hand them over. */
    static File[] photos(Activity activity, String... names) throws IOException {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 0x102030 * (i + 1));
            files[i] = new File(activity.getCacheDir(), names[i] + ".png");
            ImageIO.write(image, "png", files[i]);
        }
        return files;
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
        shadowOf(main).getNextStartedActivity();
    }

    /** Sends a reason from the report screen the detail opened, which shows the reported text. */
    static void report(DynamicDetailActivity detail, String shown) {
        ReportActivity report = next(detail, ReportActivity.class);
        assertTrue(textOf(report, R.id.text_report_content), textOf(report, R.id.text_report_content).contains(shown));
        type(report, R.id.edit_report_reason, "spam");
        report.findViewById(R.id.btn_submit_report).performClick();
        AlertDialog done = dialog("举报成功");
        assertEquals("举报成功，我们会尽快核实处理", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.isFinishing());
    }

    /** The app's dialog that shows with that title. */
    static AlertDialog dialog(String title) {
        waitUntil(title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the list dialog shown last. */
    static void chooseItem(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(which), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the stand-in outside the app: the reply's result (accessToken, userId, ...). */
    static JsonObject session(String phone) {
        return JsonParser.parseString(call("POST", "/appMan/appRegister/login", "{\"userName\":\"" + phone
                + "\",\"password\":\"" + PASSWORD + "\"}")).getAsJsonObject().getAsJsonObject("result");
    }

    static String token(String phone) {
        return session(phone).get("accessToken").getAsString();
    }

    /** A request to the stand-in as the user of that session, for what a test sets up outside the app. */
    static void send(String token, String path, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("access_token", token);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body);
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\""));
        }
    }

    static void send(String token, String path, String json) throws IOException {
        send(token, path, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A user's dynamic, posted outside the app with that many small photos ("photo 0", ...). */
    static void postDynamic(String token, String text, int photos) throws IOException {
        StringBuilder body = new StringBuilder("--XyZ\r\nContent-Disposition: form-data; name=\"dynContent\"\r\n\r\n" + text + "\r\n");
        for (int i = 0; i < photos; i++) {
            body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p" + i + ".png\"\r\n\r\nphoto " + i + "\r\n");
        }
        send(token, "/appMan/Comment/OutDynamic", "multipart/form-data; boundary=XyZ", (body + "--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
