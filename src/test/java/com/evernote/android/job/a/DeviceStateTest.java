/*
 * Robolectric tests that check c_2 against a sticky battery broadcast and shadowed connectivity
 * states, and check that a b_2 written out by b_2.a() reads back through b_2.b, even from a
 * cut-off string.
 */
package com.evernote.android.job.a;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.a.a.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryIsReadFromTheStickyIntent() {
        // Before any battery broadcast is sticky, the result must be the very object a_2.a,
        // checked by identity rather than equality.
        assertSame(a_2.a, c_2.a(app));

        // The broadcast stays sticky, so the next call sees it: level 45 over scale 100 is
        // expected as 0.45, and a wireless plug counts as charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        a_2 status = c_2.a(app);
        assertTrue(status.isCharging());
        assertEquals(0.45f, status.getBatteryPercent(), 0.0001f);
    }

    @Test
    public void networkTypeFollowsConnectionMeteringAndRoaming() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // A connected mobile network that is not roaming expects NOT_ROAMING. The same NetworkInfo
        // object is then set to roaming, which must drop the answer to CONNECTED. With no active
        // network the answer must be ANY.
        assertEquals(JobRequest.NetworkType.NOT_ROAMING, c_2.c(app));

        mobile.setRoaming(true);
        assertEquals(JobRequest.NetworkType.CONNECTED, c_2.c(app));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(JobRequest.NetworkType.ANY, c_2.c(app));
    }

    @Test
    public void bundleSavesToXmlAndReadsBack() {
        b_2 bundle = new b_2();
        bundle.a("startMs", 3_600_000L);
        // A null key with a negative value must survive the round trip just like a named one.
        bundle.a(null, -1L);

        b_2 read = b_2.b(bundle.a());
        assertEquals(3_600_000L, read.b("startMs", 0L));
        assertEquals(-1L, read.b(null, 0L));
        // A key that was never stored falls back to the default given in the call.
        assertEquals(7L, read.b("missing", 7L));

        // A truncated string must not throw; the result is expected to hold no key, so lookups
        // give the default, here 7.
        b_2 broken = b_2.b("<map><long name=\"startMs\" value=");
        assertFalse(broken.a("startMs"));
        assertEquals(7L, broken.b("startMs", 7L));
    }
}
