/*
 * Hosts the BBPS screen as swipeable tabs: a bill payment page and a BBPS history list.
 * onCreateView builds a SectionsPagerAdapter on the child fragment manager, so the pages are
 * nested inside this fragment. It attaches the adapter to the pager and lets the TabLayout take
 * its tabs and titles from the adapter.
 */
package com.prilanor.rocketagentapp.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.utils.Constants;

public class BBPSTransferFragment extends Fragment {

    private RocketLoader pd = null;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;

    /**
     * Page count returned by getCount. It is public and static, so changing it affects every
     * instance, and any position beyond 1 gets a history page with no title.
     */
    public static int int_items = 2;

    public BBPSTransferFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View x = inflater.inflate(R.layout.fragment_bbpstransfer, container, false);


        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager)x.findViewById(R.id.bbps_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout)x.findViewById(R.id.bbps_tabs);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);


        return x;
    }

    public void onButtonPressed(Uri uri) {

    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // If creating a page throws, a BBPSFragment is shown in its place.
            try {
                switch (position) {
                    case 0:
                        fragment = new BBPSFragment();
                        break;
                    case 1:
                        // Position 1 and every higher position show the kBBPSHistory list.
                        fragment = HistoryFragment.newInstance(Constants.kBBPSHistory);
                        break;
                    default:
                        fragment = HistoryFragment.newInstance(Constants.kBBPSHistory);
                        break;

                }
            } catch (Exception e) {
                fragment = new BBPSFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for positions 0 and 1; every other position gets null.
            switch (position) {
                case 0:
                    return getString(R.string.tab_section_remit_transaction);
                case 1:
                    return getString(R.string.tab_section_report);
            }
            return null;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
