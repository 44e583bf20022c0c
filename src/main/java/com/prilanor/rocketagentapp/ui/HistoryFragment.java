/*
 * Lets the agent pick a from date and a to date and lists the records between them. Clicking
 * either date field opens DatePickerFragment with that field's id, and the picker writes the
 * chosen date back into that field. The view button reads the stored login and builds a URL from
 * historyUrl(), the agent, the device id and both dates. It then fetches the list on a background
 * thread while a loader shows. On the UI thread the reply is shown through a new
 * SettlementReportAdapter, or an Error's message is toasted.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.AepsSettlementHistory;
import com.prilanor.rocketagentapp.models.AepsSettlementHistoryResponse;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.SettlementReportAdapter;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

/**
 * A date-range list of the agent's records: the BBPS payments here, a wallet's ledger in
 * LaserHistoryReport and LaserAepsReport. The dates are sent as shown (year-month-day) and the
 * rows are shown by SettlementReportAdapter.
 */
public class HistoryFragment extends Fragment {

    /**
     * Hold the dates as year-month-day text; they are sent exactly as shown, so the picker's
     * format is also the request's format.
     */
    private EditText textDateFrom, textDateTo;
    private RecyclerView mRecyclerView;
    private RocketLoader loader;

    /**
     * kBBPSHistory (292), the BBPS payments, is the only history asked for.
     */
    public static HistoryFragment newInstance(int historyType) {
        return new HistoryFragment();
    }

    /**
     * The URL template of the listed records.
     */
    protected String historyUrl() {
        // Protected so that a subclass can return another list's URL; Utility.prepareURL adds the
        // agent and the three parameters to it.
        return Constants.URL_ROCKET_BBPS + "/history?";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settlement_report, container, false);
        textDateFrom = (EditText) view.findViewById(R.id.text_history_from_date);
        textDateTo = (EditText) view.findViewById(R.id.text_history_to_date);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.aeps_history);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both fields start at today.
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, so +1 gives the shown month: for 5 March, MONTH is 2
        // and the text shows month 3.
        String today = String.format(getString(R.string.date), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        textDateFrom.setText(today);
        textDateTo.setText(today);
        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked field's id is handed on, so one listener serves both fields and the
                // picker fills in the field that was tapped.
                DatePickerFragment.getInstance(v.getId()).show(getActivity().getSupportFragmentManager(), "Date");
            }
        };
        textDateFrom.setOnClickListener(pickDate);
        textDateTo.setOnClickListener(pickDate);

        view.findViewById(R.id.button_history_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory();
            }
        });
        return view;
    }

    private void showHistory() {
        LoginResponse resp = (LoginResponse) Util.getInstance(getContext()).pickGsonObject(Constants.PREFS_LOGIN_RESPONSE,
                new TypeToken<LoginResponse>() {});
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(Constants.KEY_DEVICE_ID, Utility.randomID(getContext())));
        params.add(new BasicNameValuePair(Constants.KEY_FROM, textDateFrom.getText().toString()));
        params.add(new BasicNameValuePair(Constants.KEY_TO, textDateTo.getText().toString()));
        // The URL is built on the UI thread before the background thread starts, so that thread
        // reads no views and uses the dates as they were at the click.
        final String url = Utility.prepareURL(historyUrl(), resp.getAgent(), params);
        loader = RocketLoader.show(getContext());
        // The request runs on its own thread because Android does not allow a network call on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Yields either the parsed reply or an Error, and the branch below tells the two
                // apart with instanceof.
                final Object output = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<AepsSettlementHistoryResponse>() {});
                loader.dismiss();
                // A reply for a screen that has left its activity is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (output instanceof AepsSettlementHistoryResponse) {
                            ArrayList<AepsSettlementHistory> history = ((AepsSettlementHistoryResponse) output).getHistory();
                            mRecyclerView.setAdapter(new SettlementReportAdapter(getContext(), history));
                            // An empty result still replaces the adapter, so old rows are cleared
                            // before the notice shows.
                            if (history.isEmpty())
                                Snackbar.make(getView(), "No Transaction done on selected dates", Snackbar.LENGTH_SHORT).show();
                        } else if (output instanceof Error) {
                            Toast.makeText(getContext(), ((Error) output).getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
