/*
 * Hosts the agent's service screens. It reads the login reply that Util keeps as JSON, shows the
 * agent's balance as the action bar subtitle and, on a fresh start, puts the AePS screen in
 * content_frame. Each menu choice swaps in a new fragment through showScreen, which resets the
 * title to the app name.
 */
package com.prilanor.rocketagentapp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;

/**
 * The agent app's start. Its menu opens each service's screen in content_frame; the action bar
 * shows the screen's title and the agent's main balance. The agent is the one of the stored login
 * response.
 */
public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // pickGsonObject returns null when no login is stored, so a sign-in must have stored
        // PREFS_LOGIN_RESPONSE before this activity starts.
        LoginResponse resp = (LoginResponse) Util.getInstance(this)
                .pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>() {});
        displayBalance(resp.getAgent().getBalance());
        // After recreation the fragment manager restores the screen that was showing, so adding
        // the AePS screen again would replace the user's choice.
        if (savedInstanceState == null) {
            showScreen(new AepsFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_aeps:
                showScreen(new AepsFragment());
                return true;
            case R.id.nav_settlement:
                showScreen(new SattleMentFragment());
                return true;
            case R.id.nav_bbps:
                showScreen(new BBPSTransferFragment());
                return true;
            case R.id.nav_complaint:
                showScreen(new BBPSComplainTracking());
                return true;
            case R.id.nav_dmt:
                showScreen(new DmtParentFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showScreen(Fragment fragment) {
        setActionBarTitle(getString(R.string.app_name));
        // replace drops the fragment in content_frame and nothing goes on the back stack, so Back
        // leaves the activity instead of returning to the previous screen; commit runs the swap on
        // a later pass of the main loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void displayBalance(double balance) {
        getSupportActionBar().setSubtitle(String.format(getString(R.string.prompt_balance), balance));
    }
}
