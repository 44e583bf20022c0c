package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;

import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;

/**
 * The add-beneficiary form of DmtAddBeneFragment, embedded in the DMT screen's
 * content_frame_remittance rather than shown as a dialog. The customer is the one the DMT screen
 * looked up; its remitter id is read from the prefs.
 */
public class AddPayeeFragment extends DmtAddBeneFragment {

    public static AddPayeeFragment newInstance(int sectionNumber, String customer_mobile, String customer_limit) {
        AddPayeeFragment fragment = new AddPayeeFragment();
        fragment.setArguments(DmtAddBeneFragment.newInstance(sectionNumber, customer_mobile, null, customer_limit).getArguments());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getArguments().putString("remitter_id", Util.getInstance(getContext()).getString(Constants.PREFS_DMT_CUSTOMER_ID));
        super.onCreate(savedInstanceState);
    }
}
