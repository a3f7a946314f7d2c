/*
 * Drives the donation screen, the deep link that the payment page comes back through, and the
 * payment history list against the local server, checking the texts, dialogs and intents the
 * screens produce. Each test first puts a user into shared, either a bare profile id or a full
 * sign-in. The payment link carries that id as user_id, and the history request needs a signed-in
 * token.
 */
package com.galtaria.nikmaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.nikmaan.Views.Activity.MainActivity;
import com.galtaria.nikmaan.Views.Activity.MyHistoryPaymentsActivity;
import com.galtaria.nikmaan.Views.Activity.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Donating, the payment page's return and the payment history. */
public class PaymentTest extends AppTestBase {

    @Test
    public void paymentGroupsTheAmountAndOpensThePaymentPage() {
        // Profile id 1 reappears as user_id=1 in the payment page's address checked below.
        shared.setProfileID(1);
        // The ID extra "2" is the method that the address carries as method_id=2, and the TITLE
        // extra is shown as the screen's heading.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent(app, PaymentActivity.class)
                .putExtra(PaymentActivity.ID, "2").putExtra(PaymentActivity.TITLE, "کمک به ایتام")).setup().get();
        assertEquals("کمک به ایتام", text(payment, R.id.tv_payment_title));
        EditText value = payment.findViewById(R.id.et_payment_value);
        value.setText("999");
        // The field reformats itself while text is set: 999 has no thousands to group, so only the
        // unit is appended.
        assertEquals("999 ریال", value.getText().toString());
        // An amount of 999 is refused on the device. The click only shows a toast, and
        // nextStarted() returning null proves no page was opened.
        payment.findViewById(R.id.btn_pay).performClick();
        assertEquals("مبلغ درست وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // 1005000 is grouped in threes from the right: 1 | 005 | 000 gives 1,005,000.
        value.setText("1005000");
        assertEquals("1,005,000 ریال", value.getText().toString());
        ((EditText) payment.findViewById(R.id.et_payment_explain)).setText("برای ایتام");
        payment.findViewById(R.id.btn_pay).performClick();
        // The pay button opens the payment page as an ACTION_VIEW intent rather than an activity
        // of the app.
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The price in the address is the bare digits, without the commas or the unit shown in the
        // field. The explanation is URL-encoded, so the expected string encodes it with Uri.encode
        // too.
        assertEquals("https://pay.example/api/v1/payNikTM?method_id=2&price=1005000&user_id=1&message=" + Uri.encode("برای ایتام"),
                page.getData().toString());

        // Eleven digits exceed Integer.MAX_VALUE (2,147,483,647), so this checks that grouping
        // still works for amounts that don't fit an int.
        value.setText("12345678901");
        assertEquals("12,345,678,901 ریال", value.getText().toString());
        // Coming back to the screen with RESULT_OK sends the user on to MainActivity.
        payment.onActivityReenter(Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void paymentPagesReturnLinkShowsSuccessOrFailure() {
        signIn("09120000001", "123456");
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("nikmaan://payment?status=true"));
        assertEquals(MyHistoryPaymentsActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        Robolectric.buildActivity(MyHistoryPaymentsActivity.class, back).setup();
        // With status=true the screen opens the success dialog, recognised by its OK button's id.
        Dialog success = ShadowDialog.getLatestDialog();
        assertNotNull(success.findViewById(R.id.dialog_pay_true_ok));
        success.findViewById(R.id.dialog_pay_true_ok).performClick();

        // The same intent with status=false must open the failure dialog instead, whose button has
        // a different id.
        back.setData(Uri.parse("nikmaan://payment?status=false"));
        Robolectric.buildActivity(MyHistoryPaymentsActivity.class, back).setup();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_false_ok));
    }

    @Test
    public void historyShowsTheUsersPaymentsAndTheirSumGrouped() {
        signIn("09120000001", "123456");
        // The history loads asynchronously, so the test waits until the list has laid out all
        // three rows before reading them.
        MyHistoryPaymentsActivity history = Robolectric.buildActivity(MyHistoryPaymentsActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rcv_my_history_payment);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("1,305,000 تومان", text(history, R.id.tv_my_history_payments_total));
        // Adapter position 1 is the second row; its view holder exists only because all three rows
        // are laid out.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1,005,000 تومان", ((TextView) row.findViewById(R.id.tv_row_payment_history_value)).getText().toString());
        assertEquals("کمک به ایتام", ((TextView) row.findViewById(R.id.tv_row_payment_history_type)).getText().toString());
        assertEquals("102", ((TextView) row.findViewById(R.id.tv_row_payment_history_id)).getText().toString());
        // Once the list has loaded, the progress layout is hidden with GONE, not just made
        // invisible.
        assertEquals(View.GONE, history.findViewById(R.id.ll_my_history_payments_prb).getVisibility());

        // shared.delete() clears the first user before the second signs in, so the history below
        // belongs to 09120000003 only.
        shared.delete();
        signIn("09120000003", "111111");
        MyHistoryPaymentsActivity large = Robolectric.buildActivity(MyHistoryPaymentsActivity.class).setup().get();
        // A total of 3,000,000,000 is above the int range, so this checks that the sum is carried
        // and grouped without overflowing.
        waitUntil(() -> text(large, R.id.tv_my_history_payments_total).equals("3,000,000,000 تومان"));
        RecyclerView rows = large.findViewById(R.id.rcv_my_history_payment);
        assertEquals("3,000,000,000 تومان", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_row_payment_history_value)).getText().toString());
    }

    @Test
    public void historyFailureOffersAReloadThatRetries() throws Exception {
        signIn("09120000001", "123456");
        // The lambda appends Missing to the getListTransaction address. The local server answers
        // an unknown path with 404, so the screen ends up showing its reload row. The broken
        // activity is returned so it can be used after the block.
        MyHistoryPaymentsActivity history = withEndpoint("getListTransaction", url -> url + "Missing", () -> {
            MyHistoryPaymentsActivity broken = Robolectric.buildActivity(MyHistoryPaymentsActivity.class).setup().get();
            waitUntil(() -> broken.findViewById(R.id.ll_my_history_payments_reload).getVisibility() == View.VISIBLE);
            return broken;
        });
        // Outside the block, reload reaches the working endpoint, and the total appearing proves
        // the request was retried.
        history.findViewById(R.id.ll_my_history_payments_reload).performClick();
        waitUntil(() -> text(history, R.id.tv_my_history_payments_total).equals("1,305,000 تومان"));
    }

    @Test
    public void historyWithoutTokenAsksToSignIn() {
        // Nobody signs in here, so the screen only asks for a sign-in with a toast.
        Robolectric.buildActivity(MyHistoryPaymentsActivity.class).setup();
        assertEquals("وارد حساب کاربری خود شوید", ShadowToast.getTextOfLatestToast());
    }
}
