/*
 * Drives the customer lookup for money transfer. The lookup button checks the mobile field, shows
 * a loader and asks Utility.fetchRemitterDetails to report back to this fragment as a
 * Handler.Callback. handleMessage closes the loader, then on the UI thread either saves the found
 * customer's mobile, name and id to the prefs and opens the add-beneficiary dialog, or toasts the
 * Error's message. hideAddPayee closes that dialog again by the same tag.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtRemitterResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

/**
 * The DMT screen. The customer (remitter) is looked up by mobile number; for a customer the
 * backend knows, the customer is stored in the prefs and the add-beneficiary dialog opens on this
 * fragment's manager, on the back stack, so that Back closes it. The lookup's reply arrives with
 * arg1 kRemitterDetails.
 */
public class DmtParentFragment extends Fragment implements Handler.Callback {

    private static final String TAG_ADD_BENE = "add_bene";
    private EditText customer_mobile;
    /**
     * The mobile of the latest lookup. The reply handler stores and passes on this value, so a
     * second tap before the first reply overwrites it.
     */
    private String mobile;
    private RocketLoader pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmt_parent, container, false);
        customer_mobile = (EditText) view.findViewById(R.id.text_dmt_customer_mobile);
        view.findViewById(R.id.button_dmt_customer_lookup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = customer_mobile.getText().toString().trim();
                if (mobile.isEmpty()) {
                    customer_mobile.setError(getString(R.string.error_field_required));
                    return;
                }
                // Closes a loader still open from an earlier tap, so that only one loader is
                // shown.
                if (pd != null) { pd.cancel(); pd = null; }
                pd = RocketLoader.show(getContext());
                Utility.fetchRemitterDetails(getContext(), mobile, DmtParentFragment.this);
            }
        });
        return view;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Every message closes the loader, whatever its arg1.
        if (pd != null) { pd.cancel(); pd = null; }
        // A reply that arrives after the fragment has left its activity changes nothing.
        if (Constants.kRemitterDetails == msg.arg1 && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A reply whose api_status is false, or any object other than an Error, shows
                    // nothing.
                    if (msg.obj instanceof IPayDmtRemitterResponse && ((IPayDmtRemitterResponse) msg.obj).getApi_status()) {
                        IPayDmtRemitterResponse.Remitter remitter = ((IPayDmtRemitterResponse) msg.obj).getData();
                        Util util = Util.getInstance(getContext());
                        util.putString(Constants.PREFS_DMT_CUSTOMER_MOBILE, mobile);
                        util.putString(Constants.PREFS_DMT_CUSTOMER_NAME, remitter.getName());
                        util.putString(Constants.PREFS_DMT_CUSTOMER_ID, remitter.getId());
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // Putting the dialog's transaction on the back stack makes Back pop it;
                        // the shared tag lets hideAddPayee find it.
                        ft.addToBackStack(TAG_ADD_BENE);
                        // Section 0, the mobile, the remitter id and the remaining limit, still as
                        // the backend's text, go to the dialog as arguments.
                        DmtAddBeneFragment.newInstance(0, mobile, remitter.getId(), remitter.getRemaininglimit()).show(ft, TAG_ADD_BENE);
                    } else if (msg.obj instanceof Error) {
                        Toast.makeText(getContext(), ((Error) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        // Returning true marks the message as handled.
        return true;
    }

    /**
     * Closes the add-beneficiary dialog.
     */
    public void hideAddPayee() {
        DialogFragment dialog = (DialogFragment) getFragmentManager().findFragmentByTag(TAG_ADD_BENE);
        if (dialog != null)
            dialog.dismiss();
    }
}
