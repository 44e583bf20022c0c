/*
 * Registers a new bank beneficiary for a remitter in two steps: it gathers bank, account, name and
 * mobile, sends a registration request, and then sends the OTP that verifies it. Each request goes
 * through Utility with this fragment as the callback, and every reply comes back to handleMessage,
 * keyed on msg.arg1. handleMessage closes the shared loader pd and posts its UI work to the main
 * thread. State carried between steps is bankList (spinner position p is index p-1), new_bene_id
 * (set by a successful add and sent with the OTP) and validateInProgress (allows one account
 * lookup at a time). The bank list is requested in onCreate, so a spinner selection can only
 * resolve to a bank after that reply has filled bankList.
 */
package com.prilanor.rocketagentapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtBeneficiaryResponse;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtPlainResponse;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtTransResponse;
import com.prilanor.rocketagentapp.models.remittance.DmrArrayAdapter;
import com.prilanor.rocketagentapp.models.remittance.DmrBank;
import com.prilanor.rocketagentapp.models.remittance.DmrBankList;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;

/**
 * Dialog fragment to add a beneficiary with a bank account. The flipper has two views. In the first
 * step the user captures the payee bank, account number, name and mobile and a registration request is
 * sent. In the next step, the user enters the OTP that verifies the new beneficiary.
 */

public class DmtAddBeneFragment extends DialogFragment implements Handler.Callback {
    /**
     * Argument keys for the bundle built in newInstance and read through getArguments() in the
     * click handlers and the header text.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_CUSTOMER_MOBILE = "customer_mobile";
    private static final String ARG_REMITTER_ID = "remitter_id";
    private static final String ARG_CUSTOMER_LIMIT = "customer_limit";
    /**
     * The customer mobile goes into the bank-details, lookup and registration requests. The
     * remitter id goes into registration and OTP verification. The limit is used only in the
     * header text.
     */
    static public DmtAddBeneFragment newInstance(int sectionNumber, String customer_mobile, String remitter_id, String customer_limit) {
        DmtAddBeneFragment fragment = new DmtAddBeneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(ARG_CUSTOMER_MOBILE, customer_mobile);
        args.putString(ARG_REMITTER_ID, remitter_id);
        args.putString(ARG_CUSTOMER_LIMIT, customer_limit);
        fragment.setArguments(args);
        return fragment;
    }

    private TextInputLayout payee_account;
    private TextInputLayout payee_ifsc;
    private TextInputLayout payee_name;
    private TextInputLayout payee_mobile;
    private Spinner spinner_payee_banks;
    /**
     * One loader reference shared by every request. Each new request cancels the current loader
     * before showing its own, and each reply to handleMessage cancels it, so at most one is
     * tracked at a time.
     */
    private RocketLoader pd;
    private StaggeredGridLayoutManager mStaggeredLayoutManager;
    /**
     * Null until the kDmtBanksList reply arrives. Until then every bank lookup by spinner position
     * throws, and the click and selection handlers catch that.
     */
    private ArrayList<DmrBank> bankList = null;
    private ViewFlipper flipper;
    private Button button_back;
    private TextView text_current_customer;
    private Button button_verify_bene;
    private TextInputLayout otp;
    /**
     * Id of the beneficiary from the last add reply whose status was "0". The OTP verify request
     * sends it.
     */
    private String new_bene_id;
    /**
     * True from the moment fetchAccInfo sends a lookup until a kDmtAccInfo reply arrives.
     */
    private boolean validateInProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader shown here is cancelled by the first reply to reach handleMessage. The bank
        // list arrives there with code kDmtBanksList.
        this.pd = RocketLoader.show(getContext());
        Utility.fetchPayeeBanksDmt(getContext().getApplicationContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments().getInt(ARG_SECTION_NUMBER);

        // Inflated with attachToRoot false; the returned view is handed back to the fragment
        // machinery in onCreateView's return.
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.fragment_dmt_add_beni,
                container, false);

        // Child 0 holds the bank and payee fields, child 1 holds the OTP field.
        flipper = (ViewFlipper) vg.findViewById(R.id.flipper_add_bene);

        payee_account = (TextInputLayout) vg.findViewById(R.id.input_dmr_payee_account_number);
        payee_ifsc = (TextInputLayout) vg.findViewById(R.id.input_dmr_payee_ifsc);
        spinner_payee_banks = (Spinner) vg.findViewById(R.id.spinner_dmt_payee_bank);
        payee_name = (TextInputLayout) vg.findViewById(R.id.input_dmr_payee_name);
        payee_mobile = (TextInputLayout) vg.findViewById(R.id.input_dmr_payee_mobile);
        otp = (TextInputLayout) vg.findViewById(R.id.input_dmr_otp);

        // Picking a real bank shows the IFSC field and requests that bank's details. Picking
        // position 0 hides IFSC and empties the account. In both cases name, mobile and IFSC are
        // cleared afterwards.
        spinner_payee_banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 is not a bank, so the lookup throws and the fields are reset
                    DmrBank selectedBank = bankList.get(position-1);
                    // Once visible, the IFSC field becomes required in checkErrors, because that
                    // check tests isShown().
                    payee_ifsc.setVisibility(View.VISIBLE);

                    // Each selection starts a new bank-details request with its own loader, in place
                    // of any earlier one.
                    if (pd != null) { pd.cancel(); pd = null; }
                    pd = RocketLoader.show(getContext());

                    // The reply goes to handleMessage, and the first thing that method does is
                    // cancel the loader shown just above.
                    Utility.fetchBankDetails(getContext().getApplicationContext(),
                            getArguments().getString(ARG_CUSTOMER_MOBILE),
                            selectedBank.getBank_code(),
                            DmtAddBeneFragment.this);

                } catch (Exception e) {
                    payee_ifsc.setVisibility(View.GONE);
                    payee_account.getEditText().setText("");
                }

                // Passing false keeps the account number when a real bank is chosen. For example,
                // after picking the second entry (index 1), the account stays while IFSC, name and
                // mobile are emptied.
                clearFields(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button button = (Button) vg.findViewById(R.id.button_dmr_add_payee);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DmrBank bank = null;
                    // Position 0 leaves bank null; the spinner index is shifted by one to reach
                    // bankList.
                    if (spinner_payee_banks.getSelectedItemPosition() != 0) {
                        bank = bankList.get(spinner_payee_banks.getSelectedItemPosition()-1);
                    }

                    String payee_account_ = payee_account.getEditText().getText().toString().trim();
                    String payee_ifsc_ = payee_ifsc.getEditText().getText().toString().trim();
                    String payee_name_ = payee_name.getEditText().getText().toString().trim();
                    String payee_mobile_ = payee_mobile.getEditText().getText().toString().trim();

                    // Returns the first empty required field, or null when all pass, so only one
                    // error shows at a time.
                    View focusView = checkErrors(payee_account_, payee_ifsc_, payee_name_, payee_mobile_);

                    if (focusView != null) {
                        focusView.requestFocus();
                    } else {
                        // The keyboard is hidden before the loader appears and the request is
                        // sent.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(payee_mobile.getWindowToken(), 0);

                        if (pd != null) { pd.cancel(); pd = null; }
                        pd = RocketLoader.show(getContext());

                        // When bank is still null this call throws, and control passes to the
                        // catch below before anything is sent.
                        String bankcode = bank.getBank_code();

                        // The IFSC is only checked above and is not part of this request; the bank
                        // goes in as its code. The reply arrives with code kDmtBeneAdd.
                        Utility.initiateBeneRegistration(getContext().getApplicationContext(),
                                getArguments().getString(ARG_CUSTOMER_MOBILE),
                                getArguments().getString(ARG_REMITTER_ID),
                                payee_mobile_, payee_name_, bankcode, payee_account_, DmtAddBeneFragment.this);
                    }

                } catch (Exception e) {
                    // With no bank chosen, nothing is sent: the loader closes and the user is told.
                    if (pd != null) { pd.cancel(); pd = null; }
                    Toast.makeText(getContext(), R.string.message_add_payee_failed, Toast.LENGTH_SHORT).show();
                }

            }
        });

        button = (Button) vg.findViewById(R.id.button_dmr_verify_acc_details);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the flag is checked, so it closes even when the
                // lookup is refused.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(payee_account.getWindowToken(), 0);

                try {
                    // The flag is set when a lookup starts and cleared only by a kDmtAccInfo
                    // reply, so a second lookup can't start while one is pending.
                    if (!validateInProgress) {
                        fetchAccInfo();
                    } else {
                        Toast.makeText(getContext(),
                                getString(R.string.error_acc_info_not_available),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) { }

            }
        });

        button = (Button) vg.findViewById(R.id.button_dmr_verify_cust);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The OTP view is shown only after a successful add reply, so new_bene_id is
                    // set by the time this button is reachable.
                    String otp_ = otp.getEditText().getText().toString().trim();

                    // An empty OTP is flagged on its field and nothing is sent.
                    if (TextUtils.isEmpty(otp_)) {
                        otp.requestFocus();
                        otp.setError(getString(R.string.error_field_required));
                    } else {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(payee_mobile.getWindowToken(), 0);

                        if (pd != null) { pd.cancel(); pd = null; }
                        pd = RocketLoader.show(getContext());

                        // The reply arrives with code kDmtBeneVerify and decides whether the
                        // dialog closes.
                        Utility.verifyBeneRegistration(getContext().getApplicationContext(),
                                getArguments().getString(ARG_REMITTER_ID), new_bene_id,
                                otp_, DmtAddBeneFragment.this);
                    }

                } catch (Exception e) { }

            }
        });

        text_current_customer = (TextView) vg.findViewById(R.id.text_current_customer_add_payee);
        // The prompt string is formatted with the customer mobile and limit, then rendered with
        // Html.fromHtml so any markup in the resource takes effect.
        String text = String.format(getString(R.string.prompt_current_customer),
                getArguments().getString(ARG_CUSTOMER_MOBILE),
                getArguments().getString(ARG_CUSTOMER_LIMIT));
        text_current_customer.setText(Html.fromHtml(text));

        // Back removes the two stored prefs for the current customer, then pops the back stack of
        // the manager that holds this fragment.
        button_back = (Button) vg.findViewById(R.id.button_dmr_back_payee);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.getInstance(getContext().getApplicationContext()).removePrefs("prefs.dmt.customer.mobile");
                Util.getInstance(getContext().getApplicationContext()).removePrefs("prefs.dmt.customer.name");

                getFragmentManager().popBackStack();
            }
        });

        // Hides the keyboard when the view is built. Any exception here is ignored so view
        // creation still completes.
        try {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(payee_account.getWindowToken(), 0);
        } catch (Exception e) { }



        // The dialog always opens on the bank details view (child 0). The OTP view is reached only
        // after a kDmtBeneAdd reply.
        flipper.setDisplayedChild(0);

        return(vg);
    }

    /**
     * Any reply, of any code, first closes the loader. The method always returns true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (this.pd != null) { this.pd.cancel(); this.pd = null; }

        // Code kDmtAccInfo is the reply to the account lookup. The flag is cleared for every such
        // reply, success or not, so the verify button works again. The UI work is posted to the
        // main thread because it builds dialogs and writes to views.
        if (Constants.kDmtAccInfo == msg.arg1) {
            this.validateInProgress = false;
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String message = getString(R.string.fetch_acc_info_failed);
                            boolean status = false;
                            // Success needs an IPayDmtTransResponse whose api status is true.
                            // Anything else keeps the failure text and produces a dialog with no
                            // buttons.
                            if (msg.obj instanceof IPayDmtTransResponse) {
                                if ((((IPayDmtTransResponse) msg.obj).getApi_status())) {
                                    // The success text is formatted with the account holder's name
                                    // from the response data.
                                    message = String.format(getString(R.string.fetch_acc_info_success), ((IPayDmtTransResponse) msg.obj).getData().getBenename());
                                    status = true;
                                }
                            }

                            AlertDialog dialog = new AlertDialog.Builder(getContext())
                                    .setMessage(message)
                                    .create();

                            // Only on success is the dialog made modal to outside touches and
                            // given Yes and No. Yes copies the returned name into the payee name
                            // field; No just closes.
                            if (status) {
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        payee_name.getEditText().setText(((IPayDmtTransResponse) msg.obj).getData().getBenename());
                                    }
                                });
                            }

                            dialog.show();
                        } catch (Exception e) {
                        }
                    }
                });
            }catch (Exception e) { }
        }
        else if (Constants.kDmtBeneAdd == msg.arg1) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = getString(R.string.message_add_payee_failed);
                        if (msg.obj instanceof IPayDmtBeneficiaryResponse) {

                            if ((((IPayDmtBeneficiaryResponse) msg.obj).getApi_status())) {
                                // Status "0" means an OTP is still needed: the id is stored and
                                // the success dialog leads to the OTP view. Any other status takes
                                // the else branch, which treats the beneficiary as added with no
                                // OTP step.
                                if(((IPayDmtBeneficiaryResponse) msg.obj).getData().getBeneficiary().getStatus().equals("0")) {


                                    message = getString(R.string.message_add_bene_successful);
                                    new_bene_id = ((IPayDmtBeneficiaryResponse) msg.obj).getData().getBeneficiary().getId();

                                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                                            .setMessage(message)
                                            .create();

                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Dismissing the success dialog moves the flipper to
                                            // the OTP view (child 1).
                                            flipper.setDisplayedChild(1);
                                        }
                                    });

                                    dialog.show();
                                }
                                else  {
                                    String msg = getString(R.string.message_add_bene_successful_Added);

                                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                                            .setMessage(msg)
                                            .create();

                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                            // Clearing with true also empties the account, so the
                                            // form is blank if it is shown again.
                                            clearFields(true);

                                            // Only the first fragment in the manager's list is
                                            // checked. hideAddPayee is called only when that
                                            // fragment is a DmtParentFragment.
                                            Fragment parent = getFragmentManager().getFragments().get(0);
                                            if (parent instanceof DmtParentFragment) {
                                                ((DmtParentFragment) parent).hideAddPayee();
                                            }
                                        }
                                    });

                                    dialog.show();

                                }

                                // Returning here skips the generic failure dialog below. A
                                // beneficiary response with api status false does not reach this
                                // line and falls through to it.
                                return;
                            }
                        } else if (msg.obj instanceof IPayDmtPlainResponse) {
                            // The "already" match ignores case, so a status like "Already exists"
                            // gets the specific message and focus moves to the name field.
                            if (((IPayDmtPlainResponse) msg.obj).getStatus().toLowerCase().contains("already")) {
                                message = getString(R.string.message_add_bene_already);
                                payee_name.requestFocus();
                            }
                        }

                        // Every reply that added no beneficiary shows why.
                        new AlertDialog.Builder(getContext()).setMessage(message).create().show();

                    }
                });
            } catch (Exception e) { }
        }

        else if (Constants.kDmtBeneVerify == msg.arg1) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs an IPayDmtPlainResponse with api status true. Any other
                        // payload keeps the failure text.
                        String message = getString(R.string.message_verify_bene_failed);
                        boolean status = false;
                        if (msg.obj instanceof IPayDmtPlainResponse) {
                            if ((((IPayDmtPlainResponse) msg.obj).getApi_status())) {
                                message = getString(R.string.message_verify_bene_successful);
                                status = true;
                            }
                        }

                        // Copied into a final local so the dismiss listener can read it.
                        final boolean stepStatus = status;

                        AlertDialog dialog = new AlertDialog.Builder(getContext())
                                .setMessage(message)
                                .create();

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // After a failed verification the dialog just closes, leaving the
                                // OTP view in place so another code can be entered.
                                if (stepStatus) {
                                    clearFields(true);

                                    Fragment parent = getFragmentManager().getFragments().get(0);
                                    if (parent instanceof DmtParentFragment) {
                                        ((DmtParentFragment)parent).hideAddPayee();
                                    }
                                }
                            }
                        });

                        dialog.show();
                    }
                });
            } catch (Exception e) { }
        }



        // This is a plain if rather than an else-if, so the bank list reply (kDmtBanksList) is
        // checked on its own, separately from the codes above. The list is cast as a raw
        // ArrayList, so its elements are taken to be DmrBank.
        if (Constants.kDmtBanksList == msg.arg1) {
            //msg.obj contains the list of banks
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A payload that is not an ArrayList leaves the spinner and bankList
                        // unchanged.
                        if (msg.obj instanceof ArrayList) {
                            DmrBankList list = new DmrBankList();
                            list.setBanks((ArrayList)msg.obj);
                            populatePayeeBank(list);
                        }
                    }
                });
            } catch (Exception e) { }
        }

        return true;
    }

    /**
     * bankList keeps getBanks() for index lookups, while the adapter shows banks.bankList(). The
     * selection code reads spinner position p as bankList index p-1, so the shown list has one
     * leading entry before the banks. Exceptions are swallowed.
     */
    public void populatePayeeBank(DmrBankList banks) {
        try {
            this.bankList = banks.getBanks();
            this.spinner_payee_banks.setAdapter(new DmrArrayAdapter(getContext(), banks.bankList()));
        } catch (Exception e) { }
    }

    /**
     * Stale errors on all four fields are cleared first. The fields are then checked in order
     * (account, IFSC only when shown, name, mobile), and only the first empty one is marked.
     * Example: account filled, IFSC hidden, name empty gives payee_name, and mobile is not
     * checked.
     */
    private View checkErrors(String payee_account_, String payee_ifsc_,
                             String payee_name_, String payee_mobile_) {
        View focusView = null;

        try {
            payee_account.setError(null);
            payee_ifsc.setError(null);
            payee_name.setError(null);
            payee_mobile.setError(null);

            if (TextUtils.isEmpty(payee_account_)) {
                focusView = payee_account;
                payee_account.setError(getString(R.string.error_field_required));

            } else if (payee_ifsc.isShown() && TextUtils.isEmpty(payee_ifsc_)) {
                focusView = payee_ifsc;
                payee_ifsc.setError(getString(R.string.error_field_required));
            }else if (TextUtils.isEmpty(payee_name_)) {
                focusView = payee_name;
                payee_name.setError(getString(R.string.error_field_required));
            } else if (TextUtils.isEmpty(payee_mobile_)) {
                focusView = payee_mobile;
                payee_mobile.setError(getString(R.string.error_field_required));
            }
        } catch (Exception e) { }

        return focusView;
    }

    /**
     * true is passed after a finished add or verify to empty the whole form. false is passed on a
     * bank change to keep the typed account number.
     */
    private void clearFields(boolean clearAcc) {
        if (clearAcc) {
            payee_account.getEditText().setText("");
        }

        payee_ifsc.getEditText().setText("");
        payee_name.getEditText().setText("");
        payee_mobile.getEditText().setText("");
    }

    /**
     * Unlike checkErrors, this lookup needs the IFSC whether or not its field is visible. It sets
     * validateInProgress before sending, and the kDmtAccInfo reply clears it.
     */
    private void fetchAccInfo() {
        View focusView = null;

        String payee_account_ = payee_account.getEditText().getText().toString().trim();
        String payee_ifsc_ = payee_ifsc.getEditText().getText().toString().trim();

        payee_account.setError(null);
        payee_ifsc.setError(null);

        if (TextUtils.isEmpty(payee_account_)) {
            focusView = payee_account;
            payee_account.setError(getString(R.string.error_field_required));
        } else {
            if (TextUtils.isEmpty(payee_ifsc_)) {
                focusView = payee_ifsc;
                payee_ifsc.setError(getString(R.string.error_field_required));
            }
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            this.validateInProgress = true;

            if (pd != null) {
                pd.cancel(); pd = null;
            }
            // This loader carries its own message. Like every other loader here it is cancelled by
            // whatever reply reaches handleMessage next.
            pd = RocketLoader.show(getContext(), getString(R.string.message_fetching_acc_info));

            //Fetch account information
            Utility.fetchBeneAccountInfo(getContext().getApplicationContext(),
                    getArguments().getString(ARG_CUSTOMER_MOBILE),
                    payee_account_, payee_ifsc_, DmtAddBeneFragment.this);

        }

    }

    /**
     * Used when the fragment is shown as a dialog: the title bar is removed and the keyboard
     * starts hidden.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }



    /**
     * Replaces the content of content_frame_remittance in this fragment's manager with
     * AddPayeeFragment. The transaction is added to the back stack under "add_payee", so Back
     * returns to the previous content.
     */
    public void showAddPayee(String customer_mobile, String customer_limit) {
        getChildFragmentManager().getFragments();
        Fragment f1 = AddPayeeFragment.newInstance(0, customer_mobile, customer_limit);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame_remittance, f1);
        ft.addToBackStack("add_payee");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();


    }
}
