/*
 * Tests the app's first screens under Robolectric: the start-up consent popup, the bottom tabs of
 * the home screen and the back key. Each test builds its activities with Robolectric, drains the
 * main looper so that posted work runs, and then follows the screen that opens next.
 */
package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.seldevo.stardream.mvp.StartUpPageActivity;
import com.seldevo.stardream.mvp.login.LoginActivity;
import com.seldevo.stardream.weight.viewpage.CustomViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentThenOpensHomeAndLaterLaunchesSkipIt() {
        StartUpPageActivity startUp = Robolectric.buildActivity(StartUpPageActivity.class).setup().get();
        // The consent popup is posted, so the main looper is drained before the popup is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // Declining only shows a toast and keeps the start-up screen open; agreeing is still
        // offered afterwards.
        latestPopupView().findViewById(R.id.text_no_agree_start_up).performClick();
        assertEquals("需要获取您的同意才可以继续使用App", ShadowToast.getTextOfLatestToast());
        assertFalse(startUp.isFinishing());

        latestPopupView().findViewById(R.id.text_agree_start_up).performClick();
        MainActivity main = next(startUp, MainActivity.class);
        assertTrue(startUp.isFinishing());
        assertEquals(0, ((CustomViewPager) main.findViewById(R.id.viewPager_home)).getCurrentItem());

        // A second launch taps nothing: after the earlier agreement it goes straight on to
        // MainActivity.
        StartUpPageActivity again = Robolectric.buildActivity(StartUpPageActivity.class).setup().get();
        next(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void tabsOpenTheirPagesAndPublishSendsVisitorToLogin() {
        MainActivity main = openApp();
        CustomViewPager pager = main.findViewById(R.id.viewPager_home);
        // the vote page holds a relative_vote of its own: tap the bottom bar's, around its icon
        int[] tabs = {R.id.image_vote, R.id.image_shop, R.id.image_mine, R.id.image_home};
        // pages[i] is the pager index that tabs[i] must select; home comes last so the pager moves
        // away from 0 before returning to it.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            ((View) main.findViewById(tabs[i]).getParent()).performClick();
            // Page changes are posted, so the looper is drained before the pager is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        main.findViewById(R.id.relative_add_publish).performClick();
        // The user of openApp has no login, so the publish button sends them to LoginActivity.
        next(main, LoginActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = openApp();
        // The key events go straight to onKeyDown: the first press only warns and the second one
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
