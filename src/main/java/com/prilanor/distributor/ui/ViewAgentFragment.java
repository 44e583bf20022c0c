/*
 * Shows the distributor's agents in a one-column list that narrows as the user types, and sends an
 * amount, the agent's mobile and the agent's email to Utility.pushBalance for a chosen row.
 * onCreateView builds the list, reads the stored login reply into resp, then starts an agent list
 * request and a distributor balance request. Both replies, and the later transfer reply, come back
 * through handleMessage, which picks a branch by msg.arg1. Typing filters the loaded rows through
 * the adapter's filter without a new request. onConfirmClick checks the chosen row and the amount
 * against resp before sending, and pd tracks the loader shown while a request is out.
 */
package com.prilanor.distributor.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prilanor.distributor.models.AgentListResponse;
import com.prilanor.distributor.models.AgentsListAdapter;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BalanceResponse;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.RocketResponse;
import com.prilanor.rocketagentapp.ui.RocketLoader;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import in.payti.agent.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the Handler.Callback for every Utility request it starts, as the row-button listener of
 * the adapter, and as the TextWatcher of the search box.
 */
public class ViewAgentFragment  extends Fragment implements Handler.Callback, AgentsListAdapter.OnButtonClickListener, TextWatcher {

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    private EditText textSearch;
    /**
     * The backing list handed to the adapter at creation; fetchList and handleMessage clear and
     * refill this same object rather than replacing it, so the adapter's reference stays the one
     * being filled.
     */
    private ArrayList<Agent> mAgentList;
    private AgentsListAdapter mAgentListAdapter;
    private TextView no_request;
    private RocketLoader pd;
    /**
     * Stays null when the stored login reply is missing or fails to parse, and in that case
     * onConfirmClick skips its balance check.
     */
    private LoginResponse resp = null;

    public static ViewAgentFragment newInstance( int historyType) {
        ViewAgentFragment fragment = new ViewAgentFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup vg = (ViewGroup)inflater.inflate(R.layout.fragment_view_agent,null);


        mRecyclerView = (RecyclerView) vg.findViewById(R.id.list_agent_search);

        // One span in vertical orientation lays the rows out as a single column.
        mStaggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredLayoutManager);

        textSearch = (EditText) vg.findViewById(R.id.text_agent_search);
        no_request = (TextView) vg.findViewById(R.id.no_request);
        // Every keystroke now reaches onTextChanged, which is why that method tolerates a null
        // adapter: the listener is attached before the adapter is built.
        textSearch.addTextChangedListener(this);

        // Reads the reply saved under prefs.login.response; any exception while reading or parsing
        // leaves resp null.
        try {
            resp = new GsonBuilder().create().fromJson(Util.getInstance(getContext().getApplicationContext())
                            .getString("prefs.login.response"),
                    new TypeToken<LoginResponse>() {
                    }.getType());
        }catch (Exception e){

        }

        mAgentList = new ArrayList<Agent>();
        mAgentListAdapter = new AgentsListAdapter(getContext(),mAgentList, textSearch);
        mAgentListAdapter.setOnButtonClickListener(this);
        mRecyclerView.setAdapter(mAgentListAdapter);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // The list request goes out first and shows the loader; the balance request that follows
        // has no loader of its own, so whichever reply arrives first dismisses it.
        fetchList();

        //update the distributor balance
        Utility.getDistBalance(getContext().getApplicationContext(),ViewAgentFragment.this);

        return vg;
    }


    /**
     * Holds at most one loader in pd, replacing any that is showing. Sends the current search text
     * as agent_search_key, and the reply arrives with arg1 kAgentList.
     */
    private void fetchList(){

        // Without this cancel, a second call would overwrite pd and leave the earlier loader on
        // screen with no reference left to dismiss it.
        if(pd!=null) {
            pd.cancel();
            pd=null;
        }

        pd= RocketLoader.show(getContext());


        //clear any previous data
        try{
            // Empties the rows before the request so results of an earlier search are not shown
            // while waiting; any exception here is dropped.
            mAgentList.clear();
            mAgentListAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The box text is sent exactly as typed, without trimming.
        params.add(new BasicNameValuePair("agent_search_key",textSearch.getText().toString()));
        Utility.getAgentList(getContext(),ViewAgentFragment.this, params);

    }

    /**
     * Every message dismisses the loader first, whatever its code. Known codes are kAgentList
     * (agent list), kPushBalance (balance push) and kDistBalance (distributor balance). It always
     * returns true, and a reply that arrives after the fragment has left its activity changes
     * nothing else.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (pd != null) {
            pd.cancel();
            pd = null;
        }
        if (getActivity() == null) return true;

        if(Constants.kAgentList == msg.arg1){

            // runOnUiThread runs the body at once when already on the UI thread and posts it
            // otherwise.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // status becomes true only for an AgentListResponse with at least one agent,
                    // so an error object, an empty list or any other type all show the empty
                    // notice.
                    boolean status=false;
                    if(msg.obj instanceof AgentListResponse){
                        if(((AgentListResponse) msg.obj).getAgents().size()>0){
                            status=true;
                        }
                        // Replaces the shown rows in place, then stores the whole reply as JSON
                        // under prefs.agent.list.
                        mAgentList.clear();
                        mAgentList.addAll(((AgentListResponse) msg.obj).getAgents());
                        mAgentListAdapter.notifyDataSetChanged();
                        Util.getInstance(getContext().getApplicationContext())
                                .putGsonObject("prefs.agent.list", msg.obj,  new TypeToken<AgentListResponse>(){});

                    }
                    // The notice text is a fixed English string rather than a string resource.
                    if(!status){
                        no_request.setVisibility(View.VISIBLE);
                        no_request.setText("There are no Agent");
                    }
                }
            });

        }else if (Constants.kPushBalance == msg.arg1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The list is redrawn on every transfer reply, and a second time when the
                    // reply is an Error.
                    if(mAgentListAdapter!=null)
                        mAgentListAdapter.notifyDataSetChanged();

                    // An Error reply shows its message as a long toast; the RocketResponse branch
                    // below is the success path.
                    if (msg.obj instanceof com.prilanor.rocketagentapp.models.Error) {

                        Toast.makeText(getContext(), ((com.prilanor.rocketagentapp.models.Error) msg.obj).getMessage(),
                                Toast.LENGTH_LONG).show();

                        mAgentListAdapter.notifyDataSetChanged();

                    }else if (msg.obj instanceof RocketResponse){
                        // On success a plain message dialog is shown, then the host is cast to
                        // DistActivity to switch to navigation item 0, so this branch assumes that
                        // host.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getString(R.string.transfer_success));
                        AlertDialog dialog = builder.create();
                        dialog.show();

                        ((DistActivity)getActivity()).showNavItem(0);

                    }
                }
            });
        }
        else if (Constants.kDistBalance == msg.arg1) {
            // Any exception here is dropped without notice.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only a BalanceResponse whose api status is true changes anything: the
                        // balance shown by DistActivity, the balance in resp that onConfirmClick
                        // checks, and the stored balance, in that order; if an earlier step
                        // throws, the later ones are skipped.
                        if (msg.obj instanceof BalanceResponse) {
                            if (((BalanceResponse) msg.obj).getApi_status()) {
                                try {
                                    ((DistActivity) getActivity()).displayBalance(((BalanceResponse) msg.obj).getBalance());
                                    if (resp != null) resp.getDistributor().setBalance(((BalanceResponse) msg.obj).getBalance());
                                    Utility.updateDistBalanceInPrefs(getContext().getApplicationContext(),
                                            ((BalanceResponse) msg.obj).getBalance());

                                } catch (Exception e) {
                                }
                            }

                        } else if (msg.obj instanceof com.prilanor.rocketagentapp.models.Error) {
                            // Error code 20 is the only one that gets a message, the
                            // message_relogin text; other codes are ignored.
                            if( 20 == ((com.prilanor.rocketagentapp.models.Error) msg.obj).getErrorCodeInt()){
                                Toast.makeText(getContext(), getString(R.string.message_relogin), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });
            }catch(Exception e){

            }
        }

        return true;
    }



    /**
     * Called by the adapter with a row position and an amount; checks run in the order amount,
     * mobile, email, balance, and the first failure shows its toast and stops, so an amount of 0
     * stops at the first check even for a row with no mobile.
     */
    @Override
    public void onConfirmClick(View view,int position,double amount) {

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        if (getActivity() != null) {
            // The keyboard is hidden before any check, so it closes whether or not the transfer is
            // sent.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String mobile=null;
        String email = null;

        // Any exception in this block, including one from reading the row, makes the method return
        // without a message.
        try{
            mobile  = ((AgentsListAdapter)mRecyclerView.getAdapter()).getItemAt(position).getMobile();
            email = ((AgentsListAdapter)mRecyclerView.getAdapter()).getItemAt(position).getEmail();

            if(0 == amount){

                Toast.makeText(getContext(), R.string.error_amount_required,Toast.LENGTH_SHORT).show();
                return;
            }

            // Blank means null or only whitespace; the email check below uses the same rule.
            if(null == mobile || mobile.trim().equals("")){

                Toast.makeText(getContext(), R.string.error_mobile_required,Toast.LENGTH_SHORT).show();
                return;
            }

            if(null == email || email.trim().equals("")){

                Toast.makeText(getContext(), R.string.error_email_required,Toast.LENGTH_SHORT).show();
                return;
            }
            // With no login reply the balance check is skipped and the transfer is sent.
            if(null != resp) {
                // Compares against the balance in resp, read when the view was created and kept
                // up to date by each distributor balance reply.
                if (amount > resp.getDistributor().getBalance()) {
                    // An amount equal to the balance passes: with 500.0 left, 500.0 is sent and
                    // 500.01 stops here.
                    Toast.makeText(getContext(), R.string.error_insuff_balance, Toast.LENGTH_SHORT).show();
                    return;
                }
            }


        }catch(Exception e){
            return;
        }


        // String.valueOf on a double always adds a fraction, so an amount of 250 is sent as 250.0.
        params.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("email", email));



        // Same replace-then-show step as in fetchList.
        if(pd!=null) {
            pd.cancel();
            pd=null;
        }

        pd= RocketLoader.show(getContext());

        // The result returns to handleMessage with arg1 kPushBalance.
        Utility.pushBalance(getContext(),ViewAgentFragment.this,params);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Filtering runs on every change, deletions included, and works on the rows already
        // loaded; it never calls fetchList.
        if(null != mAgentListAdapter)
            mAgentListAdapter.getFilter().filter(charSequence);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
