package com.prilanor.rocketagentapp.models.remittance;

import java.util.ArrayList;

/**
 * The banks of the DMT bank list reply.
 */
public class DmrBankList {

    private ArrayList<DmrBank> banks;

    public ArrayList<DmrBank> getBanks() {
        return banks;
    }

    public void setBanks(ArrayList<DmrBank> banks) {
        this.banks = banks;
    }

    /**
     * The spinner's entries: a prompt at position 0, then the bank names, so that position N+1
     * is bank N.
     */
    public ArrayList<String> bankList() {
        ArrayList<String> names = new ArrayList<String>();
        names.add("Select Bank");
        for (DmrBank bank : banks) {
            names.add(bank.getBank_name());
        }
        return names;
    }
}
