/*
 * Launches the app from its launcher screen with native graphics at a fixed phone size and agrees
 * to the consent pop-up. It saves a PNG of the pop-up over the launcher, then of the home screen
 * and each of three further tabs. Each picture is taken after a fixed pause so network replies and
 * images can arrive. save draws the window's view tree, plus an optional pop-up, straight into a
 * bitmap.
 */
package com.seldevo.stardream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.seldevo.stardream.mvp.StartUpPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android would, against the backend stand-in, and writes a picture of each
 * screen it reaches under target/screens/. Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws IOException {
        StartUpPageActivity startUp = Robolectric.buildActivity(StartUpPageActivity.class).setup().get();
        // Idles the main looper so the consent pop-up, posted during start-up, is showing before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = latestPopupView();
        save(startUp, popup, "1-consent-popup");

        popup.findViewById(R.id.text_agree_start_up).performClick();
        MainActivity main = next(startUp, MainActivity.class);
        // Passes as soon as the main screen isn't closing; waitUntil still idles the looper once
        // before the first check.
        waitUntil("the home feed", () -> false == main.isFinishing());
        pause(3000);
        save(main, null, "2-main-home");
        // Each tab's click listener is on its icon's parent; names pair with tabs by index, so the
        // image_shop tab is saved as the news picture.
        int[] tabs = {R.id.image_vote, R.id.image_shop, R.id.image_mine};
        String[] names = {"3-main-vote", "4-main-news", "5-main-mine"};
        for (int i = 0; i < tabs.length; i++) {
            ((View) main.findViewById(tabs[i]).getParent()).performClick();
            pause(3000);
            save(main, null, names[i]);
        }
    }

    /** Lets replies and images arrive for a while. */
    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("time to pass", () -> System.currentTimeMillis() > end);
    }

    /** Draws the activity at phone size, with the pop-up's content centred over it, into a PNG. */
    private static void save(Activity activity, View popup, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // 1080 × 1920 px is the configured 360dp × 640dp at xxhdpi's factor of 3.
        int width = 1080;
        int height = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (popup != null) {
            // Dims the screen with half-transparent black, alpha 0x80 of 0xFF, as behind a pop-up.
            canvas.drawColor(0x80000000);
            popup.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            popup.layout(0, 0, width, popup.getMeasuredHeight());
            // Centres vertically: a pop-up 600 px tall is drawn from y = (1920 − 600) / 2 = 660.
            canvas.translate(0, (height - popup.getMeasuredHeight()) / 2f);
            popup.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
