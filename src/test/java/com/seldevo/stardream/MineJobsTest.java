/*
 * Drives the app's screens under Robolectric while other users' actions are seeded straight into
 * the local backend over HTTP, then checks what the mine tab, profile editing, film works, votes,
 * enrolments, fans and follows, dynamics and user pages show. A typical test makes fresh users
 * with newUser and login, prepares data with send, opens the app as one user, and walks the
 * screens with click, openMine, started and next. waitUntil covers asynchronous loads. Clicks idle
 * the main looper so posted dialog callbacks run before assertions. Screens built with open are
 * not linked to their caller, so returns passes each result back by hand.
 */
package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldevo.stardream.mine_dynamic.MineDynamicActivity;
import com.seldevo.stardream.mvp.dynamic.DynamicDetailActivity;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.mvp.mine.*;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.user.UserPagesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import okhttp3.*;


/** The mine tab's jobs, a user's page and the rules they rest on, from the app's start against the stand-in. */
public class MineJobsTest extends AppTest {

    /**
     * Platform id of an alert dialog's positive button, used to confirm dialogs;
     * android.R.id.button2, the negative button, cancels them.
     */
    private static final int OK = android.R.id.button1;

    @Test
    public void visitorEntriesOnTheMineTabLeadToLogin() {
        // With no stored session the tab shows the logged-out label and hides the user block.
        MainActivity main = openApp();
        openMine(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_un_login_mine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relative_user_info_mine).getVisibility());
        for (int id : new int[]{R.id.text_un_login_mine, R.id.relative_dynamic_mine, R.id.relative_vote_mine,
                R.id.relative_wallet_mine, R.id.relative_enroll_mine, R.id.text_edit_personal_data_mine,
                R.id.relative_real_authentication, R.id.text_fans_mine, R.id.text_follow_mine,
                R.id.image_background_photo_mine_fragment}) {
            // Each started call removes the intent it checks from the shadow queue, so every pass
            // of the loop sees only the start caused by its own tap.
            main.findViewById(id).performClick();
            started(main, LoginActivity.class);
        }
    }

    @Test
    public void mineTabShowsTheUserFromTheServerAndChangesTheBackground() throws Exception {
        String phone = newUser();
        String[] me = login(phone);
        // A second fresh user follows this one, which gives the fan count of one that is asserted
        // below.
        follow(login(newUser()), me[1]);
        send(me, "/appMan/appUser/updateLabel", "labelContent", "[\"演员\",\"歌手\"]");
        MainActivity main = openAppAs(phone);
        openMine(main);
        shows(main, R.id.text_one_label_mine, "演员,歌手");
        assertEquals(name(phone), text(main, R.id.text_name_mine));
        assertEquals("粉丝：1", text(main, R.id.text_fans_mine));
        assertEquals("关注：0", text(main, R.id.text_follow_mine));
        // A user who never uploaded a head shows the server's default head image as the Glide
        // model.
        assertEquals("http://admin.server.example/seed/default_head.png",
                glideModel(main.findViewById(R.id.round_head_photo_mine)));
        click(main, R.id.relative_real_authentication);
        next(main, MineRealActivity.class);

        View background = main.findViewById(R.id.image_background_photo_mine_fragment);
        click(background);
        Dialog ask = dialog("是否更换封面");
        // Cancelling the cover dialog must close it without starting any screen.
        click(ask.findViewById(android.R.id.button2));
        assertFalse(ask.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        click(background);
        click(dialog("是否更换封面").findViewById(OK));
        // Confirming without permission makes the activity request it; Robolectric records the
        // request and starts the permission screen, which started consumes so it is not mistaken
        // for the picker.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(main).getAction());
        // Denial is delivered by hand, since no user answers the permission screen.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了相册访问权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Once the permission is granted, confirming goes straight to the content picker.
        grantPhotos();
        click(background);
        click(dialog("是否更换封面").findViewById(OK));
        Intent pick = started(main);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning a picture file starts an upload; success is seen as the toast plus a Glide
        // model under the upload prefix.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("back.png"))));
        toast("修改成功");
        assertTrue(glideModel((ImageView) background).startsWith(UPLOADED));
    }

    @Test
    public void editedNicknameHeadAndLabelsShowOnTheMineTab() throws Exception {
        MainActivity main = openAppAs(newUser());
        openMine(main);
        click(main, R.id.text_edit_personal_data_mine);
        Intent edit = started(main);
        MinePersonalActivity personal = open(MinePersonalActivity.class, edit);
        // A nickname of a single space counts as empty and the save is refused.
        type(personal, R.id.edit_nick_mine_personal, " ");
        click(personal, R.id.base_title_right_text);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        grantPhotos();
        click(personal, R.id.relative_head_photo_personal);
        // The picker result is returned to the profile screen directly, so the new head is
        // uploaded before the nickname is saved.
        shadowOf(personal).receiveResult(started(personal), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("head.png"))));
        type(personal, R.id.edit_nick_mine_personal, "新的昵称");
        click(personal, R.id.base_title_right_text);
        toast("保存成功");
        returns(main, edit, personal);
        assertEquals("新的昵称", text(main, R.id.text_name_mine));
        assertTrue(glideModel(main.findViewById(R.id.round_head_photo_mine)).startsWith(UPLOADED));

        // A new profile screen is opened because the earlier one has finished.
        personal = personal(main);
        click(personal, R.id.relative_label_personal);
        LabelManagerActivity labels = next(personal, LabelManagerActivity.class);
        // Three labels are added through the input dialog, one per tap of the add button.
        for (String label : new String[]{"演员", "歌手", "舞者"}) {
            click(labels, R.id.image_add_label_label_manager);
            Dialog dialog = dialog("请输入标签");
            ((TextView) dialog.findViewById(R.id.et_input)).setText(label);
            click(dialog.findViewById(OK));
        }
        // With three labels the add button is hidden, and it shows again once one label is
        // removed.
        assertFalse(labels.findViewById(R.id.image_add_label_label_manager).isShown());
        // Tapping the first label removes it, so the second label moves into the first slot.
        click(labels, R.id.text_one_label_label_manager);
        assertEquals("歌手", text(labels, R.id.text_one_label_label_manager));
        assertTrue(labels.findViewById(R.id.image_add_label_label_manager).isShown());
        click(labels, R.id.btn_preserve_label_manager);
        toast("标签保存成功");
        openMine(main);
        // The mine tab joins the saved labels with commas.
        shows(main, R.id.text_one_label_mine, "歌手,舞者");
    }

    @Test
    public void filmWorkIsCheckedCreatedEditedAndDeleted() throws IOException {
        FilmWorksListActivity list = filmWorks(openAppAs(newUser()));
        RecyclerView rows = list.findViewById(R.id.recycler_film_works);
        click(list, R.id.btn_add_film_works);
        Intent add = started(list);
        CreateModifyFilmWorksActivity create = open(CreateModifyFilmWorksActivity.class, add);
        click(create, R.id.btn_preserve_create_modify);
        assertEquals("请上传作品封面", ShadowToast.getTextOfLatestToast());
        grantPhotos();
        // Two images go into the device store, which gives the chooser exactly two rows to wait
        // for.
        picture("old.png");
        picture("cover.png");
        click(create, R.id.image_cover_film_works);
        Intent choose = started(create);
        PhotoChoiceActivity choice = open(PhotoChoiceActivity.class, choose);
        click(choice, R.id.btn_complete_photo_choice);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        RecyclerView photos = choice.findViewById(R.id.recycler_photo_choice);
        waitUntil("the photos", () -> photos.getChildCount() == 2);
        // Selecting one row, then another, hits the one-photo limit; deselecting drops the count
        // to zero before the other row is selected.
        click(photos.getChildAt(1).findViewById(R.id.image_click_type_choice_adapter));
        click(photos.getChildAt(0).findViewById(R.id.image_click_type_choice_adapter));
        dialog("你最多只能选择1张照片");
        click(photos.getChildAt(1).findViewById(R.id.image_click_type_choice_adapter));
        assertEquals("完成(0/1)", text(choice, R.id.btn_complete_photo_choice));
        click(photos.getChildAt(0).findViewById(R.id.image_click_type_choice_adapter));
        assertEquals("完成(1/1)", text(choice, R.id.btn_complete_photo_choice));
        click(choice, R.id.btn_complete_photo_choice);
        returns(create, choose, choice);
        click(create, R.id.btn_preserve_create_modify);
        toast("请输入作品名称");
        EditText name = create.findViewById(R.id.edit_movies_name_create_modify);
        name.requestFocus();
        // Eleven characters are cut back to ten, and a toast reports the limit.
        name.setText("一二三四五六七八九十百");
        assertEquals("最多输入10个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十", name.getText().toString());
        type(create, R.id.edit_movies_name_create_modify, "星河");
        type(create, R.id.edit_role_name_create_modify, "陈星");
        type(create, R.id.edit_director_name_create_modify, "林远");
        click(create, R.id.text_release_time_create_modify);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based; the field then shows only the year.
        picker.updateDate(2019, 4, 1);
        click(picker.findViewById(OK));
        assertEquals("2019", text(create, R.id.text_release_time_create_modify));
        click(create, R.id.btn_preserve_create_modify);
        toast("添加成功");
        returns(list, add, create);
        // A row's texts come out in view order: title in book brackets, role, release year,
        // director.
        waitUntil("the new row", () -> texts(rows).equals(List.of("《星河》", "剧中饰演：陈星", "上映时间：2019", "导演：林远")));

        rows.getChildAt(0).performClick();
        Intent change = started(list);
        // Tapping a row reopens the same editor, filled with that work's saved values.
        CreateModifyFilmWorksActivity modify = open(CreateModifyFilmWorksActivity.class, change);
        assertEquals("星河", text(modify, R.id.edit_movies_name_create_modify));
        type(modify, R.id.edit_movies_name_create_modify, "星河长梦");
        click(modify, R.id.btn_preserve_create_modify);
        toast("修改成功");
        returns(list, change, modify);
        waitUntil("the changed row", () -> texts(rows).contains("《星河长梦》"));

        // A long click opens a popup whose first item deletes the work.
        rows.getChildAt(0).performLongClick();
        ((ViewGroup) latestPopupView()).getChildAt(0).performClick();
        toast("删除成功");
        waitUntil("the row gone", () -> rows.getChildCount() == 0);
    }

    @Test
    public void myVotesShowNoneThenTheVotesCastAfterARefresh() {
        String phone = newUser();
        // Another user's entry, so the voter can vote without having enrolled.
        String entry = enrol(login(newUser()), "111");
        MainActivity main = openAppAs(phone);
        openMine(main);
        click(main, R.id.relative_vote_mine);
        MineVoteActivity votes = next(main, MineVoteActivity.class);
        View none = votes.findViewById(R.id.image_mine_vote_no_data_person_vote_fragment);
        // The screen opens before any vote exists, so it first shows the empty picture.
        waitUntil("the empty picture", none::isShown);

        // The vote is cast after loading, so it only appears after a pull refresh.
        vote(login(phone), entry, 3);
        SmartRefreshLayout refresh = votes.findViewById(R.id.smart_refresh_person_vote_fragment);
        refresh.autoRefresh();
        RecyclerView rows = votes.findViewById(R.id.recycler_mine_vote);
        // The title, role and deadline come from the backend's data for the plot the entry was
        // made in.
        waitUntil("my vote", () -> texts(rows).equals(List.of("《星河长梦》", "竞选角色：陈星", "当前票数：3票",
                "您参与的票数：3票", "截止时间: 2025-12-31")));
        assertFalse(none.isShown());

        // a refresh that cannot reach the server says so and ends, so that the next pull refreshes
        offline(() -> {
            ShadowToast.reset();
            refresh.autoRefresh();
            waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(refresh.autoRefresh());
        });
    }

    @Test
    public void myEnrolmentsListTheRolesAppliedForAndOpenTheEntry() {
        String phone = newUser();
        // The user enrols and the entry's id is later expected in the play screen's intent.
        String entry = enrol(login(phone), "211");
        MainActivity main = openAppAs(phone);
        openMine(main);
        click(main, R.id.relative_enroll_mine);
        MineEnrollActivity enrolments = next(main, MineEnrollActivity.class);
        RecyclerView rows = enrolments.findViewById(R.id.recycler_mine_enroll);
        waitUntil("my enrolment", () -> texts(rows).equals(List.of("《笑傲青春》", "竞选角色：大伟", "开始时间：2025-04-01",
                "截止时间：2025-11-30")));
        rows.getChildAt(0).performClick();
        // Tapping an enrolment opens the play screen for that entry, passing its id as the "eId"
        // extra.
        assertEquals(entry, started(enrolments, WorksPlayActivity.class).getStringExtra("eId"));
    }

    @Test
    public void fansAndFollowsRowsFollowAndUnfollowAndTheCountsChange() {
        String phone = newUser();
        String[] me = login(phone);
        String fan = newUser();
        String[] idol = login(newUser());
        // One user follows this user and this user follows another, so each list starts with one
        // row.
        follow(login(fan), me[1]);
        follow(me, idol[1]);
        MainActivity main = openAppAs(phone);
        openMine(main);
        shows(main, R.id.text_fans_mine, "粉丝：1");

        click(main, R.id.text_fans_mine);
        MineFansFollowActivity fans = next(main, MineFansFollowActivity.class);
        RecyclerView fanRows = fans.findViewById(R.id.recycler_mine_fans_follow);
        // A fan row shows the fan's name, their own counts and a follow button, since the fan is
        // not yet followed back.
        waitUntil("my fan", () -> texts(fanRows).equals(List.of(name(fan), "关注：1", "粉丝：0", "关注")));
        click(fanRows.getChildAt(0).findViewById(R.id.btn_add_clean_follow_adapter));
        // Following back raises that fan's own fan count to one.
        waitUntil("my fan followed back", () -> texts(fanRows).contains("粉丝：1"));
        openMine(main);
        shows(main, R.id.text_follow_mine, "关注：2");

        click(main, R.id.text_follow_mine);
        MineFansFollowActivity follows = next(main, MineFansFollowActivity.class);
        RecyclerView followRows = follows.findViewById(R.id.recycler_mine_fans_follow);
        waitUntil("my follows", () -> followRows.getChildCount() == 2);
        // The order of the two follows is not fixed, so the fan's row is found by name.
        int fanRow = texts(followRows.getChildAt(0)).contains(name(fan)) ? 0 : 1;
        assertEquals("已关注", text(followRows.getChildAt(fanRow), R.id.btn_add_clean_follow_adapter));
        click(followRows.getChildAt(fanRow).findViewById(R.id.btn_add_clean_follow_adapter));
        // Unfollowing from the follows list removes the row.
        waitUntil("one follow left", () -> followRows.getChildCount() == 1);
        openMine(main);
        shows(main, R.id.text_follow_mine, "关注：1");
        followRows.getChildAt(0).performClick();
        // Tapping the remaining row opens that user's page, with their id as the "userId" extra.
        assertEquals(idol[1], next(follows, UserPagesActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void myDynamicsAreLikedAndOpenTheirDetail() {
        String phone = newUser();
        send(login(phone), "/appMan/Comment/OutDynamic", "dynContent", "第一条动态");
        send(login(phone), "/appMan/Comment/OutDynamic", "dynContent", "第二条动态");
        MainActivity main = openAppAs(phone);
        openMine(main);
        click(main, R.id.relative_dynamic_mine);
        MineDynamicActivity dynamics = next(main, MineDynamicActivity.class);
        RecyclerView rows = dynamics.findViewById(R.id.recycler_mine_dynamic);
        // Both dynamics are posted before the screen opens; the newer one is listed first.
        waitUntil("my dynamics", () -> rows.getChildCount() == 2);
        assertEquals("第二条动态", text(rows.getChildAt(0), R.id.text_title_mine_dynamic_adapter));
        assertEquals("0", text(rows.getChildAt(0), R.id.text_give_num_mine_dynamic_adapter));
        click(rows.getChildAt(0).findViewById(R.id.relative_give_mine_dynamic_adapter));
        // A like is counted on the server, and the row's count goes from zero to one.
        waitUntil("the like", () -> text(rows.getChildAt(0), R.id.text_give_num_mine_dynamic_adapter).equals("1"));

        rows.getChildAt(1).performClick();
        DynamicDetailActivity detail = next(dynamics, DynamicDetailActivity.class);
        waitUntil("the detail", () -> texts(detail.getWindow().getDecorView()).contains("第一条动态"));
    }

    @Test
    public void userPageFromTomorrowsStarsShowsTheirProfileListsAndFollows() {
        String phone = newUser();
        String star = newUser();
        String[] s = login(star);
        send(s, "/appMan/appUser/updateLabel", "labelContent", "[\"演员\",\"歌手\"]");
        send(s, "/appMan/Comment/OutDynamic", "dynContent", "片场日记");
        // A film work with a cover, posted as the star, so it appears on their page.
        send(s, "/appMan/appUser/savePhoto", "phoName", "远方", "phoRoleName", "阿远", "directorName", "林远",
                "cerationTime", "2018", "file", "cover.png");
        // The star enrols and receives a hundred votes from the viewer, who then appears as a
        // contributor.
        vote(login(phone), enrol(s, "311"), 100);
        UserPagesActivity page = openStar(openAppAs(phone), name(star));
        waitUntil("their profile", () -> text(page, R.id.text_name_user_pages_head).equals(name(star)));
        // The user page joins labels with two spaces, where the mine tab uses a comma.
        assertEquals("演员  歌手", text(page, R.id.text_label_user_pages_head));
        assertEquals("粉丝：0", text(page, R.id.text_fans_user_pages_head));
        RecyclerView all = page.findViewById(R.id.recycler_user_pages);
        waitUntil("their lists", () -> texts(all).containsAll(List.of("《远方》", "剧中饰演：阿远",
                "《破晓行动》", "竞选角色：队长", "破晓行动", "队长", name(phone), "贡献值：100票")));
        // The dynamic is further down the list and is only laid out after scrolling.
        all.scrollToPosition(1);
        waitUntil("their dynamic below", () -> texts(all).contains("片场日记"));

        TextView follow = page.findViewById(R.id.text_follow_button_user_pages_head);
        assertEquals("关注", follow.getText().toString());
        click(follow);
        shows(page, R.id.text_fans_user_pages_head, "粉丝：1");
        assertEquals("已关注", follow.getText().toString());
        click(follow);
        shows(page, R.id.text_fans_user_pages_head, "粉丝：0");
        // A second tap unfollows, with its own toast, and the fan count returns to zero.
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", follow.getText().toString());
    }

    // rules

    @Test
    public void expiredSessionAsksToLogInAgainOnAUserPageAndTheMineTab() {
        // The star is given an entry with votes before the home page is opened.
        String star = newUser();
        vote(login(newUser()), enrol(login(star), "121"), 100);
        // The app starts with a session the server rejects.
        expireSession();
        MainActivity main = openApp();
        UserPagesActivity page = openStar(main, name(star));
        toast("登录已失效，请重新登录");
        click(page, R.id.text_follow_button_user_pages_head);
        // Confirming the re-login dialog reloads the page as a visitor; after that a follow tap
        // goes to login instead of the dialog.
        click(dialog("请重新登录").findViewById(OK));
        waitUntil("the page for a visitor", () -> text(page, R.id.text_name_user_pages_head).equals(name(star)));
        click(page, R.id.text_follow_button_user_pages_head);
        started(page, LoginActivity.class);

        expireSession();
        openMine(main);
        // The mine tab still shows the user block until the re-login dialog is confirmed, and only
        // then switches to the logged-out view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_user_info_mine).getVisibility());
        click(dialog("请重新登录").findViewById(OK));
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_un_login_mine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relative_user_info_mine).getVisibility());
        click(main, R.id.relative_vote_mine);
        started(main, LoginActivity.class);
    }

    @Test
    public void visitorOnTheProfileScreensGetsTheServersRefusals() {
        MainActivity main = openApp();
        openMine(main);
        // A visitor can still reach the profile screen through the head entry.
        click(main, R.id.relative_head_mine);
        MinePersonalActivity personal = open(MinePersonalActivity.class, started(main));
        type(personal, R.id.edit_nick_mine_personal, "游客");
        click(personal, R.id.base_title_right_text);
        Dialog refusal = dialog("请先登录");
        assertTrue(texts(refusal.getWindow().getDecorView()).contains("修改资料提示"));
        click(refusal.findViewById(OK));
        // Confirming retries the save; the server refuses again, so a new dialog instance with the
        // same text appears.
        waitUntil("the retry refused", () -> ShadowDialog.getLatestDialog() != refusal);
        dialog("请先登录");

        click(personal, R.id.relative_label_personal);
        click(next(personal, LabelManagerActivity.class).findViewById(R.id.btn_preserve_label_manager));
        toast("请先登录");
        // The toast is cleared so the second refusal is not matched by the first one.
        ShadowToast.reset();
        click(personal, R.id.relative_film_works_personal);
        next(personal, FilmWorksListActivity.class);
        toast("请先登录");
    }

    // helpers

    private static final String UPLOADED = "http://admin.server.example/upload/";
    /**
     * Bytes of a small PNG, written both to device pictures and to every "file" part uploaded by
     * send.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static void openMine(MainActivity main) {
        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile screen, from the mine tab's edit entry. */
    private static MinePersonalActivity personal(MainActivity main) {
        // Each call consumes the edit intent and builds a fresh profile screen from it.
        click(main, R.id.text_edit_personal_data_mine);
        return open(MinePersonalActivity.class, started(main));
    }

    private static FilmWorksListActivity filmWorks(MainActivity main) {
        openMine(main);
        MinePersonalActivity personal = personal(main);
        click(personal, R.id.relative_film_works_personal);
        return next(personal, FilmWorksListActivity.class);
    }

    /** The page of a user whom the home page lists among tomorrow's stars. */
    private static UserPagesActivity openStar(MainActivity main, String name) {
        // Only rows scrolled into view are laid out, so each position is scrolled to before its
        // row is read. A row that is still not laid out gives null, and texts returns an empty
        // list for it, so it is skipped.
        RecyclerView stars = main.findViewById(R.id.recycler_tomorrow_star_home);
        waitUntil("the stars on the home page", () -> stars.getAdapter().getItemCount() > 0);
        for (int i = 0; i < stars.getAdapter().getItemCount(); i++) {
            stars.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = stars.getLayoutManager().findViewByPosition(i);
            if (texts(row).contains(name)) {
                row.performClick();
                return next(main, UserPagesActivity.class);
            }
        }
        throw new AssertionError(name + " is not among tomorrow's stars");
    }

    /** The next screen {@code from} started, as its intent. */
    private static Intent started(Activity from) {
        // Waits for a start, then takes it off the queue, so the next call sees the following
        // start.
        waitUntil("a screen to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent started(Activity from, Class<?> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void shows(Object screen, int id, String text) {
        // Accepts an activity or a view, and waits until the text under id equals the expected
        // one.
        View view = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        waitUntil(text, () -> text.equals(text(view, id)));
    }

    /** A tap; dialogs hand their button taps on through the main looper. */
    private static void click(View view) {
        // Idling after the tap runs what the click posted, such as dialog button handlers.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the screen through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets a screen close (some wait a second) and hands its result to the screen that asked for it. */
    private static void returns(Activity from, Intent request, Activity screen) {
        // One second of looper time covers screens that finish after a delay; the screen must be
        // finishing before its result code and intent are handed over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The dialog on screen, once it shows that text. */
    private static Dialog dialog(String text) {
        // Matches only the latest dialog, and only while it is showing and contains the text, so a
        // dismissed or older dialog never satisfies the wait.
        waitUntil(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static void toast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews shown under a view, in order. */
    private static List<String> texts(View view) {
        // Depth-first, so texts appear in layout order; hidden TextViews are skipped, and
        // EditTexts count because they are TextViews.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** What Glide was last asked to load into the view. */
    private static String glideModel(ImageView view) throws ReflectiveOperationException {
        // Glide keeps the request under this view tag; its private model field is read by
        // reflection, so a view with no request fails here.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    private static void grantPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A small real picture saved to the device's image store as a camera app saves one: its row, then its file. */
    private static File picture(String name) throws IOException {
        // The row is inserted first, and its DATA column supplies the path the bytes are written
        // to, creating missing parent directories.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), PNG);
            return file;
        }
    }

    /** A stored session that the server no longer knows. */
    private static void expireSession() {
        // commit writes synchronously, so the app reads the token on its next start; the token and
        // user id are values the server does not accept.
        RuntimeEnvironment.getApplication().getSharedPreferences("star_dream", Context.MODE_PRIVATE).edit()
                .putString("user_token", "expired").putString("USER_ID", "1").commit();
    }

    private static String name(String phone) {
        // The backend names new users with a fixed prefix plus the phone from index seven on; for
        // an eleven-digit phone that is the last four digits.
        return "星梦" + phone.substring(7);
    }

    // what other users do, on the backend

    /** Logs in on the backend: the session token and the user id. */
    private static String[] login(String phone) {
        // Login needs no session, so a fixed token is sent; the result is the token at index zero
        // and the user id at index one, which other helpers use as user[1].
        JsonObject user = send(new String[]{"123456"}, "/appMan/appRegister/login", "userName", phone, "password", PASSWORD)
                .getAsJsonObject();
        return new String[]{user.get("accessToken").getAsString(), user.get("userId").getAsString()};
    }

    private static void follow(String[] user, String userId) {
        send(user, "/appMan/Comment/concern", "byConPerId", userId, "conState", "1");
    }

    /** The user applies for a plot with a photo and a video; the entry's id. */
    private static String enrol(String[] user, String ploId) {
        // The entry id is read from the first item in the user's entry list, which for a fresh
        // user is the entry just made.
        send(user, "/appMan/proColumMan/saveElection", "ploId", ploId, "eleContent", "试镜", "file", "wide.png",
                "file", "play.mp4");
        return send(user, "/appMan/appUser/getRunForInfo", "uId", user[1]).getAsJsonArray().get(0)
                .getAsJsonObject().get("eId").getAsString();
    }

    /** The user gives n flowers (a star coin and a vote each) to an entry. */
    private static void vote(String[] user, String entry, int n) {
        // The same n is sent as the star coin count and as the vote count.
        send(user, "/appMan/appCommon/vote", "eid", entry, "gType", "1", "starCoinsNum", "" + n, "voteNum", "" + n);
    }

    /** A multipart request with the user's session: text parts, and a small picture under each "file" name. */
    private static JsonElement send(String[] user, String path, String... parts) {
        // Parts are name and value pairs, so an odd count of parts fails on the last index. A
        // "file" part always carries the PNG bytes, whatever file name it is given.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < parts.length; i += 2) {
            if (parts[i].equals("file")) {
                body.addFormDataPart("file", parts[i + 1], RequestBody.create(null, PNG));
            } else {
                body.addFormDataPart(parts[i], parts[i + 1]);
            }
        }
        // The token travels in the access_token header, and the request goes to the local server's
        // port.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path)
                .header("access_token", user[0]).post(body.build()).build();
        // NO_PROXY keeps the local call off any system proxy; each call builds a new client.
        try (Response response = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any status other than "1" fails the test, with the whole reply as the message; I/O
            // errors also become assertion failures.
            assertEquals(reply.toString(), "1", reply.get("status").getAsString());
            return reply.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
