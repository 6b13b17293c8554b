/*
 * Static helpers that read device state for job constraints: battery charge and level, whether the
 * device counts as idle, and what kind of network is active. Each call queries the system afresh
 * and keeps no state.
 */
package com.evernote.android.job.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.net.ConnectivityManagerCompat;

import com.evernote.android.job.JobRequest;

public final class c_2 {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static a_2 a(Context context) {
        // Registering a null receiver just returns the sticky battery broadcast; null means none
        // is available, and a_2.a is returned.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return a_2.a;
        }

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Fraction of charge, e.g. level 40 on scale 100 gives 0.4.
        float percentage = level / (float) scale;

        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Wireless charging is checked only on API 17 and later, where its constant exists.
        boolean charging = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                || chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS);

        return new a_2(charging, percentage);
    }

    public static boolean b(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        boolean idle;
        // Idle means doze or a non-interactive device from API 23, a non-interactive device from
        // API 20, and screen off before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            idle = pm.isDeviceIdleMode() || !pm.isInteractive();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            idle = !pm.isInteractive();
        } else {
            idle = !pm.isScreenOn();
        }
        return idle;
    }

    public static JobRequest.NetworkType c(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // No connection maps to ANY; otherwise unmetered gives UNMETERED, metered and roaming
        // gives CONNECTED, and metered without roaming gives NOT_ROAMING.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return JobRequest.NetworkType.ANY;
        }

        if (!ConnectivityManagerCompat.isActiveNetworkMetered(cm)) {
            return JobRequest.NetworkType.UNMETERED;
        }

        if (networkInfo.isRoaming()) {
            return JobRequest.NetworkType.CONNECTED;
        } else {
            return JobRequest.NetworkType.NOT_ROAMING;
        }
    }

}
