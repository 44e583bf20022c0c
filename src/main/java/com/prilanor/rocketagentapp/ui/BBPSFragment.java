/*
 * Shows a bill-payment screen where an agent picks a category, then a coverage, then a biller from
 * three chained spinners, and then opens either a fetch-bill or a quick-pay screen for that
 * biller. onCreateView binds the views, shows a loader and calls callApi. callApi loads
 * categories, coverages and billers on a background thread and wires the spinners on the UI
 * thread. Choosing a category fills the coverage spinner, and choosing a coverage fills the biller
 * spinner. Both pay buttons look up the chosen biller's id by name, request the biller's input
 * parameters and the agent's activation status on a worker thread, and move to the next screen
 * only when activation is "1".
 */
package com.prilanor.rocketagentapp.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BBPSBiller;
import com.prilanor.rocketagentapp.models.BBPSBillerInfoResponse;
import com.prilanor.rocketagentapp.models.BBPSBillerInputParams;
import com.prilanor.rocketagentapp.models.BBPSBillerList;
import com.prilanor.rocketagentapp.models.BBPSCategory;
import com.prilanor.rocketagentapp.models.BBPSCoverage;
import com.prilanor.rocketagentapp.models.BBPSData;
import com.prilanor.rocketagentapp.models.BBPSResponse;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BBPSFragment extends Fragment {

    /**
     * Labels above the category and coverage spinners, given the custom font in onCreateView.
     */
    private TextView biller_cat, biller_cov;
    private Spinner bill_cat_spinner;
    private Spinner bill_Coverage1_spinner;
    private Spinner bill_Coverage2_spinner;
    /**
     * Starts empty, unlike the two lists below, so the category loop in callApi runs zero times
     * when the first reply is not a BBPSData.
     */
    private List<BBPSCategory> bbpsCategories = new ArrayList<>();
    /**
     * Set only by the loading thread; both spinner listeners use it to map a category id to
     * coverage names and a coverage name back to its id.
     */
    private List<BBPSCoverage> bbpsCoverages;
    /**
     * Set only by the loading thread; matched by category and coverage id to fill the biller
     * spinner, and by biller name in both pay handlers to find the id put into the biller request.
     */
    private List<BBPSBillerList> billerLists;
    private EditText biller_name;
    private TextInputLayout inputLayout;
    /**
     * Shows the message passed in the arguments, and "Not Activated" when the status reply says
     * the agent is not activated.
     */
    private TextView error;
    private Button fetchButton;
    private Button quick_pay;
    private Button reportButton;
    /**
     * Reassigned on each pay-button press; a worker dismisses whichever loader the field holds
     * when it finishes, and navigation is skipped when the field is null.
     */
    private RocketLoader rocketLoader;
    private View view;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; inputs
     * arrive through the arguments bundle instead.
     */
    public BBPSFragment() {
    }

    /**
     * Every view is bound before callApi runs, because callApi attaches listeners to the buttons
     * at once and its thread later sets adapters on the spinner fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbps, container, false);

        biller_cat = (TextView) view.findViewById(R.id.biller_text);
        biller_cov = (TextView) view.findViewById(R.id.Coverage_text);
        bill_cat_spinner = (Spinner) view.findViewById(R.id.bill_cat_spinner);
        bill_Coverage1_spinner = (Spinner) view.findViewById(R.id.bill_Coverage1_spinner);
        bill_Coverage2_spinner = (Spinner) view.findViewById(R.id.bill_Coverage2_spinner);
        biller_name = (EditText) view.findViewById(R.id.biller_name);
        inputLayout = (TextInputLayout) view.findViewById(R.id.textinput);
        error = (TextView) view.findViewById(R.id.error);
        fetchButton = (Button) view.findViewById(R.id.fetch_bill);
        quick_pay = (Button) view.findViewById(R.id.quick_pay);
        reportButton = (Button) view.findViewById(R.id.bbps_report);
        TextView select_biller = (TextView) view.findViewById(R.id.select_biller);

        this.view = view;

        // This first loader is dismissed by the loading thread in callApi once the data reply
        // arrives, whatever its type.
        rocketLoader = RocketLoader.show(getContext());

        // Arguments carry a message from a screen that returned here; only the exact text "Payment
        // Successfully" gets a different colour from the default.
        if (getArguments() != null) {
            String msg = getArguments().getString("error_msg");
            error.setText(msg);
            if (msg.equals("Payment Successfully"))
                error.setTextColor(Color.parseColor("#FF057405"));
        }

        // Loaded from the app's assets and applied to the labels and to the fetch and quick-pay
        // buttons, but not to the report button.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "montserrat_semibold.ttf");
        select_biller.setTypeface(custom_font);
        biller_cat.setTypeface(custom_font);
        biller_cov.setTypeface(custom_font);
        fetchButton.setTypeface(custom_font);
        quick_pay.setTypeface(custom_font);

        // Starts the data load and attaches the button listeners, so it must run after all views
        // are bound.
        callApi();
        return view;
    }

    /**
     * Reads the stored login reply to get the agent, builds the data URL with a device_id
     * parameter, starts the loading thread and then attaches the three button listeners straight
     * away, before any data has arrived. Until a biller appears in the last spinner, both pay
     * buttons return without doing anything.
     */
    @SuppressWarnings("unchecked")
    private void callApi() {

        // The login reply is kept as JSON under this preferences key and read back through Gson;
        // its agent and the extra parameters are passed to prepareURL to build the request URL.
        LoginResponse resp =
                (LoginResponse) Util.getInstance(getContext())
                        .pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                        });
        final Agent agent = resp.getAgent();
        ArrayList<BasicNameValuePair> keyValuePairs = new ArrayList<>();
        keyValuePairs.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
        final String url =
                Utility.prepareURL("https://wsi.billservice.example/internal/v1/bbps/data?", agent,
                        keyValuePairs);

        final Thread bbpsInfoThread = new Thread(new Runnable() {

            // Category names in the same order as bbpsCategories, so a spinner position indexes
            // both lists.
            ArrayList catList = new ArrayList();

            @Override
            public void run() {
                // Blocks this worker on the network; the result is typed Object and is checked
                // with instanceof, not for null.
                Object response = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<BBPSData>() {});

                // The three lists are replaced only when the response is a BBPSData. Otherwise
                // they keep whatever they held before: at first no categories, so the loader still
                // closes.
                if (response instanceof BBPSData) {
                    billerLists = ((BBPSData) response).getBillerList();
                    bbpsCategories = ((BBPSData) response).getCategoryList();
                    bbpsCoverages = ((BBPSData) response).getCoverageList();
                }

                for (int i = 0; i < bbpsCategories.size(); i++) {
                    String catName = bbpsCategories.get(i).getCategoryName();
                    catList.add(catName);
                }

                if (rocketLoader != null)
                    rocketLoader.dismiss();
                // A reply for a screen that has left its activity is dropped.
                if (getActivity() == null) return;

                // Adapters and listeners must be set on the UI thread, so this work is run there.
                // The spinner's own post could be lost while the screen is still being attached.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The adapter holds names only; the selected position is what maps back
                        // into bbpsCategories.
                        ArrayAdapter<BBPSCategory> categoryArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, catList);
                        categoryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        bill_cat_spinner.setAdapter(categoryArrayAdapter);

                        // A one-element array, so the inner coverage listener can read the
                        // category position that this outer listener writes, since captured locals
                        // must be effectively final.
                        final int pos[] = new int[1];
                        // When the adapter is not empty, the spinner also reports its first item
                        // as selected, so the coverage spinner fills without any user action.
                        bill_cat_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                pos[0] = position;
                                ArrayList arrayList = new ArrayList();
                                // Position indexes bbpsCategories directly because catList was
                                // built from it in order.
                                String catId = bbpsCategories.get(position).getCategoryId();

                                // Keeps the server's order: with coverages (A, North), (B, East),
                                // (A, South), choosing category A lists North then South.
                                for (int i = 0; i < bbpsCoverages.size(); i++) {
                                    if (bbpsCoverages.get(i).getCategoryId().equals(catId)) {
                                        String covName = bbpsCoverages.get(i).getCoverageName();
                                        arrayList.add(covName);
                                    }
                                    ArrayAdapter<BBPSCoverage> coverageArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, arrayList);
                                    coverageArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    bill_Coverage1_spinner.setAdapter(coverageArrayAdapter);
                                }

                                // Each category change installs a new coverage listener; it reads
                                // pos[0] when it fires, so it always sees the latest category.
                                bill_Coverage1_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        ArrayList arrayList = new ArrayList();
                                        String catID = bbpsCategories.get(pos[0]).getCategoryId();
                                        // The coverage id has to be recovered from the displayed
                                        // name, since the adapter holds names only.
                                        String name = (String) bill_Coverage1_spinner.getSelectedItem();
                                        String covId = "";
                                        int i = 0;
                                        // The loop does not stop at a match, so if two coverages
                                        // in one category share a name, the last one's id wins;
                                        // with no match covId stays empty.
                                        for (i = 0; i < bbpsCoverages.size(); i++) {
                                            if (bbpsCoverages.get(i).getCategoryId().equals(catID) && bbpsCoverages.get(i).getCoverageName().equals(name)) {
                                                covId = bbpsCoverages.get(i).getCoverageId();
                                            }
                                        }

                                        // A biller is listed only when both its category id and
                                        // its coverage id match, so an empty covId lists none.
                                        for (i = 0; i < billerLists.size(); i++) {
                                            if (billerLists.get(i).getCategoryId().equals(catID) && billerLists.get(i).getCoverageId().equals(covId)) {
                                                String billerName = billerLists.get(i).getBillerName();
                                                arrayList.add(billerName);
                                            }
                                        }
                                        // A new adapter resets the biller selection to its first
                                        // entry, which is what both pay buttons read.
                                        ArrayAdapter<BBPSBillerList> billerArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, arrayList);
                                        billerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        bill_Coverage2_spinner.setAdapter(billerArrayAdapter);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                });
            }
        });
        //calls catogory API
        bbpsInfoThread.start();

        // Finds the chosen biller's id, builds the biller URL and the agent-status URL, then runs
        // both requests on a worker so the click returns at once.
        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no biller listed for the coverage there is nothing to fetch.
                if (bill_Coverage2_spinner.getSelectedItem() == null) return;
                // A fresh loader for this request; the worker dismisses it whatever the replies
                // are.
                rocketLoader = RocketLoader.show(getContext());

                String data = bill_Coverage2_spinner.getSelectedItem().toString();
                String ccAvenueId = "";

                // Matching is by name across all billers, not only those of the chosen coverage;
                // if names repeat, the last match's id is used, and with none the id stays empty.
                for (int i = 0; i < billerLists.size(); i++) {
                    if (billerLists.get(i).getBillerName().equals(data)) {
                        ccAvenueId = billerLists.get(i).getBillerCCAvenueId();
                    }

                }

                LoginResponse resp =
                        (LoginResponse) Util.getInstance(getContext())
                                .pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                });
                final Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> keyValuePairs = new ArrayList<>();
                // One parameter list per URL, each with its own randomID call.
                ArrayList<BasicNameValuePair> keyValuePairs1 = new ArrayList<>();
                keyValuePairs.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                keyValuePairs1.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));

                // The id is spliced into the path by replacing the literal placeholder word, so an
                // empty id leaves that path segment empty.
                final String url =
                        Utility.prepareURL(
                                "https://wsi.billservice.example/internal/v1/bbps/billers/biller_id?".replace("biller_id", ccAvenueId), agent,
                                keyValuePairs);

                final String bbpsurl = Utility.prepareURL("https://wsi.billservice.example/internal/v1/agent/{agent_id}/bbpsInfo?",
                        agent, keyValuePairs1);

                Thread fetchThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The two requests run one after the other on this worker, and neither
                        // reply is used until both have returned.
                        Object response = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<BBPSBillerInfoResponse>() {});
                        Object bbpsresponse = HTTPUtil.fetchAndSerializeToList(bbpsurl, null, new TypeToken<BBPSResponse>() {});
                        // The loader closes whatever the replies are. Replies for a screen that has
                        // left its activity are dropped; ones that arrive in the background show on
                        // return.
                        if (rocketLoader != null) rocketLoader.dismiss();
                        if (!isAdded()) return;

                        // A biller reply of another type, or a status reply that is not a
                        // BBPSResponse, leaves the screen as it is with no message.
                        if (response instanceof BBPSBillerInfoResponse) {
                            // Only the first biller in the reply is used; its input parameter
                            // names are copied in order into an array for the next screen.
                            String billerId = ((BBPSBillerInfoResponse) response).getBiller().get(0).getBillerId();
                            List<BBPSBillerInputParams> param = ((BBPSBillerInfoResponse) response).getBiller().get(0).getBillerInputParams();
                            Log.d("billerId", billerId);
                            String[] params = new String[param.size()];
                            for (int i = 0; i < param.size(); i++) {
                                params[i] = param.get(i).getParamName();
                            }

                            if (bbpsresponse instanceof BBPSResponse) {
                                // Activation is compared as the string "1"; any other value shows
                                // "Not Activated" instead of navigating.
                                if (((BBPSResponse) bbpsresponse).getBbpsActivated().equals("1")) {
                                    String bbpsid = ((BBPSResponse) bbpsresponse).getBbpsId();
                                    Bundle args = new Bundle();
                                    BBPSFetchBill bbpsFetchBill = new BBPSFetchBill();
                                    bbpsFetchBill.setArguments(args);
                                    args.putString("billerId", billerId);
                                    args.putString("bbpsid", bbpsid);
                                    args.putStringArray("param", params);

                                    if (rocketLoader != null) {
                                        // commitAllowingStateLoss lets the transaction go through
                                        // even if the activity saved its state while the requests
                                        // were running.
                                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, bbpsFetchBill).commitAllowingStateLoss();
                                    }
                                } else {
                                    // views may only be touched on the UI thread
                                    error.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            error.setText("Not Activated");
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
                fetchThread.start();
            }
        });

        // Same lookup and the same two requests as the fetch button; it differs only in the screen
        // it opens and in also passing the whole biller reply.
        quick_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no biller listed for the coverage there is nothing to fetch.
                if (bill_Coverage2_spinner.getSelectedItem() == null) return;
                rocketLoader = RocketLoader.show(getContext());

                String data = bill_Coverage2_spinner.getSelectedItem().toString();
                String ccAvenueId = "";

                for (int i = 0; i < billerLists.size(); i++) {
                    if (billerLists.get(i).getBillerName().equals(data)) {
                        ccAvenueId = billerLists.get(i).getBillerCCAvenueId();
                    }

                }

                LoginResponse resp =
                        (LoginResponse) Util.getInstance(getContext())
                                .pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                });
                final Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> keyValuePairs = new ArrayList<>();
                ArrayList<BasicNameValuePair> keyValuePairs1 = new ArrayList<>();
                keyValuePairs.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                keyValuePairs1.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                final String url = Utility.prepareURL(
                        "https://wsi.billservice.example/internal/v1/bbps/billers/biller_id?".replace("biller_id", ccAvenueId), agent,
                        keyValuePairs);

                final String bbpsurl = Utility.prepareURL("https://wsi.billservice.example/internal/v1/agent/{agent_id}/bbpsInfo?",
                        agent, keyValuePairs1);


                Thread fetchThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Object response = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<BBPSBillerInfoResponse>() {
                        });
                        Object bbpsresponse = HTTPUtil.fetchAndSerializeToList(bbpsurl, null, new TypeToken<BBPSResponse>() {
                        });
                        if (rocketLoader != null) rocketLoader.dismiss();
                        if (!isAdded()) return;


                        if (response instanceof BBPSBillerInfoResponse) {
                            String billerId = ((BBPSBillerInfoResponse) response).getBiller().get(0).getBillerId();
                            List<BBPSBillerInputParams> param = ((BBPSBillerInfoResponse) response).getBiller().get(0).getBillerInputParams();
                            Log.d("billerId", billerId);
                            String[] params = new String[param.size()];
                            for (int i = 0; i < param.size(); i++) {
                                params[i] = param.get(i).getParamName();
                            }

                            if (bbpsresponse instanceof BBPSResponse) {
                                if (((BBPSResponse) bbpsresponse).getBbpsActivated().equals("1")) {
                                    String bbpsid = ((BBPSResponse) bbpsresponse).getBbpsId();
                                    Bundle args = new Bundle();
                                    QuickPayBill quickPayBill = new QuickPayBill();
                                    quickPayBill.setArguments(args);
                                    args.putString("billerId", billerId);
                                    args.putString("bbpsid", bbpsid);
                                    args.putStringArray("param", params);
                                    // The biller reply is serialised with Gson, so the quick-pay
                                    // screen receives the full reply, not only the id and
                                    // parameter names.
                                    args.putString("quickbillresponse", new Gson().toJson(response));


                                    if (rocketLoader != null) {
                                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, quickPayBill).commitAllowingStateLoss();
                                    }
                                } else {
                                    // views may only be touched on the UI thread
                                    error.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            error.setText("Not Activated");
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
                fetchThread.start();
            }
        });

        // Opens the history screen for the BBPS history type; a plain commit is used because this
        // runs on the UI thread inside a click.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, HistoryFragment.newInstance(Constants.kBBPSHistory)).commit();
            }
        });

        }

}
