package app.di

import javax.inject.Provider

/**
 * A provider that asks this one once and returns that instance on every later call, the way a
 * scoped binding does.
 */
fun <T> Provider<T>.cached(): Provider<T> {
    val instance by lazy { get() }
    return Provider { instance }
}
