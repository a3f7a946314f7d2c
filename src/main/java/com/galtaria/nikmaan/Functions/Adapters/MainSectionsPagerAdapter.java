/*
 * Supplies the three pages of the main tabbed screen: profile at position 0, charity at 1 and home
 * at 2. The constructor creates the three fragments once, and getItem returns those same
 * instances, so each page keeps one fragment object for the adapter's life. getPageTitle follows
 * the same position order with fixed escaped titles.
 */
package com.galtaria.nikmaan.Functions.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galtaria.nikmaan.Views.Fragments.CharityFragment;
import com.galtaria.nikmaan.Views.Fragments.HomeFragment;
import com.galtaria.nikmaan.Views.Fragments.ProfileFragment;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class MainSectionsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    ProfileFragment profileFragment;
    CharityFragment charityFragment;
    HomeFragment homeFragment;

    public MainSectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        profileFragment=ProfileFragment.newInstance();
        charityFragment=CharityFragment.newInstance();
        homeFragment =HomeFragment.newInstance();

    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.

        switch (position){
            case 0 :
                return profileFragment;

            case 1:
                return charityFragment;

            // Position 2 and any position beyond it both map to the home fragment.
            default:
                return homeFragment;

        }

    }

    /**
     * The count must agree with the switch in getItem; raising it without adding cases would show
     * extra copies of the home page.
     */
    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must stay in the same position order as getItem, or the tabs would label the
        // wrong fragments.
        switch (position){

            case 0:
                return "\u067e\u0631\u0648\u0641\u0627\u06cc\u0644";
            case 1:
                return "\u0646\u06cc\u06a9\u0648\u200c\u06a9\u0627\u0631\u06cc";
            default:
                return "\u062e\u0627\u0646\u0647";

        }

    }

}
