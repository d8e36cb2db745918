// Stand-in for AppMetrica (io.appmetrica.analytics:analytics, whose dependencies are not served here): only
// the calls FnlApplication makes. It keeps the activation and sends nothing anywhere.
package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;

public final class AppMetrica {

    private static volatile AppMetricaConfig config;

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
        AppMetrica.config = config;
    }

    /**
     * The real library reports each activity's lifecycle from here on; the stand-in reports nothing.
     */
    public static void enableActivityAutoTracking(Application application) {
    }

    /** The real library sends the event with its attributes; the stand-in sends nothing. */
    public static void reportEvent(String eventName, java.util.Map<String, Object> attributes) {
    }
}
