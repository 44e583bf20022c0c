/*
 * Looks up a BBPS complaint. The user types a complaint id and picks Transaction or Service, and
 * the button sends both, with a device id and the logged-in agent, to the complaints endpoint. The
 * request runs on a new thread, and its answer, either the complaint status or an error message,
 * is posted back to complain_track on the UI thread.
 */
package com.prilanor.rocketagentapp.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.R;
import com.prilanor.rocketagentapp.models.Agent;
import com.prilanor.rocketagentapp.models.BBPSComplaintTrackingResp;
import com.prilanor.rocketagentapp.models.LoginResponse;
import com.prilanor.rocketagentapp.utils.HTTPUtil;
import com.prilanor.rocketagentapp.utils.Util;
import com.prilanor.rocketagentapp.utils.Utility;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BBPSComplainTracking extends Fragment  {

    /**
     * Entries of the type spinner; the selected text itself is sent as the complaint_type
     * parameter.
     */
    String complainType[] = {"Transaction", "Service"};
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_bbpscomplain_tracking, container, false);

        final EditText complain_id = (EditText) view.findViewById(R.id.complain_id);
        Button complain_view_btn = (Button) view.findViewById(R.id.complain_view_btn);
        TextView complain_track = (TextView) view.findViewById(R.id.complain_track);
        final Spinner paymentMode = (Spinner) view.findViewById(R.id.paymentMode);
        // The font is loaded from the app's assets each time the view is created and is applied to
        // the id field, the button and the result text.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(),  "montserrat_semibold.ttf");
        complain_id.setTypeface(custom_font);
        complain_view_btn.setTypeface(custom_font);
        complain_track.setTypeface(custom_font);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, complainType);
        paymentMode.setAdapter(arrayAdapter);
        complain_view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String complainId = complain_id.getText().toString().trim();
                String complain_type = (String) paymentMode.getSelectedItem();
                // A blank id, including one of only spaces since the text is trimmed, gets an
                // error and sends no request.
                if(complainId.isEmpty()){
                    complain_id.setError("Empty Field");
                }else{
                    LoginResponse resp = (LoginResponse) Util.getInstance(getContext()).
                            pickGsonObject("prefs.login.response", new TypeToken<LoginResponse>() {});

                    Agent agent = resp.getAgent();
                    // The literal complaint_id in the path is replaced by the typed id; the word
                    // complaints does not contain that text, so only the last path segment
                    // changes.
                    final String url = "https://api.payments.example/internal/v1/bbps/complaints/complaint_id?".replace("complaint_id", complainId);

                    ArrayList<BasicNameValuePair> params = new ArrayList<>();
                    // device_id comes from Utility.randomID and complaint_type from the spinner;
                    // prepareURL then builds the final URL from the base, the agent and these
                    // pairs.
                    params.add(new BasicNameValuePair("device_id", Utility.randomID(getContext())));
                    params.add((new BasicNameValuePair("complaint_type",complain_type)));
                    final String finalUrl = Utility.prepareURL(url, agent, params);
                    // The fetch is done on a new thread so the UI thread does not block on the
                    // network.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Object response = HTTPUtil.fetchAndSerializeToList(finalUrl, null, new TypeToken<BBPSComplaintTrackingResp>(){});
                            // The complaint's status, or the backend's message, replaces the
                            // screen's prompt.
                            final String status;
                            if(response instanceof BBPSComplaintTrackingResp) {
                                status = ((BBPSComplaintTrackingResp) response).getComplaintStatus();
                            } else {
                                // Any reply that is not a tracking response is treated as the
                                // app's Error model, and its message is shown instead.
                                status = ((com.prilanor.rocketagentapp.models.Error) response).getMessage();
                            }
                            complain_track.post(new Runnable() {
                                @Override
                                public void run() {
                                    complain_track.setText(status);
                                }
                            });
                        }
                    }).start();
                }
            }
        });

        return view;
    }
}
