package app.di

import app.network.di.SingletonComponent
import app.network.di.SwitchingProvider
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import ru.vellanix.fnl.atv.screens.root.RootActivity

/**
 * The objects of one RootActivity, built by SwitchingProvider (kind 0) and kept for the
 * activity's life; the app-wide ones come from singletonComponent.
 */
class ActivityComponentImpl(
    @JvmField val activity: RootActivity,
) : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    @JvmField
    val singletonComponent: SingletonComponent =
        (activity.application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent

    @JvmField val rootActivityProvider: Provider<Any?> = SwitchingProvider(this, 1, 0)

    /**
     * The activity's FragmentRouter; RootInjectionCallback gives it to the activity as its screen
     * switcher.
     */
    @JvmField val fragmentRouterProvider: Provider<Any?> = SwitchingProvider(this, 0, 0).cached()

    @JvmField val toastManagerProvider: Provider<Any?> = SwitchingProvider(this, 2, 0).cached()

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentComponentImpl.Builder()
}
