/*
 * Immutable battery snapshot holding a charging flag and a battery level; the package-private
 * constructor means instances are made only inside this package.
 */
package com.evernote.android.job.a;

/**
 * The battery state read by c_2: whether the device charges and the level as a fraction.
 */
public final class a_2 {

    /**
     * Stands for a device whose battery state can't be read: not charging, full.
     */
    public static final a_2 a = new a_2(false, 1f);

    private final boolean charging;
    private final float percentage;

    a_2(boolean charging, float percentage) {
        this.charging = charging;
        this.percentage = percentage;
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * Returns the level as stored; the default instance reports 1f.
     */
    public float getBatteryPercent() {
        return percentage;
    }
}
