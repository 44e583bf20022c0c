/*
 * Drives DistActivity against the stub Backend. It covers the distributor's agent list, the search
 * box that narrows it, the balance shown in the action bar, and the push of balance from the
 * distributor to one agent. openAgents signs in, starts the activity and waits for the agents
 * request and the expected row count, so each test begins from a loaded list. Pushes are checked
 * twice: in the app's toasts and alerts, and in the balances the backend holds afterwards.
 */
package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.prilanor.distributor.models.AgentListResponse;
import com.prilanor.distributor.ui.DistActivity;
import com.prilanor.rocketagentapp.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

/** The distributor's agent list and the push of balance to an agent, from DistActivity. */
public class DistributorTest extends AppTestBase {

    private DistActivity activity;

    /**
     * Returns the agent list once the agents request was received and the adapter holds the given
     * number of rows; for zero agents it also waits for no_request to be visible.
     */
    private RecyclerView openAgents(String distributorId, final int agents) {
        signIn(distributorId);
        activity = start(DistActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_agent_search);
        waitUntil(agents + " agents", () -> received("GET /internal/v1/distributor/" + distributorId + "/agents") != null
                && list.getAdapter().getItemCount() == agents
                && (agents > 0 || activity.findViewById(R.id.no_request).getVisibility() == View.VISIBLE));
        return list;
    }

    /** Enters amount in the row of position and confirms. */
    private void push(RecyclerView list, int position, String amount) {
        // Types into the amount field inside that row's own view, so the row at that position must
        // already be laid out.
        View row = row(list, position);
        ((EditText) row.findViewById(R.id.agent_amount)).setText(amount);
        row.findViewById(R.id.agent_confirm).performClick();
        idle();
    }

    @Test
    public void agentsAreListedStoredAndFilteredByTyping() {
        RecyclerView list = openAgents("501", 3);
        assertEquals("Asha Traders", text(row(list, 0), R.id.agent_name));
        waitUntil("the balance", () -> received("GET /internal/v1/distributor/501/balance") != null);
        assertEquals("Balance: Rs 20000.00", String.valueOf(activity.getSupportActionBar().getSubtitle()));
        // The loaded list is also kept in preferences under prefs.agent.list, holding all three
        // agents.
        AgentListResponse stored = (AgentListResponse) Util.getInstance(activity)
                .pickGsonObject("prefs.agent.list", new TypeToken<AgentListResponse>() {});
        assertEquals(3, stored.getAgents().size());

        ((EditText) activity.findViewById(R.id.text_agent_search)).setText("RAVI");
        // Typing "RAVI" narrows the list to the one agent whose name matches, although the case
        // differs.
        waitUntil("the filtered list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Ravi Stores", text(row(list, 0), R.id.agent_name));
        assertNotNull(received("GET /internal/v1/distributor/501/agents?key=k-501-c2d9&domain=www.client.example&distributor_id=501&agent_search_key=&"));
    }

    @Test
    public void distributorWithoutAgentsOrWithAStaleKeySeesSo() {
        openAgents("502", 0);
        assertEquals("There are no Agent", text(activity, R.id.no_request));

        signInStale("501");
        activity = start(DistActivity.class);
        // A stale key is answered with the relogin toast and an empty list.
        waitUntil("the relogin message and the empty list", () -> activity.getString(R.string.message_relogin).equals(ShadowToast.getTextOfLatestToast())
                && text(activity, R.id.no_request).equals("There are no Agent"));
    }

    @Test
    public void pushedBalanceMovesToTheAgent() {
        RecyclerView list = openAgents("501", 3);
        push(list, 0, "500");
        waitForAlert(activity.getString(R.string.transfer_success));
        // 20000 - 500 = 19500 left with the distributor, and 5000 + 500 = 5500 for agent 1001.
        assertEquals(19500.0, Backend.state().getAsJsonArray("distributors").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
        assertEquals(5500.0, Backend.agent("1001").get("balance").getAsDouble(), 0);
        // The push is a GET request carrying the amount, the mobile and the URL-encoded email in
        // its query.
        assertTrue(received("GET /internal/v1/distributor/501/pushBalance").contains("amount=500.0&mobile=9876500001&email=asha%40shop.example"));
        // The list is reloaded with the new balance.
        final RecyclerView reloaded = (RecyclerView) activity.findViewById(R.id.list_agent_search);
        waitUntil("the reloaded list", () -> reloaded.getAdapter().getItemCount() == 3
                && text(row(reloaded, 0), R.id.agent_details).endsWith("Rs 5500.00"));
    }

    @Test
    public void pushRefusesZeroMissingContactsTooMuchAndTheBackendsRefusal() {
        RecyclerView list = openAgents("501", 3);
        // Each row fails a different local check: row 0 has no amount, row 1 lacks an email, and
        // row 2 lacks a mobile; then 20000.5 exceeds the 20000 balance.
        push(list, 0, "");
        assertEquals(activity.getString(R.string.error_amount_required), ShadowToast.getTextOfLatestToast());
        push(list, 1, "100");
        assertEquals(activity.getString(R.string.error_email_required), ShadowToast.getTextOfLatestToast());
        push(list, 2, "100");
        assertEquals(activity.getString(R.string.error_mobile_required), ShadowToast.getTextOfLatestToast());
        push(list, 0, "20000.5");
        assertEquals(activity.getString(R.string.error_insuff_balance), ShadowToast.getTextOfLatestToast());
        // All four refusals happen in the app, so no push request is sent.
        assertNull(received("GET /internal/v1/distributor/501/pushBalance"));

        // The backend holds less than the balance the app was signed in with.
        Backend.state().getAsJsonArray("distributors").get(0).getAsJsonObject().addProperty("balance", 50.0);
        push(list, 0, "100");
        waitUntil("the refusal", () -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // The backend refuses the push, and the agent keeps 5000.
        assertEquals(5000.0, Backend.agent("1001").get("balance").getAsDouble(), 0);
    }

    @Test
    public void closingBeforeTheRepliesDoesNotCrash() throws Exception {
        signIn("501");
        // Destroys the activity before the agents reply arrives; the request itself was still
        // sent.
        leaveBeforeReply(() -> start(DistActivity.class), AppTestBase::destroy);
        assertNotNull(received("GET /internal/v1/distributor/501/agents"));

        RecyclerView list = openAgents("501", 3);
        leaveBeforeReply(() -> push(list, 0, "500"), AppTestBase::destroy);
        // The push still completes in the backend even though the activity is gone: 5000 + 500.
        assertEquals(5500.0, Backend.agent("1001").get("balance").getAsDouble(), 0);
    }
}
