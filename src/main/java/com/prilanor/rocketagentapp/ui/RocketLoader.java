package com.prilanor.rocketagentapp.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog shown while a request runs. It is shown on the main thread; dismiss
 * and cancel may be called from any thread.
 */
public class RocketLoader extends ProgressDialog {

    public RocketLoader(Context context) {
        super(context);
    }

    public static RocketLoader show(Context context) {
        return show(context, "Please wait...");
    }

    public static RocketLoader show(Context context, String message) {
        RocketLoader loader = new RocketLoader(context);
        loader.setMessage(message);
        loader.setCancelable(false);
        loader.show();
        return loader;
    }
}
