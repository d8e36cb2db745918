package app.cache

/**
 * Values by a Long key; a key without a value gives defaultValue.
 */
class LongCache<T>(private val defaultValue: T) {

    private val values = HashMap<Long, T>()

    fun get(key: Long): T = if (values.containsKey(key)) values.getValue(key) else defaultValue

    fun put(key: Long, value: T) {
        values[key] = value
    }

    fun clear() {
        values.clear()
    }
}
