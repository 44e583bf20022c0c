/*
 * Holds one settlement history entry as ten string fields: transaction id, type, date-time,
 * amount, status and mode, the credited account number and name, the ifsc_code, and the charges.
 * The full constructor takes them in that order and the empty one leaves all of them null. Each
 * field has its own getter and setter.
 */
package com.prilanor.rocketagentapp.models;

public class AepsSettlementHistory {


    /**
     * The parameter is lowercase charges while the field is Charges, so the assignment without
     * this still reaches the field.
     */
    public AepsSettlementHistory(String txn_id, String txn_type, String txn_datetime, String txn_amount, String txn_status, String txn_mode, String credit_account_number, String credit_account_name, String ifsc_code, String charges) {
        this.txn_id = txn_id;
        this.txn_type = txn_type;
        this.txn_datetime = txn_datetime;
        this.txn_amount = txn_amount;
        this.txn_status = txn_status;
        this.txn_mode = txn_mode;
        this.credit_account_number = credit_account_number;
        this.credit_account_name = credit_account_name;
        this.ifsc_code = ifsc_code;
        Charges = charges;
    }

    /**
     * Leaves every field null.
     */
    public AepsSettlementHistory() {
    }

    /**
     * Amount and charges are strings like the rest, so a caller has to parse them before doing any
     * arithmetic.
     */
    private String txn_id;
    private String txn_type;
    private String txn_datetime;
    private String txn_amount;
    private String txn_status;
    private String txn_mode;
    private String credit_account_number;
    private String credit_account_name;
    private String ifsc_code;
    /**
     * The only field whose name starts with a capital letter; code that maps fields by name sees
     * it as Charges.
     */
    private String Charges;

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getTxn_type() {
        return txn_type;
    }

    public void setTxn_type(String txn_type) {
        this.txn_type = txn_type;
    }

    public String getTxn_datetime() {
        return txn_datetime;
    }

    public void setTxn_datetime(String txn_datetime) {
        this.txn_datetime = txn_datetime;
    }

    public String getTxn_amount() {
        return txn_amount;
    }

    public void setTxn_amount(String txn_amount) {
        this.txn_amount = txn_amount;
    }

    public String getTxn_status() {
        return txn_status;
    }

    public void setTxn_status(String txn_status) {
        this.txn_status = txn_status;
    }

    public String getTxn_mode() {
        return txn_mode;
    }

    public void setTxn_mode(String txn_mode) {
        this.txn_mode = txn_mode;
    }

    public String getCredit_account_number() {
        return credit_account_number;
    }

    public void setCredit_account_number(String credit_account_number) {
        this.credit_account_number = credit_account_number;
    }

    public String getCredit_account_name() {
        return credit_account_name;
    }

    public void setCredit_account_name(String credit_account_name) {
        this.credit_account_name = credit_account_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getCharges() {
        return Charges;
    }

    public void setCharges(String charges) {
        Charges = charges;
    }
}
