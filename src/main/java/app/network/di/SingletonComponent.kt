/*
 * Builds the app-wide object graph from the Application context that ApplicationContextModule
 * carries. SingletonComponent creates thirteen providers as fields, indexed 0 to 12, when it is
 * constructed, but asks them for objects only when a getter is read. Typed getters cast what a
 * provider returns, and the lazy properties assemble the remaining objects from those getters on
 * first access. BaseApplication creates the component and calls injectFnlApplication, which is the
 * first place an object is pulled out of it.
 */
package app.network.di

import android.content.Context
import app.api.ApiClient
import app.di.cached
import app.emoji.ImagePreloader
import app.emoji.ExternalErrorButtonClickHelper
import app.feed.AuthManager
import app.feed.MatchPager
import app.feed.TeamsProvider
import app.feed.TimelineRepository
import app.feed.TournamentsProvider
import app.feed.VideoSource
import app.lifecycle.ActivityLifecycleTracker
import app.schedule.ScheduleItemMapper
import app.errors.ResourceProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsHolder
import ru.vellanix.fnl.atv.FnlApplication
import time.TimeReceiver

/**
 * Holds the application context for the bindings that need it.
 */
class ApplicationContextModule(val context: Context)

/**
 * The app-wide objects, one instance each, created on first use. The numbered ones come from
 * SwitchingProvider (kind 1) by index; the component keeps the instance, since SwitchingProvider
 * itself creates a new one on every call.
 */
class SingletonComponent(
    @JvmField val applicationContextModule: ApplicationContextModule,
) : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Each provider passes its index to SwitchingProvider, so the index alone decides which object
     * comes back; the typed getters below depend on that pairing.
     */
    @JvmField val sharedStateProvider: Provider<Any?> = SwitchingProvider(this, 0, 1).cached()
    @JvmField val apiClientProvider: Provider<Any?> = SwitchingProvider(this, 1, 1).cached()
    @JvmField val apiServiceProvider: Provider<Any?> = SwitchingProvider(this, 2, 1).cached()
    @JvmField val httpClientProvider: Provider<Any?> = SwitchingProvider(this, 3, 1).cached()
    @JvmField val cookieHandlerProvider: Provider<Any?> = SwitchingProvider(this, 4, 1).cached()
    @JvmField val timeReceiverProvider: Provider<Any?> = SwitchingProvider(this, 5, 1).cached()
    @JvmField val apiErrorParserProvider: Provider<Any?> = SwitchingProvider(this, 6, 1).cached()
    @JvmField val jsonProvider: Provider<Any?> = SwitchingProvider(this, 7, 1).cached()
    @JvmField val contentRepositoryProvider: Provider<Any?> = SwitchingProvider(this, 8, 1).cached()
    @JvmField val coroutineScopeProvider: Provider<Any?> = SwitchingProvider(this, 9, 1).cached()
    @JvmField val catalogRepositoryProvider: Provider<Any?> = SwitchingProvider(this, 10, 1).cached()
    @JvmField val scheduleRepositoryProvider: Provider<Any?> = SwitchingProvider(this, 11, 1).cached()

    /**
     * The FragmentNavigator every view model gets; RootInjectionCallback gives it to the activity.
     */
    @JvmField val routerProvider: Provider<Any?> = SwitchingProvider(this, 12, 1).cached()

    /**
     * Read through the module on each access; BaseApplication passes the Application itself, so
     * this context lives as long as the process.
     */
    val context: Context
        get() = applicationContextModule.context

    /**
     * These lazy properties are built once, on first read, and the default lazy lock guards that
     * step; later reads return the same object.
     */
    val prefsHolder by lazy { PrefsHolder(context) }

    val resourceProvider by lazy { ResourceProvider(context) }

    /**
     * The getter keeps nothing itself: each read calls get() and casts, and a provider returning
     * another type makes the cast throw ClassCastException.
     */
    val activityLifecycleTracker: ActivityLifecycleTracker
        get() = sharedStateProvider.get() as ActivityLifecycleTracker

    val apiClient: ApiClient
        get() = apiClientProvider.get() as ApiClient

    val coroutineScope: CoroutineScope
        get() = coroutineScopeProvider.get() as CoroutineScope

    val authManager: AuthManager
        get() = contentRepositoryProvider.get() as AuthManager

    val teamsProvider: TeamsProvider
        get() = catalogRepositoryProvider.get() as TeamsProvider

    val matchPager: MatchPager
        get() = scheduleRepositoryProvider.get() as MatchPager

    /**
     * The first read pulls four objects through their providers, so reading videoSource can be the
     * point where the API client, auth manager, tracker and scope are first created.
     */
    val videoSource by lazy { VideoSource(apiClient, authManager, activityLifecycleTracker, coroutineScope) }

    val imagePreloader by lazy { ImagePreloader(context, 1) }

    val timeProvider: TimeReceiver
        get() = timeReceiverProvider.get() as TimeReceiver

    /**
     * These share apiClient, the lifecycle tracker and coroutineScope with videoSource through the
     * same getters, rather than each holding its own copy.
     */
    val tournamentsProvider by lazy { TournamentsProvider(apiClient, activityLifecycleTracker, coroutineScope) }

    val timelineRepository by lazy { TimelineRepository(apiClient, timeProvider, activityLifecycleTracker, coroutineScope) }

    val scheduleItemMapper by lazy { ScheduleItemMapper(context, timeProvider) }

    val externalErrorButtonClickHelper by lazy { ExternalErrorButtonClickHelper() }

    /** No @DisableFragmentGetContextFix flag is bound, so the Hilt fragments' getContext fix stays off. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Sets FnlApplication's injected fields; BaseApplication calls it before FnlApplication's own
     * onCreate body.
     */
    fun injectFnlApplication(application: FnlApplication) {
        // Reading activityLifecycleTracker here makes the index 0 provider produce its object
        // during Application start-up, before FnlApplication's onCreate body runs.
        application.sessionDataInvalidator = activityLifecycleTracker
    }
}
