/*
 * Shows bank names in a spinner, using a plain text row when closed and the dropdown row layout
 * when open.
 */
package com.prilanor.rocketagentapp.models.remittance;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter over DmrBankList.bankList().
 */
public class DmrArrayAdapter extends ArrayAdapter<String> {

    public DmrArrayAdapter(Context context, List<String> banks) {
        super(context, android.R.layout.simple_spinner_item, banks);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
