/*
 * Holds one banner with required id, title, subtitle and content and an optional backgroundUrl;
 * the bitmask constructor rebuilds it from the fields BannerSerializer decoded, and the companion
 * keeps the content serializer that BannerSerializer reuses.
 */
package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Mask 23 is 1|2|4|16, the bits of id, title, subtitle and content, so seen0 = 7 lacks content and
 * throws; if bit 8 is unset, backgroundUrl becomes null.
 */
@Serializable
public data class Banner (
    val id: Long,
    val title: String,
    val subtitle: String,
    val backgroundUrl: String?,
    val content: ContentTypeBase,
) {
    // Used by BannerSerializer; seen0 holds one bit per field that was read
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int,
        id: Long,
        title: String?,
        subtitle: String?,
        backgroundUrl: String?,
        content: ContentTypeBase?,
    ) : this(
        id.also { if (23 != (seen0 and 23)) throwMissingFieldException(seen0, 23, Banner.serializer().descriptor) },
        title!!,
        subtitle!!,
        if ((seen0 and 8) == 0) null else backgroundUrl,
        content!!,
    )

    /**
     * Slots follow the descriptor's element order, and only content (index 4) has a serializer
     * here, which is built once on first use.
     */
    public companion object {
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ContentTypeBase.serializer() },
        )
    }
}
