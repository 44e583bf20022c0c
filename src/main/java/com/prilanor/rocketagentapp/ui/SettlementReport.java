/*
 * Shows a settlement report for a date range the user picks. Both date fields start at today's
 * date, and tapping either one opens a DatePickerFragment. The view button shows a RocketLoader
 * and calls transactionReport, which reorders both dates, reads the agent from the saved login
 * response, builds the ledger URL and fetches it on a new thread. On the UI thread, the reply is
 * then listed in the RecyclerView through SettlementReportAdapter, reported as empty with a
 * Snackbar, or shown as an Error message in a Toast, and each of these branches closes the loader.
 * The loader field is shared by the click handler, the catch in transactionReport and these
 * callbacks.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.AepsSettlementHistoryResponse;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.SettlementReportAdapter;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

public class SettlementReport extends Fragment {

    private EditText textDateFrom, textDateTo;
    private Button buttonView;
    private View view;
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    private RocketLoader pd;
    /**
     * The current loading dialog. It is replaced on each press of the view button and closed by
     * the result callbacks or by the catch in transactionReport.
     */
    private RocketLoader loader;
    private Button buttonBack;

    /**
     * The framework recreates fragments through this constructor, so it must stay public and take
     * no arguments.
     */
    public SettlementReport() {
        // Required empty public constructor
    }


    @Override
    public void onResume() {
        // The host activity is cast to MenuActivity, so this fragment can only be shown inside a
        // MenuActivity without a ClassCastException.
        super.onResume();
        ((MenuActivity) getActivity()).setActionBarTitle("Settlement Report");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_settlement_report, container,
                false);
        textDateFrom = (EditText) view.findViewById(R.id.text_history_from_date);
        textDateTo = (EditText) view.findViewById(R.id.text_history_to_date);
        buttonView = (Button) view.findViewById(R.id.button_history_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.aeps_history);

        Calendar c = Calendar
                .getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c
                .get(Calendar.DAY_OF_MONTH);

        // Calendar months count from zero, so one is added; for March, MONTH is 2 and 3 is
        // formatted. transactionReport later slices this text by fixed positions, so the
        // R.string.date pattern must put the year first and use two digits for the month and the
        // day.
        textDateFrom.setText(String.format(getString(R.string.date), year, month + 1, day));
        textDateTo.setText(String.format(getString(R.string.date), year, month + 1, day));

        textDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked field's view id goes to DatePickerFragment.getInstance. The to-date
                // listener makes the same call with its own id, and both dialogs use the tag
                // "Date".
                DatePickerFragment.getInstance(v.getId())
                        .show(getActivity().getSupportFragmentManager(), "Date");
            }
        });

        textDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment.getInstance(v.getId())
                        .show(getActivity().getSupportFragmentManager(), "Date");
            }
        });


        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is shown before the request starts, in place of any earlier one. The
                // UI-thread callbacks below dismiss it.
                if (loader != null) loader.dismiss();
                loader = RocketLoader.show(getContext());
                transactionReport();
            }
        });


        return view;
    }

    /**
     * The method is synchronized on the fragment, so parsing and URL building never interleave
     * between calls. The network fetch runs on its own thread, outside the lock.
     */
    private synchronized void transactionReport() {
        String date_from, date_to;
        try {
            date_from = textDateFrom.getText().toString();
            // This expects the year at 0-3, the month at 5-6 and the day at 8-9. For example, a
            // value with "2024" in the year slot, "03" in the month slot and "07" in the day slot
            // becomes "03-07-2024". Text shorter than ten characters throws here, and the catch
            // closes the loader and returns without sending a request.
            String year = date_from.substring(0, 4);
            String month = date_from.substring(5, 7);
            String day = date_from.substring(8, 10);
            date_from = month + "-" + day + "-" + year;
            date_to = textDateTo.getText().toString();
            year = date_to.substring(0, 4);
            month = date_to.substring(5, 7);
            day = date_to.substring(8, 10);
            date_to = month + "-" + day + "-" + year;
            if (date_from == null || date_from.equals("")) {
                textDateFrom.setError(getString(R.string.error_field_required));
                return;
            } else if (date_to == null || date_to.equals("")) {
                textDateTo.setError(getString(R.string.error_field_required));
                return;
            }
        } catch (Exception e) {
            loader.dismiss();
            return;
        }
        final String from = date_from;
        final String to = date_to;
        Log.d("date---->", "from" + from + "..to..." + to);

        // The login response saved under "prefs.login.response" is read back as a LoginResponse,
        // and its agent is needed for the URL.
        LoginResponse resp = (LoginResponse) Util.getInstance(getContext()).pickGsonObject("prefs.login.response",
                new TypeToken<LoginResponse>() {
                });
        final Agent agent = resp.getAgent();
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
        params.add(new BasicNameValuePair("from", from));
        params.add(new BasicNameValuePair("to", to));
        // Utility.prepareURL receives the template with its {agent_id} placeholder, the agent and
        // the device_id, from and to pairs. The from and to values are in month-day-year form at
        // this point.
        final String SETTLEMENT_REPORT = Utility.prepareURL(
                "https://wsi.agentpay.example/internal/aeps/v2/{agent_id}/settlement/ledger?", agent, params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is either the history type or an Error. Each request keeps its own,
                // and a result for a screen that has left its activity is dropped.
                final Object output = HTTPUtil.fetchAndSerializeToList(SETTLEMENT_REPORT, null, new TypeToken<AepsSettlementHistoryResponse>() {
                });
                if (getActivity() == null) return;
                if (output instanceof AepsSettlementHistoryResponse) {
                    // The history list is passed to the adapter as a raw ArrayList. An empty list
                    // takes the Snackbar branch instead.
                    final ArrayList data = ((AepsSettlementHistoryResponse) output).getHistory();
                    if (data.size() > 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new layout manager and adapter are set for each result, so the
                                // list shows only the rows from the latest successful request.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                SettlementReportAdapter settlementadapter = new SettlementReportAdapter(getContext(), data);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                mRecyclerView.setAdapter(settlementadapter);
                                loader.dismiss();
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loader.dismiss();
                                // The Snackbar is anchored to the fragment's root view from
                                // getView().
                                Snackbar.make(getView(), "No Transaction done on selected dates", Snackbar.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else if (output instanceof com.prilanor.rocketagentapp.models.Error) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), ((com.prilanor.rocketagentapp.models.Error) output).getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            loader.dismiss();
                        }
                    });
                }
            }
        }).start();
    }
}
