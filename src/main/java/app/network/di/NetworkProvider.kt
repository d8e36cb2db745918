/*
 * Builds the app's dependency objects on demand: a single provider whose get() picks what to
 * construct from the pair of kind and index, after casting the stored component to the type that
 * kind expects. Kind 0 reads from an activity component and yields a router, the activity itself
 * or a toast manager; any other kind reads from the singleton component. The singleton branch
 * wires the network stack: a Json format, an error parser and a time receiver feed an OkHttpClient
 * with cookies, a disk cache and interceptors, and that client with a Json format backs a Retrofit
 * ApiService that an ApiClient wraps. Dependencies are fetched from the component's other
 * providers, so asking for one index can set off builds of others.
 */
package app.network.di

import app.api.ApiClient
import app.api.ApiErrorParser
import app.api.ApiService
import app.di.ActivityComponentImpl
import dagger.hilt.internal.GeneratedComponent
import okhttp3.JavaNetCookieJar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.toast.ToastManager
import app.fragment.FragmentNavigator
import app.fragment.FragmentRouter
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import interception.DefaultInterceptor
import interception.DependentInterceptor
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import dagger.internal.Preconditions
import javax.inject.Provider
import app.feed.TeamsProvider
import app.feed.AuthManager
import app.feed.MatchPager
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.vellanix.fnl.atv.screens.root.RootActivity
import app.lifecycle.ActivityLifecycleTracker
import app.cookies.db.PersistentCookieStore
import time.TimeReceiver

/**
 * Creates the instance with the given [index]; [kind] 0 takes it from an activity component,
 * any other kind from the singleton component.
 */
class SwitchingProvider(
    val dependencies: GeneratedComponent,
    val index: Int,
    val kind: Int,
) : Provider<Any?> {

    /**
     * Nothing is cached here: every call constructs a new object, apart from kind 0 index 1, which
     * hands back the component's stored activity. An index outside a branch's range throws
     * AssertionError carrying that index.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                // Holds only when kind 0 was paired with an activity component; otherwise this
                // cast throws ClassCastException before the index is read.
                val activityComponent = dependencies as ActivityComponentImpl
                val instance: Any?
                when (index) {
                    0 -> {
                        // The root activity comes through its provider and is cast to
                        // RootActivity, so the router is bound to that screen.
                        val activity = activityComponent.rootActivityProvider.get() as RootActivity
                        instance = FragmentRouter(activity)
                    }
                    1 -> instance = activityComponent.activity
                    2 -> {
                        val activity = activityComponent.activity
                        instance = ToastManager(activity)
                    }
                    else -> throw AssertionError(index)
                }
                return instance
            }
            else -> {
                // Every kind other than 0 lands here, so dependencies must then be the singleton
                // component or this cast throws ClassCastException.
                val singleton = dependencies as SingletonComponent
                val instance: Any?
                when (index) {
                    0 -> instance = ActivityLifecycleTracker()
                    1 -> {
                        val apiService = singleton.apiServiceProvider.get() as ApiService
                        instance = ApiClient(apiService)
                    }
                    2 -> {
                        val httpClient = singleton.httpClientProvider.get() as OkHttpClient
                        val json = singleton.jsonProvider.get() as Json
                        // The base URL must end in a slash: only then is its last path segment
                        // empty and the check below passes.
                        // The address is a setting: the system property "fnl.api.url" replaces the
                        // backend's own.
                        val baseUrl = (System.getProperty("fnl.api.url") ?: "https://api.example").toHttpUrl()
                        val pathSegments = baseUrl.pathSegments
                        // OkHttp always reports at least one path segment, so the last index
                        // exists: a base path of /v1 has segments [v1] and throws, while /v1/ has
                        // [v1, empty] and passes.
                        if ("" != pathSegments[pathSegments.size - 1]) {
                            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                        }
                        val contentType = "application/json; charset=utf-8".toMediaType()
                        // Retrofit puts its built-in converters before the JSON factory and the
                        // platform defaults after it.
                        val client = Retrofit.Builder()
                            .client(httpClient)
                            .baseUrl(baseUrl)
                            .addConverterFactory(json.asConverterFactory(contentType))
                            .build()
                        // Checked before create is called; a class instead of an interface stops
                        // the build here with IllegalArgumentException.
                        if (!ApiService::class.java.isInterface) {
                            throw IllegalArgumentException("API declarations must be interfaces.")
                        }
                        // The service and all of its super-interfaces must be free of type parameters.
                        val deque = ArrayDeque<Class<*>>(1)
                        deque.add(ApiService::class.java)
                        // Breadth-first walk: each visited type appends its direct
                        // super-interfaces to the back of the deque, and the loop ends once the
                        // whole hierarchy is checked. If ApiService extended a generic Base<T>,
                        // the second pass would throw with a message naming Base as an interface
                        // of ApiService.
                        while (!deque.isEmpty()) {
                            val type = deque.removeFirst()
                            if (type.typeParameters.size != 0) {
                                val builder = StringBuilder("Type parameters are unsupported on ")
                                builder.append(type.name)
                                if (type !== ApiService::class.java) {
                                    builder.append(" which is an interface of ")
                                    builder.append(ApiService::class.java.name)
                                }
                                throw IllegalArgumentException(builder.toString())
                            }
                            Collections.addAll(deque, *type.interfaces)
                        }
                        // Every call on the returned service goes through the built client.
                        instance = client.create(ApiService::class.java)
                    }
                    3 -> {
                        val context = singleton.applicationContextModule.context
                        // checkNotNull throws NullPointerException when the module holds no
                        // context, before anything is built.
                        Preconditions.checkNotNull(context)
                        val cookieHandler = singleton.cookieHandlerProvider.get() as CookieHandler
                        val timeReceiver = singleton.timeReceiverProvider.get() as TimeReceiver
                        val apiErrorParser = singleton.apiErrorParserProvider.get() as ApiErrorParser
                        // Network interceptors run only for requests that actually reach the
                        // network, so a response served from the cache never passes through this
                        // one.
                        val networkInterceptors = listOf(DependentInterceptor(1, timeReceiver))
                        // Application interceptors run in the order they are added, so
                        // DefaultInterceptor sees each request before the interceptor holding the
                        // error parser.
                        val interceptors = arrayListOf<Interceptor>(
                            DefaultInterceptor(),
                            DependentInterceptor(0, apiErrorParser),
                        )
                        // Cookies are read and written through the shared CookieHandler, so this
                        // client uses the same cookie store as anything else holding that handler.
                        val cookieJar = JavaNetCookieJar(cookieHandler)
                        val builder = OkHttpClient.Builder()
                        val unit = TimeUnit.SECONDS
                        // Connect and read each give up after 25 seconds; every other timeout
                        // keeps OkHttp's default.
                        builder.connectTimeout(25L, unit)
                        builder.readTimeout(25L, unit)
                        builder.cookieJar(cookieJar)
                        // The cache lives in an httpCache folder under the app's cache directory;
                        // the limit below works out to 10 × 1024 × 1024 = 10,485,760 bytes.
                        val cachePath = context.cacheDir.absolutePath + "/httpCache"
                        val file = File(cachePath)
                        // At most 10 MiB.
                        builder.cache(Cache(file, 10L * 1024 * 1024))
                        for (interceptor in interceptors) {
                            builder.addInterceptor(interceptor)
                        }
                        for (interceptor in networkInterceptors) {
                            builder.addNetworkInterceptor(interceptor)
                        }
                        instance = builder.build()
                    }
                    4 -> {
                        val context = singleton.applicationContextModule.context
                        Preconditions.checkNotNull(context)
                        // Cookies go to a PersistentCookieStore built on the app context instead
                        // of the in-memory store CookieManager would otherwise create.
                        val cookieStorage = PersistentCookieStore(context)
                        // ACCEPT_ALL keeps every cookie a response sets, without checking the
                        // setting server's domain.
                        val policy = CookiePolicy.ACCEPT_ALL
                        instance = CookieManager(cookieStorage, policy)
                    }
                    5 -> instance = TimeReceiver()
                    6 -> {
                        val json = singleton.jsonProvider.get() as Json
                        instance = ApiErrorParser(json)
                    }
                    7 -> {
                        val from = Json.Default
                        // Only the configuration changes; the serializers module is reused from
                        // the default format.
                        // Keys the entities don't know are skipped, and an absent nullable key
                        // reads as null.
                        instance = Json(from) {
                            ignoreUnknownKeys = true
                            explicitNulls = false
                        }
                    }
                    8 -> {
                        // AuthManager, TeamsProvider and MatchPager are each built from the same
                        // three providers: the API client, the lifecycle tracker and the coroutine
                        // scope.
                        val apiClient = singleton.apiClientProvider.get() as ApiClient
                        val sharedState = singleton.sharedStateProvider.get() as ActivityLifecycleTracker
                        val scope = singleton.coroutineScopeProvider.get() as CoroutineScope
                        instance = AuthManager(apiClient, sharedState, scope)
                    }
                    9 -> {
                        // Under a SupervisorJob a failing child coroutine cancels neither the
                        // scope nor its other children; work runs on the IO dispatcher.
                        val job = SupervisorJob()
                        instance = CoroutineScope(job + Dispatchers.IO)
                    }
                    10 -> {
                        val apiClient = singleton.apiClientProvider.get() as ApiClient
                        val sharedState = singleton.sharedStateProvider.get() as ActivityLifecycleTracker
                        val scope = singleton.coroutineScopeProvider.get() as CoroutineScope
                        instance = TeamsProvider(apiClient, sharedState, scope)
                    }
                    11 -> {
                        val apiClient = singleton.apiClientProvider.get() as ApiClient
                        val sharedState = singleton.sharedStateProvider.get() as ActivityLifecycleTracker
                        val scope = singleton.coroutineScopeProvider.get() as CoroutineScope
                        instance = MatchPager(apiClient, sharedState, scope)
                    }
                    12 -> instance = FragmentNavigator()
                    else -> throw AssertionError(index)
                }
                return instance
            }
        }
    }
}
