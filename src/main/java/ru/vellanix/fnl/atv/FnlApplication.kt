/*
 * Sets up the application. After the base setup it registers an injected activity lifecycle
 * tracker, then activates AppMetrica analytics with activity auto-tracking.
 */
package ru.vellanix.fnl.atv

import base.BaseApplication
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import javax.inject.Inject
import app.lifecycle.ActivityLifecycleTracker

class FnlApplication : BaseApplication() {

    @Inject
    lateinit var sessionDataInvalidator: ActivityLifecycleTracker

    override fun onCreate() {
        super.onCreate()

        // The lateinit field must be set before this line, or reading it throws
        // UninitializedPropertyAccessException.
        registerActivityLifecycleCallbacks(sessionDataInvalidator)

        val configBuilder = AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000")
        // Activate AppMetrica with the API key
        AppMetrica.activate(this, configBuilder.build())

        // Automatically track Activity's lifecycle
        AppMetrica.enableActivityAutoTracking(this)
    }
}
