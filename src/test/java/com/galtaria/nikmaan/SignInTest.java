/*
 * Walks the sign-in flow through its screens against the local server. A MainActivity with no
 * token sends the user to LogInActivity, which checks the phone number and opens PassWordActivity
 * for a known number or VerificationActivity for a new one. A verified code leads to
 * RegisterActivity, which ends both sign-up and a forgotten password. A successful log-in or
 * registration stores the token and the profile in shared. Codes are read from the server with
 * codeSentTo, since the server keeps the last code it generated for each phone.
 */
package com.galtaria.nikmaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.galtaria.nikmaan.Views.Activity.LogInActivity;
import com.galtaria.nikmaan.Views.Activity.MainActivity;
import com.galtaria.nikmaan.Views.Activity.PassWordActivity;
import com.galtaria.nikmaan.Views.Activity.RegisterActivity;
import com.galtaria.nikmaan.Views.Activity.VerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The sign-in gate, the phone check, log in, sign up and a forgotten password. */
public class SignInTest extends AppTestBase {

    @Test
    public void launcherWithoutTokenOpensLogIn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void phoneCheckOpensPasswordForAKnownNumberAndVerificationForANewOne() {
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        EditText phone = logIn.findViewById(R.id.et_log_in_phone);
        // Ten digits are refused on the device: only a toast, and no screen starts.
        phone.setText("0912000000");
        logIn.findViewById(R.id.btn_log_in_ok).performClick();
        assertEquals("شماره موبایل درست وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        Intent known = enterPhone(logIn, "09120000001");
        assertEquals(PassWordActivity.class.getName(), known.getComponent().getClassName());
        assertEquals("09120000001", known.getStringExtra(LogInActivity.keyPhone));

        // For an unknown number the server's checkExistsUser creates a code and the app opens
        // VerificationActivity with type Register. The code is 10000 plus a value below 90000, so
        // it always has five digits.
        Intent unknown = enterPhone(logIn, "09125550001");
        assertEquals(VerificationActivity.class.getName(), unknown.getComponent().getClassName());
        assertEquals("Register", unknown.getStringExtra("type"));
        assertEquals("09125550001", unknown.getStringExtra(LogInActivity.keyPhone));
        assertEquals(5, server.codeSentTo("09125550001").length());
    }

    @Test
    public void logInRefusesAWrongPasswordThenStoresTheProfileAndShowsTabs() throws Exception {
        PassWordActivity passWord = passWord("09120000001");
        // A wrong password gets the server's message as a toast. The token stays "0" and the
        // password screen stays open for another try.
        logIn(passWord, "12345");
        waitUntil(() -> "شماره موبایل یا رمز عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", shared.getApi_token());
        assertFalse(passWord.isFinishing());

        // The right password finishes the screen after storing the token and the profile: id 1,
        // both names and status "1".
        logIn(passWord, "123456");
        waitUntil(passWord::isFinishing);
        assertNotEquals("0", shared.getApi_token());
        assertEquals(1, shared.getProfileID());
        assertEquals("علی", shared.getFirstName());
        assertEquals("رضایی", shared.getLastName());
        assertEquals("1", shared.getStatus());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Once a token is stored, MainActivity shows its three tabs and opens on the last one,
        // index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void signUpRefusesAWrongCodeAndWeakPasswordsThenCreatesTheUser() throws Exception {
        String phone = "09125550002";
        // Entering the phone on the log-in screen makes the server create a code. The verification
        // screen is then built directly, with the same extras the log-in screen passes.
        enterPhone(Robolectric.buildActivity(LogInActivity.class).setup().get(), phone);
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class,
                new Intent(app, VerificationActivity.class).putExtra(LogInActivity.keyPhone, phone).putExtra("type", "Register")).setup().get();
        // "1" is sent and refused by the server. verify returns null for it without waiting for
        // the screen to finish.
        verify(verification, "1");
        waitUntil(() -> "کد تایید اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verification.isFinishing());

        RegisterActivity register = verify(verification, server.codeSentTo(phone));
        // "1234" is shorter than six characters and differs from "12346". It is refused on the
        // device, with a toast and both password hints made visible.
        register(register, "1234", "12346");
        assertEquals("رمز کمتر از ۶ کارکتر هست یا تکرار رمز یکی نمی باشند", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_register_pass_word).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_register_re_pass_word).getVisibility());

        // The server registers only a phone whose code was verified, and it clears that mark in
        // the same step. The stored names are the ones register fills in, and MainActivity.login
        // ends up true.
        register(register, "secret1", "secret1");
        waitUntil(register::isFinishing);
        assertNotEquals("0", shared.getApi_token());
        assertEquals("نرگس", shared.getFirstName());
        assertEquals("موسوی", shared.getLastName());
        assertEquals(phone, shared.getPhone_number());
        assertTrue(MainActivity.login);
    }

    @Test
    public void forgotPasswordChecksASentCodeAndTheNewPasswordSignsIn() throws Exception {
        String phone = "09120000002";
        PassWordActivity passWord = passWord(phone);
        // The lambda sends sendCode to a path the server answers with 404. After the failure, the
        // button text returns to its normal label and the progress bar is hidden.
        withEndpoint("sendCode", url -> url + "Missing", () -> {
            passWord.findViewById(R.id.tv_pass_word_forgot).performClick();
            waitUntil(() -> text(passWord, R.id.btn_pass_word_ok).equals("تایید"));
            return null;
        });
        assertEquals(View.GONE, passWord.findViewById(R.id.prb_pass_word).getVisibility());
        // On the second try the code is sent, and VerificationActivity is started for a result
        // with type Forgot.
        passWord.findViewById(R.id.tv_pass_word_forgot).performClick();
        ShadowActivity shadow = shadowOf(passWord);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals("Forgot", forResult.intent.getStringExtra("type"));

        // For a phone that already exists, the server's register updates that user's password and
        // names and hands out a new token. The wait ends once a token is stored.
        VerificationActivity verification = start(forResult.intent);
        register(verify(verification, server.codeSentTo(phone)), "newpass1", "newpass1");
        waitUntil(() -> !shared.getApi_token().equals("0"));
        // Delivering RESULT_OK back to the password screen leaves its button with the normal
        // label.
        shadow.receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("تایید", text(passWord, R.id.btn_pass_word_ok));

        // The stored sign-in is cleared first, so the log-in that follows only succeeds if the
        // server kept the new password. It signs in as profile 2.
        shared.delete();
        logIn(passWord, "newpass1");
        waitUntil(passWord::isFinishing);
        assertEquals(2, shared.getProfileID());
    }

    private Intent enterPhone(LogInActivity logIn, String phone) {
        ((EditText) logIn.findViewById(R.id.et_log_in_phone)).setText(phone);
        logIn.findViewById(R.id.btn_log_in_ok).performClick();
        // The phone check answers asynchronously, and the next screen is started from the
        // application, so the helper waits on the application's started activities.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private PassWordActivity passWord(String phone) {
        return Robolectric.buildActivity(PassWordActivity.class,
                new Intent(app, PassWordActivity.class).putExtra(LogInActivity.keyPhone, phone)).setup().get();
    }

    private static void logIn(PassWordActivity passWord, String password) {
        ((EditText) passWord.findViewById(R.id.et_pass_word)).setText(password);
        passWord.findViewById(R.id.btn_pass_word_ok).performClick();
    }

    /** Enters a code; once the server accepts it, the register screen that opens. */
    private RegisterActivity verify(VerificationActivity verification, String code) throws Exception {
        ((EditText) verification.findViewById(R.id.et_verification_code)).setText(code);
        verification.findViewById(R.id.btn_verification_ok).performClick();
        // A code under five characters is treated as one the server refuses, so there is no next
        // screen to wait for.
        if (code.length() < 5) return null;
        waitUntil(verification::isFinishing);
        Intent next = nextStarted();
        // The phone the verification screen received must be passed on to the register screen.
        assertEquals(verification.getIntent().getStringExtra(LogInActivity.keyPhone), next.getStringExtra(LogInActivity.keyPhone));
        return start(next);
    }

    /**
     * Fills the same user name and names every time; only the two password fields vary between
     * calls.
     */
    private static void register(RegisterActivity register, String password, String again) {
        ((EditText) register.findViewById(R.id.et_register_user_name)).setText("narges");
        ((EditText) register.findViewById(R.id.et_register_first_name)).setText("نرگس");
        ((EditText) register.findViewById(R.id.et_register_last_name)).setText("موسوی");
        ((EditText) register.findViewById(R.id.et_register_pass)).setText(password);
        ((EditText) register.findViewById(R.id.et_register_re_pass)).setText(again);
        register.findViewById(R.id.btn_register_ok).performClick();
    }
}
