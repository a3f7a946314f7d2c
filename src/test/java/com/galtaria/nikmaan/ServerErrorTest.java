/*
 * Checks how ControllerError turns Volley errors into Persian messages with the status code
 * appended. It also checks that these messages reach the user as toasts when real screens talk to
 * the local server. A 401 clears the token to "0" and starts LogInActivity, whether it comes from
 * a screen's request or is passed straight to checkError.
 */
package com.galtaria.nikmaan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.galtaria.nikmaan.Functions.ControllerAndError.ControllerError;
import com.galtaria.nikmaan.Views.Activity.LogInActivity;
import com.galtaria.nikmaan.Views.Activity.MyHistoryPaymentsActivity;
import com.galtaria.nikmaan.Views.Activity.PostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Server errors reach the user as ControllerError's messages, and a 401 signs out. */
public class ServerErrorTest extends AppTestBase {

    @Test
    public void httpAndJsonErrorsReachTheScreenAsControllerErrorsMessage() throws Exception {
        // The server answers getPost with 404 for an id that none of its posts has, so the
        // screen's toast carries the 404 message.
        openPost("99");
        waitUntil(() -> "این URL پیدا نشد  ( 404 ) ".equals(ShadowToast.getTextOfLatestToast()));

        // The getPost address is replaced by that of an image on the same server. A 200 reply that
        // isn't JSON then fails to parse, and the toast starts with the report_to_support text.
        withEndpoint("getPost", url -> server.baseUrl().replace("api/v1/", "images/item.png"), () -> {
            openPost("1");
            waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.report_to_support)));
            return null;
        });
    }

    @Test
    public void unauthorizedRequestSignsOutToLogIn() {
        // A token the server doesn't know makes the history request fail with 401. That both signs
        // out and leaves the screen showing its reload row.
        shared.setApi_token("stale");
        MyHistoryPaymentsActivity history = Robolectric.buildActivity(MyHistoryPaymentsActivity.class).setup().get();
        waitUntil(() -> shared.getApi_token().equals("0"));
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_my_history_payments_reload).getVisibility());

        shared.setApi_token("stale");
        // The same sign-out happens when checkError is given a fabricated 401, with no network
        // involved.
        new ControllerError(app, "test").checkError(status(401));
        assertEquals("0", shared.getApi_token());
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachStatusGetsItsOwnMessageAndNoResponseABadUrl() {
        ControllerError error = new ControllerError(app);
        assertEquals("این  URL  درست ست نشده است !!!  ( 403 ) ", error.checkError(status(403)));
        assertEquals(" خطا در ارسال پارمتر های مورد نیاز به سرور   لطفا با پشتیبانی تماس بگیرید  ( 422 ) ", error.checkError(status(422)));
        assertEquals(" خطای سمت سرور رخ داد لطفا دوباره تلاش کنید در صورت مشاهده دوباره خطا لطفا با پشتیبانی تماس بگیرید  ( 500 ) ",
                error.checkError(status(500)));
        // 418 has no message of its own, so it falls to the unknown-error text.
        assertEquals("خطایی ناشناخته  ( 418 ) ", error.checkError(status(418)));
        // A VolleyError without a network response gets the Bad URL text, which still shows 403.
        assertEquals("  Bad URL ( 403 ) ", error.checkError(new VolleyError()));
    }

    private void openPost(String id) {
        Robolectric.buildActivity(PostActivity.class, new Intent(app, PostActivity.class).putExtra(PostActivity.postId, id)).setup();
    }

    /**
     * Builds an error whose response has the given status and an empty body, as checkError
     * receives it from Volley.
     */
    private static VolleyError status(int code) {
        return new VolleyError(new NetworkResponse(code, new byte[0], false, 0, Collections.emptyList()));
    }
}
