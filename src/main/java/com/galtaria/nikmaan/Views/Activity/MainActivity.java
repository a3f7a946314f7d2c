/*
 * Shows the main tabbed screen only to a signed-in user and sends anyone else to the login screen.
 * checkLogIn reads the saved session from UsernameShared and sets the static login flag. When the
 * stored profile status is "0", it also shows a progress overlay and requests the profile, whose
 * answer arrives in onReceiveProfile. viewInit looks up the views and variableCreate wires the
 * pager, bottom bar, drawer and buttons, so viewInit must run first. Other screens set the static
 * login and refresh flags, and onResume reads refresh to rebuild the screen once.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.galtaria.nikmaan.API.ApiProfile;
import com.galtaria.nikmaan.Functions.Adapters.MainSectionsPagerAdapter;
import com.galtaria.nikmaan.Functions.SharedPreferences.UsernameShared;
import com.galtaria.nikmaan.Interfaces.InterfaceProfile;
import com.galtaria.nikmaan.R;
import com.galtaria.nikmaan.Views.Fragments.CharityFragment;
import com.galtaria.nikmaan.Views.Fragments.HomeFragment;
import com.galtaria.nikmaan.Views.Fragments.ProfileFragment;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, InterfaceProfile {

    /**
     * Icon that opens the contact screen; its click listener is attached in variableCreate.
     */
    ImageView ivInfo;
    Context context;
    /**
     * Static, so other activities can read and set it; checkLogIn rewrites it on every create,
     * resume and re-enter.
     */
    public static boolean login;
    ImageView ivNavigationView;
    NavigationView navView;
    private BottomNavigationView bottomNavigation;
    /**
     * Set by another screen after a successful sign-in; onResume rebuilds the tabs once and then
     * clears it.
     */
    public static boolean refresh;
    /**
     * Progress overlay shown while the profile request started by checkLogIn is pending.
     */
    LinearLayout prb;

    private ViewPager viewPager;

    public static boolean UpdateList;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        prb = findViewById(R.id.lin_main_progress);
        // The layout must already be set, because checkLogIn may show the prb overlay it finds
        // there.
        checkLogIn();
        if (login) {
            viewInit();
            // When login is false, views are never wired here, so the rebuild must come later from
            // onResume through refresh or from onActivityReenter.
            variableCreate();
        }
    }

    @Override
    public void onActivityReenter (int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Returning through a transition re-checks the session; the activity closes itself when no
        // token is stored.
        checkLogIn();
        if (login) {
            viewInit();
            variableCreate();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume () {
        // Runs on every resume, so a token cleared at logout sends the user back to the login
        // screen when this activity is shown again.
        checkLogIn();
        super.onResume();
        // refresh is only true after a sign-in elsewhere; clearing it keeps later resumes from
        // building a second adapter and second set of listeners.
        if (refresh) {
            viewInit();
            variableCreate();
            refresh = false;
        }
    }

    /**
     * A stored token of "0" means signed out. Otherwise the token is kept, and a status of "0"
     * triggers a profile fetch that finishes in onReceiveProfile. The method returns false only in
     * the signed-out case, and the same value is written to the static login field.
     */
    private Boolean checkLogIn () {
        UsernameShared usernameShared = new UsernameShared(this);
        String status = usernameShared.getStatus();
        if (usernameShared.getApi_token().equals("0")) {
            // onCreate and onResume both check; the second start reaches the same login screen.
            startActivity(new Intent(MainActivity.this, LogInActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            login = false;
            return false;
        } else {
            // Status "0" means the profile status is not known locally yet, so the overlay stays
            // visible until onReceiveProfile hides it.
            if (status.equals("0")) {
                prb.setVisibility(View.VISIBLE);
                ApiProfile apiProfile = new ApiProfile(MainActivity.this);
                apiProfile.onResponseProfile(this);
            } else {
                prb.setVisibility(View.GONE);
            }
        }
        login = true;
        return true;
    }

    private void viewInit () {
        viewPager = findViewById(R.id.view_pager);
        bottomNavigation = findViewById(R.id.tablayout_activity_main);
        ivNavigationView = findViewById(R.id.iv_main_border);
        navView = findViewById(R.id.nav_view);
        // The side drawer's NavigationView starts hidden here, yet variableCreate still attaches
        // its item listener.
        navView.setVisibility(View.GONE);
        ivInfo = findViewById(R.id.iv_main_call);

    }

    /**
     * Requires viewInit to have run, since it dereferences viewPager, bottomNavigation, ivInfo,
     * ivNavigationView and navView. Page index 0 is profile, 1 is charity and 2 is home, and the
     * bottom bar and pager listeners below map these both ways.
     */
    private void variableCreate () {
        MainSectionsPagerAdapter sectionsPagerAdapter
                = new MainSectionsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        // Opens on page 2, home, and marks the matching bottom item so the two agree from the
        // start.
        viewPager.setCurrentItem(2);
        bottomNavigation.setSelectedItemId(R.id.navigation_home);
        bottomNavigation.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected (@NonNull MenuItem item) {
                        // Each tab moves the pager to its page, then asks the adapter for that
                        // page's fragment and calls its Updayt. Ids outside these three return
                        // false, so the bar does not mark them selected.
                        switch (item.getItemId()) {
                            case R.id.navigation_profile: {
                                viewPager.setCurrentItem(0);
                                ProfileFragment profileFragment
                                        = (ProfileFragment) sectionsPagerAdapter
                                        .getItem(0);
                                profileFragment.Updayt();
                                return true;
                            }
                            case R.id.navigation_charity: {
                                viewPager.setCurrentItem(1);
                                CharityFragment charityFragment
                                        = (CharityFragment) sectionsPagerAdapter
                                        .getItem(1);
                                charityFragment.Updayt();
                                return true;
                            }
                            case R.id.navigation_home: {
                                viewPager.setCurrentItem(2);
                                HomeFragment homeFragment
                                        = (HomeFragment) sectionsPagerAdapter
                                        .getItem(2);
                                homeFragment.Updayt();
                                return true;
                            }
                        }
                        return false;
                    }
                });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled (int i, float v, int i1) {

            }

            @Override
            public void onPageSelected (int i) {
                // Keeps the bottom bar in step after a swipe; pages outside 0 to 2 leave the
                // selection unchanged.
                switch (i) {
                    case 0: {
                        bottomNavigation.setSelectedItemId(R.id.navigation_profile);
                        break;
                    }
                    case 1: {
                        bottomNavigation.setSelectedItemId(R.id.navigation_charity);
                        break;
                    }
                    case 2: {
                        bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged (int i) {

            }
        });
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Intent intent = new Intent(context, ContactUsActivity.class);
                startActivity(intent);
            }
        });
        ivNavigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The drawer opens from the END edge, matching the check in onBackPressed.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.END);
            }
        });
        navView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed () {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only leaves the activity when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected (@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_about) {
            startActivity(new Intent(context, AboutActivity.class));
        } else if (id == R.id.nav_contact_us) {
            startActivity(new Intent(context, ContactUsActivity.class));
        } else if (id == R.id.nav_exit) {
            Logout();
        }

        // The drawer closes after every item, including the exit item whose confirmation dialog
        // stays on top.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * Asks for confirmation. Exit wipes the stored session through UsernameShared.delete and opens
     * the login screen. Cancel only dismisses the dialog.
     */
    private void Logout () {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_log_out);
        Button btnExit = dialog.findViewById(R.id.dialog_log_out_exit);
        Button btnCancel = dialog.findViewById(R.id.dialog_log_out_cancel);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                UsernameShared usernameShared = new UsernameShared(context);
                usernameShared.delete();
                startActivity(new Intent(context, LogInActivity.class));
                Toast.makeText(context, "logout", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onReceiveProfile (boolean status, String firstName, String lastName, String phone_number, String imageURL, int profileID, String profileStatus, String statusMessage, String message) {
        // Stores the returned profile status so the next checkLogIn skips the fetch when it is no
        // longer "0". It then wires the screen, which needs viewInit from onCreate to have run
        // already.
        prb.setVisibility(View.GONE);
        UsernameShared usernameShared = new UsernameShared(context);
        usernameShared.setStatus(profileStatus);
        variableCreate();
    }
}
