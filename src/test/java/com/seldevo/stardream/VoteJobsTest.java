/*
 * Drives the vote screens of the app under Robolectric against the server the tests share. The
 * backend helpers at the end call that server over raw multipart HTTP to set the preconditions:
 * they log users in, certify them, enter them for plots, post comments and cast votes. The tests
 * then open screens and read them through the UI helpers, which force RecyclerViews to lay out
 * every row and read texts from rows, popups and dialogs. withGifts swaps the gift list that the
 * server offers and puts it back afterwards, so the other tests still see the original list.
 */
package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldevo.stardream.mvp.mine.MineVoteActivity;
import com.seldevo.stardream.mvp.mine.MineWalletActivity;
import com.seldevo.stardream.mvp.project.ProjectDetailActivity;
import com.seldevo.stardream.mvp.project.RoleRankingListActivity;
import com.seldevo.stardream.mvp.project.WorksPlayActivity;
import com.seldevo.stardream.mvp.report.ReportActivity;
import com.seldevo.stardream.mvp.vote.VoteUserSearchActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The vote jobs: the vote list, search, a candidate's works page and voting with gifts. */
public class VoteJobsTest extends AppTest {

    @Test
    public void voteListRefreshesLoadsMoreFiltersByItsMenusAndOpensAnEntry() {
        // Four fresh users: three candidates and a voter who only casts the gift vote below.
        String a = newUser(), b = newUser(), c = newUser(), voter = newUser();
        enter(a, "111", "211", "311");
        enter(b, "121", "221", "311");
        enter(c, "112");
        send("/appMan/appCommon/vote", token(voter), "eid", eleId(nick(b), "星河长梦"), "gType", "7",
                "starCoinsNum", "100", "voteNum", "115"); // a 奖杯: 100 star coins, 115 votes
        MainActivity main = openApp();
        RecyclerView list = voteTab(main);
        int name = R.id.text_vote_man_name;
        // Seven entries exist but the first page shows six of them, newest first: c's one entry,
        // b's three entries, then a's two newest.
        waitUntil("the first page, newest first", () -> texts(list, name).equals(
                List.of(nick(c), nick(b), nick(b), nick(b), nick(a), nick(a))));
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_vote);
        assertTrue(refresh.autoLoadMore());
        // autoLoadMore fetches the next page, which starts with a's oldest entry at row 6.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() > 6);
        assertEquals(nick(a), text(row(list, 6), name));

        choose(main, R.id.linear_type_vote, 1); // 剧情, from page 1 again
        waitUntil("the dramas", () -> new HashSet<>(texts(list, R.id.text_vote_movies)).equals(Set.of("星河长梦")));
        // Choosing a menu item reloads from page 1, so the newest drama entries come first again.
        assertEquals(List.of(nick(c), nick(b), nick(a)), texts(list, name).subList(0, 3));
        String d = newUser();
        // d enters after the filter is set, so d only shows up at the top if the refresh fetches
        // again with the filter kept.
        enter(d, "122");
        assertTrue(refresh.autoRefresh());
        waitUntil("the refreshed dramas", () -> text(row(list, 0), name).equals(nick(d)));
        choose(main, R.id.linear_screen_vote, 2); // 配角
        // c's only entry is not a supporting role, so the filter drops c.
        waitUntil("their supporting roles", () -> !texts(list, name).contains(nick(c)));
        assertEquals(List.of(nick(d), nick(b)), texts(list, name).subList(0, 2));
        choose(main, R.id.linear_from_high_to_low_vote, 1); // 票数最多
        // Sorting by votes puts b's entry first, because of the 115 votes cast at the start.
        waitUntil("them by votes", () -> text(row(list, 0), R.id.text_vote_number_movies).equals("115票"));
        assertEquals(nick(b), text(row(list, 0), name));

        rowOf(list, name, nick(d)).performClick();
        WorksPlayActivity works = next(main, WorksPlayActivity.class);
        waitUntil("the entry's data", () -> text(head(works), R.id.text_performer_works_play_head).equals("表演者 : " + nick(d)));
        assertEquals("阿梦", text(head(works), R.id.text_campaign_for_role_works_play_head));
    }

    @Test
    public void searchListsMatchesKeepsHistoryAndCancelCloses() {
        String a = newUser();
        enter(a, "111", "221");
        MainActivity main = openApp();
        voteTab(main);
        main.findViewById(R.id.relative_search_vote).performClick();
        VoteUserSearchActivity search = next(main, VoteUserSearchActivity.class);
        EditText edit = search.findViewById(R.id.edit_search_vote_activity);
        // An empty search is refused with a toast before any request is sent.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        edit.setText(nick(a));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_search_result);
        // a entered twice, so the search returns two rows, each with a's nickname.
        waitUntil("the matches", () -> texts(results, R.id.text_vote_search_man_name).equals(List.of(nick(a), nick(a))));
        assertEquals(List.of("笑傲青春", "星河长梦"), texts(results, R.id.text_vote_search_movies));
        // Row 1 is the 星河长梦 entry, going by the order asserted above.
        row(results, 1).performClick();
        WorksPlayActivity works = next(search, WorksPlayActivity.class);
        waitUntil("the entry", () -> text(head(works), R.id.text_movies_name_works_play_head).equals("星河长梦"));

        edit.setText("无此人");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("no matches", () -> results.getAdapter().getItemCount() == 0);
        search.findViewById(R.id.btn_cancel_vote).performClick();
        assertTrue(search.isFinishing());

        main.findViewById(R.id.relative_search_vote).performClick();
        VoteUserSearchActivity again = next(main, VoteUserSearchActivity.class);
        ViewGroup labels = again.findViewById(R.id.labels_view_search_activity);
        // The history labels are the TextViews themselves, so id 0 reads each child directly,
        // newest search first.
        assertEquals(List.of("无此人", nick(a)), texts(labels, 0 /* the labels themselves */));
        // Tapping the older label searches again and moves that label to the front.
        labels.getChildAt(1).performClick();
        RecyclerView found = again.findViewById(R.id.recycler_search_result);
        waitUntil("the matches again", () -> found.getAdapter().getItemCount() == 2);
        assertEquals(List.of(nick(a), "无此人"), texts(labels, 0));
    }

    @Test
    public void worksPageShowsTheEntryAndTakesCommentsLikesFollowsAndReports() {
        String a = newUser(), v = newUser();
        enter(a, "211");
        // a comments on their own entry through the backend before v opens the page, so the list
        // starts with one comment.
        send("/appMan/appUser/saveEelectCommInfo", token(a), "eleId", eleId(nick(a), "笑傲青春"), "comContent", "谢谢大家支持");
        MainActivity main = openAppAs(v);
        WorksPlayActivity works = openWorks(main, nick(a));
        View head = head(works);
        assertEquals("大伟", text(head, R.id.text_campaign_for_role_works_play_head));
        assertEquals("0 票", text(head, R.id.text_get_votes_works_play_head));
        assertEquals("我来演这个角色", text(head, R.id.text_user_bridge_section_content_works_play_head));
        String url = ((StandardGSYVideoPlayer) works.findViewById(R.id.gsy_video_works_play_player)).getUrl();
        // The player's URL is checked only for its shape, because the server names the uploaded
        // video.
        assertTrue(url, url.matches("http://server\\.example/upload/\\d+\\.mp4"));
        RecyclerView comments = works.findViewById(R.id.recycler_works_play);
        int content = R.id.text_comment_content_works_play_comment_adapter, publish = R.id.btn_publish_comment_works_play;
        int like = R.id.linear_give_fabulous_works_play_comment_adapter, fans = R.id.text_fans_num_works_play_head;
        assertEquals(List.of("谢谢大家支持"), texts(comments, content));

        works.findViewById(publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        type(works, R.id.edit_comment_works_play, "演得真好");
        works.findViewById(publish).performClick();
        // Three items: the head at row 0 and the two comments below it, newest first.
        waitUntil("the new comment", () -> comments.getAdapter().getItemCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("演得真好", "谢谢大家支持"), texts(comments, content));

        // Row 2 is the seeded comment. It sits at index 1 of videoCommentList because the head
        // takes row 0 of the RecyclerView.
        row(comments, 2).findViewById(like).performClick();
        waitUntil("the like", () -> likeState(works, 1) == 1);
        row(comments, 2).findViewById(like).performClick();
        waitUntil("the like taken back", () -> likeState(works, 1) == 0);

        TextView follow = head(works).findViewById(R.id.btn_follow_works_play_head);
        follow.performClick();
        // The fan count in the head moves 0 → 1 → 0 as the follow button toggles.
        waitUntil("the follow", () -> text(head(works), fans).equals("1"));
        assertEquals("已关注", follow.getText().toString());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        waitUntil("the unfollow", () -> text(head(works), fans).equals("0"));
        assertEquals("关注", follow.getText().toString());
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());

        head(works).findViewById(R.id.linear_video_report_works_play_head).performClick();
        // The first item of the head's report menu opens ReportActivity, which quotes the entry as
        // nickname：content.
        pickItem(0);
        ReportActivity report = next(works, ReportActivity.class);
        assertEquals(nick(a) + "：我来演这个角色", text(report, R.id.text_report_content));
        report.findViewById(R.id.btn_submit_report).performClick();
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
        submitReport(report, "视频不实");

        // The comment row's own menu leads to a report that quotes the comment, not the entry.
        row(comments, 2).findViewById(R.id.linear_more_works_play_adapter).performClick();
        pickItem(0);
        ReportActivity commentReport = next(works, ReportActivity.class);
        assertEquals(nick(a) + "：谢谢大家支持", text(commentReport, R.id.text_report_content));
        submitReport(commentReport, "广告");
    }

    @Test
    public void votingWithGiftsDebitsStarCoinsAndRaisesTheEntrysVotesEverywhere() {
        String a = newUser(), v = newUser();
        enter(a, "221");
        MainActivity main = openAppAs(v);
        WorksPlayActivity works = openWorks(main, nick(a));
        ViewPager pager = giftPopup(works);
        // The gift box shows eight gifts per page, so the two pages hold the eight gifts plus 皇冠.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView first = giftPage(pager, 0), second = giftPage(pager, 1);
        assertEquals(8, first.getAdapter().getItemCount());
        assertEquals(List.of("皇冠"), texts(second, R.id.text_gift_name_gift_adapter));
        assertEquals("5星币", text(row(first, 2), R.id.text_gift_value_star_money_gift_adapter));

        row(first, 2).performClick(); // 星星: 5 star coins, 5 votes
        View popup = latestPopupView();
        popup.findViewById(R.id.image_add_gift_user_pages).performClick();
        // Two taps on + raise the count from 1 to 3, so sending gives 3 × 5 = 15 votes.
        popup.findViewById(R.id.image_add_gift_user_pages).performClick();
        assertEquals("3", text(popup, R.id.text_gift_number_user_pages));
        popup.findViewById(R.id.btn_send_out_gift).performClick();
        waitUntil("the new count", () -> text(head(works), R.id.text_get_votes_works_play_head).equals("15 票"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The works page is finished so that the following clicks act on MainActivity's tabs.
        works.finish();

        ((View) main.findViewById(R.id.image_mine).getParent()).performClick();
        main.findViewById(R.id.relative_wallet_mine).performClick();
        MineWalletActivity wallet = next(main, MineWalletActivity.class);
        // The voter's wallet shows 85 once the 3 × 5 = 15 star coins are spent.
        waitUntil("the star coins", () -> text(wallet, R.id.text_start_currency_wallet).equals("85"));
        main.findViewById(R.id.relative_vote_mine).performClick();
        MineVoteActivity mine = next(main, MineVoteActivity.class);
        RecyclerView mineList = mine.findViewById(R.id.recycler_mine_vote);
        waitUntil("my votes", () -> mineList.getAdapter().getItemCount() == 1);
        assertEquals("您参与的票数：15票", text(row(mineList, 0), R.id.text_mine_get_votes_mine_vote_adapter));

        RecyclerView list = voteTab(main);
        ((SmartRefreshLayout) main.findViewById(R.id.smart_refresh_vote)).autoRefresh();
        waitUntil("the vote list", () -> texts(list, R.id.text_vote_man_name).contains(nick(a)));
        assertEquals("15票", text(rowOf(list, R.id.text_vote_man_name, nick(a)), R.id.text_vote_number_movies));

        ((View) main.findViewById(R.id.image_home).getParent()).performClick();
        RecyclerView home = main.findViewById(R.id.recycler_home);
        waitUntil("the projects", () -> home.getAdapter().getItemCount() > 2);
        row(home, 2).performClick(); // 笑傲青春
        ProjectDetailActivity project = next(main, ProjectDetailActivity.class);
        RecyclerView roles = project.findViewById(R.id.recycler_project_detail);
        waitUntil("the roles", () -> roles.getAdapter().getItemCount() == 3);
        row(roles, 2).findViewById(R.id.text_ranking_list_project_detail_adapter).performClick(); // 小雨
        RoleRankingListActivity ranking = next(project, RoleRankingListActivity.class);
        RecyclerView rankList = ranking.findViewById(R.id.recycler_role_ranking_list);
        waitUntil("the ranking", () -> texts(rankList, R.id.text_name_role_ranking_list_adapter).contains(nick(a)));
        assertEquals("15票", text(rowOf(rankList, R.id.text_name_role_ranking_list_adapter, nick(a)), R.id.text_votes_role_ranking_list_adapter));
    }

    /**
     * Holding the monitor of the server's backend object while tapping makes the report and vote
     * taps land before the works page's data has arrived. After the block the test waits for the
     * gift pages and the head to fill, then votes as usual.
     */
    @Test
    public void votingAndReportingTappedBeforeTheWorksPagesRepliesComeWaitForThem() {
        String a = newUser(), v = newUser();
        enter(a, "122");
        MainActivity main = openAppAs(v);
        RecyclerView list = voteTab(main);
        waitUntil("the entry in the list", () -> texts(list, R.id.text_vote_man_name).contains(nick(a)));
        WorksPlayActivity works;
        synchronized (ReflectionHelpers.getField(server, "backend")) { // the stand-in busy: the page's replies wait
            rowOf(list, R.id.text_vote_man_name, nick(a)).performClick();
            works = next(main, WorksPlayActivity.class);
            head(works).findViewById(R.id.linear_video_report_works_play_head).performClick();
            head(works).findViewById(R.id.btn_vote_works_play_head).performClick();
        }
        ViewPager pager = latestPopupView().findViewById(R.id.viewpager_gift_list_user_pages);
        waitUntil("the gift pages once the gifts come", () -> pager.getChildCount() == 2);
        waitUntil("the works page", () -> text(head(works), R.id.text_performer_works_play_head).equals("表演者 : " + nick(a)));
        // One 掌声 costs 2 coins and gives 2 votes, so the count goes from 0 to 2.
        row(giftPage(pager, 0), 1).performClick(); // 掌声: 2 star coins, 2 votes
        latestPopupView().findViewById(R.id.btn_send_out_gift).performClick();
        waitUntil("the new count", () -> text(head(works), R.id.text_get_votes_works_play_head).equals("2 票"));
    }

    @Test
    public void giftBoxesOfOnePageAndOfMoreThanThreePagesOpenAndTurn() {
        String a = newUser();
        enter(a, "212");
        MainActivity main = openApp();
        // 8 gifts fill exactly one page, and 25 gifts fill more than three pages.
        for (int gifts : new int[]{8, 25}) {
            withGifts(gifts, () -> {
                WorksPlayActivity works = openWorks(main, nick(a));
                waitUntil("the gifts", () -> ReflectionHelpers.<List<?>>getField(works, "giftLists").size() == gifts);
                head(works).findViewById(R.id.btn_vote_works_play_head).performClick();
                View popup = latestPopupView();
                ViewPager pager = popup.findViewById(R.id.viewpager_gift_list_user_pages);
                // Ceiling division at eight gifts per page: 8 → (8+7)/8 = 1 page, 25 → 32/8 = 4
                // pages.
                int pages = (gifts + 7) / 8;
                // The pager keeps only the shown page and the next one as children, so one page
                // gives one child and four pages give two.
                waitUntil("the gift pages", () -> pager.getChildCount() == Math.min(pages, 2)); // the shown page and the next
                assertEquals(pages, pager.getAdapter().getCount());
                assertEquals(pages, ((ViewGroup) popup.findViewById(R.id.ll_dot)).getChildCount());
                // A fake drag of −50 px turns the box toward the next page; with one page, this
                // checks that a drag does nothing harmful.
                assertTrue(pager.beginFakeDrag()); // the user drags the gift box
                pager.fakeDragBy(-50);
                pager.endFakeDrag();
            });
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the job while the stand-in offers that many gifts (its own, over again), then gives its list back. */
    static void withGifts(int count, Runnable job) {
        // seed is read by reflection from the server's backend object; its gifts array is what the
        // server replies with.
        JsonObject seed = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "backend"), "seed");
        JsonArray gifts = seed.getAsJsonArray("gifts"), offered = new JsonArray();
        for (int i = 0; i < count; i++) {
            // The original gifts are reused in a cycle: with 9 originals and count 25, i = 24
            // takes gift 24 % 9 = 6.
            offered.add(gifts.get(i % gifts.size()));
        }
        seed.add("gifts", offered);
        try {
            job.run();
        } finally {
            // The original array is put back in finally, so a failing job does not leave the other
            // tests with the changed list.
            seed.add("gifts", gifts);
        }
    }

    static RecyclerView voteTab(MainActivity main) {
        ((View) main.findViewById(R.id.image_vote).getParent()).performClick();
        return main.findViewById(R.id.recycler_vote);
    }

    /** The works page of the candidate's newest entry, opened from the vote list. */
    static WorksPlayActivity openWorks(MainActivity main, String nick) {
        RecyclerView list = voteTab(main);
        // The row is looked up only after the list shows the nickname, because rowOf needs the
        // text to be present.
        waitUntil("the entry in the list", () -> texts(list, R.id.text_vote_man_name).contains(nick));
        rowOf(list, R.id.text_vote_man_name, nick).performClick();
        WorksPlayActivity works = next(main, WorksPlayActivity.class);
        // Returns only once the head row shows the performer, that is, once the entry's data has
        // arrived.
        waitUntil("the works page", () -> text(head(works), R.id.text_performer_works_play_head).equals("表演者 : " + nick));
        return works;
    }

    static View head(WorksPlayActivity works) {
        // Row 0 of the works list is the head with the entry's details; the comments start at row
        // 1.
        return row(works.findViewById(R.id.recycler_works_play), 0);
    }

    /** Opens a menu of the vote list and taps one of its items. */
    static void choose(MainActivity main, int menu, int item) {
        main.findViewById(menu).performClick();
        RecyclerView items = latestPopupView().findViewById(R.id.recycler_vote_screen_fragment);
        // The menu items load into the popup, so the test waits until index item exists before
        // laying out that row.
        waitUntil("the menu", () -> items.getAdapter().getItemCount() > item);
        row(items, item).performClick();
    }

    static ViewPager giftPopup(WorksPlayActivity works) {
        // The vote button is tapped only once giftLists has gifts, because the popup builds its
        // pages from them.
        waitUntil("the gifts", () -> ReflectionHelpers.<List<?>>getField(works, "giftLists").size() > 0);
        head(works).findViewById(R.id.btn_vote_works_play_head).performClick();
        ViewPager pager = latestPopupView().findViewById(R.id.viewpager_gift_list_user_pages);
        // Two children means at least two gift pages. This helper suits only lists of more than
        // eight gifts, and giftBoxes handles the one-page case itself.
        waitUntil("the gift pages", () -> pager.getChildCount() == 2);
        return pager;
    }

    static RecyclerView giftPage(ViewPager pager, int page) {
        // Page index is the pager's child order, which matches the page order while the first page
        // is shown.
        return pager.getChildAt(page).findViewById(R.id.recycler_gift_works_play);
    }

    static int likeState(WorksPlayActivity works, int comment) {
        // Reads likeState by reflection from the comment at that index of videoCommentList, not
        // from the screen.
        return ReflectionHelpers.getField(ReflectionHelpers.<List<?>>getField(works, "videoCommentList").get(comment), "likeState");
    }

    /** Taps an item of the latest list dialog. */
    static void pickItem(int item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item view is built through the adapter so that the click has a view to pass. The
        // position and the id both equal item.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }

    static void submitReport(ReportActivity report, String reason) {
        type(report, R.id.edit_report_reason, reason);
        report.findViewById(R.id.btn_submit_report).performClick();
        AlertDialog done = dialog("举报成功");
        // Checks the confirmation text before pressing OK, which must close the report screen.
        assertEquals("举报成功，我们会尽快核实处理", message(done));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the report screen to close", report::isFinishing);
    }

    /** The latest dialog, once it has that title. */
    static AlertDialog dialog(String title) {
        // The title is read from the appcompat title view of the dialog's decor view. Any earlier
        // dialog with another title keeps the wait going.
        waitUntil("the dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A row of a list laid out at a tall size, so that the list makes all its rows. */
    static View row(RecyclerView list, int position) {
        // Measuring exactly 1080 × 20000 px gives the list room to bind every row, so
        // findViewHolderForAdapterPosition finds a holder for any position in the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View rowOf(RecyclerView list, int id, String text) {
        // The text must already be in the list: for a missing text indexOf gives −1, and row then
        // finds no holder.
        return row(list, texts(list, id).indexOf(text));
    }

    static List<String> texts(ViewGroup parent, int id) {
        List<String> texts = new ArrayList<>();
        // A RecyclerView is counted by its adapter items and laid out row by row, since only
        // laid-out rows are children. Other ViewGroups are read child by child.
        int count = parent instanceof RecyclerView ? ((RecyclerView) parent).getAdapter().getItemCount() : parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent instanceof RecyclerView ? row((RecyclerView) parent, i) : parent.getChildAt(i);
            // Id 0 means each child is itself a TextView. Rows without the id are skipped, so the
            // result can be shorter than the item count.
            View text = id == 0 ? child : child.findViewById(id);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    static String message(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    static String text(View parent, int id) {
        TextView text = parent.findViewById(id);
        // Null when the parent has no view with that id, so a comparison against an expected
        // string just fails.
        return text == null ? null : text.getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    // ------------------------------------------------------------------ the backend, for preconditions

    static String token(String phone) {
        // Logs in with the shared PASSWORD and returns result.accessToken from the JSON reply,
        // which send passes as the access_token header.
        return JsonParser.parseString(call("POST", "/appMan/appRegister/login", "{\"userName\":\"" + phone
                + "\",\"password\":\"" + PASSWORD + "\"}")).getAsJsonObject().getAsJsonObject("result").get("accessToken").getAsString();
    }

    /** The nickname the backend gives a new user. */
    static String nick(String phone) {
        // The nickname is 星梦 followed by the phone's last four digits: a phone ending in 1234
        // gives 星梦1234. Phones shorter than four characters throw.
        return "星梦" + phone.substring(phone.length() - 4);
    }

    /** A certified candidate applies for each plot, as JoinElectionActivity sends it (multipart). */
    static void enter(String phone, String... plots) {
        String token = token(phone);
        // Certification comes first, with a front and a back image part, because the elections
        // below are sent as that certified user.
        send("/appMan/appUser/userCertification", token, "prosFile:front.jpg", "id", "consFile:back.jpg", "id");
        for (String plot : plots) {
            // Each plot gets its own election with the same text, two images and a video part, so
            // n plots give n entries.
            send("/appMan/proColumMan/saveElection", token, "ploId", plot, "eleContent", "我来演这个角色",
                    "file:wide.jpg", "wide", "file:high.jpg", "high", "file:plot.mp4", "ftypmp42");
        }
    }

    static String eleId(String nick, String colName) {
        // Looks up the candidate's entries by nickname and returns the eleId of the first one in
        // that column. If none matches, the test fails.
        for (JsonElement row : JsonParser.parseString(call("POST", "/appMan/appUser/votePerson", "{\"name\":\"" + nick + "\"}"))
                .getAsJsonObject().getAsJsonArray("result")) {
            if (row.getAsJsonObject().get("colName").getAsString().equals(colName)) {
                return row.getAsJsonObject().get("eleId").getAsString();
            }
        }
        throw new AssertionError("no entry of " + nick + " in " + colName);
    }

    /** A multipart request in the user's session that must succeed; a part named NAME:FILENAME is a file. */
    static void send(String path, String token, String... parts) {
        try {
            // The boundary includes nanoTime, so it differs from call to call and never needs
            // escaping within this test's own values.
            String boundary = "vote" + System.nanoTime();
            StringBuilder body = new StringBuilder();
            // parts are name/value pairs, so an odd count runs past the end of the array. A name
            // such as file:wide.jpg is split into the field name file and the file name wide.jpg.
            for (int i = 0; i < parts.length; i += 2) {
                String[] name = parts[i].split(":");
                body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(name[0])
                        .append(name.length > 1 ? "\"; filename=\"" + name[1] : "").append("\"\r\n\r\n").append(parts[i + 1]).append("\r\n");
            }
            // The closing boundary ends with two dashes, as multipart/form-data requires.
            body.append("--").append(boundary).append("--\r\n");
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path)
                    .openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("access_token", token);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // getInputStream throws on an HTTP error status, and that IOException ends up as an
            // AssertionError below.
            try (InputStream in = connection.getInputStream()) {
                String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // A reply without "status":"1" fails the test, with the path and the reply in the
                // message.
                assertTrue(path + " " + reply, reply.contains("\"status\":\"1\""));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
