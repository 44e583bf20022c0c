/*
 * Binds agents to RecyclerView rows and filters them by search text. The owner passes in the list,
 * the search field and a listener. Typing is expected to go through getFilter(): its background
 * pass builds a new match list, and its publish step swaps that list in and redraws. Every count,
 * bind and lookup goes through shownAgents(), so the list to read is chosen afresh on each call
 * from the search field's current text.
 */
package com.prilanor.distributor.models;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.prilanor.rocketagentapp.models.Agent;

import java.util.ArrayList;

import in.payti.agent.R;

/**
 * One row per agent, with an amount field and a button that hands the amount to the listener.
 * The caller's list is kept by reference. While the search field holds text, only the agents the
 * last filter matched are shown.
 */
public class AgentsListAdapter extends RecyclerView.Adapter<AgentsListAdapter.ViewHolder> implements Filterable {

    public interface OnButtonClickListener {
        void onConfirmClick(View view, int position, double amount);
    }

    private ArrayList<Agent> agents;
    /**
     * Starts empty, so text typed before the first filter result arrives shows no rows; each
     * published result replaces this with a new list.
     */
    private ArrayList<Agent> filteredAgents = new ArrayList<Agent>();
    private Context mContext;
    private EditText searchField;
    private OnButtonClickListener listener;

    public AgentsListAdapter(Context context, ArrayList<Agent> agents, EditText searchField) {
        this.mContext = context;
        this.agents = agents;
        this.searchField = searchField;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    private ArrayList<Agent> shownAgents() {
        // The choice depends on the field's text, not on whether filtering has run. With "ra"
        // typed, the matches are shown; once the field is cleared, the full list is shown again
        // without the matches being reset.
        return searchField.getText().length() > 0 ? filteredAgents : agents;
    }

    public Agent getItemAt(int position) {
        return shownAgents().get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView agentName;
        public TextView agentDetails;
        public EditText amount;
        public Button confirm;

        public ViewHolder(View itemView) {
            super(itemView);
            agentName = (TextView) itemView.findViewById(R.id.agent_name);
            agentDetails = (TextView) itemView.findViewById(R.id.agent_details);
            amount = (EditText) itemView.findViewById(R.id.agent_amount);
            confirm = (Button) itemView.findViewById(R.id.agent_confirm);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.agent_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Agent agent = shownAgents().get(position);
        holder.agentName.setText(agent.getName());
        holder.agentDetails.setText(String.format(mContext.getString(R.string.agent_details),
                agent.getMobile(), agent.getEmail(), agent.getBalance()));
        // Rows are recycled, so an amount typed for one agent is cleared before the row shows
        // another agent.
        holder.amount.setText("");
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or unreadable amount is handed on as 0, which the listener refuses.
                double amount = 0;
                try {
                    amount = Double.parseDouble(holder.amount.getText().toString().trim());
                } catch (NumberFormatException e) { }
                // The position is read at click time, so it points into whichever list is shown
                // then; getItemAt resolves it to the agent.
                if (listener != null)
                    listener.onConfirmClick(v, holder.getAdapterPosition(), amount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownAgents().size();
    }

    /**
     * Matches the typed text, ignoring case, against each agent's name, mobile and email.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint.toString().toLowerCase();
                ArrayList<Agent> matches = new ArrayList<Agent>();
                // Iterates over a copy of the caller's list because this pass runs off the UI
                // thread. String.valueOf turns a null field into the text "null" instead of
                // throwing.
                for (Agent agent : new ArrayList<Agent>(agents)) {
                    // Name and email are lowercased like the typed text; the mobile is compared as
                    // is, so typing "98" matches any mobile that contains 98.
                    if (String.valueOf(agent.getName()).toLowerCase().contains(text)
                            || String.valueOf(agent.getMobile()).contains(text)
                            || String.valueOf(agent.getEmail()).toLowerCase().contains(text)) {
                        matches.add(agent);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; the new list is shown only while the search field holds
                // text.
                filteredAgents = (ArrayList<Agent>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
