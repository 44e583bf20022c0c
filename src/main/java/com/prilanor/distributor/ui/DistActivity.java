package com.prilanor.distributor.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;

import in.payti.agent.R;

/**
 * The distributor app's start: the agent list in content_frame, and the distributor's balance in
 * the action bar. The distributor is the one of the stored login response.
 */
public class DistActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LoginResponse resp = (LoginResponse) Util.getInstance(this)
                .pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>() {});
        displayBalance(resp.getDistributor().getBalance());
        if (savedInstanceState == null) {
            showNavItem(0);
        }
    }

    /**
     * Shows the screen of the navigation item: 0, the agent list, is the only one.
     */
    public void showNavItem(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, ViewAgentFragment.newInstance(position)).commit();
    }

    public void displayBalance(double balance) {
        getSupportActionBar().setSubtitle(String.format(getString(R.string.prompt_balance), balance));
    }
}
