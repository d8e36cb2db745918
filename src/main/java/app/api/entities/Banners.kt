/*
 * Wraps the list of banners; the bitmask constructor throws unless bit 1 shows the list was
 * decoded, and the companion lazily builds the list serializer that BannersSerializer uses.
 */
package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
public data class Banners (
    val banners: List<Banner>,
) {
    // Used by BannersSerializer; seen0 holds one bit per field that was read
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int,
        banners: List<Banner>?,
    ) : this(
        banners.also { if (1 != (seen0 and 1)) throwMissingFieldException(seen0, 1, Banners.serializer().descriptor) }!!,
    )

    /**
     * The one slot, index 0, is for the banners element; PUBLICATION mode may run the builder more
     * than once under contention, but it publishes one value.
     */
    public companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Banner.serializer()) },
        )
    }
}
