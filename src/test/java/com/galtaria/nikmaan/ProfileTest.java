/*
 * Exercises the profile tab of MainActivity, the edit-profile form with a photo from the camera,
 * the info screens reached from the profile and from the drawer, and both ways of logging out, all
 * against the local server. The assertions take an api token of "0" in shared to mean signed out.
 * Most tests go through profileTab, which signs in, opens MainActivity on the profile tab and
 * waits for that tab's views.
 */
package com.galtaria.nikmaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtaria.nikmaan.API.ApiProfile;
import com.galtaria.nikmaan.Views.Activity.AboutActivity;
import com.galtaria.nikmaan.Views.Activity.ContactUsActivity;
import com.galtaria.nikmaan.Views.Activity.EditProfileActivity;
import com.galtaria.nikmaan.Views.Activity.LogInActivity;
import com.galtaria.nikmaan.Views.Activity.MainActivity;
import com.galtaria.nikmaan.Views.Activity.RolesActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile, editing it, the info screens and logging out. */
public class ProfileTest extends AppTestBase {

    @Test
    public void profileShowsTheUserAndAFailedRequestSignsOut() {
        // The name field joins the first and last names with a space. It is filled only when the
        // server's answer arrives, hence the wait.
        MainActivity main = profileTab("09120000001", "123456");
        waitUntil(() -> text(main, R.id.et_profile_name).equals("علی رضایی"));
        assertEquals("09120000001", text(main, R.id.tv_profile_phone_number));
        ImageView image = main.findViewById(R.id.vi_profile_image);
        // The photo is fetched from the server after the profile, so the test waits until the
        // image view holds a BitmapDrawable.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        // The server knows no user with the token "expired" and answers 401. Selecting the profile
        // tab again refetches the profile, which signs the user out and opens LogInActivity.
        shared.setApi_token("expired");
        ((BottomNavigationView) main.findViewById(R.id.tablayout_activity_main)).setSelectedItemId(R.id.navigation_profile);
        waitUntil(() -> shared.getApi_token().equals("0"));
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("09120000001", "123456");
        // Here the activity is paused, stopped and destroyed before the 401 arrives. The token
        // must still become "0", showing the failed answer is handled even when its screen is
        // gone.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        shared.setApi_token("expired");
        ((BottomNavigationView) left.get().findViewById(R.id.tablayout_activity_main)).setSelectedItemId(R.id.navigation_profile);
        left.pause().stop().destroy();
        waitUntil(() -> shared.getApi_token().equals("0"));
        settle();
    }

    @Test
    public void editProfileFillsTheFormAndSavesNamesAndPhoto() {
        // User 09120000003's names come from the server, so the form is read only after the first
        // name arrives.
        signIn("09120000003", "111111");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText firstName = edit.findViewById(R.id.et_edit_profile_first_name);
        EditText lastName = edit.findViewById(R.id.et_edit_profile_last_name);
        waitUntil(() -> firstName.getText().toString().equals("مریم"));
        assertEquals("کریمی", lastName.getText().toString());

        // Tapping the photo opens a choice dialog whose yes button starts an activity for a
        // result. The test answers it with a 16x16 bitmap in the "data" extra, the extra in which
        // a camera returns its thumbnail.
        edit.findViewById(R.id.vi_edit_profile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_choice_dialog).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        firstName.setText("مریم‌سادات");
        lastName.setText("حسینی");
        // Saving finishes the screen only after the server accepts the change, so the test waits
        // for isFinishing.
        edit.findViewById(R.id.btn_edit_profile_ok).performClick();
        waitUntil(edit::isFinishing);

        // The saved profile is read back through ApiProfile's own callback rather than the screen,
        // filling the array from the asynchronous reply. saved[0] turning non-null signals that
        // the reply has arrived.
        String[] saved = new String[3];
        new ApiProfile(app).onResponseProfile((status, first, last, phone, image, id, profileStatus, statusMessage, message) -> {
            saved[0] = first;
            saved[1] = last;
            saved[2] = image;
        });
        waitUntil(() -> saved[0] != null);
        assertEquals("مریم‌سادات", saved[0]);
        assertEquals("حسینی", saved[1]);
        // The server stores an uploaded photo as images/photo-<profile id>-<count>.jpg, so a photo
        // of profile 3 contains /images/photo-3-.
        assertTrue(saved[2].contains("/images/photo-3-"));
    }

    @Test
    public void infoScreensOpenFromProfileAndDrawerAndTheirBackClosesThem() throws Exception {
        MainActivity main = profileTab("09120000001", "123456");
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Each row holds the id that opens a screen, the activity it must start, and that screen's
        // back button. Some ids are views on the profile tab or the toolbar; others are drawer
        // menu items.
        Object[][] ways = {
                {R.id.ll_profile_fragment_about, AboutActivity.class, R.id.iv_about_back},
                {R.id.ll_profile_fragment_roles, RolesActivity.class, R.id.iv_roles_back},
                {R.id.ll_profile_fragment_call, ContactUsActivity.class, R.id.iv_contact_us_back},
                {R.id.iv_main_call, ContactUsActivity.class, R.id.iv_contact_us_back},
                {R.id.nav_about, AboutActivity.class, R.id.iv_about_back},
                {R.id.nav_contact_us, ContactUsActivity.class, R.id.iv_contact_us_back}};
        for (Object[] way : ways) {
            int id = (Integer) way[0];
            // findViewById finds no view for a drawer menu item's id, so those are fired through
            // the drawer's menu instead of a click.
            if (main.findViewById(id) != null) main.findViewById(id).performClick();
            else drawer.getMenu().performIdentifierAction(id, 0);
            Intent intent = nextStarted();
            assertEquals(((Class<?>) way[1]).getName(), intent.getComponent().getClassName());
            // The started screen is launched for real, so that its back button can be pressed;
            // pressing it must finish that screen.
            Activity screen = start(intent);
            screen.findViewById((Integer) way[2]).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void logOutAsksFirstAndClearsTheToken() {
        MainActivity main = profileTab("09120000001", "123456");
        // Cancelling the confirmation dialog leaves the token as it was and starts nothing.
        main.findViewById(R.id.ll_profile_fragment_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_log_out_cancel).performClick();
        assertNotEquals("0", shared.getApi_token());
        assertNull(nextStarted());

        // Confirming sets the token to "0" and opens LogInActivity.
        main.findViewById(R.id.ll_profile_fragment_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_log_out_exit).performClick();
        assertEquals("0", shared.getApi_token());
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The same MainActivity is reused after a new sign-in. The drawer's exit item opens the
        // same dialog, and this path also shows a "logout" toast.
        signIn("09120000001", "123456");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_log_out_exit).performClick();
        assertEquals("0", shared.getApi_token());
        assertEquals("logout", ShadowToast.getTextOfLatestToast());
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private MainActivity profileTab(String phone, String password) {
        signIn(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.tablayout_activity_main)).setSelectedItemId(R.id.navigation_profile);
        // The tab's fragment attaches its views later than the selection, so the helper waits
        // until the log-out row exists.
        waitUntil(() -> main.findViewById(R.id.ll_profile_fragment_log_out) != null);
        return main;
    }
}
