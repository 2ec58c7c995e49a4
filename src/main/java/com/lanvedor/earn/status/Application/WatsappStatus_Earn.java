/*
 * At process start, readies PreferenceHelper before activities run and stores the device's
 * ANDROID_ID in sDeviceId, which stays empty until then.
 */
package com.lanvedor.earn.status.Application;

import android.app.Application;
import android.provider.Settings;

import com.lanvedor.earn.status.Utils.PreferenceHelper;

public class WatsappStatus_Earn extends Application {

    public static String sDeviceId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.init(this);
        sDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
