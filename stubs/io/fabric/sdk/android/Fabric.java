// Stand-in for the crash-reporting SDK's entry point, which no registry serves: it only starts the
// kits it is given. Not the real SDK.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            // Kits are not initialised, unlike Fabric.
            System.out.println("Crash reporting started for " + context.getPackageName() + " with " + kit);
        }
    }
}
