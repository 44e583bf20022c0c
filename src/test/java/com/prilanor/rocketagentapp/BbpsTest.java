/*
 * Drives the BBPS screen of MenuActivity and the complaint screen through Robolectric against the
 * stub Backend, whose shared state the tests both read and change. Each test signs an agent in and
 * opens the menu entry. It then works the category, coverage and biller spinners, the forms the
 * screen adds at run time, and the pay buttons. Afterwards it checks the shown text, the requests
 * the app sent and the agent balance the backend kept. Helpers look views up through the activity
 * field, so openBbps or an explicit start must run before them. Amounts reach the backend in
 * paise, as the asserted request paths show.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilanor.rocketagentapp.ui.HistoryFragment;
import com.prilanor.rocketagentapp.ui.MenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/** Menu > BBPS (BBPSTransferFragment) and Menu > Complaint. */
public class BbpsTest extends AppTestBase {

    /**
     * Set by openBbps or by tests that start MenuActivity themselves; every view lookup in the
     * helpers goes through it.
     */
    private MenuActivity activity;

    private void openBbps(String agentId) {
        signIn(agentId);
        activity = start(MenuActivity.class);
        menu(activity, R.id.nav_bbps);
        // The biller spinner is filled after the categories and coverages, so its adapter being
        // set is taken as the sign that the BBPS data has loaded.
        waitUntil("the billers", () -> spinner(R.id.bill_Coverage2_spinner).getAdapter() != null);
    }

    private Spinner spinner(int id) {
        return (Spinner) activity.findViewById(id);
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // Reads every entry through the adapter, not just the selected one, turning each item into
        // its string form for comparison.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    private void choose(int spinnerId, String item) {
        Spinner spinner = spinner(spinnerId);
        // Selects by the item's position in the adapter's string list, then idles so the selection
        // listener can refill the spinners that depend on it.
        spinner.setSelection(items(spinner).indexOf(item));
        idle();
    }

    /** The field or button, added by the screen to container, whose hint or text is label. */
    private <T extends TextView> T added(int container, String label) {
        ViewGroup form = (ViewGroup) activity.findViewById(container);
        // Only direct children of the container are searched; both hint and text are compared
        // because input fields carry a hint while buttons carry text.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof TextView) {
                TextView view = (TextView) form.getChildAt(i);
                if (label.equals(String.valueOf(view.getHint())) || label.equals(view.getText().toString())) {
                    @SuppressWarnings("unchecked") T found = (T) view;
                    return found;
                }
            }
        }
        // Fails the test, naming the label, when the screen never added a matching view.
        throw new AssertionError("no " + label);
    }

    private void waitForMessage(final String message) {
        // The error view may not exist yet, so it is null-checked before its text is read.
        waitUntil("the BBPS message " + message, () -> activity.findViewById(R.id.error) != null
                && text(activity, R.id.error).equals(message));
    }

    /** Fetch Bill for the chosen biller, then the bill of customer for mobile. */
    private void fetch(String param, String customer, String mobile) {
        click(activity, R.id.fetch_bill);
        // fetch_mob only exists once the fetch form is built, so its presence marks the form as
        // ready for input.
        waitUntil("the fetch form", () -> activity.findViewById(R.id.fetch_mob) != null);
        // param is the hint of the customer field the chosen biller asks for, such as Consumer
        // Number or Account ID.
        added(R.id.fetch_data_layout, param).setText(customer);
        ((EditText) activity.findViewById(R.id.fetch_mob)).setText(mobile);
        added(R.id.fetch_data_layout, "Proceed").performClick();
        idle();
    }

    private void quickPay(String mobile, String amount, String value) {
        fillQuickPay(mobile, amount, value);
        added(R.id.fetch_data_layout, "Pay").performClick();
        idle();
    }

    /**
     * Fills the quick pay form without paying, so a test can press Pay itself, for example inside
     * leaveBeforeReply.
     */
    private void fillQuickPay(String mobile, String amount, String value) {
        click(activity, R.id.quick_pay);
        // quick_bill marks the quick pay form; fetch_mob and amount are only looked up after it
        // appears.
        waitUntil("the quick pay form", () -> activity.findViewById(R.id.quick_bill) != null);
        ((EditText) activity.findViewById(R.id.fetch_mob)).setText(mobile);
        ((EditText) activity.findViewById(R.id.amount)).setText(amount);
        added(R.id.fetch_data_layout, "Consumer Number").setText(value);
    }

    @Test
    public void categoryFillsCoveragesAndCoverageFillsBillers() {
        openBbps("1001");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.bbps_pager);
        assertEquals("Pay Bill", pager.getAdapter().getPageTitle(0));
        assertEquals("Report", pager.getAdapter().getPageTitle(1));
        // At start the first category and first coverage are selected, so the coverage and biller
        // spinners already hold Electricity's Maharashtra entries.
        assertEquals(List.of("Electricity", "Gas"), items(spinner(R.id.bill_cat_spinner)));
        assertEquals(List.of("Maharashtra", "Karnataka"), items(spinner(R.id.bill_Coverage1_spinner)));
        assertEquals(List.of("State Power Board", "City Electric", "Metro Power"), items(spinner(R.id.bill_Coverage2_spinner)));
        // Changing the coverage refills only the billers; changing the category refills both the
        // coverages and the billers.
        choose(R.id.bill_Coverage1_spinner, "Karnataka");
        assertEquals(List.of("South Power"), items(spinner(R.id.bill_Coverage2_spinner)));
        choose(R.id.bill_cat_spinner, "Gas");
        assertEquals(List.of("All India"), items(spinner(R.id.bill_Coverage1_spinner)));
        assertEquals(List.of("Piped Gas Co"), items(spinner(R.id.bill_Coverage2_spinner)));
    }

    @Test
    public void fetchedBillIsPaidFromTheMainBalance() {
        openBbps("1001");
        fetch("Consumer Number", "CN1001", "9876512345");
        waitUntil("the bill", () -> activity.findViewById(R.id.consumerName) != null);
        assertEquals("Sunil Patil", text(activity, R.id.consumerName));
        assertEquals("B-7781", text(activity, R.id.billerNumber));
        assertEquals("2026-12-20", text(activity, R.id.billDueDate));
        assertEquals("1234.50", text(activity, R.id.amount));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardperiod).getVisibility());

        added(R.id.pay_bill, "Pay").performClick();
        waitForMessage("Payment Successfully");
        assertEquals(Color.parseColor("#FF057405"), ((TextView) activity.findViewById(R.id.error)).getCurrentTextColor());
        // Agent 1001 starts with 5000 in the stub backend, as DistributorTest also checks, so
        // paying 1234.50 leaves 5000 - 1234.5 = 3765.5.
        assertEquals(3765.5, Backend.agent("1001").get("balance").getAsDouble(), 0.001);
        // The amount travels in paise: 1234.50 becomes 123450 in the path, after the biller id
        // SPB01 and the mobile.
        assertNotNull(received("POST /internal/v1/bbps/billers/SPB01/9876512345/123450?"));
    }

    @Test
    public void billWithoutPeriodNumberOrDateHidesThoseCards() {
        openBbps("1001");
        // Karnataka's only biller, South Power, asks for an Account ID and returns a bill with no
        // period, number or due date.
        choose(R.id.bill_Coverage1_spinner, "Karnataka");
        fetch("Account ID", "KA77", "9876512345");
        waitUntil("the bill", () -> activity.findViewById(R.id.consumerName) != null);
        assertEquals("560.00", text(activity, R.id.amount));
        // Each missing value hides its whole card rather than showing a blank one.
        for (int card : new int[] {R.id.cardperiod, R.id.cardnumber, R.id.carddate}) {
            assertEquals(View.GONE, activity.findViewById(card).getVisibility());
        }
    }

    @Test
    public void fetchAndPayRefusalsShowTheirMessages() {
        openBbps("1001");
        // A biller further down than the number of categories.
        choose(R.id.bill_Coverage2_spinner, "Metro Power");
        click(activity, R.id.fetch_bill);
        waitUntil("the fetch form", () -> activity.findViewById(R.id.fetch_mob) != null);
        // Proceed with an empty mobile is refused on the field itself, before any request is made.
        added(R.id.fetch_data_layout, "Proceed").performClick();
        assertEquals("Please input mobile number", ((EditText) activity.findViewById(R.id.fetch_mob)).getError().toString());
        added(R.id.fetch_data_layout, "Service Number").setText("NOBODY");
        ((EditText) activity.findViewById(R.id.fetch_mob)).setText("9876512345");
        added(R.id.fetch_data_layout, "Proceed").performClick();
        waitForMessage("No bill is due for NOBODY");

        // The agent cannot cover the bill: the pay reply is not "000".
        waitUntil("the billers", () -> spinner(R.id.bill_Coverage2_spinner).getAdapter() != null);
        fetch("Consumer Number", "CN1001", "9876512345");
        waitUntil("the bill", () -> activity.findViewById(R.id.consumerName) != null);
        // The balance is lowered in the backend only after the bill is shown, so the fetch
        // succeeds and only the payment is refused.
        Backend.agent("1001").addProperty("balance", 100.0);
        added(R.id.pay_bill, "Pay").performClick();
        waitForMessage("Insufficient balance");
    }

    @Test
    public void agentNotActivatedCannotFetch() {
        // Agent 1002 is not activated, so pressing Fetch Bill shows only the message and never
        // builds the fetch form.
        openBbps("1002");
        click(activity, R.id.fetch_bill);
        waitForMessage("Not Activated");
        assertNull(activity.findViewById(R.id.fetch_mob));
        // The refusal must also close the progress loader.
        waitForLoaders();
    }

    @Test
    public void resultsThatArriveInTheBackgroundShowOnReturn() throws Exception {
        openBbps("1001");
        // Each step sends its request, puts the app in the background before the reply, then
        // returns to the foreground; the reply must still reach the screen.
        leaveBeforeReply(() -> click(activity, R.id.fetch_bill), AppTestBase::background);
        foreground();
        waitUntil("the fetch form", () -> activity.findViewById(R.id.fetch_mob) != null);
        added(R.id.fetch_data_layout, "Consumer Number").setText("CN1001");
        ((EditText) activity.findViewById(R.id.fetch_mob)).setText("9876512345");
        leaveBeforeReply(() -> added(R.id.fetch_data_layout, "Proceed").performClick(), AppTestBase::background);
        foreground();
        waitUntil("the bill", () -> activity.findViewById(R.id.consumerName) != null);
        leaveBeforeReply(() -> added(R.id.pay_bill, "Pay").performClick(), AppTestBase::background);
        foreground();
        waitForMessage("Payment Successfully");

        waitUntil("the billers", () -> spinner(R.id.bill_Coverage2_spinner).getAdapter() != null);
        fillQuickPay("9876512345", "250", "CN2002");
        leaveBeforeReply(() -> added(R.id.fetch_data_layout, "Pay").performClick(), AppTestBase::background);
        foreground();
        waitForMessage("Payment Successfully");
        // Both payments land: 5000 - 1234.5 - 250 = 3515.5.
        assertEquals(3515.5, Backend.agent("1001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void noBillerOrNoDataLeavesNoLoaderOpen() {
        // Adds a Goa coverage under category C01 with no billers, before the screen loads its
        // data.
        JsonObject goa = new JsonObject();
        goa.addProperty("categoryId", "C01");
        goa.addProperty("coverageId", "GOA");
        goa.addProperty("coverageName", "Goa");
        Backend.state().getAsJsonObject("bbps").getAsJsonObject("data").getAsJsonArray("coverageList").add(goa);
        openBbps("1001");
        choose(R.id.bill_Coverage1_spinner, "Goa");
        // With no biller chosen, neither button sends a biller request and no loader stays open.
        assertEquals(0, spinner(R.id.bill_Coverage2_spinner).getAdapter().getCount());
        click(activity, R.id.fetch_bill);
        click(activity, R.id.quick_pay);
        waitForLoaders();
        assertNull(received("GET /internal/v1/bbps/billers/"));

        // A stale sign-in key gets the data request refused, and that refusal must also close the
        // loader.
        signInStale("1001");
        activity = start(MenuActivity.class);
        menu(activity, R.id.nav_bbps);
        waitUntil("the refusal", () -> received("GET /internal/v1/bbps/data?key=stale") != null);
        waitForLoaders();
    }

    @Test
    public void quickPayPaysTheAmountInPaise() {
        openBbps("1001");
        quickPay("9876512345", "250", "CN2002");
        waitForMessage("Payment Successfully");
        // 250 rupees is sent as 25000 paise, and the balance drops from 5000 to 4750.
        assertNotNull(received("POST /internal/v1/bbps/billers/quick/SPB01/9876512345/25000?"));
        assertEquals(4750.0, Backend.agent("1001").get("balance").getAsDouble(), 0);
    }

    @Test
    public void quickPayRefusesEmptyFields() {
        openBbps("1001");
        // Each empty field is refused in turn: mobile and amount get a field error, while a blank
        // consumer number gets only a toast; none of them sends a request.
        quickPay("", "250", "CN2002");
        assertEquals("Empty field", ((EditText) activity.findViewById(R.id.fetch_mob)).getError().toString());
        ((EditText) activity.findViewById(R.id.fetch_mob)).setText("9876512345");
        ((EditText) activity.findViewById(R.id.amount)).setText("");
        added(R.id.fetch_data_layout, "Pay").performClick();
        assertEquals("Empty field", ((EditText) activity.findViewById(R.id.amount)).getError().toString());
        ((EditText) activity.findViewById(R.id.amount)).setText("250");
        // A lone space counts as empty for the consumer number.
        added(R.id.fetch_data_layout, "Consumer Number").setText(" ");
        added(R.id.fetch_data_layout, "Pay").performClick();
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());
        assertNull(received("POST /internal/v1/bbps/billers/quick/"));
    }

    @Test
    public void reportListsThePaymentJustMade() {
        openBbps("1001");
        quickPay("9876512345", "250", "CN2002");
        waitForMessage("Payment Successfully");
        waitUntil("the billers", () -> spinner(R.id.bill_Coverage2_spinner).getAdapter() != null);
        click(activity, R.id.bbps_report);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HistoryFragment);
        pickDate(activity, R.id.text_history_from_date, 2026, 12, 1);
        click(activity, R.id.button_history_view);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.aeps_history);
        // The report shows two rows: the earlier Piped Gas Co payment for 9876500001, and the 250
        // quick pay just made, listed second.
        waitUntil("the payments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Txn Type: BBPS Piped Gas Co 9876500001", text(row(list, 0), R.id.serviceText));
        assertEquals("Txn Type: BBPS State Power Board 9876512345", text(row(list, 1), R.id.serviceText));
        assertEquals("Req Amount: 250.00", text(row(list, 1), R.id.reqAmount));
    }

    @Test
    public void reportTabListsTheAgentsPayments() {
        openBbps("1001");
        ((ViewPager) activity.findViewById(R.id.bbps_pager)).setCurrentItem(1);
        idle();
        pickDate(activity, R.id.text_history_from_date, 2026, 12, 1);
        click(activity, R.id.button_history_view);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.aeps_history);
        // With no new payment made, only the one earlier payment is listed.
        waitUntil("the payments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void complaintShowsItsStatusOrTheBackendsMessage() {
        signIn("1001");
        activity = start(MenuActivity.class);
        menu(activity, R.id.nav_complaint);
        click(activity, R.id.complain_view_btn);
        // An empty complaint id is refused on the field before any request is made.
        assertEquals("Empty Field", ((EditText) activity.findViewById(R.id.complain_id)).getError().toString());

        ((EditText) activity.findViewById(R.id.complain_id)).setText("CMP1001");
        click(activity, R.id.complain_view_btn);
        waitUntil("the status", () -> text(activity, R.id.complain_track).equals("ASSIGNED"));

        // CMP1002 is a Service complaint; asked as a Transaction complaint it is unknown.
        ((EditText) activity.findViewById(R.id.complain_id)).setText("CMP1002");
        click(activity, R.id.complain_view_btn);
        waitUntil("the message", () -> text(activity, R.id.complain_track).equals("No Transaction complaint with id CMP1002"));
        // paymentMode picks the complaint type the query is made for.
        choose(R.id.paymentMode, "Service");
        click(activity, R.id.complain_view_btn);
        waitUntil("the status", () -> text(activity, R.id.complain_track).equals("RESOLVED"));
    }
}
