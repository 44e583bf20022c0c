package com.prilanor.rocketagentapp.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import com.prilanor.rocketagentapp.R;

import java.util.Calendar;

/**
 * A date picker that opens at today and writes the chosen date, as R.string.date gives it
 * (year-month-day), into the field whose id it was given.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String ARG_VIEW_ID = "view_id";

    public static DatePickerFragment getInstance(int viewId) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_ID, viewId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months count from zero.
        TextView field = (TextView) getActivity().findViewById(getArguments().getInt(ARG_VIEW_ID));
        field.setText(String.format(getString(R.string.date), year, month + 1, day));
    }
}
