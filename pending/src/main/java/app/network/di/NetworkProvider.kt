package app.network.di

import androidx.leanback.widget.v_2
import app.api.ApiClient
import app.api.ApiErrorParser
import api.ApiService
import app.network.adapter.CallAdapterFactory
import common.Functions
import components.GeneratedComponent
import config.JsonConfig
import cookies.CookieJarAdapter
import coroutines.ParentJob
import coroutines.Scope
import coroutines.Scopes
import delegate.ActivityDelegate
import durations.Durations
import holder.InstanceHolder
import host.ActivityHost
import http.Cache
import http.ClientBuilder
import http.HttpClient
import http.Interceptor
import interception.DefaultInterceptor
import interception.DependentInterceptor
import java.io.File
import java.lang.reflect.Proxy
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import json.JsonFormat
import json.JsonInstance
import json.JsonOption
import json.JsonSettings
import preconditions.Preconditions
import providers.InstanceProvider
import repository.CatalogRepository
import repository.ContentRepository
import repository.ScheduleRepository
import rest.BuiltInConverters
import rest.PlatformDefaults
import rest.RestClient
import rest.ServiceInvocationHandler
import ru.vellanix.fnl.atv.screens.root.RootActivity
import scheduling.IoScheduler
import state.SharedState
import store.CookieStorage
import text.Strings
import time.TimeReceiver
import url.UrlBuilder

/**
 * Creates the instance with the given [index]; [kind] 0 takes it from an activity component,
 * any other kind from the singleton component.
 */
class SwitchingProvider(
    val dependencies: GeneratedComponent,
    val index: Int,
    val kind: Int,
) : InstanceProvider {

    /**
     * Each call builds a new instance; nothing here caches it. Unknown indices throw
     * AssertionError carrying the index.
     */
    override fun get(): Any? {
        val index = index
        val dependencies = dependencies
        when (kind) {
            0 -> {
                val activityComponent = dependencies as ActivityComponent
                val instance: Any?
                when (index) {
                    0 -> {
                        // The provided activity must be a RootActivity, or the cast fails.
                        val activity = activityComponent.rootActivityProvider.get() as RootActivity
                        instance = ActivityHost(activity)
                    }
                    1 -> instance = activityComponent.activity
                    2 -> {
                        val activity = activityComponent.activity
                        instance = ActivityDelegate(activity)
                    }
                    else -> throw AssertionError(index)
                }
                return instance
            }
            else -> {
                val singleton = dependencies as SingletonComponent
                val instance: Any?
                when (index) {
                    0 -> instance = SharedState()
                    1 -> {
                        val apiService = singleton.apiServiceProvider.get() as ApiService
                        instance = ApiClient(apiService)
                    }
                    2 -> {
                        val httpClient = singleton.httpClientProvider.get() as HttpClient
                        val json = singleton.jsonProvider.get() as JsonFormat
                        val converterFactories = ArrayList<Any?>()
                        val callAdapterFactories = ArrayList<Any?>()
                        // The base URL must end in a slash: only then is its last path segment
                        // empty and the check below passes.
                        val urlBuilder = UrlBuilder(1)
                        urlBuilder.parse(null, "https://api.example")
                        val baseUrl = urlBuilder.build()
                        val pathSegments = baseUrl.pathSegments
                        if ("" != pathSegments[pathSegments.size - 1]) {
                            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                        }
                        val contentType = Functions.parseContentType("application/json; charset=utf-8")
                        val serializer = v_2(5, json)
                        converterFactories.add(CallAdapterFactory(contentType, serializer))
                        val callbackExecutor = PlatformDefaults.callbackExecutor
                        val builtInFactories = PlatformDefaults.builtInFactories
                        // No custom call adapter factories are added, so this holds only the
                        // platform defaults.
                        val allCallAdapterFactories = ArrayList<Any?>(callAdapterFactories)
                        val defaultCallAdapterFactories = builtInFactories.defaultCallAdapterFactories(callbackExecutor)
                        allCallAdapterFactories.addAll(defaultCallAdapterFactories)
                        val defaultConverterFactories = builtInFactories.defaultConverterFactories()
                        val size = defaultConverterFactories.size
                        // One slot for BuiltInConverters plus the JSON factory and the defaults;
                        // with two defaults that is 1 + 1 + 2 = 4.
                        val capacity = converterFactories.size + 1 + size
                        val allConverterFactories = ArrayList<Any?>(capacity)
                        // Kept in this order: built-in converters, then the JSON factory, then the
                        // platform defaults.
                        allConverterFactories.add(BuiltInConverters(0))
                        allConverterFactories.addAll(converterFactories)
                        allConverterFactories.addAll(defaultConverterFactories)
                        // Wrapped so the client's lists cannot be changed after it is built.
                        val unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories)
                        val unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories)
                        val client = RestClient(0)
                        // Concurrent map because service methods may be looked up from several
                        // threads.
                        client.serviceMethodCache = ConcurrentHashMap<Any, Any>()
                        client.callFactory = httpClient
                        client.baseUrl = baseUrl
                        client.converterFactories = unmodifiableConverterFactories
                        client.callAdapterFactories = unmodifiableCallAdapterFactories
                        // Proxy.newProxyInstance accepts only interfaces; this gives a clearer
                        // message first.
                        if (!ApiService::class.java.isInterface) {
                            throw IllegalArgumentException("API declarations must be interfaces.")
                        }
                        // The service and all of its super-interfaces must be free of type parameters.
                        val deque = ArrayDeque<Class<*>>(1)
                        deque.add(ApiService::class.java)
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
                        // Every call on the returned service is routed to ServiceInvocationHandler
                        // with the built client.
                        val service = Proxy.newProxyInstance(
                            ApiService::class.java.classLoader,
                            arrayOf<Class<*>>(ApiService::class.java),
                            ServiceInvocationHandler(client),
                        )
                        instance = service as ApiService
                    }
                    3 -> {
                        val context = singleton.applicationContextModule.context
                        // The application context must be non-null before its cache directory is
                        // used.
                        Preconditions.checkNotNull(context)
                        val cookieHandler = singleton.cookieHandlerProvider.get() as CookieHandler
                        val timeReceiver = singleton.timeReceiverProvider.get() as TimeReceiver
                        val apiErrorParser = singleton.apiErrorParserProvider.get() as ApiErrorParser
                        val networkInterceptors = listOf(DependentInterceptor(1, timeReceiver))
                        // Interceptors are added in list order: DefaultInterceptor first, then the
                        // one holding apiErrorParser.
                        val interceptors = arrayListOf<Interceptor>(
                            DefaultInterceptor(),
                            DependentInterceptor(0, apiErrorParser),
                        )
                        val cookieJar = CookieJarAdapter(3, cookieHandler)
                        val builder = ClientBuilder()
                        val unit = TimeUnit.SECONDS
                        // Connect and read both give up after 25 seconds.
                        builder.connectTimeout = Durations.checkDuration(25L, unit)
                        builder.readTimeout = Durations.checkDuration(25L, unit)
                        builder.cookieJar = cookieJar
                        // The HTTP cache lives under the app cache directory, e.g.
                        // "<cacheDir>/httpCache", which the system may clear.
                        val cachePath = Strings.concat(context.cacheDir.absolutePath, "/httpCache")
                        val file = File(cachePath)
                        builder.cache = Cache(file)
                        for (interceptor in interceptors) {
                            builder.interceptors.add(interceptor)
                        }
                        for (interceptor in networkInterceptors) {
                            builder.networkInterceptors.add(interceptor)
                        }
                        instance = HttpClient(builder)
                    }
                    4 -> {
                        val context = singleton.applicationContextModule.context
                        Preconditions.checkNotNull(context)
                        val cookieStorage = CookieStorage(context)
                        // ACCEPT_ALL stores every cookie the server sends, whatever its domain.
                        val policy = CookiePolicy.ACCEPT_ALL
                        instance = CookieManager(cookieStorage, policy)
                    }
                    5 -> instance = TimeReceiver()
                    6 -> {
                        val json = singleton.jsonProvider.get() as JsonFormat
                        instance = ApiErrorParser(json)
                    }
                    7 -> {
                        val from = JsonFormat.DEFAULT
                        val configuration = from.configuration
                        val setting = JsonSettings.DEFAULT
                        val option = configuration.option as JsonOption
                        // Only the configuration changes; the serializers module is reused from
                        // the default format.
                        val newConfiguration = JsonConfig(true, setting, true, option)
                        val module = from.module
                        instance = JsonInstance(newConfiguration, module)
                    }
                    8 -> {
                        val apiClient = singleton.apiClientProvider.get() as ApiClient
                        val sharedState = singleton.sharedStateProvider.get() as SharedState
                        val scope = singleton.coroutineScopeProvider.get() as Scope
                        instance = ContentRepository(apiClient, sharedState, scope)
                    }
                    9 -> {
                        // Scope with its own parent job on the IO dispatcher; the repositories at
                        // 8, 10 and 11 get their scope through coroutineScopeProvider.
                        val job = ParentJob()
                        instance = Scopes.create(Functions.combine(job, IoScheduler.INSTANCE.dispatcher))
                    }
                    10 -> {
                        val apiClient = singleton.apiClientProvider.get() as ApiClient
                        val sharedState = singleton.sharedStateProvider.get() as SharedState
                        val scope = singleton.coroutineScopeProvider.get() as Scope
                        instance = CatalogRepository(apiClient, sharedState, scope)
                    }
                    11 -> {
                        val apiClient = singleton.apiClientProvider.get() as ApiClient
                        val sharedState = singleton.sharedStateProvider.get() as SharedState
                        val scope = singleton.coroutineScopeProvider.get() as Scope
                        instance = ScheduleRepository(apiClient, sharedState, scope)
                    }
                    12 -> instance = InstanceHolder()
                    else -> throw AssertionError(index)
                }
                return instance
            }
        }
    }
}
