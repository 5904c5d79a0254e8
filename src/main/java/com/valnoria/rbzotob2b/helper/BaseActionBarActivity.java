/*
 * Gives activities two shared helpers: a check for a connected active network, and a dialog with
 * an OK button that shows an error message.
 */
package com.valnoria.rbzotob2b.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valnoria.rbzotob2b.R;

public class BaseActionBarActivity extends Activity {

    public boolean CheckInternetConnection() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active. Both that and a known but
        // unconnected network count as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void ShowErrorMessage(Context context, String message) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
