package com.valnoria.rbzotob2b;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.valnoria.rbzotob2b.activity.LoginActivity;
import com.valnoria.rbzotob2b.helper.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): opens the app under Robolectric against the B2B server stand-in, logs in with
 * -DcustomerCode, -DuserCode and -Dpassword, and prints what the screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = LoginFlow.startServer();
        // Set before the activity opens. In LoginActivityTest the licence refusal names the
        // ANDROID_ID set this way.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        System.out.println("== LoginActivity opened:");
        for (int id : new int[] {R.id.edittext_customerCode, R.id.edittext_userCode, R.id.edittext_password}) {
            EditText field = activity.findViewById(id);
            System.out.println("   " + field.getHint() + ": [" + field.getText() + "]");
        }
        CheckBox browser = activity.findViewById(R.id.check_browser);
        System.out.println("   [" + (browser.isChecked() ? "x" : " ") + "] " + browser.getText());
        // A missing property becomes an empty string, so with no -D options the form's own
        // empty-field checks answer.
        String message = LoginFlow.login(activity, System.getProperty("customerCode", ""),
                System.getProperty("userCode", ""), System.getProperty("password", ""));
        // getNextStartedActivity takes the intent off the shadow's queue, whereas LoginFlow only
        // peeks at it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== After Login: " + (message != null ? "message: " + message
                : next != null ? "moved to " + next + ", session page " + GlobalSettings.Session : "nothing shown"));
        // No rule runs here, so the server is stopped by hand; a delay of 0 closes it at once.
        server.stop(0);
    }
}
