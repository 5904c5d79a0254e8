/*
 * Shows the login form, fills it from the one remembered user row, and on submit signs in as a
 * customer when a customer code is given or as a salesman when it is empty. login checks the input
 * on the UI thread, then a background thread runs the login call, the licence check and the
 * session lookup, saves the form back as the single stored user, and opens the session URL in an
 * external browser or in BrowserActivity. Both on open and after a login the stored table is cut
 * back to its first row, so at most one user stays remembered. Results pass on through
 * Session.Current and GlobalSettings.Session.
 */
package com.valnoria.rbzotob2b.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnoria.rbzotob2b.Local.DatabaseHandler;
import com.valnoria.rbzotob2b.Local.User;
import com.valnoria.rbzotob2b.R;
import com.valnoria.rbzotob2b.helper.BaseActionBarActivity;
import com.valnoria.rbzotob2b.helper.GlobalSettings;
import com.valnoria.rbzotob2b.helper.HelperFunctions;
import com.valnoria.rbzotob2b.model.Customer;
import com.valnoria.rbzotob2b.model.Licence;
import com.valnoria.rbzotob2b.model.Salesman;
import com.valnoria.rbzotob2b.model.Session;

import java.util.List;

public class LoginActivity extends BaseActionBarActivity {
    Button buttonLogin;
    CheckBox checkBrowser;
    EditText editTextCustomerCode;
    EditText editTextPassword;
    EditText editTextUserCode;
    ProgressDialog progressDialog;
    /**
     * Kept as a field so the anonymous listeners and the thread can pass this activity to dialogs
     * and helpers.
     */
    LoginActivity context = this;
    /**
     * Only carries the checkbox state into browserAction, so it must be set just before that call.
     */
    Boolean browser = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login3);
        this.editTextCustomerCode = findViewById(R.id.edittext_customerCode);
        this.editTextUserCode = findViewById(R.id.edittext_userCode);
        this.editTextPassword = findViewById(R.id.edittext_password);
        this.buttonLogin = findViewById(R.id.button_login);
        this.checkBrowser = findViewById(R.id.check_browser);
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        // The count decides the restore: 0 leaves the form empty, 1 reads the row, more keeps the
        // first row and deletes the rest.
        int userCount = databaseHandler.getUserCount();
        User user = null;
        if (userCount == 1) {
            user = databaseHandler.getAllUsers().get(0);
        } else if (userCount > 1) {
            List<User> allUsers = databaseHandler.getAllUsers();
            user = allUsers.get(0);
            // Starting at 1 keeps the first row returned; with rows of Id 4, 7 and 9 in that
            // order, 7 and 9 are deleted and 4 fills the form.
            for (int i = 1; i < allUsers.size(); i++) {
                databaseHandler.deleteUser(allUsers.get(i));
            }
        }
        if (user != null) {
            this.editTextCustomerCode.setText(user.CustomerCode);
            this.editTextUserCode.setText(user.UserCode);
            this.editTextPassword.setText(user.Password);
            // The checkbox is restored only when a user row exists, so a first launch always
            // starts unchecked.
            this.checkBrowser.setChecked(getFromBrowserAction());
        }
        this.editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard Done action logs in; returning false leaves the event
                // unconsumed so the default Done handling still runs.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                LoginActivity.this.login();
                return false;
            }
        });
        this.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.login();
            }
        });
    }

    public void browserAction() {
        // getPreferences is private to this activity, so only getFromBrowserAction here reads the
        // flag back.
        SharedPreferences.Editor edit = getPreferences(MODE_PRIVATE).edit();
        edit.putBoolean("isChecked", this.browser);
        edit.apply();
    }

    public boolean getFromBrowserAction() {
        return getPreferences(MODE_PRIVATE).getBoolean("isChecked", false);
    }

    /**
     * Checks run in order connection, user code, password, showing the first failure; an empty
     * customer code is allowed because it selects salesman login.
     */
    void login() {
        if (!CheckInternetConnection()) {
            ShowErrorMessage(this.context, getResources().getString(R.string.no_connection));
        } else if (!HelperFunctions.isStringEmpty(this.editTextUserCode.getText().toString())) {
            if (!HelperFunctions.isStringEmpty(this.editTextPassword.getText().toString())) {
                // The dialog can't be cancelled, which blocks a second submit while the thread
                // runs; the thread dismisses it once the login call returns.
                this.progressDialog = new ProgressDialog(this.context);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.progressDialog.setMessage(getString(R.string.logging_in));
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
                // The login, licence and session calls run here off the UI thread; each message
                // for the user is posted back through runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        Resources resources;
                        int stringId;
                        // Empty customer code means salesman login; the same test is repeated
                        // later to choose the stored type string.
                        Session.Current.LoginType = HelperFunctions.isStringEmpty(LoginActivity.this.editTextCustomerCode.getText().toString()) ? Session.LoginType.Salesman : Session.LoginType.Customer;
                        if (Session.Current.LoginType == Session.LoginType.Customer) {
                            Session.Current.Customer = Customer.Login(LoginActivity.this.editTextCustomerCode.getText().toString(), LoginActivity.this.editTextUserCode.getText().toString(), LoginActivity.this.editTextPassword.getText().toString());
                        }
                        if (Session.Current.LoginType == Session.LoginType.Salesman) {
                            Session.Current.Salesman = Salesman.Login(LoginActivity.this.editTextUserCode.getText().toString(), LoginActivity.this.editTextPassword.getText().toString());
                        }
                        LoginActivity.this.progressDialog.dismiss();
                        // A null result from the login call counts as failure, and the thread ends
                        // before anything is saved or opened.
                        if (Session.Current.LoginType == Session.LoginType.Salesman && Session.Current.Salesman == null) {
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActivity.this.ShowErrorMessage(LoginActivity.this.context, LoginActivity.this.getResources().getString(R.string.login_failed));
                                }
                            });
                            return;
                        }
                        if (Session.Current.LoginType == Session.LoginType.Customer && Session.Current.Customer == null) {
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActivity.this.ShowErrorMessage(LoginActivity.this.context, LoginActivity.this.getResources().getString(R.string.login_failed));
                                }
                            });
                            return;
                        }
                        // CheckLicence posts its own message on failure, so returning here shows
                        // the licence reason, and the credentials are not saved.
                        if (!LoginActivity.this.CheckLicence()) {
                            return;
                        }
                        // For a salesman this starts empty and is replaced just below; the
                        // arguments are passed exactly as written to each GetSession call.
                        String sessionPath = Session.Current.LoginType == Session.LoginType.Customer
                                ? Salesman.GetSession(Session.Current.Customer.Id, 0, 1, Session.Current.Customer.Users.Id) : "";
                        if (Session.Current.LoginType == Session.LoginType.Salesman) {
                            sessionPath = Salesman.GetSession(Session.Current.Salesman.Id, 1, 1, 1);
                        }
                        DatabaseHandler databaseHandler = new DatabaseHandler(LoginActivity.this.context);
                        int userCount = databaseHandler.getUserCount();
                        // Saves the credentials that just worked so the next launch fills them in;
                        // DatabaseHandler seals the password before writing it.
                        if (userCount == 0) {
                            String customerCode = LoginActivity.this.editTextCustomerCode.getText().toString();
                            String userCode = LoginActivity.this.editTextUserCode.getText().toString();
                            String password = LoginActivity.this.editTextPassword.getText().toString();
                            // The stored type is the string resource named one for a salesman
                            // login and the one named zero for a customer login.
                            if (HelperFunctions.isStringEmpty(LoginActivity.this.editTextCustomerCode.getText().toString())) {
                                resources = LoginActivity.this.getResources();
                                stringId = R.string.one;
                            } else {
                                resources = LoginActivity.this.getResources();
                                stringId = R.string.zero;
                            }
                            databaseHandler.addUser(new User(customerCode, userCode, password, resources.getString(stringId)));
                        } else if (userCount == 1) {
                            User user = databaseHandler.getAllUsers().get(0);
                            user.CustomerCode = LoginActivity.this.editTextCustomerCode.getText().toString();
                            user.UserCode = LoginActivity.this.editTextUserCode.getText().toString();
                            user.Password = LoginActivity.this.editTextPassword.getText().toString();
                            user.LoginType = HelperFunctions.isStringEmpty(LoginActivity.this.editTextCustomerCode.getText().toString()) ? LoginActivity.this.getResources().getString(R.string.one) : LoginActivity.this.getResources().getString(R.string.zero);
                            databaseHandler.updateUser(user);
                        } else {
                            // Same trimming as in onCreate: the first row returned is kept and
                            // updated, the rest are deleted.
                            List<User> allUsers = databaseHandler.getAllUsers();
                            User user2 = allUsers.get(0);
                            for (int i = 1; i < allUsers.size(); i++) {
                                databaseHandler.deleteUser(allUsers.get(i));
                            }
                            user2.CustomerCode = LoginActivity.this.editTextCustomerCode.getText().toString();
                            user2.UserCode = LoginActivity.this.editTextUserCode.getText().toString();
                            user2.Password = LoginActivity.this.editTextPassword.getText().toString();
                            user2.LoginType = HelperFunctions.isStringEmpty(LoginActivity.this.editTextCustomerCode.getText().toString()) ? LoginActivity.this.getResources().getString(R.string.one) : LoginActivity.this.getResources().getString(R.string.zero);
                            databaseHandler.updateUser(user2);
                        }
                        // The final address is GlobalSettings.B2bAddress followed by the session
                        // path, and both launch branches below read it from here.
                        GlobalSettings.Session = GlobalSettings.B2bAddress + sessionPath;
                        // The choice is saved before either branch, so the next launch restores
                        // the checkbox whichever way this login goes.
                        LoginActivity.this.browser = LoginActivity.this.checkBrowser.isChecked();
                        LoginActivity.this.browserAction();
                        if (LoginActivity.this.checkBrowser.isChecked()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(GlobalSettings.Session));
                            LoginActivity.this.startActivity(intent);
                            // After handing the URL to an outside app, the whole process of this
                            // app is ended at once, so the login screen does not stay running
                            // behind it.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            return;
                        }
                        // finish removes the login screen, so Back from BrowserActivity does not
                        // return to it.
                        Intent intent2 = new Intent(LoginActivity.this.context, BrowserActivity.class);
                        LoginActivity.this.startActivity(intent2);
                        LoginActivity.this.finish();
                    }
                }.start();
            } else {
                ShowErrorMessage(this.context, getResources().getString(R.string.password_cant_be_empty));
            }
        } else {
            ShowErrorMessage(this.context, getResources().getString(R.string.usercode_cant_be_empty));
        }
    }

    /**
     * Checks the licence for this device's ANDROID_ID and returns its status; on failure it shows
     * the licence message through runOnUiThread, since the caller is the background login thread.
     */
    boolean CheckLicence() {
        // lic is final so the Runnable below can capture it and read its Message.
        final Licence lic = Licence.Check(Settings.Secure.getString(getContentResolver(), "android_id"));
        if (!lic.Status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginActivity loginActivity = LoginActivity.this;
                    loginActivity.ShowErrorMessage(loginActivity.context, lic.Message);
                }
            });
        }
        return lic.Status;
    }
}
