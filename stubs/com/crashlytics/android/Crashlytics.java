// Stand-in for the Crashlytics kit (crash reporting; not served here). It reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;

public class Crashlytics extends Fabric.Kit {
}
