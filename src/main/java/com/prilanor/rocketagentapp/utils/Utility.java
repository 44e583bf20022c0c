/*
 * Builds signed backend URLs, keeps the balances in the stored login up to date, and starts
 * backend requests whose replies go to a Handler.Callback. A request method signs its URL through
 * agentURL, distURL or dmtURL. Each of these reads the stored login, adds the device id and goes
 * through signedURL. The URL is then handed to answer or to the method's own thread, where
 * HTTPUtil fetches and parses the reply and reply() delivers it. A login reply must be stored
 * first, since every URL is built from its agent or distributor.
 */
package com.prilanor.rocketagentapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilanor.distributor.models.AepsResponse;
import com.prilanor.distributor.models.AgentListResponse;
import com.prilanor.rocketagentapp.models.AepsItemList;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BalanceResponse;
import com.prilanor.rocketagentapp.models.Distributor;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.models.RocketResponse;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtBeneficiaryResponse;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtPlainResponse;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtRemitterResponse;
import com.prilanor.rocketagentapp.models.dmt.IPayDmtTransResponse;
import com.prilanor.rocketagentapp.models.remittance.DmrBank;
import com.prilanor.rocketagentapp.models.remittance.DmrBankList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

/**
 * URL signing, stored balances, and the backend calls that answer through a Handler.Callback.
 * Each call runs on its own worker thread and hands the callback a Message whose arg1 is the
 * request's Constants code and whose obj is the reply, or an Error.
 */
public class Utility {

    /**
     * Fills {agent_id} and adds the agent's key and id, the client domain and params as the URL's
     * query.
     */
    public static String prepareURL(String url, Agent agent, List<BasicNameValuePair> params) {
        return signedURL(url, Constants.KEY_REPLACE_AGENT_ID, Constants.KEY_AGENT_ID, agent.getAgent_id(), agent.getKey(), params);
    }

    private static String prepareDistURL(String url, Distributor distributor, List<BasicNameValuePair> params) {
        return signedURL(url, Constants.KEY_REPLACE_DIST_ID, Constants.KEY_DIST_ID, distributor.getDistributor_id(), distributor.getKey(), params);
    }

    /**
     * The query order is fixed: key, client domain, the id under idKey, then params in their
     * order. Names and values are URL-encoded as UTF-8, so a space becomes "+", and a null value
     * is sent as an empty one, giving "name=".
     */
    private static String signedURL(String url, String placeholder, String idKey, String id, String key, List<BasicNameValuePair> params) {
        ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair(Constants.KEY_KEY, key));
        pairs.add(new BasicNameValuePair(Constants.KEY_DOMAIN, Constants.CLIENT_DOMAIN));
        pairs.add(new BasicNameValuePair(idKey, id));
        pairs.addAll(params);
        StringBuilder query = new StringBuilder();
        try {
            for (BasicNameValuePair pair : pairs) {
                query.append(query.length() > 0 ? "&" : "")
                        .append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        // Every occurrence of the placeholder gets the raw id, while the copy of the id in the
        // query is encoded.
        url = url.replace(placeholder, id);
        // Most templates end with "?"; a template without one gets it, one with a query gets "&".
        String joiner = url.endsWith("?") ? "" : url.contains("?") ? "&" : "?";
        // For example, "…aepsInfo?" becomes "…aepsInfo?" plus the query, "list?type=a" becomes
        // "list?type=a&" plus the query, and "list" becomes "list?" plus the query.
        return url + joiner + query;
    }

    /**
     * This install's device id: made once, then kept in the prefs.
     */
    public static synchronized String randomID(Context context) {
        Util util = Util.getInstance(context);
        String id = util.getString(Constants.KEY_DEVICE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            util.putString(Constants.KEY_DEVICE_ID, id);
        }
        return id;
    }

    private static LoginResponse login(Context context) {
        return (LoginResponse) Util.getInstance(context).pickGsonObject(Constants.PREFS_LOGIN_RESPONSE, new TypeToken<LoginResponse>() {});
    }

    private static void storeLogin(Context context, LoginResponse resp) {
        Util.getInstance(context).putGsonObject(Constants.PREFS_LOGIN_RESPONSE, resp, new TypeToken<LoginResponse>() {});
    }

    /**
     * The whole stored login reply is read, changed and written back, so the next reader, such as
     * MenuActivity on creation, shows the new balance.
     */
    public static void updateAgentBalanceInPrefs(Context context, double balance) {
        LoginResponse resp = login(context);
        resp.getAgent().setBalance(balance);
        storeLogin(context, resp);
    }

    public static void updateDistBalanceInPrefs(Context context, double balance) {
        LoginResponse resp = login(context);
        resp.getDistributor().setBalance(balance);
        storeLogin(context, resp);
    }

    /**
     * params is copied, so the caller's list stays unchanged. The device id goes last, after the
     * caller's pairs, and is created on first use.
     */
    private static ArrayList<BasicNameValuePair> withDeviceId(Context context, List<BasicNameValuePair> params) {
        ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>(params);
        pairs.add(new BasicNameValuePair(Constants.KEY_DEVICE_ID, randomID(context)));
        return pairs;
    }

    private static String agentURL(Context context, String url, List<BasicNameValuePair> params) {
        return prepareURL(url, login(context).getAgent(), withDeviceId(context, params));
    }

    private static String distURL(Context context, String url, List<BasicNameValuePair> params) {
        return prepareDistURL(url, login(context).getDistributor(), withDeviceId(context, params));
    }

    /**
     * The DMT URLs name the agent (the customer service point) by mobile number.
     */
    private static String dmtURL(Context context, String url) {
        // The agent's mobile number fills the path placeholder first. agentURL then signs the URL,
        // and the only pair it adds beyond the fixed three is the device id.
        return agentURL(context, url.replace(Constants.DMR_REPLACE_MOBILE, login(context).getAgent().getMobile()),
                new ArrayList<BasicNameValuePair>());
    }

    /**
     * handleMessage is called straight on the worker thread of the request, not on the main
     * thread, so a callback that touches views must post to the main thread itself. obj is the
     * parsed reply or an Error; it is null when a 2xx reply had an empty body, since Gson parses
     * empty text as null.
     */
    private static void reply(Handler.Callback callback, int code, Object obj) {
        Message msg = Message.obtain();
        msg.arg1 = code;
        msg.obj = obj;
        callback.handleMessage(msg);
    }

    /**
     * The URL is built on the caller's thread before the worker starts, so only the network call
     * and the parse run on the new thread. Each request gets its own thread, so replies can arrive
     * in any order and are told apart by code.
     */
    private static void answer(final Handler.Callback callback, final int code, final String url, final Object body, final TypeToken<?> typeToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                reply(callback, code, HTTPUtil.fetchAndSerializeToList(url, body, typeToken));
            }
        }).start();
    }

    /**
     * The signed-in agent's AePS status and credentials.
     */
    public static void Aeps(Context context, Handler.Callback callback) {
        answer(callback, Constants.AEPS_REQUEST_CODE, agentURL(context, Constants.AEPS_URL, new ArrayList<BasicNameValuePair>()),
                null, new TypeToken<AepsResponse>() {});
    }

    public static void getAepsTransactions(Context context, Handler.Callback callback, List<BasicNameValuePair> params) {
        answer(callback, Constants.AEPS_TRANSACTION_LIST, agentURL(context, Constants.URL_AEPS_TRANSACTION, params),
                null, new TypeToken<AepsItemList>() {});
    }

    public static void getAgentList(Context context, Handler.Callback callback, List<BasicNameValuePair> params) {
        // distURL signs with the stored distributor, so this call and the next two need a login
        // reply that holds one.
        answer(callback, Constants.kAgentList, distURL(context, Constants.URL_DIST_AGENTS, params),
                null, new TypeToken<AgentListResponse>() {});
    }

    public static void pushBalance(Context context, Handler.Callback callback, List<BasicNameValuePair> params) {
        answer(callback, Constants.kPushBalance, distURL(context, Constants.URL_DIST_PUSH_BALANCE, params),
                null, new TypeToken<RocketResponse>() {});
    }

    public static void getDistBalance(Context context, Handler.Callback callback) {
        answer(callback, Constants.kDistBalance, distURL(context, Constants.URL_DIST_GET_BALANCE, new ArrayList<BasicNameValuePair>()),
                null, new TypeToken<BalanceResponse>() {});
    }

    /**
     * Answers with the ArrayList of DmrBank, or the Error.
     */
    public static void fetchPayeeBanksDmt(Context context, final Handler.Callback callback) {
        final String url = agentURL(context, Constants.URL_DMT_BANKS, new ArrayList<BasicNameValuePair>());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object response = HTTPUtil.fetchAndSerializeToList(url, null, new TypeToken<DmrBankList>() {});
                // On success the callback receives the bank list itself, not the DmrBankList
                // wrapper; an Error passes through unchanged.
                reply(callback, Constants.kDmtBanksList, response instanceof DmrBankList ? ((DmrBankList) response).getBanks() : response);
            }
        }).start();
    }

    public static void fetchBankDetails(Context context, String customer_mobile, String bank_code, Handler.Callback callback) {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair(Constants.KEY_DMR_MOBILE, customer_mobile));
        // The bank code goes into the path, and the customer's mobile goes into the query ahead of
        // the device id.
        answer(callback, Constants.kDmrBankDetails,
                agentURL(context, Constants.URL_DMR_BANK_DETAIL.replace(Constants.DMR_REPLACE_BANK_CODE, bank_code), params),
                null, new TypeToken<DmrBank>() {});
    }

    /**
     * Looks up the customer who sends the money (the remitter) by mobile number.
     */
    public static void fetchRemitterDetails(Context context, String customer_mobile, Handler.Callback callback) {
        // The customer's mobile fills the remitter placeholder before dmtURL fills in the agent's
        // mobile, so both numbers end up in the path.
        answer(callback, Constants.kRemitterDetails,
                dmtURL(context, Constants.URL_DMT_REMITTER_DETAILS.replace(Constants.DMT_REPLACE_REMITTER_MOBILE, customer_mobile)),
                null, new TypeToken<IPayDmtRemitterResponse>() {});
    }

    public static void fetchBeneAccountInfo(Context context, String customer_mobile, String account, String ifsc, Handler.Callback callback) {
        JsonObject body = new JsonObject();
        body.addProperty(Constants.KEY_DMT_REMITTER_MOBILE, customer_mobile);
        body.addProperty(Constants.KEY_DMT_ACCOUNT, account);
        body.addProperty(Constants.KEY_DMR_IFSC, ifsc);
        // The JsonObject's toString is its JSON, and a non-null body makes HTTPUtil send a POST.
        answer(callback, Constants.kDmtAccInfo, dmtURL(context, Constants.URL_DMT_ACC_VERIFICATION),
                body, new TypeToken<IPayDmtTransResponse>() {});
    }

    /**
     * Answers with an IPayDmtBeneficiaryResponse when the backend registered the beneficiary, or
     * an IPayDmtPlainResponse when it answered with a status only, or the Error.
     */
    public static void initiateBeneRegistration(Context context, String customer_mobile, String remitter_id,
                                                String bene_mobile, String bene_name, String bank_code,
                                                String account, final Handler.Callback callback) {
        final String url = dmtURL(context, Constants.URL_DMT_BENEFICIARIES.replace(Constants.DMT_REPLACE_REMITTER_MOBILE, customer_mobile));
        final JsonObject body = new JsonObject();
        body.addProperty(Constants.KEY_DMT_REMITTER_ID, remitter_id);
        body.addProperty(Constants.KEY_DMR_CUSTOMER_NAME, bene_name);
        body.addProperty(Constants.KEY_MOBILE, bene_mobile);
        body.addProperty(Constants.KEY_DMT_BANK, bank_code);
        body.addProperty(Constants.KEY_DMT_ACCOUNT, account);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply is read as a plain JsonObject so that its shape can pick the model;
                // the chosen class is then parsed from the same tree, with no second request.
                Object response = HTTPUtil.fetchAndSerializeToList(url, body, new TypeToken<JsonObject>() {});
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    response = new Gson().fromJson(json, json.has("data") ? IPayDmtBeneficiaryResponse.class : IPayDmtPlainResponse.class);
                }
                reply(callback, Constants.kDmtBeneAdd, response);
            }
        }).start();
    }

    /**
     * The customer is the one stored under prefs.dmt.customer.mobile by the DMT screen.
     */
    public static void verifyBeneRegistration(Context context, String remitter_id, String bene_id, String otp, Handler.Callback callback) {
        // The stored number must be present before this call, since String.replace cannot take a
        // null replacement. bene_id goes into both the body and the path.
        String customer_mobile = Util.getInstance(context).getString(Constants.PREFS_DMT_CUSTOMER_MOBILE);
        JsonObject body = new JsonObject();
        body.addProperty(Constants.KEY_DMT_REMITTER_ID, remitter_id);
        body.addProperty(Constants.KEY_DMT_BENEFICIARY_ID, bene_id);
        body.addProperty(Constants.KEY_OTP, otp);
        answer(callback, Constants.kDmtBeneVerify,
                dmtURL(context, Constants.URL_DMT_BENEFICIARY_VERIFY.replace(Constants.DMT_REPLACE_REMITTER_MOBILE, customer_mobile)
                        .replace(Constants.DMT_REPLACE_BENE_ID, bene_id)),
                body, new TypeToken<IPayDmtPlainResponse>() {});
    }
}
