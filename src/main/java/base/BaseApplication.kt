package base

import android.app.Application
import app.network.di.ApplicationContextModule
import app.network.di.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManager
import ru.vellanix.fnl.atv.FnlApplication

/**
 * Creates the app's singleton component and injects FnlApplication before its onCreate body runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {

    private val component by lazy { SingletonComponent(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        component.injectFnlApplication(this as FnlApplication)
        super.onCreate()
    }
}
