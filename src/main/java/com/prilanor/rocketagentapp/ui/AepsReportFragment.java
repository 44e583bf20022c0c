/*
 * Sets up a one-column list and two date fields that both start at today's date, and tapping
 * either field opens a DatePickerFragment given that field's id. The View button checks both
 * fields, reorders their text into the request form, empties the current list and asks
 * Utility.getAepsTransactions for the range, with this fragment as callback. handleMessage then
 * dismisses the loader and, for a non-empty AepsItemList, puts a new AepsListAdapter on the list.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.AepsItem;
import com.prilanor.rocketagentapp.models.AepsItemList;
import com.prilanor.rocketagentapp.models.AepsListAdapter;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;

/**
 * Lists AePS transactions between two chosen dates. The results come back through handleMessage
 * with arg1 AEPS_TRANSACTION_LIST.
 */
public class AepsReportFragment extends Fragment  implements Handler.Callback {
    private RecyclerView mRecyclerView;
    private AepsListAdapter mAepsListAdapter;
    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    private EditText textDateFrom, textDateTo;
    private Button buttonView;
    private static final String AEPS_REPORT = "Aeps_Report";

    private ArrayList<AepsItem> mAepsItemList;

    private RocketLoader pd = null;
    /**
     * Stores the given int in the fragment's arguments under the key AEPS_REPORT.
     */
    public static AepsReportFragment newInstance(int positionofButton) {
        AepsReportFragment fragment = new AepsReportFragment();
        Bundle args = new Bundle();
        args.putInt(AEPS_REPORT, positionofButton);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.fragment_aeps_report, null);
        mRecyclerView = (RecyclerView) vg.findViewById(R.id.list_aeps_history);
        // One vertical span makes the staggered grid lay rows out as a plain vertical list.
        mStaggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredLayoutManager);

        textDateFrom = (EditText) vg.findViewById(R.id.text_history_from_date);
        textDateTo = (EditText) vg.findViewById(R.id.text_history_to_date);
        buttonView = (Button) vg.findViewById(R.id.button_history_view);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1 when the date text is built.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        textDateFrom.setText(String.format(getString(R.string.date), year, month + 1, day));
        textDateTo.setText(String.format(getString(R.string.date), year, month + 1, day));
        textDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped field's id goes to the picker; both date fields use this same
                // listener code.
                DatePickerFragment.getInstance(v.getId()).show(getActivity().getSupportFragmentManager(), "Date");
            }
        });
        textDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment.getInstance(v.getId()).show(getActivity().getSupportFragmentManager(), "Date");
            }
        });
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date_from, date_to;
                try {
                    date_from = textDateFrom.getText().toString();
                    date_to = textDateTo.getText().toString();
                    // An empty field gets an error, and the tap stops before any loader is shown
                    // or request is sent.
                    if (date_from == null || date_from.equals("")){
                        textDateFrom.setError(getString(R.string.error_field_required));
                        return;
                    }
                    if (date_to == null || date_to.equals("")) {
                        textDateTo.setError(getString(R.string.error_field_required));
                        return;
                    }
                } catch (Exception e) { return; }

                // Any earlier loader is closed so only one is on screen while the request runs.
                if (pd != null) { pd.cancel(); pd = null; }
                pd = RocketLoader.show(getContext());
                // The text is reordered by position: characters 0 to 4, then from 8 to the end,
                // then 4 to 6, so a text shaped YYYY-MM-DD becomes YYYY-DD-MM. Both fields must
                // hold at least eight characters, or substring throws here, outside the try.
                date_from=date_from.substring(0,5)+date_from.substring(8)+date_from.substring(4,7);
                date_to=date_to.substring(0,5)+date_to.substring(8)+date_to.substring(4,7);
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("from", date_from));
                params.add(new BasicNameValuePair("to", date_to));
                // Old rows are cleared before the new request. Until the first non-empty result
                // the list has no adapter, so getAdapter returns null and the resulting exception
                // is swallowed.
                try {
                    ((AepsListAdapter) mRecyclerView.getAdapter()).clearData();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) { }
                Utility.getAepsTransactions(getContext(), AepsReportFragment.this, params);

            }
        });
        return vg;
    }


    @Override
    public boolean handleMessage(final Message msg) {
        // Dismisses the loader for every message, including ones with another arg1.
        if (pd != null) { pd.cancel(); pd = null;  }

        if (Constants.AEPS_TRANSACTION_LIST == msg.arg1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A result with no history, or any other object, sets no adapter, so the list
                    // stays as the View tap left it, with its rows cleared.
                    if(msg.obj instanceof AepsItemList && ((AepsItemList) msg.obj).getHistory().size() > 0) {

                        mAepsListAdapter = new AepsListAdapter(getContext(), ((AepsItemList) msg.obj).getHistory());

                        mRecyclerView.setAdapter(mAepsListAdapter);
                        mAepsListAdapter.notifyDataSetChanged();
                    }
                }

            });

        }
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

}
