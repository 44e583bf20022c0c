package com.prilanor.rocketagentapp.ui;

import com.prilanor.rocketagentapp.utils.Constants;

/**
 * The mPOS wallet's ledger over a date range.
 */
public class LaserHistoryReport extends HistoryFragment {

    @Override
    protected String historyUrl() {
        return Constants.LASER_REPORT;
    }
}
