/*
 * Shows a fetched bill for confirmation and pays it in cash. onCreateView reads the bill fields
 * and the raw bill-fetch JSON from the fragment arguments. It draws one card per extra detail
 * pair, fills the fixed summary views and appends a Pay button. A tap loads the stored login,
 * builds a BBPSBillInformationRequest from the parsed fetch response plus the shown fields, and
 * posts it on a worker thread. For either handled reply type, the loader is dismissed and a
 * BBPSFragment carrying an error_msg argument replaces this screen in content_frame.
 */
package com.prilanor.rocketagentapp.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BBPSAdditionalInfo;
import com.prilanor.rocketagentapp.models.BBPSBillFetchResponse;
import com.prilanor.rocketagentapp.models.BBPSBillInformationRequest;
import com.prilanor.rocketagentapp.models.BBPSBillPayResponse;
import com.prilanor.rocketagentapp.models.BBPSBillerRequest;
import com.prilanor.rocketagentapp.models.BBPSPayBillRequest;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

/**
 * Bill state is copied from the arguments into fields so the click handler, which runs long after
 * onCreateView returns, can still read it.
 */
public class BBPSPayBillFragment extends Fragment {

    private String billNumber;
    private String billPeriod;
    private String consumerName;
    private String getBillDate;
    private String mobileNumber;
    private String getDueDate;
    /**
     * Bill amount in the smallest currency unit; it is sent unchanged in the URL and request body,
     * and divided by 100 only for display.
     */
    private long amount;
    private String billName;
    /**
     * Labels and values of the extra bill details, paired by index, so valuee needs at least
     * key.length entries.
     */
    private String[] key;
    private String[] valuee;
    private String amountOptions;
    private String billerId;
    private String bbpsid;
    /**
     * Progress loader shown when Pay is tapped; each handled reply dismisses it before leaving the
     * screen.
     */
    private RocketLoader rocketLoader;
    /**
     * JSON body built on each Pay tap and read by the worker thread.
     */
    private String req;
    /**
     * Raw bill-fetch JSON from the arguments, kept alongside its parsed form in responseObject.
     */
    private String billerFetchResponse;
    /**
     * Parsed fetch response supplying the request id, input params, additional info and amount
     * options for the payment body.
     */
    private BBPSBillFetchResponse responseObject;


    /**
     * The system recreates fragments through a public no-argument constructor, so all data arrives
     * through the arguments bundle instead.
     */
    public BBPSPayBillFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View rootView = inflater.inflate(R.layout.fragment_bbpspay_bill, container, false);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.pay_bill);

        TextView BillerName = (TextView) rootView.findViewById(R.id.billerName);
        TextView ConsumerNamee = (TextView) rootView.findViewById(R.id.consumerName);
        TextView BillPeriodd = (TextView) rootView.findViewById(R.id.billPeriod);
        TextView BillerNumber = (TextView) rootView.findViewById(R.id.billerNumber);
        TextView BillerDate = (TextView) rootView.findViewById(R.id.billerDate);
        TextView BillDueDate = (TextView) rootView.findViewById(R.id.billDueDate);
        TextView PayeeMobileNumber = (TextView) rootView.findViewById(R.id.payeeMobileNumber);
        TextView Amountt = (TextView) rootView.findViewById(R.id.amount);
        TextView billername_text=(TextView)rootView.findViewById(R.id.billername_text);
        TextView consumername_text=(TextView)rootView.findViewById(R.id.consumername_text);
        TextView billperiodtext=(TextView)rootView.findViewById(R.id.billperiodtext);
        TextView billerNumbertext=(TextView)rootView.findViewById(R.id.billerNumbertext);
        TextView billerDatetext=(TextView)rootView.findViewById(R.id.billerDatetext);
        TextView billDueDatetext=(TextView)rootView.findViewById(R.id.billDueDatetext);
        TextView payeeMobileNumbertext=(TextView)rootView.findViewById(R.id.payeeMobileNumbertext);
        TextView amounttext=(TextView)rootView.findViewById(R.id.amounttext);
        TextView paymentModetext=(TextView)rootView.findViewById(R.id.paymentModetext);

        // Semibold is used for labels and regular for the values inside the detail cards.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(),"montserrat_semibold.ttf");
        Typeface custom_fontt = Typeface.createFromAsset(getActivity().getAssets(),"montserrat_regular.ttf");

        billername_text.setTypeface(custom_font);
        consumername_text.setTypeface(custom_font);
        billerNumbertext.setTypeface(custom_font);
        billerDatetext.setTypeface(custom_font);
        billDueDatetext.setTypeface(custom_font);
        billperiodtext.setTypeface(custom_font);
        payeeMobileNumbertext.setTypeface(custom_font);
        amounttext.setTypeface(custom_font);
        paymentModetext.setTypeface(custom_font);


        Spinner payMode = (Spinner)rootView.findViewById(R.id.paymentMode);
        // Without arguments every field stays null, including key, which the card loop below
        // reads; callers must pass arguments that include key.
        Bundle bundle =  getArguments();
        if (bundle != null) {
            billNumber = bundle.getString("billNumber");
            billPeriod = bundle.getString("billPeriod");
            consumerName = bundle.getString("consumerName");
            getBillDate = bundle.getString("getBillDate");
            mobileNumber = bundle.getString("mobileNumber");
            getDueDate = bundle.getString("getDueDate");
            billName = bundle.getString("billName");
            amount = bundle.getLong("amount");
            key = bundle.getStringArray("key");
            valuee = bundle.getStringArray("valuee");
            billerId = bundle.getString("billerId");
            amountOptions = bundle.getString("amountOptions");

            // Both forms come from the same argument; responseObject must be non-null by the time
            // Pay is tapped, because the click handler reads from it.
            responseObject =  new Gson().fromJson(bundle.getString("billerFetchResponse"), BBPSBillFetchResponse.class);
            billerFetchResponse = bundle.getString("billerFetchResponse");

            bbpsid = bundle.getString("bbpsid");

        }


        // One params object is shared by every key view, value view and card, giving each full
        // width with margins on the left and bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 0, 10); //substitute parameters for left, top, right, bottom

        // Wrap-content variant used for the inner column inside each card.
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramss.setMargins(10, 0, 0, 10); //substitute parameters for left, top, right, bottom

        // Each index i yields one card holding key[i] above valuee[i], appended to pay_bill in
        // order. For key {"Account", "Zone"}, two cards are stacked after the views already in the
        // layout.
        for(int i = 0; i < key.length; i++) {
            // here we create a TextView and set some attributes
            TextView TextViewKey = new TextView(getContext());
            TextView TextViewValue = new TextView(getContext());
            CardView cv = new CardView(getContext());
            // set the text
            TextViewKey.setText(key[i]);
            TextViewKey.setTextSize(15);
            TextViewKey.setLayoutParams(params);
            // set the text
            TextViewValue.setText(valuee[i]);
            TextViewValue.setTextSize(20);
            TextViewValue.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            TextViewValue.setLayoutParams(params);
            cv.setLayoutParams(params);
            cv.setRadius(4);
            cv.setMaxCardElevation(15);
            cv.setCardElevation(9);
            cv.setContentPadding(10,10,10,10);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(paramss);
            // The column is placed in the card first, and the two text views are then added to the
            // column.
            cv.addView(linearLayout);
            TextViewKey.setTypeface(custom_font);
            TextViewValue.setTypeface(custom_fontt);

            if(TextViewKey.getParent() != null && TextViewValue.getParent() != null) {
                ((ViewGroup)TextViewKey.getParent()).removeView(TextViewKey);
                ((ViewGroup)TextViewValue.getParent()).removeView(TextViewValue);
            }
            linearLayout.addView(TextViewKey);
            linearLayout.addView(TextViewValue);


            layout.addView(cv);
        }
        BillerName.setText(billName);
        ConsumerNamee.setText(consumerName);

        // Period, bill number and bill date are optional: a null value hides the whole card
        // instead of showing an empty field, while the due date and mobile number are always
        // shown.
        if (billPeriod == null) {
            rootView.findViewById(R.id.cardperiod).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.cardperiod).setVisibility(View.VISIBLE);
            BillPeriodd.setText(billPeriod);
        }


        if (billNumber == null) {
            rootView.findViewById(R.id.cardnumber).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.cardnumber).setVisibility(View.VISIBLE);
            BillerNumber.setText(billNumber);
        }


        if (getBillDate == null) {
            rootView.findViewById(R.id.carddate).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.carddate).setVisibility(View.VISIBLE);
            BillerDate.setText(getBillDate);
        }



        BillDueDate.setText(getDueDate);
        PayeeMobileNumber.setText(mobileNumber);
        // amount is held in the smallest currency unit. For example, 12345 displays as "123.45"
        // and 150 as "1.50".
        Amountt.setText(String.format(Locale.US, "%.2f", amount / 100.0));
        // The Pay button is built in code and appended after the detail cards, so it sits at the
        // bottom of pay_bill.
        final Button btn_payBill = new Button(getContext());

        btn_payBill.setText("Pay");
        btn_payBill.setClickable(true);
        btn_payBill.setBottom(50);
        btn_payBill.setTextColor(getResources().getColor(R.color.base_background_3));
        btn_payBill.setTypeface(custom_font);

        btn_payBill.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if(layout!= null)
        layout.addView(btn_payBill);

        btn_payBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot send a second payment; it is not
                // re-enabled here, because every handled reply replaces this fragment.
                btn_payBill.setClickable(false);
                Util util = Util.getInstance(getContext());
                // The stored login response, read from preferences under this key, supplies the
                // agent id and agent key.
                LoginResponse resp = (LoginResponse)util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>(){});

                rocketLoader =  RocketLoader.show(getContext());
                Agent agent = resp.getAgent();
                final String agentId = agent.getAgent_id();
                String agentKey = agent.getKey();

                ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                // Query parameters that prepareURL combines with the agent to build the final URL.
                params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));

                params.add(new BasicNameValuePair("payment_mode", "Cash"));

                // Placeholders in the path are swapped for real values: billerId "B1", mobile
                // "9876543210" and amount 12345 turn billers/biller_id/mobile/amount? into
                // billers/B1/9876543210/12345?. The amount goes in raw minor units, not as the
                // 123.45 shown on screen.
                String url = "https://api.agentservice.example/internal/v1/bbps/billers/biller_id/mobile/amount?".replace("biller_id", billerId);

                url = url.replace("amount", String.valueOf(amount));

                url = url.replace("mobile", mobileNumber);

                final String finalUrl = Utility.prepareURL(url, agent, params);

                BBPSPayBillRequest request = new  BBPSPayBillRequest();

                request.setBillerName(billName);
                request.setPayeeMobileNo(mobileNumber);
                request.setPaymentMode("Cash");
                request.setBillerFetchResponse(billerFetchResponse);

                ArrayList<BBPSAdditionalInfo> b = new ArrayList<BBPSAdditionalInfo>();
                // The payment info sent with the bill is a single fixed Remarks entry.
                b.add(new BBPSAdditionalInfo("Remarks", "Received"));


                ArrayList<BasicNameValuePair> bbpsparams = new ArrayList<BasicNameValuePair>();
                bbpsparams.add(new BasicNameValuePair("biller_id", billNumber));

                bbpsparams.add(new BasicNameValuePair("mobile", mobileNumber));

                bbpsparams.add(new BasicNameValuePair("amount", String.valueOf(amount)));

                ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

                pairs.add(new BasicNameValuePair("key", agentKey));
                pairs.add(new BasicNameValuePair("domain", "www.agentportal.example"));
                pairs.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                pairs.add(new BasicNameValuePair("agent_id", String.valueOf(agentId)));
                pairs.add(new BasicNameValuePair("payment_mode", "Cash"));


                // The bill details repeat what was displayed, with amount options taken from the
                // fetch response's biller response.
                BBPSBillerRequest billfetchobj = new BBPSBillerRequest();

                billfetchobj.setBillAmount(amount);
                billfetchobj.setBillDate(getBillDate);
                billfetchobj.setBillNumber(billNumber);
                billfetchobj.setBillPeriod(billPeriod);
                billfetchobj.setCustomerName(consumerName);
                billfetchobj.setDueDate(getDueDate);
                billfetchobj.setAmountOptions(responseObject.getBillerResponse().getAmountOptions());

                // Payment body: the BBPS agent id from the arguments, plus the request id, input
                // params and additional info carried over from the fetch response.
                BBPSBillInformationRequest payobj = new BBPSBillInformationRequest();
                payobj.setAgentId(bbpsid);
                payobj.setInputParams(responseObject.getInputParams());
                payobj.setPaymentInfo(b);
                payobj.setAdditionalInfo(responseObject.getAdditionalInfo());
                payobj.setBillerResponse(billfetchobj);
                payobj.setRequestId(responseObject.getRequestId());

                Gson gson = new GsonBuilder().create();
                // Serialised into the field req so the worker thread reads the finished body.
                req =  gson.toJson(payobj, new TypeToken<BBPSBillInformationRequest>(){}.getType());



                // The network call runs off the main thread, and the reply is handled inside run.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                            // Yields either a BBPSBillPayResponse or an Error; any other result
                            // matches neither branch below.
                            Object response = HTTPUtil.fetchAndSerializeToList(finalUrl, req, new TypeToken<BBPSBillPayResponse>(){});
                            // A reply for a screen that has left its activity is dropped; one that
                            // arrives in the background shows on return.
                            if (!isAdded()) return;
                            if (response instanceof BBPSBillPayResponse) {
                                // Response code "000" counts as success; any other code shows the
                                // message of the first errorInfo entry.
                                if((((BBPSBillPayResponse) response).getResponseCode()).equals("000") )
                                {
                                    BBPSFragment fm = new BBPSFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("error_msg", "Payment Successfully");
                                    fm.setArguments(bundle);

                                    if (rocketLoader != null) {
                                        rocketLoader.dismiss();
                                    }

                                    // commitAllowingStateLoss lets the replacement go through even
                                    // after the activity has saved its state.
                                    getFragmentManager().beginTransaction().replace(R.id.content_frame, fm).commitAllowingStateLoss();
                                }
                            else {
                                    BBPSFragment fm = new BBPSFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("error_msg", ((BBPSBillPayResponse) response).getErrorInfo().get(0).getErrorMessage());
                                    fm.setArguments(bundle);

                                    if (rocketLoader != null) {
                                        rocketLoader.dismiss();
                                    }

                                    getFragmentManager().beginTransaction().replace(R.id.content_frame, fm).commitAllowingStateLoss();

                                }


                            } else if (response instanceof Error) {
                                // On an error result, its message becomes the error_msg that
                                // BBPSFragment receives.
                                Bundle bundle = new Bundle();
                                bundle.putString("error_msg", ((Error)response).getMessage());

                                BBPSFragment fm = new BBPSFragment();
                                fm.setArguments(bundle);


                                if (rocketLoader != null) {
                                    rocketLoader.dismiss();
                                }

                                getFragmentManager().beginTransaction().replace(R.id.content_frame, fm).commitAllowingStateLoss();
                            }
                    }
                });
                thread.start();
            }
        });
        return rootView;
    }

}
