/*
 * Drives the AePS screen end to end against the stub backend. Each test stores a stub login,
 * starts MenuActivity, opens the AePS screen from the menu and taps its buttons. Replies arrive on
 * worker threads, so the tests wait with waitUntil or waitForLoaders before they check the
 * notification, the report rows, the activity the app started for a result, and the requests the
 * stub received.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.rocketagentapp.ui.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import in.co.eko.ekopay.EkoPayActivity;

/** The AePS status and launch, and the AePS transaction report. */
public class AepsTest extends AppTestBase {

    /**
     * The login must be stored before start, since MenuActivity.onCreate reads it.
     */
    private MenuActivity openAeps(String agentId) {
        signIn(agentId);
        return openAeps();
    }

    private MenuActivity openAeps() {
        MenuActivity activity = start(MenuActivity.class);
        menu(activity, R.id.nav_aeps);
        return activity;
    }

    @Test
    public void activeAgentStartsEkoPayWithItsCredentials() {
        final MenuActivity activity = openAeps("1001");
        click(activity, R.id.confirm);
        final TextView notification = (TextView) activity.findViewById(R.id.notification);
        waitUntil("the AePS status", () -> notification.getVisibility() == View.VISIBLE);

        assertEquals("Your AePS service is Active", notification.getText().toString());
        assertEquals(Color.parseColor("#FF057405"), notification.getCurrentTextColor());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EkoPayActivity.class.getName(), started.intent.getComponent().getClassName());
        // A fragment's startActivityForResult puts the fragment's index in the upper 16 bits of
        // the request code, so only the lower 16 bits are compared.
        assertEquals(625, started.requestCode & 0xffff);
        assertEquals("20810001", started.intent.getStringExtra("user_code"));
        assertEquals("sk-1001-33e0", started.intent.getStringExtra("secret_key"));
        assertEquals("aeps", started.intent.getStringExtra("product"));
        // received matches a prefix, so the pairs after the key in the query are not checked;
        // signedURL puts the domain and then the id there, with the device id later.
        assertNotNull(received("GET /internal/v1/agent/1001/aepsInfo?key=k-1001-7f3a"));
    }

    @Test
    public void inactiveAgentOrRefusedRequestStartsNothing() {
        // Status "Pending": the notification shows its own text and nothing is started.
        final MenuActivity pending = openAeps("1002");
        click(pending, R.id.confirm);
        final TextView notification = (TextView) pending.findViewById(R.id.notification);
        waitUntil("the AePS status", () -> notification.getVisibility() == View.VISIBLE);
        assertTrue(notification.getText().toString().startsWith("Your AePS service is not active"));
        assertNull(shadowOf(pending).getNextStartedActivityForResult());

        // A stale key: the backend refuses, the reply is an Error, the screen stays as it was.
        signInStale("1001");
        final MenuActivity stale = openAeps();
        click(stale, R.id.confirm);
        // A refused request never shows the notification, so the closed loader is the only sign
        // that the reply was handled.
        waitForLoaders();
        assertNotNull(received("GET /internal/v1/agent/1001/aepsInfo?key=stale"));
        assertEquals(View.GONE, stale.findViewById(R.id.notification).getVisibility());
        assertNull(shadowOf(stale).getNextStartedActivityForResult());
    }

    @Test
    public void closingBeforeTheStatusReplyStartsNothing() throws Exception {
        final MenuActivity activity = openAeps("1001");
        // The click and the destroy both run while the lock on Backend.class is held, so the reply
        // is handled only after the activity is gone. AppTestBase.noCrash then fails the test if
        // that late reply ended a thread with an exception.
        leaveBeforeReply(() -> click(activity, R.id.confirm), AppTestBase::destroy);
        assertNotNull(received("GET /internal/v1/agent/1001/aepsInfo"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void reportListsTheTransactionsOfTheChosenDates() {
        MenuActivity activity = openAeps("1001");
        click(activity, R.id.aeps_report);
        // pickDate counts months from 1, so 12 is December.
        pickDate(activity, R.id.text_history_from_date, 2026, 12, 1);
        pickDate(activity, R.id.text_history_to_date, 2026, 12, 10);
        assertEquals("2026-12-01", text(activity, R.id.text_history_from_date));
        click(activity, R.id.button_history_view);

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_aeps_history);
        // The adapter is set only once the reply arrives, so the wait checks both that it exists
        // and that it holds the stub's two rows.
        waitUntil("the report rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("Amount: Rs 2000.00", text(first, R.id.trans_amt));
        assertEquals("2026-12-02 11:20:45", text(first, R.id.date_time));
        View second = row(list, 1);
        assertEquals("Amount: Rs 0.00", text(second, R.id.trans_amt));
        TextView failed = (TextView) second.findViewById(R.id.trans_status);
        // The second row is checked for its zero amount and for its status drawn in colorAccent.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), failed.getCurrentTextColor());
        // The fragment sends its dates as year-day-month.
        assertTrue(received("GET /internal/v1/user/txns/").contains("from=2026-01-12&to=2026-10-12"));
    }

    @Test
    public void reportRefusesAnEmptyDateAndShowsNoRowsForAnEmptyRange() {
        MenuActivity activity = openAeps("1001");
        click(activity, R.id.aeps_report);
        EditText from = (EditText) activity.findViewById(R.id.text_history_from_date);
        from.setText("");
        click(activity, R.id.button_history_view);
        // An empty date is refused on the field itself, before any request is sent, and received
        // returns null when no request matched.
        assertEquals(activity.getString(R.string.error_field_required), from.getError().toString());
        assertNull(received("GET /internal/v1/user/txns/"));

        pickDate(activity, R.id.text_history_from_date, 2026, 10, 1);
        pickDate(activity, R.id.text_history_to_date, 2026, 10, 31);
        click(activity, R.id.button_history_view);
        waitForLoaders();
        assertNotNull(received("GET /internal/v1/user/txns/"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_aeps_history);
        // When the range has no transactions, the list is left without an adapter rather than
        // given an empty one.
        assertNull(list.getAdapter());
    }
}
