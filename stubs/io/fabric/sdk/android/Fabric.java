// Stand-in for the Fabric SDK entry point (crash reporting; not served here). It only keeps the kits.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
    /** What Fabric.with accepts (com.crashlytics.android.Crashlytics is one). */
    public abstract static class Kit {
    }

    private static List<Kit> kits;

    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
    }

    /** The kits of the last with() call, or null before any. */
    public static List<Kit> getKits() {
        return kits;
    }
}
