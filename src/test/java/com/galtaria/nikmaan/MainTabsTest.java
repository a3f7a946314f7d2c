/*
 * Drives MainActivity and the screens it opens against the local test server. Each test signs in
 * first, then waits on the main looper for Volley replies and Picasso images before asserting. The
 * expected counts and texts come from that server's data. Failure cases break one endpoint through
 * withEndpoint and check that the tab's reload view retries.
 */
package com.galtaria.nikmaan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galtaria.nikmaan.Views.Activity.MainActivity;
import com.galtaria.nikmaan.Views.Activity.PaymentActivity;
import com.galtaria.nikmaan.Views.Activity.PostActivity;
import com.galtaria.nikmaan.Views.Activity.WebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tabs, the home feed, opening a home item and the charity methods. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void mainFetchesAMissingStatusAndTabsFollowNavigationAndSwipes() {
        signIn("09120000001", "123456");
        // Overwriting the stored status with "0" has MainActivity fetch the status itself; the
        // wait then sees the server's "1" stored.
        shared.setStatus("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shared.getStatus().equals("1"));
        assertEquals(View.GONE, main.findViewById(R.id.lin_main_progress).getVisibility());

        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView navigation = main.findViewById(R.id.tablayout_activity_main);
        navigation.setSelectedItemId(R.id.navigation_profile);
        // Selecting the profile item moves the pager to page 0, so profile is the first page and
        // charity the second, as the swipe below checks.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_charity, navigation.getSelectedItemId());
        assertEquals("خانه", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void homeShowsTheServersSliderAndItems() {
        MainActivity main = signedInMain();
        RecyclerView list = main.findViewById(R.id.rcv_home_type);
        // Waiting for laid-out children as well as the adapter count is what makes
        // findViewHolderForAdapterPosition return a holder rather than null.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("کمک به سیل‌زدگان", rowText(list, 0, R.id.tv_title_home_item));
        assertEquals("1403/06/25", rowText(list, 1, R.id.tv_date_home_item));
        assertEquals(View.GONE, main.findViewById(R.id.tv_home_permition).getVisibility());
        // Picasso sets the slider image after the feed arrives, so the check waits instead of
        // asserting at once.
        waitUntil(() -> shownImage(main.findViewById(R.id.slid_home)) != null);
    }

    @Test
    public void homeAndCharityFailuresOfferAReloadThatRetries() throws Exception {
        failureOffersAReloadThatRetries("getHome", R.id.navigation_home, R.id.ll_home_fragment_reload, R.id.rcv_home_type, 3);
        // The last argument is the row count expected once reload succeeds: three home items and
        // four charity methods.
        failureOffersAReloadThatRetries("getCharity", R.id.navigation_charity, R.id.ll_charity_fragment_reload, R.id.rcv_charity_type, 4);
    }

    @Test
    public void permissionNoticeFollowsTheStoredStatusAndMessage() {
        signIn("09120000001", "123456");
        // Status "2" with a stored message must show that message as the notice; no server reply
        // is awaited, so the notice comes from storage alone.
        shared.setStatus("2");
        shared.setMessage("حساب شما در انتظار تایید است");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView notice = main.findViewById(R.id.tv_home_permition);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("حساب شما در انتظار تایید است", notice.getText().toString());
    }

    @Test
    public void homeItemsOpenAWebPageOrAPostWithItsImages() throws Exception {
        MainActivity main = signedInMain();
        RecyclerView list = main.findViewById(R.id.rcv_home_type);
        waitUntil(() -> list.getChildCount() == 3);

        // Row 2 of the test data is a web item and row 0 a post; each click starts an activity
        // that nextStarted then returns.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent web = nextStarted();
        assertEquals("https://example.org/report", web.getStringExtra(WebViewActivity.LINK_URL));
        WebViewActivity page = start(web);
        assertEquals("https://example.org/report", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra(PostActivity.postId));
        PostActivity post = start(intent);
        waitUntil(() -> text(post, R.id.tv_post_title).equals("کمک به سیل‌زدگان"));
        assertEquals("1403/02/10", text(post, R.id.tv_post_date));
        assertEquals("با یاری شما ۲۰۰ بسته غذایی و ۱۰۰ چادر به مناطق سیل‌زده رسید.", text(post, R.id.tv_post_explain));
        waitUntil(() -> shownImage(post.findViewById(R.id.slid_history_charity)) != null);
    }

    @Test
    public void charityListsMethodsInTwoColumnsAndOpensPayments() {
        MainActivity main = signedInMain();
        ((BottomNavigationView) main.findViewById(R.id.tablayout_activity_main)).setSelectedItemId(R.id.navigation_charity);
        RecyclerView list = main.findViewById(R.id.rcv_charity_type);
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("کمک به ایتام", rowText(list, 1, R.id.tv_type_row_type_item));
        SliderView slider = main.findViewById(R.id.slid_charity);
        waitUntil(() -> slider.getChildCount() == 1);
        assertEquals("کمک به ایتام", ((TextView) slider.findViewById(R.id.tv_row_charity_slid_title)).getText().toString());
        GradientDrawable back = (GradientDrawable) slider.findViewById(R.id.ll_row_charity_slid_root_layout).getBackground();
        // Each gradient stop must equal the expected ARGB value in order, start then end, so both
        // colour fields and their order matter.
        assertArrayEquals(new int[]{0x11FFE0B2, 0x11FFB74D}, back.getColors());

        // The click targets the inner view ril_item_charity_type rather than itemView, so moving
        // the listener to the row would fail this step.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ril_item_charity_type).performClick();
        Intent method = nextStarted();
        assertEquals("4", method.getStringExtra(PaymentActivity.ID));
        assertEquals("کفاره", method.getStringExtra(PaymentActivity.TITLE));

        main.findViewById(R.id.len_charity_daily).performClick();
        Intent daily = nextStarted();
        assertEquals("1", daily.getStringExtra(PaymentActivity.ID));
        assertEquals("صدقه روزانه", daily.getStringExtra(PaymentActivity.TITLE));
    }

    /** With its endpoint broken a tab offers reload; with it mended, reload fills the list. */
    private void failureOffersAReloadThatRetries(String endpoint, int tab, int reloadId, int listId, int count) throws Exception {
        // Appending "Missing" to the endpoint's URL makes each request to it fail while the steps
        // run; the field gets its own value back when they return.
        MainActivity main = withEndpoint(endpoint, url -> url + "Missing", () -> {
            MainActivity broken = signedInMain();
            ((BottomNavigationView) broken.findViewById(R.id.tablayout_activity_main)).setSelectedItemId(tab);
            waitUntil(() -> broken.findViewById(reloadId).getVisibility() == View.VISIBLE);
            // Waiting a little longer lets late replies from the broken phase arrive before the
            // endpoint is restored and reload is pressed.
            settle();
            return broken;
        });
        View reload = main.findViewById(reloadId);
        reload.performClick();
        RecyclerView list = main.findViewById(listId);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // A successful retry must hide the reload view again.
        assertEquals(View.GONE, reload.getVisibility());
    }

    private MainActivity signedInMain() {
        // The wait inside signIn stores the token before the activity is built.
        signIn("09120000001", "123456");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The image that Picasso put on the slider's page, or null while there is none. */
    static Object shownImage(ViewGroup slider) {
        // Child 0 is the slider's current page; it counts as shown only once it is an ImageView
        // with a drawable set.
        View page = slider.getChildAt(0);
        return page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
    }
}
