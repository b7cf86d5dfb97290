/*
 * Drives the app end to end under Robolectric against a local HTTP server on 127.0.0.1. Each test
 * opens MainActivity, waits for the server's data to reach the lists, taps rows, banners and
 * buttons, and checks the screens that start. The static helpers at the end prepare data behind
 * the app's back: they log users in, certify them, file candidacies and give votes by posting
 * straight to the server, and every reply goes through result, which asserts status "1". The UI
 * helpers idle the main looper before reading views and after clicks, so posted work and network
 * callbacks have landed before anything is checked. Activities the app starts are taken off the
 * shadow's started-activity queue, so each helper consumes the entries it inspects.
 */
package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldevo.stardream.mvp.home.MorePopularStarActivity;
import com.seldevo.stardream.mvp.home.MoreTomorrowStarActivity;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.MineEnrollActivity;
import com.seldevo.stardream.mvp.mine.RealNameActivity;
import com.seldevo.stardream.mvp.project.BridgeSectionActivity;
import com.seldevo.stardream.mvp.project.JoinElectionActivity;
import com.seldevo.stardream.mvp.project.ProjectDetailActivity;
import com.seldevo.stardream.mvp.project.RoleRankingListActivity;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.starteacher.StarTeacherActivity;
import com.seldevo.stardream.mvp.user.UserPagesActivity;
import com.seldevo.stardream.mvp.webview.WebViewActivity;
import com.seldevo.stardream.utils.SPUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home and project jobs (issue 6) from the app's start against the backend stand-in, then the rules they rest on. */
@Config(qualifiers = "w400dp-h3600dp")
public class HomeProjectJobsTest extends AppTest {

    /**
     * The feed's count of 4 covers three columns plus one item at adapter position 0 that is not a
     * column. That leading item is why openProject taps column + 1. texts only collects rows that
     * have the column-name view, so it returns just the three column names.
     */
    @Test
    public void homeFeedShowsServerDataRefreshesLoadsMoreAndBannersOpenWhatTheirTypeSays() {
        MainActivity main = openApp();
        RecyclerView feed = main.findViewById(R.id.recycler_home);
        waitUntil("the feed", () -> feed.getAdapter().getItemCount() == 4);
        assertEquals(List.of("星河长梦", "笑傲青春", "破晓行动"), texts(feed, R.id.text_movies_name_project_special));
        assertEquals(List.of("周老师", "吴老师", "郑老师"),
                texts(main.findViewById(R.id.recycler_popular_star_home), R.id.text_popular_star_name_adapter));

        // The three banner pages open three different kinds of screen, chosen by each banner's
        // type: page 0 opens a teacher, page 1 opens a project, and page 2 opens a web page.
        Banner banner = main.findViewById(R.id.banner_home);
        tapBanner(banner, 0);
        shows(next(main, StarTeacherActivity.class), R.id.star_teacher_name, "周老师");
        tapBanner(banner, 1);
        shows(next(main, ProjectDetailActivity.class), R.id.base_title_text, "星河长梦");
        tapBanner(banner, 2);
        WebView page = next(main, WebViewActivity.class).findViewById(R.id.webView_activity);
        // The web page's address is expected on the same local server the app talks to, so the
        // expected URL is built from server.port().
        assertEquals("http://127.0.0.1:" + server.port() + "/page/event.html", shadowOf(page).getLastLoadedUrl());

        // the next page of columns comes empty: the list keeps its three columns
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_home);
        assertTrue(refresh.autoLoadMore());
        // a new candidate with votes: pulling to refresh reloads page 1 with them among tomorrow's stars
        String star = candidate(newUser(), "311", "7", 100);
        RecyclerView stars = main.findViewById(R.id.recycler_tomorrow_star_home);
        // autoRefresh serves as the wait condition, so the wait lasts until the layout actually
        // starts a refresh.
        waitUntil("the refresh", refresh::autoRefresh);
        waitUntil("the new star", () -> texts(stars, R.id.text_tomorrow_star_name).contains(star));
        int row = texts(stars, R.id.text_tomorrow_star_name).indexOf(star);
        assertEquals("115票", texts(stars, R.id.text_votes_num_tomorrow_star).get(row));
        // A refresh reloads page 1 instead of appending to the list, so the feed still holds its
        // four items.
        assertEquals(4, feed.getAdapter().getItemCount());
        tap(stars, row);
        shows(next(main, UserPagesActivity.class), R.id.text_name_user_pages_head, star);
    }

    /**
     * The next-day list pages by 10, so at least 11 candidates are created to guarantee a second
     * page. With exactly 11, page 1 shows 10 rows, load-more adds 1, expected holds 11 names, and
     * row 10 is the first row from page 2.
     */
    @Test
    public void morePopularStarsAndMoreTomorrowStarsPageAndOpenTheirPages() {
        while (nextDayStars(100).size() < 11) {
            candidate(newUser(), "311", null, 0);
        }
        MainActivity main = openApp();
        waitUntil("the feed", () -> ((RecyclerView) main.findViewById(R.id.recycler_home)).getAdapter().getItemCount() == 4);

        main.findViewById(R.id.image_popular_star_more).performClick();
        MorePopularStarActivity teachers = next(main, MorePopularStarActivity.class);
        RecyclerView teacherList = teachers.findViewById(R.id.recycler_more_popular_star);
        waitUntil("the teachers", () -> teacherList.getAdapter().getItemCount() == 3);
        // Index 1 is the second teacher, matching the order the server returns.
        assertEquals("台词与声音训练专家。", texts(teacherList, R.id.text_star_teacher_synopsis_star_teacher_list_adapter).get(1));
        SmartRefreshLayout teacherRefresh = teachers.findViewById(R.id.smart_refresh_more_star_teacher);
        assertTrue(teacherRefresh.autoLoadMore()); // page 2 is empty: the list keeps page 1
        waitUntil("the empty page, then a refresh", teacherRefresh::autoRefresh);
        assertEquals(List.of("周老师", "吴老师", "郑老师"), texts(teacherList, R.id.text_star_teacher_name_star_teacher_list_adapter));
        tap(teacherList, 1);
        shows(next(teachers, StarTeacherActivity.class), R.id.star_teacher_experience, "话剧演员出身，主演话剧百余场。");

        main.findViewById(R.id.image_tomorrow_star_more).performClick();
        MoreTomorrowStarActivity stars = next(main, MoreTomorrowStarActivity.class);
        RecyclerView starList = stars.findViewById(R.id.recycler_more_tomorrow_star);
        waitUntil("page 1", () -> starList.getAdapter().getItemCount() == 10);
        // expected is read after page 1 has arrived, so it reflects the same server data the two
        // app pages are built from.
        List<String> expected = nextDayStars(20);
        assertTrue(((SmartRefreshLayout) stars.findViewById(R.id.smart_refresh_more_tomorrow_star)).autoLoadMore());
        waitUntil("page 2", () -> starList.getAdapter().getItemCount() == expected.size());
        assertEquals(expected, texts(starList, R.id.text_name_more_tomorrow_star_adapter));
        tap(starList, 10);
        shows(next(stars, UserPagesActivity.class), R.id.text_name_user_pages_head, expected.get(10));
    }

    /**
     * At least 20 candidates make page 2 a full page of 10. Each layout's load-more is first
     * failed offline and then repeated online. The star list must grow from 10 to 20 rows, and its
     * row 10 must match the server's eleventh name. Both hold only if the retry asks for page 2
     * again rather than skipping to page 3.
     */
    @Test
    public void aFailedLoadMoreEndsItsSpinnerAndTheNextOneAsksForThatPageAgain() {
        while (nextDayStars(100).size() < 20) {
            candidate(newUser(), "311", null, 0);
        }
        MainActivity main = openApp();
        waitUntil("the feed", () -> ((RecyclerView) main.findViewById(R.id.recycler_home)).getAdapter().getItemCount() == 4);
        main.findViewById(R.id.image_popular_star_more).performClick();
        MorePopularStarActivity teachers = next(main, MorePopularStarActivity.class);
        waitUntil("the teachers", () -> ((RecyclerView) teachers.findViewById(R.id.recycler_more_popular_star)).getAdapter().getItemCount() == 3);
        main.findViewById(R.id.image_tomorrow_star_more).performClick();
        MoreTomorrowStarActivity stars = next(main, MoreTomorrowStarActivity.class);
        RecyclerView starList = stars.findViewById(R.id.recycler_more_tomorrow_star);
        waitUntil("page 1", () -> starList.getAdapter().getItemCount() == 10);
        // The vote tab's list is loaded too, so all four layouts hold a page 1 before their
        // load-more is failed.
        RecyclerView votes = VoteJobsTest.voteTab(main);
        waitUntil("the vote list", () -> votes.getAdapter().getItemCount() == 6);
        SmartRefreshLayout[] layouts = {main.findViewById(R.id.smart_refresh_home),
                teachers.findViewById(R.id.smart_refresh_more_star_teacher),
                stars.findViewById(R.id.smart_refresh_more_tomorrow_star), main.findViewById(R.id.smart_refresh_vote)};

        // The log is cleared so that only failures from the offline block are counted, one per
        // layout.
        ShadowLog.clear();
        offline(() -> {
            for (SmartRefreshLayout layout : layouts) {
                assertTrue(layout.autoLoadMore());
            }
            // The waiting stays inside offline, so all four requests fail before the connection
            // returns.
            waitUntil("the four failures", () -> ShadowLog.getLogs().stream()
                    .filter(log -> log.tag.endsWith("-打印请求失败数据")).count() == layouts.length);
        });
        for (SmartRefreshLayout layout : layouts) {
            assertTrue(layout.autoLoadMore());
        }
        List<String> expected = nextDayStars(20);
        waitUntil("page 2", () -> starList.getAdapter().getItemCount() == expected.size());
        assertEquals(expected.get(10), texts(starList, R.id.text_name_more_tomorrow_star_adapter).get(10));
    }

    @Test
    public void starTeacherPageShowsItsThreeTabsAndOpensItsProject() {
        MainActivity main = openApp();
        RecyclerView teachers = main.findViewById(R.id.recycler_popular_star_home);
        waitUntil("the teachers", () -> teachers.getAdapter().getItemCount() == 3);
        tap(teachers, 0);
        StarTeacherActivity teacher = next(main, StarTeacherActivity.class);
        // The three tabs are pages of this ViewPager. Its adapter is set only once the teacher's
        // data has arrived.
        ViewPager tabs = teacher.findViewById(R.id.star_teacher_viewpage);
        waitUntil("the tabs", () -> tabs.getAdapter() != null);
        assertEquals("周老师", text(teacher, R.id.star_teacher_name));
        assertEquals("表演系教授，执教二十年。", text(teacher, R.id.star_teacher_person_introduce));
        // After each setCurrentItem the looper is idled so the chosen tab's views are attached
        // before their text is read through the activity.
        tabs.setCurrentItem(1);
        idle();
        assertEquals("曾任多部电影表演指导。", text(teacher, R.id.star_teacher_experience));
        tabs.setCurrentItem(2);
        idle();
        assertEquals(List.of("远方", "晴天"), texts(teacher.findViewById(R.id.recycler_deputy_works), R.id.deputy_works_movies_name));
        RecyclerView projects = teacher.findViewById(R.id.recycler_partake_project);
        assertEquals(List.of("星河长梦"), texts(projects, R.id.partake_project_movies_name));
        tap(projects, 0);
        shows(next(teacher, ProjectDetailActivity.class), R.id.base_title_text, "星河长梦");
    }

    @Test
    public void projectDetailShowsLineupAndRolesRankingByVotesAndPlots() {
        // gType "1" sends as many votes as coins, so the candidate on plot "121" gets 1 vote and
        // the one on plot "122" gets 2.
        String low = candidate(newUser(), "121", "1", 1);
        String high = candidate(newUser(), "122", "1", 2);
        ProjectDetailActivity detail = openProject(openApp(), 0);
        RecyclerView roles = detail.findViewById(R.id.recycler_project_detail);
        assertEquals("星河长梦", text(detail, R.id.base_title_text));
        assertEquals("林远", text(detail, R.id.text_director_project_detail_head));
        assertEquals("横店影视城", text(detail, R.id.text_shot_address_project_detail_head));
        assertEquals("远山文化", text(detail, R.id.text_recruit_company_project_detail_head));
        assertEquals(List.of("陈星", "阿梦"), texts(roles, R.id.text_character_name_project_detail_adapter));
        assertEquals("开朗的剧组场记。", texts(roles, R.id.text_character_introduce_project_detail_adapter).get(1));

        // Role rows start at adapter position 1, after a head row, so position 2 is the second
        // role. This opens that role's ranking.
        tap(roles, 2, R.id.text_ranking_list_project_detail_adapter);
        RoleRankingListActivity ranking = next(detail, RoleRankingListActivity.class);
        RecyclerView rows = ranking.findViewById(R.id.recycler_role_ranking_list);
        waitUntil("the ranking", () -> texts(rows, R.id.text_name_role_ranking_list_adapter).contains(low));
        List<String> names = texts(rows, R.id.text_name_role_ranking_list_adapter);
        int top = names.indexOf(high);
        // The 2-vote entry must be listed, and listed above the 1-vote entry. The rank shown on a
        // row is its position plus one.
        assertTrue(top >= 0 && top < names.indexOf(low));
        assertEquals("2票", texts(rows, R.id.text_votes_role_ranking_list_adapter).get(top));
        assertEquals("" + (top + 1), texts(rows, R.id.text_rank_role_ranking_list_adapter).get(top));
        tap(rows, top);
        shows(next(ranking, WorksPlayActivity.class), R.id.text_bridge_section_title_content_works_play_head, "深夜鼓励");

        // Position 1 is the first role. Its plot screen is titled with that role's name.
        tap(roles, 1, R.id.text_bridge_section_project_detail_adapter);
        BridgeSectionActivity plots = next(detail, BridgeSectionActivity.class);
        RecyclerView plotRows = plots.findViewById(R.id.recycler_bridge_section);
        waitUntil("the plots", () -> plotRows.getAdapter().getItemCount() == 2);
        assertEquals("陈星", text(plots, R.id.base_title_text));
        assertEquals(List.of("初到影视城", "试镜失败"), texts(plotRows, R.id.text_bridge_section_title_adapter));
        assertEquals("陈星在试镜中忘词，独自坐在台阶上。", texts(plotRows, R.id.text_bridge_section_content_adapter).get(1));
    }

    /**
     * The user is certified first so the apply button leads to the join screen, not real-name
     * certification. Tapping the video area asks for gallery permission with request code 2000.
     * Once the permission is granted the picker has already opened, which is why the first pick
     * passes id 0.
     */
    @Test
    public void certifiedUserAppliesForARoleWithPhotosAndVideoAndTheEntryShowsEverywhere() throws IOException {
        String phone = certify(newUser());
        MainActivity main = openAppAs(phone);
        ProjectDetailActivity detail = openProject(main, 1);
        apply(detail, 1);
        JoinElectionActivity join = next(detail, JoinElectionActivity.class);
        assertEquals("参选大伟", text(join, R.id.base_title_text));
        RecyclerView plots = join.findViewById(R.id.recycler_bridge_section_join_election);
        waitUntil("the plots", () -> plots.getAdapter().getItemCount() == 2);
        tap(plots, 1);
        type(join, R.id.edit_sketch_join_election, "打翻餐盘后的尴尬");
        type(join, R.id.edit_real_name_join_election, "张小伟");
        join.findViewById(R.id.relative_video_join_election).performClick();
        answerPermission(join, 2000, true);
        pick(join, 0, "clip.mp4");
        pick(join, R.id.relative_photo_wide_join_election, "wide.png");
        pick(join, R.id.relative_photo_height_join_election, "tall.png");
        join.findViewById(R.id.text_submit_join_election).performClick();
        // Submitting first shows a confirmation dialog. Only its positive button sends the entry.
        assertEquals("请确认您的参选内容,一经报名不可取消！", message());
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the reply", () -> "恭喜您，参选成功!".equals(message()));
        press(DialogInterface.BUTTON_POSITIVE);
        // Advancing the looper's clock by one second lets work posted with a delay of up to that
        // long run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(join.isFinishing());

        // the project detail, opened again, shows the user as applied
        ProjectDetailActivity again = openProject(main, 1);
        assertTrue(showsApplied(again, 1));
        apply(again, 1);
        // A second apply on a project the user already entered shows a dialog instead of opening
        // the join screen.
        assertEquals("您已报过名了", message());

        // the entry in the vote list (newest first), in "my enrolments" and on its work page
        String nickName = SPUtils.getInstance().getString("user_nick_name", "");
        ((View) main.findViewById(R.id.image_vote).getParent()).performClick();
        RecyclerView votes = main.findViewById(R.id.recycler_vote);
        waitUntil("the vote list", ((SmartRefreshLayout) main.findViewById(R.id.smart_refresh_vote))::autoRefresh);
        waitUntil("the entry in the vote list", () -> texts(votes, R.id.text_vote_man_name).contains(nickName));
        assertEquals("笑傲青春", texts(votes, R.id.text_vote_movies).get(texts(votes, R.id.text_vote_man_name).indexOf(nickName)));
        // The server's row for this voter holds paths to the uploaded photos. pick appends each
        // file's name to its bytes, so the stored content must end with "wide.png" or "tall.png".
        JsonObject stored = result(call("POST", "/appMan/appUser/votePerson", "{\"name\":\"" + nickName + "\"}"))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(upload(stored, "elePlotWidePictureUrl").endsWith("wide.png"));
        assertTrue(upload(stored, "elePlotHighPictureUrl").endsWith("tall.png"));

        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        idle();
        main.findViewById(R.id.relative_enroll_mine).performClick();
        MineEnrollActivity enrolments = next(main, MineEnrollActivity.class);
        RecyclerView enrolled = enrolments.findViewById(R.id.recycler_mine_enroll);
        // A fresh user has exactly this one enrolment.
        waitUntil("my enrolments", () -> enrolled.getAdapter().getItemCount() == 1);
        assertEquals("竞选角色：大伟", texts(enrolled, R.id.text_enroll_role_mine_enroll_adapter).get(0));
        tap(enrolled, 0);
        WorksPlayActivity work = next(enrolments, WorksPlayActivity.class);
        waitUntil("the entry's plot", () -> "食堂风波".equals(text(work, R.id.text_bridge_section_title_content_works_play_head)));
        assertEquals("打翻餐盘后的尴尬", text(work, R.id.text_user_bridge_section_content_works_play_head));
    }

    /**
     * With no photo chosen, each submit names the first missing photo. A refused gallery
     * permission only shows a toast, and the second tap asks for the permission again.
     */
    @Test
    public void realNameCertificationAsksForBothPhotosThenLetsTheUserApply() throws IOException {
        ProjectDetailActivity detail = openProject(openAppAs(newUser()), 2);
        apply(detail, 1);
        RealNameActivity realName = next(detail, RealNameActivity.class);
        realName.findViewById(R.id.btn_submit_real_name).performClick();
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        realName.findViewById(R.id.image_positive_photo_real_name).performClick();
        answerPermission(realName, 2000, false);
        assertEquals("您拒绝访问相册", ShadowToast.getTextOfLatestToast());
        realName.findViewById(R.id.image_positive_photo_real_name).performClick();
        answerPermission(realName, 2000, true);
        pick(realName, 0, "front.png");
        realName.findViewById(R.id.btn_submit_real_name).performClick();
        assertEquals("请上传身份证反面照", ShadowToast.getTextOfLatestToast());
        pick(realName, R.id.image_other_side_photo_real_name, "back.png");
        realName.findViewById(R.id.btn_submit_real_name).performClick();
        waitUntil("the reply", () -> "系统已成功审核您的实名认证~".equals(message()));
        // The value stored under "0" becomes "1" only when the success dialog's positive button is
        // pressed.
        assertEquals("0", SPUtils.getInstance().getString("0", ""));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(realName.isFinishing());
        assertEquals("1", SPUtils.getInstance().getString("0", ""));

        // Now certified, the same apply button opens the join screen for the role.
        apply(detail, 1);
        assertEquals("参选队长", text(next(detail, JoinElectionActivity.class), R.id.base_title_text));
    }

    /**
     * The submit checks run in a fixed order: sketch, real name, video, then photos. Both photos
     * share one toast, so the toast is expected twice.
     */
    @Test
    public void applyingChecksEachFieldInTurnAsksForTheGalleryAndShowsARefusal() throws IOException {
        String phone = certify(newUser());
        ProjectDetailActivity detail = openProject(openAppAs(phone), 2);
        apply(detail, 1);
        JoinElectionActivity join = next(detail, JoinElectionActivity.class);
        RecyclerView plots = join.findViewById(R.id.recycler_bridge_section_join_election);
        waitUntil("the plots", () -> plots.getAdapter().getItemCount() == 1);

        submitShows(join, "请简述您的桥段内容");
        type(join, R.id.edit_sketch_join_election, "布置突击路线");
        submitShows(join, "请填写您的真实姓名");
        type(join, R.id.edit_real_name_join_election, "韩队");
        submitShows(join, "请上传视频桥段");

        // no gallery permission yet: it is asked for; refused, a toast; granted, the picker opens
        join.findViewById(R.id.relative_video_join_election).performClick();
        answerPermission(join, 2000, false);
        assertEquals("你拒绝了访问相册", ShadowToast.getTextOfLatestToast());
        // After the refusal no picker was started with request code 2001, so forResult runs
        // through the queue and returns null.
        assertNull(forResult(join, 2001));
        join.findViewById(R.id.relative_video_join_election).performClick();
        answerPermission(join, 2000, true);
        pick(join, 0, "drill.mp4");
        submitShows(join, "请上传您的照片");
        pick(join, R.id.relative_photo_wide_join_election, "team.png");
        submitShows(join, "请上传您的照片");
        pick(join, R.id.relative_photo_height_join_election, "captain.png");

        // a reply other than "1" shows the failure dialog
        candidate(phone, "311", null, 0); // the same user applied meanwhile from elsewhere
        join.findViewById(R.id.text_submit_join_election).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the reply", () -> "参选失败,请检查您的参选信息!".equals(message()));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(join.isFinishing());
    }

    /**
     * The user is certified and has an entry on plot "112" before the app starts with no one
     * logged in. Applying as a visitor starts LoginActivity for result with code 2000.
     */
    @Test
    public void aVisitorApplyingLogsInAndTheDetailReloadsForThatUser() {
        String phone = certify(newUser());
        candidate(phone, "112", null, 0);
        ProjectDetailActivity detail = openProject(openApp(), 0);
        apply(detail, 2);
        ShadowActivity.IntentForResult forLogin = forResult(detail, 2000);
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());

        // The login screen is built from the exact intent the detail started. Its result is then
        // handed back to the detail, which reloads for the logged-in user.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        type(login, R.id.edit_account_login, phone);
        type(login, R.id.edit_password_login, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", login::isFinishing);
        shadowOf(detail).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // the reloaded detail knows the user applied to this project
        waitUntil("the reload", () -> showsApplied(detail, 2));
        apply(detail, 2);
        assertEquals("您已报过名了", message());
    }

    /**
     * The small image content used for every .png the tests upload or pick.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);
    /**
     * The short byte header used for every .mp4 the tests upload or pick.
     */
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /**
     * The user applies for a plot outside the app, with the parts the apply screen sends, and with a gift type gives
     * itself that gift for the coins (gift 7: 100 coins, 115 votes). Gives the user's nickname.
     */
    static String candidate(String phone, String ploId, String gType, int coins) {
        // One login supplies the token for both requests and the userId and nickName used below.
        JsonObject session = login(phone);
        String token = session.get("accessToken").getAsString();
        multipart("/appMan/proColumMan/saveElection", token, "ploId", ploId, "eleContent", "桥段", "realname", "演员",
                "file", "photo.png", "file", "clip.mp4");
        if (gType != null) {
            // The user's first entry from getRunForInfo is taken as the one just filed, which
            // assumes the user has no other entries.
            String entry = result(call("GET", "/appMan/appUser/getRunForInfo?uId=" + session.get("userId").getAsString(), null))
                    .getAsJsonArray().get(0).getAsJsonObject().get("eId").getAsString();
            // The vote count equals the coins except for gift "7". For example, gType "1" with 2
            // coins gives 2 votes.
            multipart("/appMan/appCommon/vote", token, "eid", entry, "gType", gType, "starCoinsNum", "" + coins,
                    "voteNum", "" + (gType.equals("7") ? 115 : coins));
        }
        return session.get("nickName").getAsString();
    }

    /** Certifies the user outside the app, with the parts the certification screen sends. */
    static String certify(String phone) {
        multipart("/appMan/appUser/userCertification", login(phone).get("accessToken").getAsString(),
                "prosFile", "front.png", "consFile", "back.png");
        // Returning the phone lets calls chain, as in certify(newUser()).
        return phone;
    }

    static JsonObject login(String phone) {
        // Logs in with the shared PASSWORD. The returned object carries accessToken, userId and
        // nickName, as the callers read them.
        return result(call("POST", "/appMan/appRegister/login", "{\"userName\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}"))
                .getAsJsonObject();
    }

    /** The nicknames on the stand-in's first page of tomorrow's stars of that size. */
    static List<String> nextDayStars(int pageSize) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : result(call("POST", "/appMan/proColumMan/getNextDayStarList", "{\"pageSize\":" + pageSize + "}"))
                .getAsJsonArray()) {
            names.add(e.getAsJsonObject().get("nickName").getAsString());
        }
        return names;
    }

    static JsonElement result(String reply) {
        // The whole reply is the assertion message, so a failed status shows the server's body.
        // Callers that discard the returned result still get the status check.
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        assertEquals(reply, "1", o.get("status").getAsString());
        return o.get("result");
    }

    /** A multipart POST of name/value pairs; a value ending in .png or .mp4 names a file of those bytes. */
    static void multipart(String path, String token, String... pairs) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < pairs.length; i += 2) {
                String v = pairs[i + 1];
                boolean file = v.endsWith(".png") || v.endsWith(".mp4");
                body.write(("--b\r\nContent-Disposition: form-data; name=\"" + pairs[i] + (file ? "\"; filename=\"" + v
                        + "\"\r\n\r\n" : "\"\r\n\r\n" + v)).getBytes(StandardCharsets.UTF_8));
                body.write(file ? (v.endsWith(".png") ? PNG : MP4) : new byte[0]);
                body.write('\r');
                body.write('\n');
            }
            body.write("--b--\r\n".getBytes(StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            c.setRequestProperty("access_token", token);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
            c.setDoOutput(true);
            c.getOutputStream().write(body.toByteArray());
            result(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes of the stand-in's stored file that the field names, as text. */
    static String upload(JsonObject row, String field) throws IOException {
        // The field holds a server path, joined here to the server's base URL. ISO-8859-1 maps
        // each byte to one char, so the binary part is kept and the appended file name can be read
        // at the end.
        return DynamicJobsTest.get("http://127.0.0.1:" + server.port() + row.get(field).getAsString(), StandardCharsets.ISO_8859_1);
    }

    /**
     * Runs every task due now on the main looper without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail of the home feed's column at that index, loaded. */
    static ProjectDetailActivity openProject(MainActivity main, int column) {
        RecyclerView feed = main.findViewById(R.id.recycler_home);
        waitUntil("the feed", () -> feed.getAdapter().getItemCount() == 4);
        // Adapter position 0 is not a column, so the column index is shifted by one.
        tap(feed, column + 1);
        ProjectDetailActivity detail = next(main, ProjectDetailActivity.class);
        RecyclerView roles = detail.findViewById(R.id.recycler_project_detail);
        // More than one row means the role rows have arrived after the head row.
        waitUntil("the project", () -> roles.getAdapter().getItemCount() > 1);
        return detail;
    }

    /** Taps "申请参选" on the role row. */
    static void apply(ProjectDetailActivity detail, int row) {
        // Clicks the apply button inside the row, not the row itself.
        tap(detail.findViewById(R.id.recycler_project_detail), row, R.id.text_election_project_detail_adapter);
    }

    /** Whether the role row's apply button has the grey look of a project the user applied to. */
    static boolean showsApplied(ProjectDetailActivity detail, int row) {
        // Idles first so a rebind after a reload has been applied. The check compares the resource
        // the button's background drawable was created from.
        idle();
        View apply = ((RecyclerView) detail.findViewById(R.id.recycler_project_detail)).findViewHolderForAdapterPosition(row)
                .itemView.findViewById(R.id.text_election_project_detail_adapter);
        return shadowOf(apply.getBackground()).getCreatedFromResId() == R.drawable.gray_full_project_detail_right_bg;
    }

    /**
     * Clicks submit and asserts the text of the latest toast, which is how each missing field is
     * reported.
     */
    static void submitShows(JoinElectionActivity join, String toast) {
        join.findViewById(R.id.text_submit_join_election).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The texts of the views with that id in the list's rows, in adapter order. */
    static List<String> texts(RecyclerView list, int id) {
        // Rows that have no view holder or lack the view are skipped, so the result can be shorter
        // than the item count. The tall w400dp-h3600dp screen lets every row of these lists be
        // laid out.
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView text = row == null ? null : row.itemView.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the activity has no view with that id.
        return view == null ? null : view.getText().toString();
    }

    static void shows(Activity activity, int id, String text) {
        // Waits, instead of asserting once, because the text arrives with a network reply.
        waitUntil(text, () -> text.equals(text(activity, id)));
    }

    /** Taps the row at that adapter position, or the view with the given id in it. */
    static void tap(RecyclerView list, int position, int... id) {
        // Idles before the click so the view holder exists, and after it so the click's posted
        // work runs. With no id the whole row is clicked; otherwise only the first id's view
        // inside the row is.
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id.length == 0 ? row : row.findViewById(id[0])).performClick();
        idle();
    }

    /** Taps the banner's page at that index where it shows. */
    static void tapBanner(Banner banner, int index) {
        // The Banner's first child is taken to be its ViewPager. The page is set without smooth
        // scrolling so one idle settles it.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(index, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen. That
            // is the page clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    /** The latest screen started for a result with that request code (dropping later ones), or null. */
    static ShadowActivity.IntentForResult forResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        // Each call removes an entry from the shadow's queue, so entries with other request codes
        // are dropped too. The loop ends with null once the queue is empty.
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && started.requestCode != requestCode);
        return started;
    }

    /** The system's permission dialog, asked with that request code, answered as the user chose. */
    static void answerPermission(Activity activity, int requestCode, boolean granted) {
        // The activity's permission request is recorded as a start for result with
        // ACTION_REQUEST_PERMISSIONS, found by its request code.
        Intent ask = forResult(activity, requestCode).intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every asked permission gets the same answer.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // On a grant the permissions are also granted to the application, so later permission
            // checks by the app pass.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The answers are delivered as the result of that request, carrying the names and results
        // extras the activity's permission callback reads.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(
                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    /** Taps the view that opens the picker (0: none), then picks a small file the test writes, in the picker opened last. */
    static void pick(Activity activity, int id, String name) throws IOException {
        if (id != 0) {
            activity.findViewById(id).performClick();
        }
        // The file goes in the app's cache dir. It holds the header bytes followed by the file's
        // own name, so uploads of different files differ and their stored content ends with that
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), name.endsWith(".png") ? PNG : MP4);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.ISO_8859_1), StandardOpenOption.APPEND);
        // Takes the next activity started for result as the picker. This relies on the picker
        // being first in the queue after the click or the permission grant.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    static AlertDialog latestDialog() {
        // Idles first so a dialog shown from posted work is counted. Returns null when the latest
        // dialog is not an AppCompat AlertDialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    static void press(int button) {
        // Idles after the click so the button's handler and any request it starts can progress.
        latestDialog().getButton(button).performClick();
        idle();
    }

    /** The message of the latest alert dialog. */
    static String message() {
        Dialog dialog = latestDialog();
        // Returns null when no AlertDialog has been shown or the dialog has no message view.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
