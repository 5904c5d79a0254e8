package com.valnoria.rbzotob2b;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.valnoria.rbzotob2b.activity.LoginActivity;
import com.valnoria.rbzotob2b.helper.GlobalSettings;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import b2b.B2bServer;
import keystore.AndroidKeyStore;

/** Drives the login as a user would, for the tests and the start command. */
public final class LoginFlow {

    /** Starts the B2B server stand-in on a free port, points the app at it, and installs the keystore stand-in. */
    public static HttpServer startServer() throws IOException {
        AndroidKeyStore.install();
        HttpServer server = B2bServer.start(0, "stubs/b2b/accounts.txt");
        GlobalSettings.B2bAddress = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** Runs the B2B server stand-in on a free port around each test and points the app at it. */
    public static class Server extends ExternalResource {
        public HttpServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop(0);
        }
    }

    /** Types the codes, presses Login and waits for the login thread: the message shown, or null when none came. */
    public static String login(LoginActivity activity, String customerCode, String userCode, String password)
            throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edittext_customerCode)).setText(customerCode);
        ((EditText) activity.findViewById(R.id.edittext_userCode)).setText(userCode);
        ((EditText) activity.findViewById(R.id.edittext_password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return awaitMessage(activity);
    }

    /** The message of the first dialog after the progress dialog, or null once an activity is started or 10 s passed. */
    public static String awaitMessage(LoginActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && !(dialog instanceof ProgressDialog)) {
                return shadowOf(dialog).getMessage().toString();
            }
            Thread.sleep(20);
        }
        return null;
    }
}
