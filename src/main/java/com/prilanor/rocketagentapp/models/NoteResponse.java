/*
 * Extends RocketResponse with sixteen string fields. Most are per-service message texts, plus
 * balance and settlement values for aePS and mPOS and an image URL for the common message. The
 * fields are public and there are no setters, so values come from the constructor or from direct
 * assignment. The getters give read access under matching names.
 */
package com.prilanor.rocketagentapp.models;

public class NoteResponse extends RocketResponse {

    /**
     * The fields are public, so any code can read or overwrite them directly without going through
     * the getters.
     */
    public String aePS_main_balance;
    public String aePS_move_to_bank;
    public String aePS_settle_to_bank;
    public String aeps_message;
    public String bbps_message;
    public String bus_message;
    public String common_message;
    /**
     * The image address is stored as a plain String, with no URL parsing or check for an empty
     * value.
     */
    public String common_message_image_url;
    public String dmr_message;
    public String dth_connectio_message;
    public String flight_message;
    public String mPOS_main_balance;
    public String mPOS_settle_to_bank;
    public String mpos_message;
    public String pan_message;
    public String recharge_message;

    /**
     * All sixteen parameters are Strings, taken in the same order as the field declarations. An
     * argument in the wrong position still compiles and lands in the wrong field, so keep call
     * sites in step with this order.
     */
    public NoteResponse(String aePS_main_balance, String aePS_move_to_bank, String aePS_settle_to_bank, String aeps_message, String bbps_message, String bus_message, String common_message, String common_message_image_url, String dmr_message, String dth_connectio_message, String flight_message, String mPOS_main_balance, String mPOS_settle_to_bank, String mpos_message, String pan_message, String recharge_message) {
        this.aePS_main_balance = aePS_main_balance;
        this.aePS_move_to_bank = aePS_move_to_bank;
        this.aePS_settle_to_bank = aePS_settle_to_bank;
        this.aeps_message = aeps_message;
        this.bbps_message = bbps_message;
        this.bus_message = bus_message;
        this.common_message = common_message;
        this.common_message_image_url = common_message_image_url;
        this.dmr_message = dmr_message;
        this.dth_connectio_message = dth_connectio_message;
        this.flight_message = flight_message;
        this.mPOS_main_balance = mPOS_main_balance;
        this.mPOS_settle_to_bank = mPOS_settle_to_bank;
        this.mpos_message = mpos_message;
        this.pan_message = pan_message;
        this.recharge_message = recharge_message;
    }

    public String getAePS_main_balance() {
        return aePS_main_balance;
    }

    public String getAePS_move_to_bank() {
        return aePS_move_to_bank;
    }

    public String getAePS_settle_to_bank() {
        return aePS_settle_to_bank;
    }

    public String getAeps_message() {
        return aeps_message;
    }

    public String getBbps_message() {
        return bbps_message;
    }

    public String getBus_message() {
        return bus_message;
    }

    public String getCommon_message() {
        return common_message;
    }

    public String getCommon_message_image_url() {
        return common_message_image_url;
    }

    public String getDmr_message() {
        return dmr_message;
    }

    public String getDth_connectio_message() {
        return dth_connectio_message;
    }

    public String getFlight_message() {
        return flight_message;
    }

    /**
     * The getter name keeps the lowercase "m" that starts the field name, giving
     * getmPOS_main_balance and getmPOS_settle_to_bank rather than a capitalised form.
     */
    public String getmPOS_main_balance() {
        return mPOS_main_balance;
    }

    public String getmPOS_settle_to_bank() {
        return mPOS_settle_to_bank;
    }

    public String getMpos_message() {
        return mpos_message;
    }

    public String getPan_message() {
        return pan_message;
    }

    public String getRecharge_message() {
        return recharge_message;
    }
}
