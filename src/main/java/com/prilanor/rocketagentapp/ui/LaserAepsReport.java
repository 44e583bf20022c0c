package com.prilanor.rocketagentapp.ui;

import com.prilanor.rocketagentapp.utils.Constants;

/**
 * The AePS wallet's ledger over a date range.
 */
public class LaserAepsReport extends HistoryFragment {

    @Override
    protected String historyUrl() {
        return Constants.LASER_AEPS_REPORT;
    }
}
