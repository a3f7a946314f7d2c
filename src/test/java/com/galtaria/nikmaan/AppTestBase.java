package com.galtaria.nikmaan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtaria.nikmaan.API.ApiChecUser;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Functions.UrlApi;
import com.galtaria.nikmaan.Views.Activity.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import charityapi.CharityApiServer;

/**
 * Runs the app under Robolectric against the charity API replacement of stubs/server, started once
 * on this machine before UrlApi first loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final CharityApiServer server;

    static {
        try {
            server = new CharityApiServer(0, new File("stubs/server/data"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("nikmaan.api", server.baseUrl());
    }

    protected Application app;
    protected UsernameShared shared;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        shared = new UsernameShared(app);
        // A device creates the manifest's providers; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galtaria.nikmaan.com.squareup.picasso");
        MainActivity.login = false;
        MainActivity.refresh = false;
    }

    /** Idles the main looper, where Volley and Picasso deliver, until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs steps while UrlApi's endpoint of that name is changed by url, then gives it back its own. */
    protected static <T> T withEndpoint(String endpoint, UnaryOperator<String> url, Supplier<T> steps) throws Exception {
        Field field = UrlApi.class.getField(endpoint);
        String own = (String) field.get(null);
        field.set(null, url.apply(own));
        try {
            return steps.get();
        } finally {
            field.set(null, own);
        }
    }

    /** Lets replies still on their way arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Signs in through the app's own login call and stores what PassWordActivity stores. */
    protected void signIn(String phone, String password) {
        new ApiChecUser(app).onResponsePassWord((status, token, id, first, last, username, profileStatus, statusMessage, message) -> {
            shared.setApi_token(token);
            shared.setProfileID(id);
            shared.setStatus(profileStatus);
            shared.setMessage(statusMessage);
        }, password, phone, "test-device");
        waitUntil(() -> !shared.getApi_token().equals("0"));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
