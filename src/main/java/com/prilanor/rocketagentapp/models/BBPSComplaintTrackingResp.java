package com.prilanor.rocketagentapp.models;

/**
 * The state of a BBPS complaint.
 */
public class BBPSComplaintTrackingResp {

    private String complaintStatus;

    public String getComplaintStatus() {
        return complaintStatus;
    }
}
