/*
 * Shows the AePS screen. The confirm button asks the backend for the agent's AePS status, and the
 * two other buttons swap the content frame for the report or the settlement screen. A confirm tap
 * shows a RocketLoader held in pd and calls Utility.Aeps with this fragment as the
 * Handler.Callback. handleMessage dismisses that loader, and when the reply is an AepsResponse
 * with a successful API status and the status Activated, it calls callAeps to open EkoPayActivity.
 * That activity is started from the fragment with the same request code, so its result comes back
 * to onActivityResult here.
 */
package com.prilanor.rocketagentapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prilanor.distributor.models.AepsResponse;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.RocketResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import in.co.eko.ekopay.EkoPayActivity;

public class AepsFragment extends Fragment implements Handler.Callback {
    /**
     * Views found in onViewCreated; notification is hidden on each confirm tap and shown again
     * when an AePS status reply arrives.
     */
    private Button confirm, report;
    private TextView notification;

    /**
     * Agent id copied from the saved login JSON on each confirm tap; if that JSON fails to parse,
     * the exception is only printed and the earlier value stays.
     */
    private String Agent_id;
    /**
     * Loader shown while the AePS status request is open; handleMessage clears it for any message,
     * whatever its arg1.
     */
    private RocketLoader pd = null;
    private FragmentManager mFragmentManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_aeps, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup vg = (ViewGroup) view;
        confirm = (Button) vg.findViewById(R.id.confirm);

        report  = (Button) vg.findViewById(R.id.aeps_report);
        notification = (TextView) vg.findViewById(R.id.notification);
        Button sattlement_btm = (Button) view.findViewById(R.id.payment_settlement);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.setVisibility(View.GONE);
                try {
                    // The login reply is kept as JSON through Util under the key
                    // prefs.login.response and is parsed again here on every tap.
                    LoginResponse resp = new GsonBuilder().create().fromJson(Util.getInstance(getContext().getApplicationContext()).
                            getString("prefs.login.response"), new TypeToken<LoginResponse>() {}.getType());
                    Agent_id=resp.getAgent().getAgent_id();
                } catch (JsonSyntaxException e) { e.printStackTrace(); }
                // Any loader left from an earlier tap is closed first, so only one is ever on
                // screen.
                if (pd != null) { pd.cancel(); pd = null; }
                pd = RocketLoader.show(getContext());
                // The reply comes to handleMessage with arg1 AEPS_REQUEST_CODE.
                Utility.Aeps(getContext(), AepsFragment.this);
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever is in content_frame with a new report screen; no back-stack
                // entry is added, so Back does not return here.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, new AepsReportFragment())
                        .commit();
            }
        });

        sattlement_btm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same swap for the settlement screen, also without a back-stack entry.
                Fragment someFragment = new SattleMentFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, someFragment ); // give your fragment container id in first parameter
                transaction.commit();
            }
        });
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // The loader goes away first, even for a message this fragment does not act on.
        if (pd != null) { pd.cancel(); pd = null; }
        // AEPS_REQUEST_CODE marks the AePS status reply. Other messages, and a reply that arrives
        // after the fragment has left its activity, change no views but are still reported as
        // handled.
        if (Constants.AEPS_REQUEST_CODE == msg.arg1 && getActivity() != null) {
            // View changes are posted to the UI thread, whatever thread delivers the message.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // status becomes true only when the API call succeeded; a reply whose API
                    // status is false leaves it false and is caught by the check below.
                    boolean status=false;
                    if (msg.obj instanceof AepsResponse) {
                        if (((RocketResponse)msg.obj).getApi_status()) {
                            status=true;
                            // The match is exact and case-sensitive: only the text Activated turns
                            // the notice green and opens the payment screen.
                            if (((AepsResponse) msg.obj).getStatus().equals("Activated")) {
                                AepsResponse response = (AepsResponse) msg.obj;
                                notification.setText("Your AePS service is Active");
                                notification.setTextColor(Color.parseColor("#FF057405"));
                                notification.setVisibility(View.VISIBLE);
                                callAeps(response);

                            } else {
                                // Any other status shows the notice with the text it already
                                // holds; the text is not changed on this branch.
                                notification.setVisibility(View.VISIBLE);
                            }
                        }
                        // Reached with status still false only when getApi_status returned false.
                        if(!status){
                            notification.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        return true;
    }

    public void callAeps(AepsResponse response){
        // Every value the payment screen needs goes into one Bundle: the fixed production
        // environment, aeps product and en language, plus the eight values copied from the status
        // reply.
        Intent intent = new Intent(getActivity(), EkoPayActivity.class);
        Bundle bundle = new Bundle();
        String userCode = response.getUserCode();
        String developerKey = response.getDeveloperKey();
        String secretKey = response.getSecretKey();
        String secretKeyTimestamp = response.getSecretKeyTimestamp();
        String initiatorId = response.getInitiatorId();
        String initiatorLogoUrl = response.getInitiatorLogoUrl();
        String partnerName =response.getPartnerName();
        String callBackUrl = response.getCallBackUrl();
        bundle.putString("environment", "production");
        bundle.putString("product", "aeps");
        bundle.putString("secret_key_timestamp", secretKeyTimestamp);
        bundle.putString("secret_key",secretKey);
        bundle.putString("developer_key", developerKey);
        bundle.putString("initiator_id",initiatorId);
        bundle.putString("callback_url",callBackUrl );
        bundle.putString("user_code",userCode);
        bundle.putString("initiator_logo_url",initiatorLogoUrl);
        bundle.putString("partner_name", partnerName);
        bundle.putString("language", "en");
        intent.putExtras(bundle);
        // The same code is the request code that onActivityResult checks.
        startActivityForResult(intent, Constants.AEPS_REQUEST_CODE);
    }
    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        // AEPS_REQUEST_CODE is the request code used when launching EkoPayActivity
        if (requestCode == Constants.AEPS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                final String response = data.getStringExtra("result");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled result can come back with no Intent, so data is checked before the
                // result extra is read.
                if (data != null) {
                    final String response = data.getStringExtra("result");
                    if (response != null && !response.equalsIgnoreCase("")){
                    }


                }

            }
        }
    }
}
