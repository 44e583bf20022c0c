/*
 * Drives the DMT screen of MenuActivity against the stub Backend. Looking up a known customer
 * mobile opens the add-beneficiary dialog tagged add_bene. In that dialog an account is verified,
 * the holder name from the backend is accepted and the beneficiary is added; after adding, the
 * ViewFlipper moves from the details step to the OTP step, where an OTP confirms the beneficiary.
 * The helpers act on form, the dialog's view set by openDialog. They check what was stored by
 * reading the first remitter's beneficiaries straight from the backend state.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilanor.rocketagentapp.ui.MenuActivity;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/** Menu > DMT: the customer lookup and the add-beneficiary dialog. */
public class DmtTest extends AppTestBase {

    private MenuActivity activity;
    /**
     * Root view of the add-beneficiary dialog; set by openDialog, and needed by type, error and
     * tap.
     */
    private View form;

    private void lookUp(String mobile) {
        signIn("1001");
        activity = start(MenuActivity.class);
        menu(activity, R.id.nav_dmt);
        ((android.widget.EditText) activity.findViewById(R.id.text_dmt_customer_mobile)).setText(mobile);
        click(activity, R.id.button_dmt_customer_lookup);
    }

    private DialogFragment addBene() {
        // Null once the dialog is dismissed, so tests use it to tell whether the dialog is still
        // open.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("add_bene");
    }

    /** Looks up the seeded customer and waits for the dialog and its bank list. */
    private void openDialog() {
        lookUp("9123400001");
        waitUntil("the add-beneficiary dialog", () -> addBene() != null && addBene().getView() != null);
        form = addBene().getView();
        final Spinner banks = (Spinner) form.findViewById(R.id.spinner_dmt_payee_bank);
        // The spinner holds three entries; index 0 means no bank chosen, so index 1 selects the
        // first real bank.
        waitUntil("the banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 3);
        banks.setSelection(1);
        idle();
    }

    private void type(int input, String value) {
        ((TextInputLayout) form.findViewById(input)).getEditText().setText(value);
    }

    private String error(int input) {
        CharSequence error = ((TextInputLayout) form.findViewById(input)).getError();
        // Null when the field shows no error, otherwise the error text.
        return error == null ? null : error.toString();
    }

    private void tap(int button) {
        form.findViewById(button).performClick();
        idle();
    }

    private static JsonArray beneficiaries() {
        // The seeded customer is the first remitter; beneficiary 0 is already registered, so a
        // newly added one appears at index 1.
        return Backend.state().getAsJsonObject("dmt").getAsJsonArray("remitters").get(0).getAsJsonObject().getAsJsonArray("beneficiaries");
    }

    /** Answers Yes to the account holder's name. */
    private void useName(String name) {
        // Accepting the alert copies the holder name into the payee name field.
        waitForAlert("The account holder is " + name + ". Use this name?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void verifyAccount(String account, String ifsc) {
        type(R.id.input_dmr_payee_account_number, account);
        type(R.id.input_dmr_payee_ifsc, ifsc);
        tap(R.id.button_dmr_verify_acc_details);
    }

    @Test
    public void beneficiaryIsAddedAndVerifiedWithTheOtp() {
        openDialog();
        assertEquals("Customer 9123400001, remaining limit Rs 25000", ((android.widget.TextView) form.findViewById(R.id.text_current_customer_add_payee)).getText().toString());
        // The lookup stores the customer's mobile and name in preferences.
        assertEquals("9123400001", Util.getInstance(activity).getString("prefs.dmt.customer.mobile"));
        assertEquals("Vijay Kumar", Util.getInstance(activity).getString("prefs.dmt.customer.name"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.input_dmr_payee_ifsc).getVisibility());

        verifyAccount("123456789012", "SBIN0001234");
        useName("Priya Sharma");
        assertEquals("Priya Sharma", ((TextInputLayout) form.findViewById(R.id.input_dmr_payee_name)).getEditText().getText().toString());
        type(R.id.input_dmr_payee_mobile, "9000000001");
        tap(R.id.button_dmr_add_payee);
        waitForAlert(activity.getString(R.string.message_add_bene_successful)).dismiss();
        idle();
        ViewFlipper flipper = (ViewFlipper) form.findViewById(R.id.flipper_add_bene);
        // Child 1 of the flipper is the OTP step.
        assertEquals(1, flipper.getDisplayedChild());

        JsonObject bene = beneficiaries().get(1).getAsJsonObject();
        // The stored bank is the first four letters of the IFSC, here SBIN from SBIN0001234.
        assertEquals("SBIN", bene.get("bank").getAsString());
        type(R.id.input_dmr_otp, bene.get("otp").getAsString());
        tap(R.id.button_dmr_verify_cust);
        waitForAlert(activity.getString(R.string.message_verify_bene_successful)).dismiss();
        waitUntil("the dialog to close", () -> addBene() == null);
        // Status "1" marks the beneficiary as verified by the OTP.
        assertEquals("1", bene.get("status").getAsString());
    }

    @Test
    public void wrongOtpFailsAndStaysOnTheOtpStep() {
        openDialog();
        verifyAccount("123456789012", "SBIN0001234");
        useName("Priya Sharma");
        type(R.id.input_dmr_payee_mobile, "9000000001");
        tap(R.id.button_dmr_add_payee);
        waitForAlert(activity.getString(R.string.message_add_bene_successful)).dismiss();
        idle();
        String otp = beneficiaries().get(1).getAsJsonObject().get("otp").getAsString();
        // Picks whichever of two OTPs differs from the real one, so the entered OTP is always
        // wrong.
        type(R.id.input_dmr_otp, otp.equals("000000") ? "111111" : "000000");
        tap(R.id.button_dmr_verify_cust);
        waitForAlert(activity.getString(R.string.message_verify_bene_failed)).dismiss();
        idle();
        // The dialog stays open on the OTP step, and the beneficiary stays at status "0".
        assertTrue(addBene() != null && addBene().isAdded());
        assertEquals(1, ((ViewFlipper) form.findViewById(R.id.flipper_add_bene)).getDisplayedChild());
        assertEquals("0", beneficiaries().get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void unknownCustomerShowsTheBackendsMessage() {
        lookUp("9000000000");
        waitUntil("the message", () -> "No customer with mobile 9000000000".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(addBene());
    }

    @Test
    public void closingBeforeTheLookupReplyDoesNotCrash() throws Exception {
        leaveBeforeReply(() -> lookUp("9123400001"), AppTestBase::destroy);
        // Destroying the activity before the reply leaves no customer mobile stored.
        assertNull(Util.getInstance(activity).getString(Constants.PREFS_DMT_CUSTOMER_MOBILE));
    }

    @Test
    public void emptyFieldsUnknownAndRegisteredAccountsAreRefused() {
        openDialog();
        String required = activity.getString(R.string.error_field_required);
        // Fields are checked in order, account number then IFSC; add payee also needs the IFSC,
        // and none of these taps sends a request.
        tap(R.id.button_dmr_verify_acc_details);
        assertEquals(required, error(R.id.input_dmr_payee_account_number));
        type(R.id.input_dmr_payee_account_number, "123456789012");
        tap(R.id.button_dmr_verify_acc_details);
        assertEquals(required, error(R.id.input_dmr_payee_ifsc));
        tap(R.id.button_dmr_add_payee);
        assertEquals(required, error(R.id.input_dmr_payee_ifsc));
        assertNull(received("POST /internal/v1/idmt/"));

        verifyAccount("999999999999", "SBIN0001234");
        // An account the backend does not know fails the holder lookup.
        waitForAlert(activity.getString(R.string.fetch_acc_info_failed)).dismiss();

        // Arjun Rao's account is already this customer's beneficiary.
        verifyAccount("555566667777", "HDFC0000456");
        useName("Arjun Rao");
        type(R.id.input_dmr_payee_mobile, "9000000009");
        tap(R.id.button_dmr_add_payee);
        // The add request is sent and refused, so the backend keeps one beneficiary and the
        // flipper stays on the details step.
        waitUntil("the refusal", () -> received("POST /internal/v1/idmt/csp/9876500001/remitters/9123400001/beneficiaries") != null);
        waitForAlert(activity.getString(R.string.message_add_bene_already)).dismiss();
        assertEquals(1, beneficiaries().size());
        assertEquals(0, ((ViewFlipper) form.findViewById(R.id.flipper_add_bene)).getDisplayedChild());

        // No bank chosen: nothing is sent, and the loader closes.
        ((Spinner) form.findViewById(R.id.spinner_dmt_payee_bank)).setSelection(0);
        idle();
        type(R.id.input_dmr_payee_account_number, "123456789012");
        type(R.id.input_dmr_payee_name, "Priya Sharma");
        type(R.id.input_dmr_payee_mobile, "9000000001");
        tap(R.id.button_dmr_add_payee);
        // Without a bank the add fails locally, closes the loader and shows a toast.
        waitForLoaders();
        assertEquals(activity.getString(R.string.message_add_payee_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, beneficiaries().size());
    }

    @Test
    public void backForgetsTheCustomerAndClosesTheDialog() {
        openDialog();
        // Back clears the stored customer mobile and name and dismisses the dialog.
        tap(R.id.button_dmr_back_payee);
        idle();
        assertNull(addBene());
        assertNull(Util.getInstance(activity).getString("prefs.dmt.customer.mobile"));
        assertNull(Util.getInstance(activity).getString("prefs.dmt.customer.name"));
    }
}
