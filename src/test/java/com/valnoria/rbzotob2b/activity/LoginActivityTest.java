package com.valnoria.rbzotob2b.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valnoria.rbzotob2b.LoginFlow;
import com.valnoria.rbzotob2b.Local.DatabaseHandler;
import com.valnoria.rbzotob2b.Local.User;
import com.valnoria.rbzotob2b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The application context reaches the same database and preferences the activity opens, so
     * rows and flags written through it are what onCreate finds.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fresh server for each test lets loginFailsWhenTheServerCannotBeReached stop its own
     * without affecting the others.
     */
    @Rule
    public final LoginFlow.Server b2b = new LoginFlow.Server();

    private static String text(LoginActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheLoginForm() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("Customer code", ((EditText) activity.findViewById(R.id.edittext_customerCode)).getHint());
        assertEquals("", text(activity, R.id.edittext_userCode));
        assertEquals("", text(activity, R.id.edittext_password));
        assertEquals("I want to continue in my browser", ((CheckBox) activity.findViewById(R.id.check_browser)).getText());
        assertTrue(activity.findViewById(R.id.button_login).isEnabled());
    }

    @Test
    public void fillsTheFormFromTheFirstSavedUserAndDeletesTheOthers() {
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        // The last field is the login type as a string: "0" for this customer row, "1" for the
        // salesman row below, the same values SessionTest writes.
        databaseHandler.addUser(new User("C100", "U1", "cust1", "0"));
        databaseHandler.addUser(new User("", "S01", "sales1", "1"));
        // The preference file name and key must be the ones LoginActivity reads, and are written
        // before the activity is created.
        context.getSharedPreferences("activity.LoginActivity", 0).edit().putBoolean("isChecked", true).commit();

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertEquals("C100", text(activity, R.id.edittext_customerCode));
        assertEquals("U1", text(activity, R.id.edittext_userCode));
        assertEquals("cust1", text(activity, R.id.edittext_password));
        assertTrue(((CheckBox) activity.findViewById(R.id.check_browser)).isChecked());
        // After onCreate only the first saved row (C100/U1) is left; the salesman row added second
        // has been deleted.
        List<User> users = databaseHandler.getAllUsers();
        assertEquals(1, users.size());
        assertEquals("U1", users.get(0).UserCode);
    }

    @Test
    public void checksTheInputAndTheNetworkBeforeLoggingIn() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The user code is checked before the password, so with both of them given here only the
        // empty user code is reported.
        assertEquals("User code can't be empty", LoginFlow.login(activity, "", "", "sales1"));
        assertEquals("Password can't be empty", LoginFlow.login(activity, "", "S01", ""));

        ((EditText) activity.findViewById(R.id.edittext_userCode)).setText("");
        ((EditText) activity.findViewById(R.id.edittext_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Pressing Done on the password field runs the same checks as the button, so the user code
        // just cleared fails again.
        assertEquals("User code can't be empty", LoginFlow.awaitMessage(activity));

        // With no active network, CheckInternetConnection gives false; the codes are all filled,
        // so only the network check can fail.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No internet connection", LoginFlow.login(activity, "", "S01", "sales1"));
    }

    @Test
    public void salesmanWithAWrongPasswordFails() throws Exception {
        assertEquals("Login failed", LoginFlow.login(Robolectric.setupActivity(LoginActivity.class), "", "S01", "wrong"));
    }

    @Test
    public void customerWithAWrongCustomerCodeFails() throws Exception {
        assertEquals("Login failed", LoginFlow.login(Robolectric.setupActivity(LoginActivity.class), "C999", "U1", "cust1"));
    }

    @Test
    public void loginFailsWhenTheServerCannotBeReached() throws Exception {
        // With the port closed, the connection itself fails with an IOException, which shows the
        // same message as a refused password.
        b2b.server.stop(0);
        assertEquals("Login failed", LoginFlow.login(Robolectric.setupActivity(LoginActivity.class), "", "S01", "sales1"));
    }

    @Test
    public void goodLoginsReachTheLicenceServiceAndItsRefusalShows() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals("Device device-1 has no licence.",
                LoginFlow.login(Robolectric.setupActivity(LoginActivity.class), "", "S01", "sales1"));
        assertEquals("Device device-1 has no licence.",
                LoginFlow.login(Robolectric.setupActivity(LoginActivity.class), "C100", "U2", "cust2"));
        // Once the licence is refused, neither good login leaves a saved user behind.
        assertEquals(0, new DatabaseHandler(context).getUserCount());
    }
}
