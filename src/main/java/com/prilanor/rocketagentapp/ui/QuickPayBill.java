/*
 * A fragment that shows a quick bill payment form and sends the payment to the bill payment
 * service. onCreateView reads the biller id, the input parameter names, the BBPS agent id and a
 * JSON biller description from the fragment arguments, then adds one text field per parameter and
 * a Pay button to the layout. The click handler checks the form, builds a URL and a JSON request
 * body, and posts them on a background thread. Every reply that is a pay response or an Error
 * replaces the content frame with a BBPSFragment carrying a message. The fields let the click
 * handler and its thread share the parsed biller info, the request body and the loader.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BBPSAdditionalInfo;
import com.prilanor.rocketagentapp.models.BBPSAdditionalInfoValue;
import com.prilanor.rocketagentapp.models.BBPSBillInfoRequest;
import com.prilanor.rocketagentapp.models.BBPSBillInputParams;
import com.prilanor.rocketagentapp.models.BBPSBillInputParamsValue;
import com.prilanor.rocketagentapp.models.BBPSBillPayResponse;
import com.prilanor.rocketagentapp.models.BBPSBillerInfoResponse;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Needs arguments with the keys billerId, param, bbpsid and quickbillresponse; onCreateView calls
 * getArguments() without a null check, and param is iterated, so it must be set.
 */
public class QuickPayBill extends Fragment {

    private String biller_id = "";
    private RocketLoader rocketLoader;
    /**
     * Raw JSON from the arguments; only its parsed form, responseObject, is used later, to get the
     * first biller's name.
     */
    private String quickbillresponse;


    private BBPSBillerInfoResponse responseObject;
    /**
     * Serialized request body, kept in a field so the background Runnable can read it after the
     * click handler returns.
     */
    private String req;
    private EditText editText;
    private EditText[] editTextCollection;
    String[] param;
    /**
     * Sent as the agent id in the request body, not the agent id from the saved login.
     */
    private String bbpsid="";

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_quick_pay_bill, container, false);

        final EditText billerId = (EditText) view.findViewById(R.id.biller_id);
        final EditText mobileNumber = (EditText) view.findViewById(R.id.fetch_mob);
        final EditText amount = (EditText) view.findViewById(R.id.amount);
        final LinearLayout fetch_data_layout = (LinearLayout) view.findViewById(R.id.fetch_data_layout);
        final Spinner spinner = (Spinner)view.findViewById(R.id.paymentMode);
        final TextView paymentModetext = (TextView) view.findViewById(R.id.paymentModetext);
        final TextView quick_bill = (TextView) view.findViewById(R.id.quick_bill);

        biller_id = getArguments().getString("billerId");
        param = getArguments().getStringArray("param");
        bbpsid = getArguments().getString("bbpsid");
        quickbillresponse=getArguments().getString("quickbillresponse");
        // Parsed on each view creation. If the JSON is null or empty, Gson returns null, and only
        // the click path uses this object.
        responseObject = new Gson().fromJson(quickbillresponse, BBPSBillerInfoResponse.class);
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "montserrat_semibold.ttf");

        // On first creation the loader is still null. It is set only by a Pay click, so this
        // dismisses a loader left over when the view is rebuilt for the same fragment instance.
        if (rocketLoader != null)
            rocketLoader.dismiss();

        if(biller_id != null)
            billerId.setText(biller_id);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a 40 px top margin is shared by every generated field and the Pay
        // button, so they all get the same spacing.
        params.setMargins(0, 40, 0, 0);


        // Holds the generated fields in parameter order, so index i in allEds matches param[i]
        // when the click handler reads them.
        final List<EditText> allEds = new ArrayList<EditText>();

        // One text field per biller input parameter
        for (int i=0;i<param.length;i++)
        {
            editText = new EditText(getContext());
            editText.setHint(param[i]);
            // Ids are the plain indexes 0 to n-1. Nothing looks fields up by id; they are read
            // through allEds.
            editText.setId(i);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText.setPadding(10, 0, 0, 20);
            // This replaces the layout params set two lines above, so the shared margin params are
            // the ones in effect.
            editText.setLayoutParams(params);
            editText.setTypeface(custom_font);
            allEds.add(editText);

            if(fetch_data_layout != null)
                fetch_data_layout.addView(editText);
        }

        final Button button = new Button(getContext());
        button.setText("Pay");
        button.setLayoutParams(params);
        button.setTextColor(getResources().getColor(R.color.base_background_3));
        // Added after the loop, so the button always sits below the last parameter field.
        fetch_data_layout.addView(button);
        button.setTypeface(custom_font);

        billerId.setTypeface(custom_font);
        mobileNumber.setTypeface(custom_font);
        paymentModetext.setTypeface(custom_font);
        amount.setTypeface(custom_font);
        quick_bill.setTypeface(custom_font);

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Turned off first so a second tap cannot send a second payment. Each validation
                // failure below turns it back on. After a send it stays off until the screen is
                // replaced.
                button.setClickable(false);
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(button.getWindowToken(), 0);

                String mobile_number=mobileNumber.getText().toString().trim();
                String amt=amount.getText().toString().trim();

                // Each entry pairs a parameter name with its trimmed text. The list keeps param
                // order and goes into the request body unchanged.
                List<BBPSBillInputParams> input = new ArrayList<>();
                for(int i=0;i<allEds.size();i++)
                {
                    BBPSBillInputParams params = new BBPSBillInputParams();
                    params.setParamName(param[i]);
                    params.setParamValue(allEds.get(i).getText().toString().trim());
                    input.add(params);
                }

                // Only the first parameter is required. Later parameters may be empty and are
                // still sent as empty strings.
                String value = input.get(0).getParamValue().trim();
                String paramname= input.get(0).getParamName();

                // The checks run in order: mobile, then amount, then the first parameter. Only the
                // first failing field is flagged per tap.
                if (mobile_number.isEmpty()) {
                    mobileNumber.setError("Empty field");
                    button.setClickable(true);
                }
                else if(amt.isEmpty()) {
                    amount.setError("Empty field");
                    button.setClickable(true);
                }
                else if(value.isEmpty())
                {
                    Toast.makeText(getContext(), "Empty Field", Toast.LENGTH_SHORT).show();
                    button.setClickable(true);
                }
                else
                {
                    // The login response saved in preferences supplies the agent, whose key and id
                    // are used to build the signed URL.
                    final LoginResponse resp = (LoginResponse) Util.getInstance(getContext()).pickGsonObject("prefs.login.response",
                            new TypeToken<LoginResponse>() {
                            });

                   // Shown before the network thread starts. Each branch of the reply handling
                   // dismisses it before switching screens.
                   rocketLoader =  RocketLoader.show(getContext());
                    final Agent agent = resp.getAgent();

                    // Amount is sent in the smallest currency unit
                    amt = String.valueOf(Long.parseLong(amt)*100);
                    ArrayList<BasicNameValuePair> urlParams = new ArrayList<>();
                    urlParams.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                    urlParams.add(new BasicNameValuePair("payment_mode", "Cash"));

                    String base_url = "https://wsi.payservice.example/internal/v1/bbps/billers/quick/biller_id/mobile/amount?";
                    // Each replace swaps every occurrence of the placeholder word in the template.
                    // For example, biller ABC, mobile 9876543210 and amount 150 produce the path
                    // quick/ABC/9876543210/15000. The amount is the scaled one because amt was
                    // reassigned above.
                    base_url = base_url.replace("biller_id",biller_id);
                    base_url = base_url.replace("amount",amt);
                    base_url = base_url.replace("mobile",mobile_number);

                    // The device id and payment mode are passed as extra query parameters, and
                    // prepareURL combines them with the agent.
                    final String finalUrl = Utility.prepareURL(base_url, agent, urlParams);
                    ArrayList<BasicNameValuePair> postParas = new ArrayList<>();
                    postParas.add(new BasicNameValuePair("biller_id",responseObject.getBiller().get(0).getBillerName()));
                    postParas.add(new BasicNameValuePair("mobile",mobile_number));
                    postParas.add(new BasicNameValuePair("amount",amt));

                    List<BasicNameValuePair> getParas = new ArrayList<>();
                    getParas.add(new BasicNameValuePair("key", agent.getKey()));
                    getParas.add(new BasicNameValuePair("domain", "www.agentportal.example"));
                    getParas.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                    getParas.add(new BasicNameValuePair("agent_id",String.valueOf(agent.getAgent_id())));


                    // The body carries the BBPS agent id, a fixed Remarks/Received additional-info
                    // entry, every form parameter and an empty request id.
                    BBPSBillInfoRequest billInfoRequest = new BBPSBillInfoRequest();
                    ArrayList<BBPSAdditionalInfo> additionalInfoList = new ArrayList<BBPSAdditionalInfo>();
                    BBPSAdditionalInfoValue additionalInfo = new BBPSAdditionalInfoValue();
                    additionalInfoList.add(new BBPSAdditionalInfo("Remarks", "Received"));
                    additionalInfo.setInfo(additionalInfoList);
                    BBPSBillInputParamsValue billInputParamsValue = new BBPSBillInputParamsValue();
                    billInputParamsValue.setInput(input);
                    billInfoRequest.setAgentId(bbpsid);
                    billInfoRequest.setAdditionalInfo(additionalInfo);
                    billInfoRequest.setInputParams(billInputParamsValue);
                    billInfoRequest.setRequestId("");

                    Gson gson = new GsonBuilder().create();
                    // The TypeToken gives Gson the declared type to serialize.
                    req = gson.toJson(billInfoRequest, new TypeToken<BBPSBillInfoRequest>() {
                    }.getType());


                    // The network call runs off the main thread. The Runnable captures finalUrl
                    // and reads req from the field.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Object response = HTTPUtil.fetchAndSerializeToList(finalUrl, req,
                                    new TypeToken<BBPSBillPayResponse>() {
                                    });
                            // A reply for a screen that has left its activity is dropped; one that
                            // arrives in the background shows on return.
                            if (!isAdded()) return;

                            // The result is handled only when it is a BBPSBillPayResponse or an
                            // Error. Any other result changes nothing on screen.
                            if(response instanceof BBPSBillPayResponse) {

                                String responseCode=((BBPSBillPayResponse)response).getResponseCode();

                               // Only the code "000" is shown as success, with a fixed message.
                               // Every other code shows the first error message from the reply's
                               // error list.
                               if(responseCode.equals("000")){

                                   BBPSFragment bbpsFragment = new BBPSFragment();
                                   Bundle bundle = new Bundle();
                                   bundle.putString("error_msg", "Payment Successfully");
                                   bbpsFragment.setArguments(bundle);
                                   if(rocketLoader!=null)
                                       rocketLoader.dismiss();
                                   // commitAllowingStateLoss lets the swap go through even if
                                   // state has already been saved, and the new screen then
                                   // replaces this form.
                                   getFragmentManager().beginTransaction().replace(R.id.content_frame, bbpsFragment).commitAllowingStateLoss();
                               }else
                               {
                                   BBPSFragment bbpsFragment = new BBPSFragment();
                                   Bundle bundle = new Bundle();
                                   String responseMsg=((BBPSBillPayResponse)response).getErrorInfo().get(0).getErrorMessage();
                                   bundle.putString("error_msg",responseMsg);
                                   bbpsFragment.setArguments(bundle);
                                   if(rocketLoader!=null)
                                       rocketLoader.dismiss();
                                   getFragmentManager().beginTransaction().replace(R.id.content_frame, bbpsFragment).commitAllowingStateLoss();
                               }

                            }else if (response instanceof Error) {

                                Bundle bundle = new Bundle();
                                Error error = (Error) response;
                                // A transport or server Error goes to the same result screen,
                                // carrying its own message instead of the pay response's.
                                bundle.putString("error_msg", error.getMessage());

                                BBPSFragment bbpsFragment=new BBPSFragment();
                                bbpsFragment.setArguments(bundle);
                                if(rocketLoader!=null)
                                    rocketLoader.dismiss();
                                getFragmentManager().beginTransaction().replace(R.id.content_frame, bbpsFragment).commitAllowingStateLoss();

                            }
                        }
                    }).start();
                }
            }
        });

        // The generated fields and button live only in this view. If the view is recreated,
        // onCreateView builds them again from param.
        return view;
    }
}
