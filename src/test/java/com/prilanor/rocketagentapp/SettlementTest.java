/*
 * Tests drive the Settlement screen of MenuActivity as agent 1001 against the stub backend,
 * checking what the screen shows against the backend's JSON for that agent. Each test begins with
 * openSettlement, or with its own start, which sets activity; the popup, act and assertLedger
 * helpers read that field. A popup is found by its action button among the shown dialogs, and the
 * requests the app made are read back through received. Every expected number counts from the
 * seed: mPOS 2500.0, AePS 1800.0 and main balance 5000.0.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.ui.LaserAepsReport;
import com.prilanor.rocketagentapp.ui.LaserHistoryReport;
import com.prilanor.rocketagentapp.ui.MenuActivity;
import com.prilanor.rocketagentapp.ui.SattleMentFragment;
import com.prilanor.rocketagentapp.utils.Util;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/** Menu > Settlement (SattleMentFragment) and the screens it opens. */
public class SettlementTest extends AppTestBase {

    /**
     * Set by openSettlement or by the stale-login test, so any helper that reads it needs one of
     * them to run first.
     */
    private MenuActivity activity;

    private void openSettlement() {
        signIn("1001");
        activity = start(MenuActivity.class);
        menu(activity, R.id.nav_settlement);
        // The wait ends only when both balance replies are on screen. The texts are in plain
        // double form, such as 2500.0, and the later checks of changed balances use the same form.
        waitUntil("both balances", () -> text(activity, R.id.mpos_withdraw_amount).equals("2500.0")
                && text(activity, R.id.aeps_withdraw_amount).equals("1800.0"));
    }

    /**
     * Returns the backend's stored JSON for the agent. A test can change it before a refresh and
     * read it after a request.
     */
    private static JsonObject agent() {
        return Backend.agent("1001");
    }

    /** Opens a popup by its button, waits for its balance, and asks for amount. */
    private Dialog popup(int button, String amount) {
        click(activity, button);
        // If several such dialogs are showing, the last one in the shown list is used. If none is
        // showing, popup stays null and the next findViewById throws, which fails the test.
        Dialog popup = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.action_button) != null) {
                popup = dialog;
            }
        }
        final TextView balance = (TextView) popup.findViewById(R.id.withdrawamount);
        // The amount is typed only once the balance text starts with "Rs.", which shows the
        // popup's balance reply has been handled.
        waitUntil("the popup's balance", () -> balance.getText().toString().startsWith("Rs."));
        ((EditText) popup.findViewById(R.id.transfer_main_balance)).setText(amount);
        return popup;
    }

    private void act(Dialog popup) {
        // Input checks run on the click itself, and idle runs whatever they posted. A toast from
        // refused input can therefore be asserted without waiting.
        popup.findViewById(R.id.action_button).performClick();
        idle();
    }

    private static void waitForToast(String text) {
        // This compares only the newest toast, so a toast with the same text from an earlier step
        // would pass at once.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balancesShowAndEachRefreshRereadsItsOwn() throws Exception {
        openSettlement();
        // The backend's values are changed after the screen opened, so the new values can only
        // come from the refresh buttons. The AePS text staying 1800.0 after the mPOS refresh shows
        // each button rereads only its own wallet.
        agent().addProperty("mpos_balance", 2600.0);
        agent().addProperty("aeps_balance", 1900.0);
        click(activity, R.id.amt_refresh_btn);
        waitUntil("the new mPOS balance", () -> text(activity, R.id.mpos_withdraw_amount).equals("2600.0"));
        assertEquals("1800.0", text(activity, R.id.aeps_withdraw_amount));
        click(activity, R.id.aeps_amt_refresh_btn);
        waitUntil("the new AePS balance", () -> text(activity, R.id.aeps_withdraw_amount).equals("1900.0"));

        // The notes load in the background and show in the popups.
        final Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // output_note is private and is read by reflection. The test waits for it to be set before
        // opening the popup, so the popup's note is filled.
        final java.lang.reflect.Field notes = SattleMentFragment.class.getDeclaredField("output_note");
        notes.setAccessible(true);
        waitUntil("the notes", () -> {
            try {
                return notes.get(screen) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The amount is left empty because this popup is opened only to read its note.
        Dialog popup = popup(R.id.aeps_move_to_bank, "");
        assertEquals("IMPS reaches your bank at once; NEFT within two hours.", text(popup.getWindow().getDecorView(), R.id.note));
    }

    @Test
    public void settlingMposToBankLowersItsBalance() {
        openSettlement();
        act(popup(R.id.send_neft_req, "500"));
        waitForToast("Your Transaction is successful");
        // 2500.0 - 500 = 2000.0, both on screen and in the backend.
        waitUntil("the lower mPOS balance", () -> text(activity, R.id.mpos_withdraw_amount).equals("2000.0"));
        assertEquals(2000.0, agent().get("mpos_balance").getAsDouble(), 0);
    }

    @Test
    public void settlingAepsToBankLowersItsBalance() {
        openSettlement();
        act(popup(R.id.aeps_send_neft_req, "800"));
        waitForToast("Your Transaction is successful");
        waitUntil("the lower AePS balance", () -> text(activity, R.id.aeps_withdraw_amount).equals("1000.0"));
        // 1800.0 - 800 = 1000.0. The mPOS balance staying at 2500.0 shows that only the AePS
        // wallet was debited.
        assertEquals(2500.0, agent().get("mpos_balance").getAsDouble(), 0);
    }

    @Test
    public void settlingRefusesABlankAmountAndMoreThanTheBalance() {
        openSettlement();
        // An amount of only spaces counts as blank. No notify request reaches the backend for it.
        act(popup(R.id.send_neft_req, "  "));
        assertEquals("Please Enter a Valid Amount", ShadowToast.getTextOfLatestToast());
        assertNull(received("GET /internal/aeps/v2/1001/request/notify"));

        // 1800.5 is just over the AePS balance of 1800.0, and the refusal leaves the backend's
        // balance unchanged.
        act(popup(R.id.aeps_send_neft_req, "1800.5"));
        waitForToast("Insufficient balance");
        assertEquals(1800.0, agent().get("aeps_balance").getAsDouble(), 0);
    }

    @Test
    public void movingMposToMainBalanceShowsAndStoresTheNewMainBalance() {
        openSettlement();
        act(popup(R.id.transfer_main, "300"));
        waitForToast("Your Transaction is successful");
        // 5000.0 + 300 = 5300.0, shown with two decimals in the action bar subtitle.
        waitUntil("the main balance", () -> "Balance: Rs 5300.00".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())));
        waitUntil("the lower mPOS balance", () -> text(activity, R.id.mpos_withdraw_amount).equals("2200.0"));
        // The stored login reply must carry the new balance as well, not only the subtitle.
        LoginResponse stored = (LoginResponse) Util.getInstance(activity).pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {});
        assertEquals(5300.0, stored.getAgent().getBalance(), 0);
    }

    @Test
    public void movingAepsToMainBalanceShowsTheNewMainBalance() {
        openSettlement();
        act(popup(R.id.aeps_transfer_main, "250"));
        waitUntil("the main balance", () -> "Balance: Rs 5250.00".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())));
        waitUntil("the lower AePS balance", () -> text(activity, R.id.aeps_withdraw_amount).equals("1550.0"));
        // The main balance goes to 5000.0 + 250 and the AePS balance to 1800.0 - 250 = 1550.0.
        assertEquals(5250.0, agent().get("balance").getAsDouble(), 0);
    }

    @Test
    public void movingToMainBalanceShowsTheCodesMessageWhenRefused() {
        openSettlement();
        // 9999 is more than the mPOS balance. The expected toast is the app's own error_invalid
        // text, and the main balance stays at 5000.0.
        act(popup(R.id.transfer_main, "9999"));
        waitForToast(activity.getString(R.string.error_invalid));
        assertEquals(5000.0, agent().get("balance").getAsDouble(), 0);
    }

    @Test
    public void movingToBankSendsTheChosenMode() {
        openSettlement();
        act(popup(R.id.aeps_move_to_bank, "100"));
        waitForToast("Your Transaction is successful");
        // The first success toast is still the newest toast, so the second move is confirmed by
        // the backend's bank_moves count instead.
        Dialog popup = popup(R.id.aeps_move_to_bank, "200");
        popup.findViewById(R.id.mode_imps).performClick();
        act(popup);
        waitUntil("the second move", () -> Backend.agent("1001").getAsJsonArray("bank_moves").size() == 2);
        List<?> modes = List.of(agent().getAsJsonArray("bank_moves").get(0).getAsJsonObject().get("payment_mode").getAsString(),
                agent().getAsJsonArray("bank_moves").get(1).getAsJsonObject().get("payment_mode").getAsString());
        // The first move keeps the popup's default mode and the second uses the mode chosen by
        // tapping mode_imps. The backend records each one as payment_mode.
        assertEquals(List.of("LPN", "NPN"), modes);
        assertEquals("200", agent().getAsJsonArray("bank_moves").get(1).getAsJsonObject().get("amount").getAsString());
        // Only the presence of endpoint_ip is checked, not its value.
        assertTrue(agent().getAsJsonArray("bank_moves").get(1).getAsJsonObject().has("endpoint_ip"));
        // 1800.0 - 100 - 200 = 1500.0.
        waitUntil("the lower AePS balance", () -> text(activity, R.id.aeps_withdraw_amount).equals("1500.0"));
    }

    /**
     * Opens a ledger, picks only a from date and expects two rows: the seeded credit first, then
     * the debit the test made. The class check confirms the button opened the matching ledger
     * screen.
     */
    private void assertLedger(int button, Class<?> screen, String seeded, String moved) {
        click(activity, button);
        assertEquals(screen, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        // pickDate takes the month counting from 1, so 12 is December.
        pickDate(activity, R.id.text_history_from_date, 2026, 12, 1);
        click(activity, R.id.button_history_view);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.aeps_history);
        waitUntil("the ledger", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Txn Type: " + seeded, text(row(list, 0), R.id.serviceText));
        assertEquals("Txn Type: " + moved, text(row(list, 1), R.id.serviceText));
    }

    @Test
    public void mposLedgerListsTheMovesMade() {
        openSettlement();
        act(popup(R.id.send_neft_req, "500"));
        waitForToast("Your Transaction is successful");
        assertLedger(R.id.laser_mpos_button, LaserHistoryReport.class, "Credit: card sale", "Debit: settled to bank (NEFT)");
    }

    @Test
    public void aepsLedgerListsTheMovesMade() {
        openSettlement();
        act(popup(R.id.aeps_transfer_main, "100"));
        waitForToast("Your Transaction is successful");
        assertLedger(R.id.laser_aeps_button, LaserAepsReport.class, "Credit: cash withdrawal", "Debit: moved to main balance");
    }

    @Test
    public void settlementReportListsTheRangeSentMonthFirst() {
        openSettlement();
        click(activity, R.id.settlement_report);
        pickDate(activity, R.id.text_history_from_date, 2026, 12, 1);
        pickDate(activity, R.id.text_history_to_date, 2026, 12, 5);
        click(activity, R.id.button_history_view);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.aeps_history);
        waitUntil("the settlement rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Txn ID: S5001", text(row(list, 0), R.id.balAfterTxn));
        // Picking 2026, 12, 1 sends 12-01-2026: month, then day, then year.
        assertTrue(received("GET /internal/aeps/v2/1001/settlement/ledger").contains("from=12-01-2026&to=12-05-2026"));
    }

    @Test
    public void settlementReportWithNoRowsOrRefusedSaysSo() {
        openSettlement();
        click(activity, R.id.settlement_report);
        pickDate(activity, R.id.text_history_from_date, 2026, 11, 1);
        pickDate(activity, R.id.text_history_to_date, 2026, 11, 30);
        click(activity, R.id.button_history_view);
        // The November range has no rows. The message is a snackbar without a known view id, so it
        // is found among the visible texts.
        waitUntil("the snackbar", () -> visibleTexts(activity.getWindow().getDecorView()).contains("No Transaction done on selected dates"));

        // The stored key is replaced, so the same request is now refused.
        signInStale("1001");
        click(activity, R.id.button_history_view);
        waitForToast("Please log in again");
    }

    @Test
    public void bankDetailsFillUpdateAndStay() {
        openSettlement();
        click(activity, R.id.update_bank_details);
        // The stored details arrive by a request. The IFSC text appearing marks that reply as
        // handled.
        waitUntil("the stored details", () -> text(activity, R.id.ifsc_code).equals("SBIN0000300"));
        assertEquals("Asha Traders", text(activity, R.id.acc_holder_name));
        ((EditText) activity.findViewById(R.id.acc_type)).setText("Savings");
        click(activity, R.id.update_data);
        waitForToast("Your Bank Detail have been updated");
        assertEquals("Savings", agent().getAsJsonObject("bank_details").get("account_type").getAsString());

        // Cancel returns to the settlement view, found by R.id.mpos. Reopening the form must show
        // the account type saved in the backend.
        click(activity, R.id.update_cancel);
        assertNotNull(activity.findViewById(R.id.mpos));
        click(activity, R.id.update_bank_details);
        waitUntil("the kept details", () -> text(activity, R.id.acc_type).equals("Savings"));
    }

    @Test
    public void bankDetailsRefuseAnEmptyField() {
        openSettlement();
        click(activity, R.id.update_bank_details);
        waitUntil("the stored details", () -> text(activity, R.id.ifsc_code).equals("SBIN0000300"));
        EditText bank = (EditText) activity.findViewById(R.id.bank_name);
        bank.setText("");
        click(activity, R.id.update_data);
        // The empty field gets an error, and no update request is sent.
        assertEquals("Invalid Field", bank.getError().toString());
        assertNull(received("POST /internal/aeps/v2/1001/update/details"));
    }

    @Test
    public void refusedBalancesAndBankDetailsCloseTheLoaderAndSayWhy() {
        // The stale key is stored before start, so both the balance calls and the bank details
        // load are refused. waitForLoaders checks that the loader closes on a refusal too.
        signInStale("1001");
        activity = start(MenuActivity.class);
        menu(activity, R.id.nav_settlement);
        waitForLoaders();
        waitForToast("Please log in again");
        // Clears the first toast so the second wait cannot pass on it.
        ShadowToast.reset();
        click(activity, R.id.update_bank_details);
        waitForLoaders();
        waitForToast("Please log in again");
    }

    @Test
    public void closingBeforeTheRepliesDoesNotCrash() throws Exception {
        openSettlement();
        click(activity, R.id.settlement_report);
        // The screen is destroyed before the backend can answer, then the app's worker threads are
        // joined. AppTestBase's noCrash fails the test if any of them threw.
        leaveBeforeReply(() -> click(activity, R.id.button_history_view), AppTestBase::destroy);
        assertNotNull(received("GET /internal/aeps/v2/1001/settlement/ledger"));

        // Each part reopens the screen because the previous part destroyed the activity.
        openSettlement();
        click(activity, R.id.laser_mpos_button);
        leaveBeforeReply(() -> click(activity, R.id.button_history_view), AppTestBase::destroy);
        assertNotNull(received("GET /internal/aeps/v2/1001/wallet/ledger"));

        openSettlement();
        click(activity, R.id.update_bank_details);
        waitUntil("the stored details", () -> text(activity, R.id.ifsc_code).equals("SBIN0000300"));
        leaveBeforeReply(() -> click(activity, R.id.update_data), AppTestBase::destroy);
        assertNotNull(received("POST /internal/aeps/v2/1001/update/details"));

        openSettlement();
        final Dialog settle = popup(R.id.send_neft_req, "500");
        leaveBeforeReply(() -> act(settle), AppTestBase::destroy);
        // The backend still applied the settlement after the screen was gone: 2500.0 - 500 =
        // 2000.0.
        assertEquals(2000.0, agent().get("mpos_balance").getAsDouble(), 0);
    }
}
