/*
 * A Lazy whose initializer is assigned after construction. The first read of value runs the
 * initializer, caches the result and drops the initializer. Visibility checks are suppressed so
 * the class can use the standard library's UNINITIALIZED_VALUE sentinel. Reading value before
 * initializer is set throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unsigned

import java.io.Serializable

class LazyValue: Lazy<Any?>, Serializable {
    var initializer: (() -> Any?)? = null
    var cachedValue: Any? = UNINITIALIZED_VALUE

    override val value: Any? get() {
        if (cachedValue === UNINITIALIZED_VALUE) {
            cachedValue = initializer!!()
            initializer = null
        }
        return cachedValue
    }

    override fun isInitialized(): Boolean {
        return cachedValue !== UNINITIALIZED_VALUE
    }

    override fun toString(): String {
        return if (isInitialized()) {
            value.toString()
        }
        else {
            "Lazy value not initialized yet."
        }
    }
}
