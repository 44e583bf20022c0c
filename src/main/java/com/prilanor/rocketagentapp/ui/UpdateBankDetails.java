/*
 * Lets the agent view and change the bank account on record. onCreateView binds five text fields
 * and two buttons, then calls getUserBankDetail, which fetches the saved details on a new thread
 * and fills the fields on the UI thread. When all five fields are non-empty, the update button
 * passes them to updateBankData. That method posts them as a JSON object and shows a Toast on
 * success or with the server's error message. Both requests read the agent from the saved login
 * response and add a device_id query, and each one overwrites the shared loader, output and
 * jsonObject fields.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.RocketResponse;
import com.prilanor.rocketagentapp.models.UserBankDetails;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBankDetails extends Fragment{
    RocketLoader loader;
    /**
     * Holds the last reply from either request. It is written on the worker thread and read again
     * inside the posted UI runnable of the update's Error branch.
     */
    Object output = null;
    EditText accName,accNumber,accType,bankName,ifscCode;
    Button update_cancel,update_data;
    /**
     * Holds the body of the latest update request and is rebuilt on every updateBankData call.
     */
    JSONObject jsonObject = null;

    @Override
    public void onResume() {
        super.onResume();
        ((MenuActivity) getActivity()).setActionBarTitle("Bank Details");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_bank_details, container, false);

        accName = (EditText) view.findViewById(R.id.acc_holder_name);
        accNumber = (EditText) view.findViewById(R.id.acc_number);
        accType = (EditText) view.findViewById(R.id.acc_type);
        bankName = (EditText) view.findViewById(R.id.bank_name);
        ifscCode = (EditText) view.findViewById(R.id.ifsc_code);
        update_data = (Button) view.findViewById(R.id.update_data);
        update_cancel = (Button) view.findViewById(R.id.update_cancel);

        getUserBankDetail();

        update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack up to and including the entry named "back_on_mpos_ragment",
                // so this name must match the one used when the screen was added.
                getActivity().getSupportFragmentManager().popBackStack("back_on_mpos_ragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        update_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountName = accName.getText().toString();
                String accountNumber = accNumber.getText().toString();
                String accountType = accType.getText().toString();
                String banKName = bankName.getText().toString();
                String ifsccode = ifscCode.getText().toString();

                // Only the first empty field, in the order name, number, type, bank, IFSC, gets an
                // error, and no request is sent. For example, if the number and IFSC are both
                // empty, only the number is marked. Text made only of spaces passes, because
                // isEmpty checks length alone.
                if(accountName.isEmpty()){
                    accName.setError("Invalid Field");
                }else if(accountNumber.isEmpty()){
                    accNumber.setError("Invalid Field");
                }else if(accountType.isEmpty()){
                    accType.setError("Invalid Field");
                }else if(banKName.isEmpty()){
                    bankName.setError("Invalid Field");
                }else if(ifsccode.isEmpty()){
                    ifscCode.setError("Invalid Field");
                }else{
                    updateBankData(accountName, accountNumber, accountType, banKName, ifsccode);
                }
            }
        });

        return view;
    }

    /**
     * Shows a loader, builds the update URL, fills jsonObject and sends it on a new thread. The
     * lock covers only this setup; the threads started by overlapping calls still share the
     * loader, jsonObject and output fields.
     */
    synchronized void updateBankData(String acoName, String accnum, String acctype, String bankname, String ifsccode){
        loader = RocketLoader.show(getContext());
        // Taking the agent to build the server URL.
        LoginResponse resp = (LoginResponse) Util.getInstance(getContext()).pickGsonObject("prefs.login.response",
                new TypeToken<LoginResponse>(){});
        Agent agent = resp.getAgent();

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Adding device id to the url
        params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));

        // Same URL building as the detail fetch, but with the update path, and device_id as the
        // only query pair.
        final String UPDATE_URL = Utility.prepareURL(
                "https://wsi.agentpay.example/internal/aeps/v2/{agent_id}/update/details?", agent, params);
        Log.d("AEPS_UPDATE_DETAILS",UPDATE_URL);
        // Now we will create the json object based on parameters we received.
        jsonObject = new JSONObject();
        // A JSONException is only logged, so the request is still sent with whatever keys were
        // added before it was thrown.
        try {
            jsonObject.put("account_name", acoName);
            jsonObject.put("account_number", accnum);
            jsonObject.put("account_type", acctype);
            jsonObject.put("bank_name", bankname);
            jsonObject.put("ifsc_code", ifsccode);

        }catch (JSONException e){
            e.printStackTrace();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // jsonObject is sent as the body, where the detail fetch passes null. The branches
                // below handle a RocketResponse or an Error.
                output = HTTPUtil.fetchAndSerializeToList(UPDATE_URL, jsonObject, new TypeToken<RocketResponse>() {});
                // The loader closes whatever the reply is. A reply for a screen that has left its
                // activity shows nothing.
                loader.dismiss();
                if (getActivity() == null) return;
                if(output instanceof RocketResponse){
                    // When api_status is false, nothing is shown and the loader has already been
                    // closed.
                    boolean response = ((RocketResponse) output).getApi_status();
                    if(response == true){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(),"Your Bank Detail have been updated",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else if(output instanceof com.prilanor.rocketagentapp.models.Error){
                    // The server's message is shown.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // output is read when this runnable runs, not when it is posted, so it
                            // reflects whatever reply was stored last.
                            Toast.makeText(getContext(),((com.prilanor.rocketagentapp.models.Error)output).getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }).start();

    }


    /**
     * Fetches the agent's saved bank details with a device_id query and fills the five fields, or
     * shows the server's message.
     */
    public void getUserBankDetail(){
        // The loader is shown as soon as the fragment's view is created, because onCreateView
        // calls this method.
        loader = RocketLoader.show(getContext());
        LoginResponse resp = (LoginResponse) Util.getInstance(getContext()).pickGsonObject("prefs.login.response",
                new TypeToken<LoginResponse>(){});
        Agent agent = resp.getAgent();

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Adding device id to the url
        params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));

        // Uses the bank-details path, with device_id as the only query pair.
        final String AEPS_BANK_DETAILS_URL = Utility.prepareURL(
                "https://wsi.agentpay.example/internal/aeps/v2/{agent_id}/bank/details?", agent, params);
        Log.d("AEPS_BANK_DETAILS---->" , AEPS_BANK_DETAILS_URL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passing null as the second argument sends no body. The branches below handle a
                // UserBankDetails reply or an Error.
                output = HTTPUtil.fetchAndSerializeToList(AEPS_BANK_DETAILS_URL, null, new TypeToken<UserBankDetails>() {
                });
                // A reply for a screen that has left its activity is dropped.
                if (getActivity() == null) return;
                if (output instanceof UserBankDetails) {
                    // All five values are copied into final locals before posting, so the UI
                    // runnable does not depend on the shared output field.
                    final String account_name = ((UserBankDetails)output).getAccName();
                    final String account_number = ((UserBankDetails)output).getAccNumber();
                    final String acc_type = ((UserBankDetails)output).getAccType();
                    final String bank_name = ((UserBankDetails)output).getBankName();
                    final String ifsc = ((UserBankDetails)output).getIfscCode();

                    // The fields are filled on the main thread. A view's own post could be lost
                    // while the screen is still being attached.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            accName.setText(account_name);
                            accNumber.setText(account_number);
                            accType.setText(acc_type);
                            bankName.setText(bank_name);
                            ifscCode.setText(ifsc);
                        }
                    });

                    // The loader is closed from the worker thread right after the fill is posted,
                    // not inside the posted runnable.
                    loader.dismiss();

                } else if (output instanceof com.prilanor.rocketagentapp.models.Error) {
                    // The message is copied before posting, so a later write to output cannot
                    // change what the Toast shows.
                    final String message = ((com.prilanor.rocketagentapp.models.Error) output).getMessage();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            loader.dismiss();
                        }
                    });
                }
            }
        }).start();
    }
}
