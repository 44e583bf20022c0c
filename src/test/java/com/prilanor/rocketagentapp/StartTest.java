package com.prilanor.rocketagentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.prilanor.distributor.ui.DistActivity;
import com.prilanor.rocketagentapp.ui.MenuActivity;

import java.util.List;

import org.junit.Test;

/**
 * The two starts, signed in as the stub's seeded agent and distributor. Each prints the texts of
 * its first screen (the README's start commands run these).
 */
public class StartTest extends AppTestBase {

    @Test
    public void agentApp() {
        signIn("1001");
        MenuActivity activity = start(MenuActivity.class);
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("MenuActivity shows: " + texts);
        assertEquals("Balance: Rs 5000.00", activity.getSupportActionBar().getSubtitle().toString());
        assertTrue(texts.contains("Start AePS"));
    }

    @Test
    public void distributorApp() {
        signIn("501");
        final DistActivity activity = start(DistActivity.class);
        final RecyclerView agents = (RecyclerView) activity.findViewById(R.id.list_agent_search);
        waitUntil("the agent list", () -> agents.getAdapter().getItemCount() == 3 && agents.getChildCount() == 3);
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("DistActivity shows: " + texts);
        assertEquals("Balance: Rs 20000.00", activity.getSupportActionBar().getSubtitle().toString());
        assertTrue(texts.contains("Asha Traders"));
    }
}
