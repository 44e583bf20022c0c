/*
 * A RecyclerView adapter that shows each AepsSettlementHistory entry as a row inflated from
 * settlement_list_item. Rows are shaded in alternating colours and show prefixed text for the ID,
 * type, date, status and amount. The adapter keeps the list by reference and reads its size in
 * getItemCount. The list is not observed, so after changing it the caller must notify the adapter.
 */
package com.prilanor.rocketagentapp.models;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.rocketagentapp.R;

import java.util.ArrayList;

public class SettlementReportAdapter extends RecyclerView.Adapter<SettlementReportAdapter.ViewHolder> {
    private ArrayList<AepsSettlementHistory> arrayList;
    private Context context;


    public SettlementReportAdapter(Context context, ArrayList<AepsSettlementHistory> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // it to RecyclerView to attach the row.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settlement_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Odd positions get #f6f6f6 and even ones #EEEEEE; for example, position 0 is EEEEEE and
        // position 1 is f6f6f6. Both branches set a colour, so a recycled row never keeps the
        // shade of its previous position.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }

        AepsSettlementHistory aepsHistory = arrayList.get(position);
        // The layout's balAfterTxn view shows the transaction ID, and its txnRefNo view (below)
        // the status.
        holder.txnId.setText("Txn ID: "+aepsHistory.getTxn_id());
        holder.serviceText.setText("Txn Type: "+aepsHistory.getTxn_type());
        // Shows only the first 19 characters of the datetime string. A value shorter than 19
        // characters throws StringIndexOutOfBoundsException, and a null value throws
        // NullPointerException.
        holder.txnDate.setText("Date: "+aepsHistory.getTxn_datetime().substring(0,19));
        holder.txnStatus.setText("Status: "+aepsHistory.getTxn_status());
        // The amount is shown exactly as stored, with no number formatting.
        String txnAmount = aepsHistory.getTxn_amount();
        holder.reqAmount.setText("Req Amount: "+txnAmount);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * This is an inner (non-static) class, so each holder keeps a reference to its enclosing
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView serviceText, txnId, txnStatus, txnDate, reqAmount;
        public LinearLayout placeHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            placeHolder = (LinearLayout) itemView.findViewById(R.id.main_holder);
            serviceText = (TextView) itemView.findViewById(R.id.serviceText);
            txnDate = (TextView) itemView.findViewById(R.id.txnDate);
            reqAmount = (TextView) itemView.findViewById(R.id.reqAmount);

            txnId = (TextView) itemView.findViewById(R.id.balAfterTxn);
            txnStatus = (TextView) itemView.findViewById(R.id.txnRefNo);
        }
    }
}
