/*
 * Encodes and decodes Banner as a five-element structure whose element indices follow the
 * descriptor. serialize writes the elements in index order and drops a null backgroundUrl unless
 * the format asks for defaults. deserialize accepts elements in whatever order the format reports
 * them, sets a bit in seen for each, and hands everything to Banner's bitmask constructor, which
 * rejects missing required fields. The content element goes through the lazy serializer in
 * Banner's companion in both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// UnknownFieldException is not public API of the serialization library

package app.api.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BannerSerializer : GeneratedSerializer<Banner> {
    override fun serialize(encoder: Encoder, value: Banner): Unit = with(encoder) {
        val descriptor = this@BannerSerializer.descriptor
        val output = beginStructure(descriptor)
        output.encodeLongElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.title)
        output.encodeStringElement(descriptor, 2, value.subtitle)
        // When this element is skipped, a later decode leaves bit 8 clear and the constructor
        // restores null, so the round trip still holds.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.backgroundUrl != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.backgroundUrl)
        // The lazy value is created on first access; the cast is unchecked, so the slot must keep
        // returning a ContentTypeBase serializer.
        output.encodeSerializableElement(descriptor, 4, Banner.childSerializers[4]!!.value as KSerializer<ContentTypeBase>, value.content)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Banner = with(decoder) {
        val descriptor = this@BannerSerializer.descriptor
        val input = beginStructure(descriptor)
        // Bits are id 1, title 2, subtitle 4, backgroundUrl 8, content 16; a record with every
        // element except backgroundUrl ends at 23, exactly the mask Banner requires.
        var seen = 0
        // These starting values reach the constructor only when an element is absent, and for a
        // required element that case throws.
        var idState: Long = 0
        var titleState: String? = null
        var subtitleState: String? = null
        var backgroundUrlState: String? = null
        var contentState: ContentTypeBase? = null
        var reading = true
        while (reading) {
            val propIndex = input.decodeElementIndex(descriptor)
            when(propIndex) {
                DECODE_DONE -> reading = false
                0 -> {
                    idState = input.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    titleState = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    subtitleState = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    backgroundUrlState = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), backgroundUrlState)
                    seen = seen or 8
                }
                4 -> {
                    contentState = input.decodeSerializableElement(descriptor, 4, Banner.childSerializers[4]!!.value as KSerializer<ContentTypeBase>, contentState)
                    seen = seen or 16
                }
                else -> throw UnknownFieldException(propIndex)
            }
        }
        input.endStructure(descriptor)
        // Missing required elements are reported here by Banner's constructor, after the structure
        // has been closed.
        Banner(seen, idState, titleState, subtitleState, backgroundUrlState, contentState)
    }

    /**
     * Formats see the serial name and the element names as keys; the order of the addElement calls
     * fixes indices 0 to 4 used above and in childSerializers, so reordering one list without the
     * others mismatches fields.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.Banner", this, 5).apply {
        addElement("id", isOptional = false)
        addElement("title", isOptional = false)
        addElement("subtitle", isOptional = false)
        addElement("backgroundUrl", isOptional = true)
        addElement("content", isOptional = false)
    }

    /**
     * Formats that ask for child serializers get them in the same index order, with backgroundUrl
     * marked nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        Banner.childSerializers[4]!!.value
    )
}
