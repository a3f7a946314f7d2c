/*
 * Starts the app here, where Robolectric stands in for the device: it starts the charity API
 * replacement on this machine and points the app at it, launches the manifest's launcher activity,
 * follows the screens that it opens, and prints the visible texts of the one that stays on top.
 * The README's start command runs it; -Dport=N picks the server's port.
 */
package charityapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CharityApiServer server = new CharityApiServer(Integer.getInteger("port", 0), new File("stubs/server/data"));
        System.setProperty("nikmaan.api", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        Activity screen = null;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
        }
        System.out.println("charity API at " + server.baseUrl() + ", on screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
