/*
 * Answers whether an active network is connected by asking the platform ConnectivityManager; a
 * null active network, as when no network is up, counts as offline.
 */
package com.lanvedor.earn.status.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LoginActivity {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
