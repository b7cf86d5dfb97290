package com.seldevo.stardream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.seldevo.stardream.mvp.StartUpPageActivity;
import com.seldevo.stardream.mvp.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stardream.backend.StarDreamServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in-process on a free
 * port, with stardream.server pointing at it. The server's state lives across tests, so each test
 * makes its own users.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StarDreamServer server;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

    @BeforeClass
    public static void startBackend() throws IOException {
        if (server == null) {
            server = StarDreamServer.start(0);
            System.setProperty("stardream.server", "http://127.0.0.1:" + server.port());
        }
    }

    /** Runs the main looper until the condition holds; replies arrive from worker threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the job while the stand-in is down (every request answers HTTP 503). */
    protected static void offline(Runnable job) {
        server.down = true;
        try {
            job.run();
        } finally {
            server.down = false;
        }
    }

    /** The screen that {@code from} started, created as Android would, after checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's start: the launcher screen, the consent pop-up agreed to, then the main screen. */
    protected static MainActivity openApp() {
        StartUpPageActivity startUp = Robolectric.buildActivity(StartUpPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        latestPopupView().findViewById(R.id.text_agree_start_up).performClick();
        return next(startUp, MainActivity.class);
    }

    protected static View latestPopupView() {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up shows", popup);
        return popup.getContentView();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Makes a user on the backend stand-in as the register screen would (sendCode, then register
     * with the code it issued) and returns its phone; the password is {@link #PASSWORD}.
     */
    protected static String newUser() {
        String phone = newPhone();
        call("GET", "/appMan/appRegister/sendCode?mobile=" + phone, null);
        call("POST", "/appMan/appRegister/register", "{\"mobile\":\"" + phone + "\",\"code\":\""
                + server.sentCode(phone) + "\",\"password\":\"" + PASSWORD + "\",\"confirmPass\":\"" + PASSWORD + "\"}");
        return phone;
    }

    protected static final String PASSWORD = "secret1";

    /** The app started, then logged in through the publish button's login screen as a new user. */
    protected static MainActivity openAppAs(String phone) {
        MainActivity main = openApp();
        ((View) main.findViewById(R.id.relative_add_publish)).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edit_account_login, phone);
        type(login, R.id.edit_password_login, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", login::isFinishing);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(main).getNextStartedActivity(); // the release screen that the publish button opens after login
        return main;
    }

    /** A plain request to the backend stand-in, for what a test sets up outside the app. */
    protected static String call(String method, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path)
                    .openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod(method);
            connection.setRequestProperty("access_token", "123456");
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A phone number that passes the app's format check and that no other test uses. */
    protected static String newPhone() {
        return "138" + String.format("%08d", PHONES.incrementAndGet());
    }
}
