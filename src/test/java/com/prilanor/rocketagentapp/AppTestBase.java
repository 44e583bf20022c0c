package com.prilanor.rocketagentapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilanor.rocketagentapp.ui.RocketLoader;
import com.prilanor.rocketagentapp.utils.Constants;
import com.prilanor.rocketagentapp.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.Backend;

/**
 * Runs the app under Robolectric against the stub backend, reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Exceptions that ended a thread of the app: on a device each one stops the app. */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        crashes.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void noCrash() {
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /**
     * Sends a request and leaves the screen before the backend replies, then lets the app's worker
     * threads finish with the reply.
     */
    protected static void leaveBeforeReply(Runnable request, Runnable leave) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        synchronized (Backend.class) {
            request.run();
            leave.run();
        }
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(worker) && !worker.isDaemon() && worker.getName().startsWith("Thread-")) {
                worker.join(20000);
            }
        }
        idle();
    }

    /** Stores the login reply of the stub's agent or distributor, as the larger program's login would. */
    protected static void signIn(String id) {
        Util.getInstance(RuntimeEnvironment.getApplication()).putString(Constants.PREFS_LOGIN_RESPONSE, Backend.loginResponse(id));
    }

    /** Signs in with a key the backend no longer takes. */
    protected static void signInStale(String id) {
        Util.getInstance(RuntimeEnvironment.getApplication()).putString(Constants.PREFS_LOGIN_RESPONSE,
                Backend.loginResponse(id).replaceFirst("\"key\":\"[^\"]*\"", "\"key\":\"stale\""));
    }

    /** Drives the activity started last. */
    private static ActivityController<? extends Activity> controller;

    protected static <T extends Activity> T start(Class<T> activity) {
        ActivityController<T> built = Robolectric.buildActivity(activity).setup();
        controller = built;
        idle();
        return built.get();
    }

    /** The user leaves for another app: the activity saves its state and stops. */
    protected static void background() {
        controller.pause().saveInstanceState(new Bundle()).stop();
    }

    /** The user comes back to the activity that background() stopped. */
    protected static void foreground() {
        controller.restart().resume();
        idle();
    }

    /** The activity is closed and destroyed. */
    protected static void destroy() {
        controller.pause().stop().destroy();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets worker threads reply and the main looper run their posts until condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; backend received " + Backend.received);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Waits until every loader is closed: the replies have been handled. */
    protected static void waitForLoaders() {
        waitUntil("the loaders to close", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof RocketLoader && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Opens a screen from the activity's menu. */
    protected static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    /** Taps a date field and chooses the date in the picker (month counts from 1). */
    protected static void pickDate(Activity activity, int fieldId, int year, int month, int day) {
        click(activity, fieldId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The request the backend received last whose method and path start with prefix. */
    protected static String received(String prefix) {
        synchronized (Backend.class) {
            for (int i = Backend.received.size() - 1; i >= 0; i--) {
                if (Backend.received.get(i).startsWith(prefix)) {
                    return Backend.received.get(i);
                }
            }
        }
        return null;
    }

    /** Scrolls list to position and returns that row's view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The newest AlertDialog on screen, or null. */
    protected static AlertDialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** Waits for an AlertDialog with message to show, and returns it. */
    protected static AlertDialog waitForAlert(String message) {
        waitUntil("the dialog " + message, () -> alert() != null
                && message.equals(((TextView) alert().findViewById(android.R.id.message)).getText().toString()));
        return alert();
    }

    /** The texts a user sees in a view tree, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
