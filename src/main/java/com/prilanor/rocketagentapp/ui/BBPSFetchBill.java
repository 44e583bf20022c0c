/*
 * Builds a bill-fetch form from biller parameter names passed in the fragment arguments, then on
 * Proceed sends the entered values and a mobile number to a remote bill-fetch call on a background
 * thread. onCreateView reads the arguments, creates one text field per parameter name and keeps
 * them in a list whose order matches the name array, which the click handler relies on to pair
 * names with values. A successful reply replaces this screen with BBPSPayBillFragment, carrying
 * the bill details in its arguments; each of the three recognised error shapes replaces it with
 * BBPSFragment and an error message. The loader field is shared between the click handler, which
 * shows it, and the worker thread, which dismisses it in each recognised branch.
 */
package com.prilanor.rocketagentapp.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BBPSBillFetchResponse;
import com.prilanor.rocketagentapp.models.BBPSBillInfoRequest;
import com.prilanor.rocketagentapp.models.BBPSBillInputParams;
import com.prilanor.rocketagentapp.models.BBPSBillInputParamsValue;
import com.prilanor.rocketagentapp.models.BBPSError;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BBPSFetchBill extends Fragment {
    /**
     * Progress dialog shown while the fetch runs; it is assigned on the click and read from the
     * worker thread, so every recognised result branch dismisses it before switching screens.
     */
    private RocketLoader rocketLoader;
    /**
     * Biller id from the "billerId" argument; it prefills the biller field and is passed on as
     * both "billName" and "billerId" to the pay screen.
     */
    private String biller_id = "";
    private EditText[] editTextCollection;
    /**
     * Holds whichever field the creation loop made last; the click handler reads the fields
     * through the local list, not this field.
     */
    private EditText editText;
    /**
     * Parameter names from the "param" argument; their order decides both the order of the created
     * fields and the name sent with each value.
     */
    String[] param;
    /**
     * Id from the "bbpsid" argument, sent as the agent id in the request body and forwarded
     * unchanged to the pay screen.
     */
    private String bbpsid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbpsfetch_bill, container, false);
        final EditText billerId = view.findViewById(R.id.biller_id);
        final EditText fetch_mob = view.findViewById(R.id.fetch_mob);
        final LinearLayout fetch_data_layout = view.findViewById(R.id.fetch_data_layout);
        final TextView fetch_biller =view.findViewById(R.id.fetch_biller);
        Bundle extra = getArguments();
        assert extra != null;
        biller_id = extra.getString("billerId");
        param = extra.getStringArray("param");
        bbpsid = extra.getString("bbpsid");

        // On a fresh view the loader is normally still null; if a dialog remains from an earlier
        // request, this dismisses it so it does not stay over the rebuilt form.
        if (rocketLoader != null) {
            rocketLoader.dismiss();
        }

        // A missing "billerId" argument leaves the field empty, so the URL then takes whatever the
        // user types there.
        if(biller_id!=null){
            billerId.setText(biller_id);
        }
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "montserrat_semibold.ttf");
        billerId.setTypeface(custom_font);
        fetch_mob.setTypeface(custom_font);
        fetch_biller.setTypeface(custom_font);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 25, 20, 0);

        // One input field per biller parameter
        final List<EditText> allEds = new ArrayList<>();
        for(int i =0;i<param.length;i++) {
            editText = new EditText(this.getContext());
            editText.setHint(param[i]);
            // Ids are simply the loop index, so with two names the fields get ids 0 and 1.
            editText.setId(i);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            editText.setPadding(20, 0, 0, 20);
            // This call replaces the layout params set just above, so every field ends up with the
            // shared margins of 20, 25, 20 and 0.
            editText.setLayoutParams(params);
            allEds.add(editText);
            if (fetch_data_layout != null) {
                fetch_data_layout.addView(editText);
            }
        }

        LinearLayout.LayoutParams parameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parameter.setMargins(20, 25, 20, 0);
        // The Proceed button is added after the loop, so it always sits below the last parameter
        // field.
        Button bbps_proceed = new Button(getContext());
        bbps_proceed.setText("Proceed");
        bbps_proceed.setTextColor(getResources().getColor(R.color.base_background_3));
        bbps_proceed.setLayoutParams(parameter);
        if (fetch_data_layout != null) {
            fetch_data_layout.addView(bbps_proceed);
        }


        bbps_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before validation so the error shown on the mobile field,
                // or the loader, is not hidden behind it.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                assert imm != null;
                imm.hideSoftInputFromWindow(billerId.getWindowToken(), 0);
                final String mob = fetch_mob.getText().toString().trim();

                final List<BBPSBillInputParams> input = new ArrayList<>();
                // Values are collected before the mobile check, but the list is only used when the
                // mobile number is non-empty; blank parameter fields are sent as empty strings,
                // not rejected. For names {"Consumer No", "Subdivision"} the list becomes two
                // pairs: (Consumer No, first field's text) and (Subdivision, second field's text).
                for(int i=0;i<allEds.size();i++){
                    BBPSBillInputParams params = new BBPSBillInputParams();
                    // Field i is paired with name i of the param argument by list order.
                    params.setParamName(param[i]);
                    params.setParamValue(allEds.get(i).getText().toString().trim());
                    input.add(params);
                }

                // Only the mobile number is required here; an empty value shows an inline error
                // and no request is made.
                if (mob.isEmpty()) {
                    fetch_mob.setError("Please input mobile number");
                } else {
                    // The saved login reply is read back from stored preferences under this key;
                    // its agent is what prepareURL uses to build the final address.
                    final LoginResponse resp = (LoginResponse) Util.getInstance(getContext()).pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                    });
                    rocketLoader = RocketLoader.show(getContext());

                    final Agent agent = resp.getAgent();
                    BBPSBillInfoRequest billInfo = new BBPSBillInfoRequest ();
                    billInfo.setAgentId(bbpsid);
                    // The request body nests the collected name/value list inside an input-params
                    // object beside the agent id, and Gson serializes the whole request to JSON
                    // for the POST body.
                    BBPSBillInputParamsValue inputParams = new BBPSBillInputParamsValue();
                    inputParams.setInput(input);
                    billInfo.setInputParams(inputParams);
                    final String req = new GsonBuilder().create().toJson(billInfo, new TypeToken<BBPSBillInfoRequest>() {
                    }.getType());

                    ArrayList<BasicNameValuePair> queryParams = new ArrayList<>();
                    // A device id from Utility.randomID is added as a query parameter alongside
                    // whatever prepareURL adds from the agent.
                    queryParams.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));

                    // Path placeholders are replaced with the biller id shown in its field and the
                    // mobile number
                    String parametarizedURL = "https://wsi.payments.example/internal/v1/bbps/billers/biller_id/mobile?"
                            .replace("biller_id", billerId.getText().toString())
                            .replace("mobile", mob);

                    // The URL ends with "?", so prepareURL receives a path ready for query
                    // parameters; with biller field "ABC01" and mobile "9876543210" the path tail
                    // becomes "billers/ABC01/9876543210?".
                    final String finalUrl = Utility.prepareURL(parametarizedURL, agent, queryParams);

                    // The network call runs off the main thread so the UI stays responsive while
                    // the loader is shown.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The call returns a plain Object that is either the expected reply or
                            // one of two error types; a result of any other type, including null,
                            // matches no branch below, so the loader is not dismissed and the
                            // screen does not change.
                            Object response = HTTPUtil.fetchAndSerializeToList(finalUrl, req, new TypeToken<BBPSBillFetchResponse>() {
                            });
                            // A reply for a screen that has left its activity is dropped. One that
                            // arrives while the app is in the background still switches the screen,
                            // so it shows on return.
                            if (!isAdded()) return;
                            if (response instanceof BBPSBillFetchResponse) {
                                // A reply counts as successful only when its error list is null;
                                // then the bill fields are read from its biller response.
                                if(((BBPSBillFetchResponse) response).getErrorInfo()==null){
                                    String billNumber = ((BBPSBillFetchResponse) response).getBillerResponse().getBillNumber();
                                    String billPeriod = ((BBPSBillFetchResponse) response).getBillerResponse().getBillPeriod();
                                    String consumerName = ((BBPSBillFetchResponse) response).getBillerResponse().getCustomerName();
                                    String getBillDate = ((BBPSBillFetchResponse) response).getBillerResponse().getBillDate();
                                    String getDueDate = ((BBPSBillFetchResponse) response).getBillerResponse().getDueDate();
                                    long amount = ((BBPSBillFetchResponse) response).getBillerResponse().getBillAmount();
                                    // The parameter names and values echoed back by the response.
                                    List<BBPSBillInputParams> inputParams = ((BBPSBillFetchResponse) response).getInputParams();
                                    String amountOptions = new Gson().toJson(((BBPSBillFetchResponse) response).getBillerResponse().getAmountOptions());
                                    // The echoed parameters are split into two parallel arrays so
                                    // that index i in "key" and "valuee" describes the same
                                    // parameter.
                                    String[] key = new String[inputParams.size()];
                                    String[] values = new String[inputParams.size()];
                                    for (int i = 0; i < inputParams.size(); i++) {
                                        key[i] = inputParams.get(i).getParamName();
                                        values[i] = inputParams.get(i).getParamValue();
                                    }
                                    String billerName = biller_id;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("billNumber", billNumber);
                                    bundle.putString("billPeriod", billPeriod);
                                    bundle.putString("consumerName", consumerName);
                                    bundle.putString("getBillDate", getBillDate);
                                    bundle.putString("mobileNumber", mob);
                                    bundle.putString("getDueDate", getDueDate);
                                    bundle.putString("billName", billerName);
                                    bundle.putString("bbpsid", bbpsid);
                                    bundle.putString("billerId", biller_id);
                                    bundle.putLong("amount", amount);
                                    bundle.putStringArray("key", key);
                                    bundle.putStringArray("valuee", values);
                                    // The whole reply is also passed as JSON, and the amount
                                    // options separately as JSON text, so the pay screen receives
                                    // every field, not just those copied into the bundle.
                                    bundle.putString("billerFetchResponse", new Gson().toJson(response));
                                    bundle.putString("amountOptions", amountOptions);

                                    BBPSPayBillFragment bbpsPayBillFragment = new BBPSPayBillFragment();
                                    bbpsPayBillFragment.setArguments(bundle);

                                    if (rocketLoader != null) {
                                        rocketLoader.dismiss();
                                    }
                                    // The state-loss-allowing commit lets the swap go through even
                                    // after the activity has saved its state, which is what lets a
                                    // reply arriving in the background still change the screen.
                                    getFragmentManager().beginTransaction().
                                            replace(R.id.content_frame, bbpsPayBillFragment).commitAllowingStateLoss();
                                } else {
                                    if (rocketLoader != null) {
                                        rocketLoader.dismiss();
                                    }
                                    List<BBPSError> bbpsErrors = ((BBPSBillFetchResponse) response).getErrorInfo();
                                    // Only the first error's message is shown, even when the reply
                                    // lists several.
                                    String msg = bbpsErrors.get(0).getErrorMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("error_msg",msg);
                                    BBPSFragment bbpsFragment = new BBPSFragment();
                                    bbpsFragment.setArguments(bundle);
                                    getFragmentManager().beginTransaction().replace(R.id.content_frame, bbpsFragment).commitAllowingStateLoss();
                                }
                            } else if (response instanceof BBPSError) {
                                if (rocketLoader != null) {
                                    rocketLoader.dismiss();
                                }
                                String msg = ((BBPSError) response).getErrorMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("error_msg",msg);
                                BBPSFragment bbpsFragment = new BBPSFragment();
                                bbpsFragment.setArguments(bundle);
                                getFragmentManager().beginTransaction().replace(R.id.content_frame, bbpsFragment).commitAllowingStateLoss();
                            } else if (response instanceof com.prilanor.rocketagentapp.models.Error) {
                                if (rocketLoader != null) {
                                    rocketLoader.dismiss();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("error_msg",((com.prilanor.rocketagentapp.models.Error) response).getMessage());
                                BBPSFragment bbpsFragment = new BBPSFragment();
                                bbpsFragment.setArguments(bundle);
                                getFragmentManager().beginTransaction().replace(R.id.content_frame, bbpsFragment).commitAllowingStateLoss();
                            }
                        }
                    }).start();

                }
            }
        });
        return view;
    }
}
