/*
 * Binds a list of AepsItem rows to RecyclerView rows built from aeps_report_list_item, showing
 * mobile, bank with vendor, transaction id, amount, type, colored status, commission and time. The
 * adapter keeps the very list it is given rather than a copy, so changes the caller makes, and
 * clearData, act on the caller's list. The caller must notify the adapter after any such change.
 */
package com.prilanor.rocketagentapp.models;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.rocketagentapp.R;

import java.util.ArrayList;

public class AepsListAdapter extends RecyclerView.Adapter<AepsListAdapter.ViewHolder> {

    private ArrayList<AepsItem> custItemList;
    private Context mContext;

    public AepsListAdapter(Context context, ArrayList<AepsItem> aepsItemList) {

        this.custItemList = aepsItemList;
        this.mContext = context;
    }

    /**
     * Does nothing when the list is null, and it does not notify the view itself.
     */
    public void clearData() {
        if (custItemList != null)
            custItemList.clear();
    }

    /**
     * Looks up each row view once when the holder is made, so binding only sets text and colors.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView transaction_id;
        public TextView customer_mobile;
        public TextView customer_bank;
        public TextView transType;
        public TextView transAmount;
        public TextView transCommission;
        public TextView trans_status;
        public TextView date_time;
        public LinearLayout placeHolder;

        public ViewHolder(View itemView) {
            super(itemView);

            customer_mobile = (TextView) itemView.findViewById(R.id.customer_mobile);
            transaction_id = (TextView) itemView.findViewById(R.id.transaction_id);
            customer_bank = (TextView) itemView.findViewById(R.id.customer_bank);
            transType = (TextView) itemView.findViewById(R.id.transType);
            transAmount = (TextView) itemView.findViewById(R.id.trans_amt);
            transCommission = (TextView) itemView.findViewById(R.id.trans_commissiom);
            trans_status = (TextView) itemView.findViewById(R.id.trans_status);
            date_time = (TextView) itemView.findViewById(R.id.date_time);

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView while leaving attachment to it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aeps_report_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        AepsItem item = custItemList.get(i);
        viewHolder.customer_mobile.setText(item.getCustomerMobile());
        // A bank X with vendor Y shows as X (Y); a null vendor shows as X (null).
        viewHolder.customer_bank.setText(item.getCustomerBank()+" ("+item.getTxnVendor()+")");
        viewHolder.transaction_id.setText(" Transaction Id: "+item.getTransId());
        // The default is written into the item itself, so it persists in the model, and the row
        // shows Amount: Rs 0.00.
        if(item.getTransAmount()==null){
            item.setTransAmount("0.00");
        }
        viewHolder.transAmount.setText("Amount: Rs "+item.getTransAmount());
        viewHolder.transType.setText(item.getTransType());
        // Only the exact, case-sensitive text Success gets settlement_amt_color; any other status,
        // such as success or Failed, gets colorAccent.
        if(item.getTransStatus().equals("Success")){
            viewHolder.trans_status.setTextColor(mContext.getResources().getColor(R.color.settlement_amt_color));
        }else{
            viewHolder.trans_status.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }
        viewHolder.trans_status.setText(item.getTransStatus());
        viewHolder.transCommission.setText("Commission: Rs "+item.getAgentCommission());
        // Keeps characters 0 to 18; a value shorter than 19 characters throws here.
        viewHolder.date_time.setText(item.getTransDateTime().substring(0,19));

    }

    @Override
    public int getItemCount() {
        return custItemList.size();
    }
}
