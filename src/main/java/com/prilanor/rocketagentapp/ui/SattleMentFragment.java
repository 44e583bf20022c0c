/*
 * Runs a settlement screen for an agent's mPOS and AePS balances, where each server call runs on a
 * new background thread and its outcome comes back through runOnUiThread. onCreateView wires the
 * views, starts both card balance fetches under one loader and loads the popup notes into
 * output_note. Each card button calls showPopup with a heading, an action label and a mode; the
 * label picks what the popup's action button does, and the mode picks mPOS or AePS endpoints.
 * Workers store replies in shared fields, return when the fragment has no activity, and on success
 * refetch the card balance, and for transfers and moves also the agent's main balance.
 */
package com.prilanor.rocketagentapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.AEPSBalance;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BalanceResponse;
import com.prilanor.rocketagentapp.models.Error;
import com.prilanor.rocketagentapp.models.LaserAepsRequest;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.NoteResponse;
import com.prilanor.rocketagentapp.models.RocketResponse;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Settlement screen with an mPOS card and an AePS card. Each card shows a withdrawable balance and
 * offers move-to-main-balance and settle-to-bank; the AePS card also offers move-to-bank through
 * IMPS or NEFT. Every network call runs on its own thread, and results reach the views through
 * runOnUiThread.
 */
public class SattleMentFragment extends Fragment {
    /**
     * The two refresh buttons each rerun one card's balance fetch: this one the mPOS card through
     * AEPSBalance, aeps_refresh the AePS card through AEPS2Balance.
     */
    private ImageButton refresh;
    private ImageButton aeps_refresh;
    /**
     * Four of the five card buttons that open the popup have their clickable flag switched off
     * only while showPopup builds the dialog; movetoBank is the one left clickable throughout.
     */
    private Button transfer_to_main_bal;
    private Button aeps_transfer_to_main_bal;
    private Button neftRequest;
    private Button aeps_neftRequest;
    private Button settlement_report;
    /**
     * One result slot shared by the mPOS balance fetch, the popup balance fetch and every settle,
     * transfer and move worker; each worker tests the slot's type straight after its own write, in
     * the same thread.
     */
    private Object output;
    /**
     * Written only by AEPS2Balance, so the AePS card result is kept apart from the workers that
     * share output.
     */
    private Object output_aeps;
    /**
     * Filled once by the notes thread in onCreateView; until it holds a NoteResponse, every popup
     * opens with an empty note.
     */
    private Object output_note;
    /**
     * mPOS card balance text, written by AEPSBalance as Double.toString of the reply's balance.
     */
    private TextView withDraw_amount;
    /**
     * AePS card balance text, written only by AEPS2Balance.
     */
    private TextView aeps_withDraw_amount;
    private TextView laser_aeps;
    /**
     * mPOS amount field on the card; transferMainBalance and transferNeft clear it after any reply
     * they handle.
     */
    private EditText transfer_amt;
    /**
     * AePS amount field on the card; transferAepsMainBalance and transferAepsNeft clear it after
     * any reply they handle.
     */
    private EditText aeps_transfer_amt;
    /**
     * One Dialog per created view, reused by every showPopup call, which resets its layout each
     * time; onResume dismisses it.
     */
    Dialog popup_dialog;
    /**
     * The mPOS layout: a touch on it hides the keyboard, and onResume borrows its window token for
     * the same purpose.
     */
    private LinearLayout main_layout;
    /**
     * Holds the loader shown most recently; each show overwrites this reference, and each worker
     * dismisses whatever loader the field holds when its reply reaches the UI thread.
     */
    private RocketLoader loader;
    private TextView laser_mpos;

    @Override
    public void onResume() {
        // The framework requires super.onResume in this callback; the cast that follows assumes
        // the host activity is a MenuActivity and throws ClassCastException with any other host.
        super.onResume();
        ((MenuActivity) getActivity()).setActionBarTitle("Settlement");
        // Closes any popup left open when the screen went away, so returning here starts with no
        // popup; popup_dialog exists because onCreateView runs before onResume in the fragment
        // lifecycle.
        popup_dialog.dismiss();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window gives a usable token, so this hides the keyboard
        // whichever field last had focus.
        imm.hideSoftInputFromWindow(main_layout.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself; passing true would add it a second time.
        View view = inflater.inflate(R.layout.fragment_sattlement, container, false);

        // Each lookup assumes its id exists in fragment_sattlement; a missing id leaves the field
        // null, and the listener setup below would then throw NullPointerException.
        withDraw_amount = (TextView) view.findViewById(R.id.mpos_withdraw_amount);
        aeps_withDraw_amount = (TextView) view.findViewById(R.id.aeps_withdraw_amount);

        refresh = (ImageButton) view.findViewById(R.id.amt_refresh_btn);
        aeps_refresh = (ImageButton) view.findViewById(R.id.aeps_amt_refresh_btn);
        aeps_transfer_to_main_bal = (Button) view.findViewById(R.id.aeps_transfer_main);
        aeps_transfer_to_main_bal.setClickable(true);
        transfer_to_main_bal = (Button) view.findViewById(R.id.transfer_main);
        transfer_to_main_bal.setClickable(true);
        transfer_amt = (EditText) view.findViewById(R.id.transfer_main_balance);
        aeps_transfer_amt = (EditText) view.findViewById(R.id.aeps_transfer_main_balance);
        neftRequest = (Button) view.findViewById(R.id.send_neft_req);
        neftRequest.setClickable(true);
        settlement_report = (Button) view.findViewById(R.id.settlement_report);
        aeps_neftRequest = (Button) view.findViewById(R.id.aeps_send_neft_req);
        aeps_neftRequest.setClickable(true);
        // Declared final so the anonymous listeners below can capture them; nothing outside
        // onCreateView reads them, so they need no field.
        final Button updateBankDetails = (Button) view.findViewById(R.id.update_bank_details);
        final Button movetoBank = (Button) view.findViewById(R.id.aeps_move_to_bank);
        movetoBank.setClickable(true);
        laser_aeps = (TextView) view.findViewById(R.id.laser_aeps_button);
        laser_mpos = (TextView) view.findViewById(R.id.laser_mpos_button);


        // Built empty with the fragment's context; showPopup sets its layout each time it opens,
        // so this one Dialog serves every card action.
        popup_dialog = new Dialog(getContext());
        main_layout = (LinearLayout) view.findViewById(R.id.mpos);
        // Returning true marks the touch as handled by main_layout, so a tap on empty space in the
        // layout closes the keyboard and goes no further.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(transfer_to_main_bal.getWindowToken(), 0);
                return true;
            }
        });
        // One loader covers both balance fetches started next. Whichever returns first dismisses
        // it; a refused or failed fetch also shows its message.
        loader = RocketLoader.show(getContext());
        AEPSBalance();
        AEPS2Balance();

        // Hides the keyboard when focus leaves this button, using its window token; gaining focus
        // does nothing.
        transfer_to_main_bal .setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(transfer_to_main_bal.getWindowToken(), 0);
                }
            }
        });




        //Load the settlement notes shown in the popups
        final Context context = getContext();
        // The context is read on the UI thread before the thread starts, because the thread body
        // runs later and uses context instead of calling getContext itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each worker in this class builds its request the same way: it reads the saved
                // LoginResponse from Util under the key prefs.login.response, takes its Agent, and
                // lets Utility.prepareURL fill the agent placeholder and add device_id. A missing
                // saved login leaves resp null, so getAgent throws inside the thread.
                Util util = Util.getInstance(context);
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                String NOTE_URL = Utility.prepareURL("https://api.agentservice.example/internal/v1/agent/{agent_id}/settlement/notes?", agent, params);
                // Each popup button tests this result with instanceof, so while the call is still
                // running, or when it returns an Error, the popup opens with an empty note.
                output_note = HTTPUtil.fetchAndSerializeToList(NOTE_URL, null, new TypeToken<NoteResponse>() {});
            }

        }).start();



        // Refresh button click listener
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each refresh shows a fresh loader, and the mPOS fetch dismisses it.
                loader = RocketLoader.show(getContext());
                AEPSBalance();
            }
        });

        aeps_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the mPOS refresh, each AePS refresh shows a new loader, and AEPS2Balance
                // dismisses whichever loader the field holds when its reply arrives.
                loader = RocketLoader.show(getContext());
                AEPS2Balance();
            }
        });

        //Laser History click listener
        laser_mpos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three report screens replace the content without addToBackStack, unlike
                // the bank details screen below, so Back does not bring this settlement screen
                // back after them.
                Fragment laserFragment = new LaserHistoryReport();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, laserFragment);
                transaction.commit();
            }
        });

        //Laser History click listener
        laser_aeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment laseraepsFragment = new LaserAepsReport();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, laseraepsFragment);
                transaction.commit();
            }
        });

        //Settlement History click listener
        settlement_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment settlementFragment = new SettlementReport();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, settlementFragment);
                transaction.commit();
            }
        });

        //Update Bank Account click listener
        updateBankDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment someFragment = new UpdateBankDetails();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, someFragment); // give your fragment container id in first parameter
                transaction.addToBackStack("back_on_mpos_ragment");  // if written, this transaction will be added to backstack
                transaction.commit();
            }
        });

        //Move to Bank click listener
        movetoBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPopup matches the label with equals, so it must stay exactly Move to Bank
                // for the NEFT/IMPS choice and the bank move to appear.
                String head = "Move Aeps Balance to Bank";
                String text = "Move to Bank";
                // Mode AePS makes the popup show the AePS balance; moveToBankamt then sends the
                // move on the AePS side only.
                String aepsmode = "AePS";
                String note= "";
                if (output_note instanceof NoteResponse) {
                    note = ((NoteResponse) output_note).getAePS_move_to_bank();
                }
                showPopup(head, text, aepsmode, note);
                movetoBank.setClickable(true);
            }
        });

        //Move Main Balance click listener
        transfer_to_main_bal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switched off only while showPopup builds and shows the dialog; showPopup hands
                // its network work to a thread and returns at once, so the button is clickable
                // again right after.
                transfer_to_main_bal.setClickable(false);
                String head = "Move mPOS Balance to Main Balance";
                String text = "Move to Main Balance";
                String mposmode = "mPOS";
                String note= "";
                if (output_note instanceof NoteResponse) {
                    // Each action takes its own note field from NoteResponse; here it is the note
                    // for moving mPOS funds to the main balance.
                    note = ((NoteResponse) output_note).getmPOS_main_balance();
                }
                // Mode mPOS makes showPopup fetch the mPOS balance and send the transfer to the
                // mPOS transfer endpoint rather than its AePS variant.
                showPopup(head, text, mposmode,note);
                transfer_to_main_bal.setClickable(true);
            }
        });

        // Move AePS Balance to Main Balance button click listener

        aeps_transfer_to_main_bal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aeps_transfer_to_main_bal.setClickable(false);
                String head = "Move AePS Balance to Main Balance";
                String text = "Move to Main Balance";
                String aepsmode = "AePS";
                String note= "";
                if (output_note instanceof NoteResponse) {
                    note = ((NoteResponse) output_note).getAePS_main_balance();
                }
                showPopup(head, text, aepsmode,note);
                aeps_transfer_to_main_bal.setClickable(true);
            }
        });
        //Neft request button click listener
        neftRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                neftRequest.setClickable(false);
                String head = "Settle mPOS balance to account";
                // This label selects the settle branch in showPopup, which sends a notify request
                // with the typed amount instead of a transfer.
                String text = "settle to my bank account";
                String mpos = "mPOS";
                String note= "";
                if (output_note instanceof NoteResponse) {
                    note = ((NoteResponse) output_note).getmPOS_settle_to_bank();
                }

                showPopup(head, text, mpos,note);
                neftRequest.setClickable(true);

            }
        });


        aeps_neftRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aeps_neftRequest.setClickable(false);
                String head = "Settle AePS balance to account";
                String text = "settle to my bank account";
                // With mode AePS, the settle branch sends the AePS variant of the notify request
                // and, on success, refreshes the AePS card.
                String aeps = "AePS";
                String note= "";
                if (output_note instanceof NoteResponse) {
                    note = ((NoteResponse) output_note).getAePS_settle_to_bank();
                }
                showPopup(head, text, aeps,note);
                aeps_neftRequest.setClickable(true);

            }
        });
        // Returns with both balance threads and the notes thread already running; their
        // runOnUiThread updates can only run after this method hands the UI thread back.
        return view;
    }

    /**
     * Fetches the balance shown on the mPOS card from the balance endpoint into withDraw_amount.
     * synchronized covers only starting the thread, so the request itself runs after this returns
     * and calls can overlap. An AEPSBalance result updates the text; it or an Error dismisses the
     * loader, and an Error's message is shown.
     */
    public synchronized void AEPSBalance() {
        // The context is taken before the thread starts, so the thread still runs when the
        // screen is left at once.
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(context);
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                String AEPS_BALANCE_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/balance?", agent, params);
                Log.d("AEPS_BALANCE_URL ",AEPS_BALANCE_URL);
                // The reply lands in the shared output field, which the popup and transfer workers
                // also write; the type test follows at once in this same thread.
                output = HTTPUtil.fetchAndSerializeToList(AEPS_BALANCE_URL, null, new TypeToken<AEPSBalance>() {});
                // A reply for a screen that has left its activity is dropped.
                if (getActivity() == null) return;
                // Only an AEPSBalance or an Error is handled; any other result neither updates the
                // text nor dismisses the loader.
                if (output instanceof AEPSBalance) {
                    // getBalance gives a double shown through Double.toString, so 1250.5 displays
                    // as 1250.5 and 1250 displays as 1250.0.
                    final double balance = ((AEPSBalance) output).getBalance();
                    Log.d("Balance----->", "" + balance);
                    // runOnUiThread runs the update on the UI thread, since views may only be
                    // changed there. A view's own post could be lost while the screen is still
                    // being attached.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loader.dismiss();
                            withDraw_amount.setText(Double.toString(balance));
                        }
                    });
                } else if (output instanceof Error) {
                    // showBalanceError posts its own runOnUiThread, so it can be called from this
                    // worker thread.
                    showBalanceError((Error) output);
                }


            }
        }).start();

    }

    /**
     * Runs the same steps as AEPSBalance for the AePS card: it calls the AePS balance endpoint,
     * stores the reply in output_aeps rather than output, and writes the balance to
     * aeps_withDraw_amount. Because onCreateView starts it alongside AEPSBalance under one loader,
     * whichever of the two replies arrives first dismisses that loader.
     */
    public synchronized void AEPS2Balance() {
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(context);
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                String AEPS2_BALANCE_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/balance_aeps2?", agent, params);
                Log.d("AEPS2_BALANCE_URL ",AEPS2_BALANCE_URL);
                output_aeps = HTTPUtil.fetchAndSerializeToList(AEPS2_BALANCE_URL, null, new TypeToken<AEPSBalance>() {});
                // Drops the reply when the fragment has no activity, which also keeps the
                // getActivity calls below from being made on null.
                if (getActivity() == null) return;
                if (output_aeps instanceof AEPSBalance) {
                    final double balance = ((AEPSBalance) output_aeps).getBalance();
                    Log.d("Balance----->", "" + balance);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loader.dismiss();
                            aeps_withDraw_amount.setText(Double.toString(balance));
                        }
                    });
                } else if (output_aeps instanceof Error) {
                    showBalanceError((Error) output_aeps);
                }


            }
        }).start();

    }

    /**
     * A refused or failed balance fetch closes the loader and shows why, on the UI thread.
     */
    private void showBalanceError(final Error error) {
        // Both callers check getActivity just before calling, so the activity is present here; the
        // toast shows the Error's own message.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the single popup for every card action and wires its action button. head becomes the
     * underlined title and notes the note text; text is both the button label and the branch
     * chosen on click; aeps chooses mPOS or AePS endpoints. Opening starts a balance fetch for the
     * chosen side and shows a loader for it, and a click checks the amount, shows another loader
     * and starts the matching request on a thread.
     */
    public void showPopup(final String head, final String text, final String aeps,String notes) {
        // Setting the layout again on every call gives fresh views, so listeners attached by an
        // earlier popup go away with its old views.
        popup_dialog.setContentView(R.layout.popup_settlement);

        final TextView note = (TextView) popup_dialog.findViewById(R.id.note);
        note.setText(notes);
        final TextView head1 = (TextView) popup_dialog.findViewById(R.id.popup_head);
        final RadioGroup trans_mode = (RadioGroup) popup_dialog.findViewById(R.id.mode);
        // Looked up in the dialog, not the fragment, even though the card layout uses the same id
        // for its own amount field.
        final EditText transfr_amount = (EditText) popup_dialog.findViewById(R.id.transfer_main_balance);

        transfr_amount .setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(transfr_amount.getWindowToken(), 0);
                }
            }
        });

        final Button action_button = (Button) popup_dialog.findViewById(R.id.action_button);
        action_button.setClickable(true);
        final TextView withDraw = (TextView) popup_dialog.findViewById(R.id.withdrawamount);
        // OR-ing the underline flag into the current flags keeps the title's other paint flags
        // intact.
        head1.setPaintFlags(head1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        head1.setText(head);
        // Only the Move to Bank label shows the NEFT/IMPS choice; any other label uses GONE, so
        // the group takes no space.
        if (text.equals("Move to Bank")) {
            trans_mode.setVisibility(View.VISIBLE);
        } else {
            trans_mode.setVisibility(View.GONE);

        }
        action_button.setText(text);

        // Using AEPS Balance method to refresh the amount. The context is taken before the thread
        // starts, as for the settle and move workers below, so they still run when the screen is
        // left at once.
        final Context context = getContext();
        // Fetches the balance for the popup's side: mode AePS uses the AePS balance endpoint and
        // any other mode the mPOS one. The reply goes into the shared output field, and only a
        // balance reply updates the popup and dismisses the loader.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(context);
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                if (aeps.equals("AePS")) {
                    String AEPS2_BALANCE_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/balance_aeps2?", agent, params);
                    Log.d("AEPS_BALANCE_URL ", AEPS2_BALANCE_URL);
                    output = HTTPUtil.fetchAndSerializeToList(AEPS2_BALANCE_URL, null, new TypeToken<AEPSBalance>() {
                    });
                } else {
                    String AEPS_BALANCE_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/balance?", agent, params);
                    Log.d("AEPS_BALANCE_URL ", AEPS_BALANCE_URL);
                    output = HTTPUtil.fetchAndSerializeToList(AEPS_BALANCE_URL, null, new TypeToken<AEPSBalance>() {
                    });
                }
                if (getActivity() == null) return;
                if (output instanceof AEPSBalance) {
                    final double balance = ((AEPSBalance) output).getBalance();
                    Log.d("Balance----->", "" + balance);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This dismiss runs on the UI thread, which stays busy inside
                            // showPopup until it returns, so it acts on the loader stored at the
                            // end of showPopup and not on an earlier one.
                            loader.dismiss();
                            // String.format with %s prints the double as Double.toString would,
                            // after the text Rs. and two spaces, so 1250.5 shows as Rs.  1250.5.
                            withDraw.setText(String.format("Rs.  %s", balance));
                        }
                    });
                }


            }
        }).start();
        action_button.setClickable(true);
        popup_dialog.show();
        // This is the loader the balance fetch above dismisses once its reply reaches the UI
        // thread.
        loader = RocketLoader.show(getContext());

        // Each call replaces the listener, so a click uses only the latest popup's head, text,
        // mode and views.
        action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turned off while the click is handled; the settle and Move to Bank branches and
                // every empty-amount path turn it back on.
                action_button.setClickable(false);

                // Each click shows a new loader and points the field at it; the request's reply
                // dismisses whatever loader the field holds at that moment.
                loader = RocketLoader.show(getContext());
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(action_button.getWindowToken(), 0);

                // The branch is picked by exact string match against the labels the card buttons
                // pass in.
                if (text.equals("settle to my bank account")) {
                    final String trans_amt = transfr_amount.getText().toString().trim();
                    // Only an empty amount is refused; trimming turns an all-space entry into an
                    // empty one, and any other text, for example 500 or 12.50, goes to the server
                    // as typed.
                    if (trans_amt.length() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Util util = Util.getInstance(context);
                                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                });
                                Agent agent = resp.getAgent();
                                // The amount travels as a query parameter beside device_id, as the
                                // trimmed string.
                                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                                params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                                params.add(new BasicNameValuePair("amount", trans_amt));

                                // Mode mPOS settles through the notify request; every other mode
                                // uses its AePS variant.
                                if (aeps.equals("mPOS")) {
                                    String NEFTBalance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/request/notify?", agent, params);
                                    Log.d("NEFTBalance_URL-->", NEFTBalance_URL);
                                    output = HTTPUtil.fetchAndSerializeToList(NEFTBalance_URL, null, new TypeToken<RocketResponse>() {
                                    });
                                } else {

                                    String NEFTBalance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/request/notify_aeps2?", agent, params);
                                    Log.d("NEFTBalance_URL-->", NEFTBalance_URL);
                                    output = HTTPUtil.fetchAndSerializeToList(NEFTBalance_URL, null, new TypeToken<RocketResponse>() {
                                    });

                                }

                                // A reply for a screen that has left its activity is dropped.
                                if (getActivity() == null) return;
                                // api_status from RocketResponse decides success; an Error reply
                                // shows the Error's own message instead of the generic
                                // technical-error text.
                                if (output instanceof RocketResponse) {
                                    boolean isCheck = ((RocketResponse) output).getApi_status();
                                    if (isCheck) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {

                                                Toast.makeText(getContext(), "Your Transaction is successful", Toast.LENGTH_SHORT).show();
                                                loader.dismiss();
                                                // Re-enables the button of a popup that is already
                                                // dismissed, then refreshes the balance of the card
                                                // that was settled.
                                                action_button.setClickable(true);
                                                if (aeps.equals("mPOS")) {
                                                    AEPSBalance();
                                                } else {

                                                    AEPS2Balance();
                                                }
                                            }
                                        });
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getContext(), "There is some technical error", Toast.LENGTH_SHORT).show();
                                                loader.dismiss();
                                            }
                                        });

                                    }
                                } else if (output instanceof Error) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getContext(), ((Error) output).getMessage(), Toast.LENGTH_SHORT).show();
                                            loader.dismiss();
                                        }
                                    });
                                }

                            }
                        }).start();
                        // The request runs on its thread while the popup closes at once; the
                        // outcome arrives later as a toast and, on success, a refreshed card
                        // balance.
                        action_button.setClickable(true);

                        popup_dialog.dismiss();
                    } else {
                        // With no amount the popup stays open so one can be typed; the loader
                        // shown for this click is closed.
                        Toast.makeText(getContext(), "Please Enter a Valid Amount", Toast.LENGTH_SHORT).show();
                        loader.dismiss();
                        action_button.setClickable(true);
                    }
                } else if (text.equals("Move to Bank")) {
                    // As in the settle branch, the amount is only trimmed and checked for
                    // emptiness.
                    String move_amount = transfr_amount.getText().toString().trim();
                    if (move_amount.length() > 0) {
                        // The checked radio button's visible label selects the mode code: NEFT
                        // sends LPN and IMPS sends NPN. A label matching neither starts no
                        // request, and the popup still closes below.
                        int radioid = trans_mode.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) popup_dialog.findViewById(radioid);
                        // The device's Wi-Fi address goes into the request body.
                        // Formatter.formatIpAddress reads the int low byte first, so 0x0100A8C0
                        // becomes 192.168.0.1.
                        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        String ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
                        if (radioButton.getText().toString().trim().equals("NEFT")) {
                            String mode = "LPN";
                            moveToBankamt(move_amount, ipAddress, mode);
                        } else if (radioButton.getText().toString().trim().equals("IMPS")) {
                            String mode = "NPN";
                            moveToBankamt(move_amount, ipAddress, mode);
                        }
                        action_button.setClickable(true);
                        // The popup closes once the move has started; moveToBankamt reports the
                        // outcome by toast.
                        popup_dialog.dismiss();

                    } else {
                        Toast.makeText(getContext(), "Please Enter a Valid Amount", Toast.LENGTH_SHORT).show();
                        loader.dismiss();
                        action_button.setClickable(true);
                    }

                } else if (text.equals("Move to Main Balance")) {
                    // Move to Main Balance follows the settle pattern, with transfer requests in
                    // place of notify requests.
                    final String trans_amt = transfr_amount.getText().toString().trim();
                    if (trans_amt.length() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Util util = Util.getInstance(context);
                                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                });
                                Agent agent = resp.getAgent();
                                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                                params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                                params.add(new BasicNameValuePair("amount", trans_amt));

                                // Mode mPOS transfers from the mPOS balance; any other mode uses
                                // the AePS transfer variant.
                                if (aeps.equals("mPOS")) {
                                    String TransferBalance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/transfer/balance?", agent, params);
                                    Log.d("TransferBalance_URL-->", TransferBalance_URL);
                                    output = HTTPUtil.fetchAndSerializeToList(TransferBalance_URL, null, new TypeToken<RocketResponse>() {
                                    });
                                } else {
                                    String TransferBalance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/transfer/balance_aeps2?", agent, params);
                                    Log.d("TransferBalance_URL-->", TransferBalance_URL);
                                    output = HTTPUtil.fetchAndSerializeToList(TransferBalance_URL, null, new TypeToken<RocketResponse>() {
                                    });

                                }
                                if (getActivity() == null) return;
                                if (output instanceof RocketResponse) {
                                    boolean isCheck = ((RocketResponse) output).getApi_status();
                                    // On success the card balance is refetched, and a second
                                    // thread fetches the agent's main balance, so both the card
                                    // and the balance shown by MenuActivity are brought up to
                                    // date.
                                    if (isCheck) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getContext(), "Your Transaction is successful", Toast.LENGTH_SHORT).show();
                                                loader.dismiss();
                                                if (aeps.equals("mPOS")) {
                                                    AEPSBalance();
                                                } else {

                                                    AEPS2Balance();
                                                }
                                                // The main-balance thread reads a BalanceResponse:
                                                // with api_status true it hands the balance to
                                                // MenuActivity.displayBalance and stores it in
                                                // prefs, with false it shows the relogin message,
                                                // and any other reply is ignored.
                                                Thread thread = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Util util = Util.getInstance(context);
                                                        LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                                        });
                                                        Agent agent = resp.getAgent();

                                                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                                                        params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                                                        String url = Utility.prepareURL("https://api.agentservice.example/internal/v1/agent/{agent_id}/balance?", agent, params);
                                                        final Object balanceOutput = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<BalanceResponse>() {
                                                        });
                                                        // Checked again because the fragment can leave its
                                                        // activity between the transfer reply and this
                                                        // balance reply.
                                                        if (getActivity() == null) return;
                                                        if (balanceOutput instanceof BalanceResponse) {
                                                            final boolean status = ((BalanceResponse) balanceOutput).getApi_status();
                                                            final double balance = ((BalanceResponse) balanceOutput).getBalance();
                                                            if (status) {

                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Any exception from the MenuActivity cast, the
                                                                        // display or the prefs update is caught and dropped,
                                                                        // so none of them can throw out of this UI-thread
                                                                        // runnable.
                                                                        try {
                                                                            ((MenuActivity) getActivity()).displayBalance(balance);
                                                                            Utility.updateAgentBalanceInPrefs(getContext().getApplicationContext(), balance);
                                                                        } catch (Exception ex) {

                                                                        }
                                                                    }
                                                                });
                                                            } else {

                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(getContext(), getString(R.string.message_relogin), Toast.LENGTH_LONG).show();

                                                                    }
                                                                });
                                                            }
                                                        }


                                                    }
                                                });
                                                thread.start();


                                            }
                                        });
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getContext(), "There is some technical error", Toast.LENGTH_SHORT).show();
                                                loader.dismiss();

                                            }
                                        });

                                    }
                                } else if (output instanceof Error) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            // This branch shows the error_invalid string, not the
                                            // Error's own message as the settle branch does.
                                            Toast.makeText(getContext(), getString(R.string.error_invalid), Toast.LENGTH_SHORT).show();
                                            loader.dismiss();
                                        }
                                    });
                                }

                            }


                        }).start();


                        // The popup closes as soon as the thread starts; results come back only as
                        // toasts and balance refreshes.
                        popup_dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), "Please Enter a Valid Amount", Toast.LENGTH_SHORT).show();
                        loader.dismiss();
                        action_button.setClickable(true);
                    }
                }

            }

        });

    }


    /**
     * Sends the given amount to the mPOS transfer endpoint on a new thread. A true api_status
     * shows success, refreshes the mPOS card, clears transfer_amt and fetches the agent's main
     * balance into MenuActivity and prefs; a false status or an Error shows a toast, dismisses the
     * loader and clears the field. It shows no loader of its own and dismisses whichever one the
     * field holds.
     */
    public synchronized void transferMainBalance(final String amount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(getContext());
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                params.add(new BasicNameValuePair("amount", amount));

                String TransferBalance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/transfer/balance?", agent, params);
                Log.d("TransferBalance_URL-->", TransferBalance_URL);

                // The reply goes to the shared output field and is type-tested straight after, in
                // this thread.
                output = HTTPUtil.fetchAndSerializeToList(TransferBalance_URL, null, new TypeToken<RocketResponse>() {
                });
                if (getActivity() == null) return;
                if (output instanceof RocketResponse) {
                    boolean isCheck = ((RocketResponse) output).getApi_status();
                    if (isCheck) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "Your Transaction is successful", Toast.LENGTH_SHORT).show();
                                // On this success path loader.dismiss is left to the AEPSBalance
                                // reply started here.
                                AEPSBalance();
                                transfer_amt.setText("");
                                final Context context = getContext();
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Util util = Util.getInstance(context);
                                        LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                        });
                                        Agent agent = resp.getAgent();
                                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                                        params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                                        // This is the agent's main balance, not a card balance; it
                                        // updates the figure MenuActivity shows and the copy kept
                                        // in prefs.
                                        String url = Utility.prepareURL("https://api.agentservice.example/internal/v1/agent/{agent_id}/balance?", agent, params);
                                        final Object balanceOutput = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<BalanceResponse>() {
                                        });
                                        // Checked again because the fragment can leave its
                                        // activity between the transfer reply and this balance
                                        // reply.
                                        if (getActivity() == null) return;
                                        if (balanceOutput instanceof BalanceResponse) {
                                            final boolean status = ((BalanceResponse) balanceOutput).getApi_status();
                                            final double balance = ((BalanceResponse) balanceOutput).getBalance();
                                            if (status) {

                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            ((MenuActivity) getActivity()).displayBalance(balance);
                                                            Utility.updateAgentBalanceInPrefs(getContext().getApplicationContext(), balance);

                                                        } catch (Exception ex) {

                                                        }
                                                    }
                                                });
                                            } else {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getContext(), getString(R.string.message_relogin), Toast.LENGTH_LONG).show();

                                                    }
                                                });
                                            }
                                        }


                                    }
                                });
                                thread.start();


                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "There is some technical error", Toast.LENGTH_SHORT).show();
                                loader.dismiss();
                                transfer_amt.setText("");

                            }
                        });

                    }
                } else if (output instanceof Error) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // An Error here shows error_invalid rather than the Error's own
                            // message.
                            Toast.makeText(getContext(), getString(R.string.error_invalid), Toast.LENGTH_SHORT).show();
                            loader.dismiss();
                            transfer_amt.setText("");
                        }
                    });
                }

            }

        }).start();
    }

    /**
     * Posts a move from the AePS balance to the bank on a new thread. The amount, the device's
     * Wi-Fi address and the mode code go into a LaserAepsRequest sent as the JSON body, while
     * device_id stays in the query. Success shows a toast, dismisses the loader, refreshes the
     * AePS card and fetches the main balance; a false status or an Error shows a toast and
     * dismisses the loader.
     */
    public void moveToBankamt(final String amount, final String ipAddress, final String mode) {
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(context);
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                String MoveToBank_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/bank/txn_aeps2?", agent, params);
                LaserAepsRequest reportinfo = new LaserAepsRequest();
                reportinfo.setEndpoint_ip(ipAddress);
                reportinfo.setAmount(amount);
                reportinfo.setMode(mode);

                // Gson serializes reportinfo with the TypeToken's type, and the resulting string
                // becomes the request body.
                String req = new GsonBuilder().create().toJson(reportinfo, new TypeToken<LaserAepsRequest>() {
                }.getType());
                // The JSON string goes in the second argument, which every other request in this
                // class leaves null.
                output = HTTPUtil.fetchAndSerializeToList(MoveToBank_URL, req, new TypeToken<RocketResponse>() {
                });
                if (getActivity() == null) return;
                if (output instanceof RocketResponse) {
                    boolean isCheck = ((RocketResponse) output).getApi_status();
                    if (isCheck) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "Your Transaction is successful", Toast.LENGTH_SHORT).show();
                                loader.dismiss();
                                // Refreshes the AePS card, since this method only sends moves from
                                // the AePS balance.
                                AEPS2Balance();

                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Util util = Util.getInstance(context);
                                        LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                        });
                                        Agent agent = resp.getAgent();
                                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                                        params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                                        String url = Utility.prepareURL("https://api.agentservice.example/internal/v1/agent/{agent_id}/balance?", agent, params);
                                        final Object balanceOutput = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<BalanceResponse>() {
                                        });
                                        // Checked again because the fragment can leave its
                                        // activity between the move reply and this balance reply.
                                        if (getActivity() == null) return;
                                        if (balanceOutput instanceof BalanceResponse) {
                                            final boolean status = ((BalanceResponse) balanceOutput).getApi_status();
                                            final double balance = ((BalanceResponse) balanceOutput).getBalance();
                                            if (status) {

                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            ((MenuActivity) getActivity()).displayBalance(balance);
                                                            Utility.updateAgentBalanceInPrefs(getContext().getApplicationContext(), balance);

                                                        } catch (Exception ex) {

                                                        }
                                                    }
                                                });
                                            } else {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getContext(), getString(R.string.message_relogin), Toast.LENGTH_LONG).show();

                                                    }
                                                });
                                            }
                                        }


                                    }
                                });
                                thread.start();


                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "There is some technical error", Toast.LENGTH_SHORT).show();
                                loader.dismiss();

                            }
                        });

                    }
                } else if (output instanceof Error) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // An Error shows error_invalid rather than the Error's own message, as
                            // in the popup's main-balance branch.
                            Toast.makeText(getContext(), getString(R.string.error_invalid), Toast.LENGTH_SHORT).show();
                            loader.dismiss();

                        }
                    });
                }

            }

        }).start();
    }

    /**
     * Does for the AePS card what transferMainBalance does for mPOS: it sends the amount to the
     * AePS transfer variant and, on a true api_status, refreshes the AePS card with AEPS2Balance,
     * clears aeps_transfer_amt and fetches the main balance. A false status or an Error shows a
     * toast, dismisses the loader and clears aeps_transfer_amt.
     */
    public synchronized void transferAepsMainBalance(final String amount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(getContext());
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                params.add(new BasicNameValuePair("amount", amount));

                String TransferAepsBalance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/transfer/balance_aeps2?", agent, params);
                Log.d("TransferBalance_URL-->", TransferAepsBalance_URL);

                // The reply shares the output field with the other workers and is tested straight
                // after in this thread.
                output = HTTPUtil.fetchAndSerializeToList(TransferAepsBalance_URL, null, new TypeToken<RocketResponse>() {
                });
                if (getActivity() == null) return;
                if (output instanceof RocketResponse) {
                    boolean isCheck = ((RocketResponse) output).getApi_status();
                    if (isCheck) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "Your Transaction is successful", Toast.LENGTH_SHORT).show();
                                // On this success path the AEPS2Balance reply dismisses the
                                // loader.
                                AEPS2Balance();
                                aeps_transfer_amt.setText("");
                                final Context context = getContext();
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Util util = Util.getInstance(context);
                                        LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                                        });
                                        Agent agent = resp.getAgent();
                                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                                        params.add(new BasicNameValuePair("device_id", Utility.randomID(context)));
                                        String url = Utility.prepareURL("https://api.agentservice.example/internal/v1/agent/{agent_id}/balance?", agent, params);
                                        final Object balanceOutput = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<BalanceResponse>() {
                                        });
                                        if (getActivity() == null) return;
                                        if (balanceOutput instanceof BalanceResponse) {
                                            final boolean status = ((BalanceResponse) balanceOutput).getApi_status();
                                            final double balance = ((BalanceResponse) balanceOutput).getBalance();
                                            if (status) {

                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            ((MenuActivity) getActivity()).displayBalance(balance);
                                                            Utility.updateAgentBalanceInPrefs(getContext().getApplicationContext(), balance);

                                                        } catch (Exception ex) {

                                                        }
                                                    }
                                                });
                                            } else {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(getContext(), getString(R.string.message_relogin), Toast.LENGTH_LONG).show();

                                                    }
                                                });
                                            }
                                        }


                                    }
                                });
                                thread.start();
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "There is some technical error", Toast.LENGTH_SHORT).show();
                                loader.dismiss();
                                aeps_transfer_amt.setText("");

                            }
                        });

                    }
                } else if (output instanceof Error) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), getString(R.string.error_invalid), Toast.LENGTH_SHORT).show();
                            loader.dismiss();
                            aeps_transfer_amt.setText("");
                        }
                    });
                }

            }

        }).start();
    }

    /**
     * Sends an mPOS settle request with the amount through the notify endpoint. Success shows a
     * toast, refreshes the mPOS card, whose reply dismisses the loader, and clears transfer_amt;
     * like the settle branch in showPopup, it fetches no main balance. A false status shows the
     * technical-error toast and an Error shows the Error's own message, each dismissing the loader
     * and clearing the field.
     */
    public synchronized void transferNeft(final String amount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(getContext());
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                params.add(new BasicNameValuePair("amount", amount));

                String NEFTBalance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/request/notify?", agent, params);
                Log.d("NEFTBalance_URL-->", NEFTBalance_URL);

                output = HTTPUtil.fetchAndSerializeToList(NEFTBalance_URL, null, new TypeToken<RocketResponse>() {
                });
                if (getActivity() == null) return;
                if (output instanceof RocketResponse) {
                    boolean isCheck = ((RocketResponse) output).getApi_status();
                    if (isCheck) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "Your Transaction is successful", Toast.LENGTH_SHORT).show();
                                // The refresh started here dismisses the loader when its reply
                                // arrives, so this path has no dismiss of its own.
                                AEPSBalance();
                                transfer_amt.setText("");
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "There is some technical error", Toast.LENGTH_SHORT).show();
                                loader.dismiss();
                                transfer_amt.setText("");

                            }
                        });

                    }
                } else if (output instanceof Error) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), ((Error) output).getMessage(), Toast.LENGTH_SHORT).show();
                            loader.dismiss();
                            transfer_amt.setText("");
                        }
                    });
                }

            }

        }).start();
    }

    /**
     * The AePS counterpart of transferNeft: it follows the same steps with the AePS variant of the
     * notify request, AEPS2Balance for the refresh, and aeps_transfer_amt as the field cleared
     * after any handled reply.
     */
    public synchronized void transferAepsNeft(final String amount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util util = Util.getInstance(getContext());
                LoginResponse resp = (LoginResponse) util.pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {
                });
                Agent agent = resp.getAgent();
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                params.add(new BasicNameValuePair("amount", amount));

                String NEFT2Balance_URL = Utility.prepareURL("https://api.agentservice.example/internal/aeps/v2/{agent_id}/request/notify_aeps2?", agent, params);
                Log.d("NEFTBalance_URL-->", NEFT2Balance_URL);

                output = HTTPUtil.fetchAndSerializeToList(NEFT2Balance_URL, null, new TypeToken<RocketResponse>() {
                });
                if (getActivity() == null) return;
                if (output instanceof RocketResponse) {
                    boolean isCheck = ((RocketResponse) output).getApi_status();
                    if (isCheck) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "Your Transaction is successful", Toast.LENGTH_SHORT).show();
                                // The AePS card refresh started here dismisses the loader when its
                                // reply arrives.
                                AEPS2Balance();
                                aeps_transfer_amt.setText("");
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getContext(), "There is some technical error", Toast.LENGTH_SHORT).show();
                                loader.dismiss();
                                aeps_transfer_amt.setText("");

                            }
                        });

                    }
                } else if (output instanceof Error) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // As in transferNeft, an Error shows its own message rather than
                            // error_invalid.
                            Toast.makeText(getContext(), ((Error) output).getMessage(), Toast.LENGTH_SHORT).show();
                            loader.dismiss();
                            aeps_transfer_amt.setText("");
                        }
                    });
                }

            }

        }).start();
    }

}
