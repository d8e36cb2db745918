/*
 * Serializes LeagueDescriptor as four required elements: a long id, a string name, an int
 * invNumber and a list of seasons encoded with a list serializer around Season.serializer().
 * Serialize writes them by index from 0 to 3. Deserialize accepts them in any order, sets one mask
 * bit per element, and builds the result only when all four bits are present. The descriptor, the
 * encode calls and childSerializers all share the same index order.
 */
package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object LeagueDescriptorSerializer : GeneratedSerializer<LeagueDescriptor> {
/**
 * Four elements, each marked non-optional; adding a field means raising this count, adding a mask
 * bit and extending childSerializers.
 */
public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.LeagueDescriptor", this, 4).apply {
            addElement("id", false)
            addElement("name", false)
            addElement("invNumber", false)
            addElement("seasons", false)
        }

public override fun serialize(encoder: Encoder, value: LeagueDescriptor) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.encodeIntElement(descriptor, 2, value.invNumber)
        composite.encodeSerializableElement(descriptor, 3, ListSerializer(Season.serializer()), value.seasons)
        composite.endStructure(descriptor)
    }

public override fun deserialize(decoder: Decoder): LeagueDescriptor {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // The primitive locals start at placeholder values that are never returned, since a
        // missing element makes the mask check throw before construction.
        var input_id: Long = 0L
        var input_name: String? = null
        var input_invNumber: Int = 0
        var input_seasons: List<Season>? = null
        var seen_mask: Int = 0
        var loop_index: Int
        loop@while (true) {
            // Elements may arrive in any order; each branch records its own bit: 1, 2, 4 or 8.
            loop_index = composite.decodeElementIndex(descriptor)
            when (loop_index) {
                0 -> {
                    input_id = composite.decodeLongElement(descriptor, 0)
                    seen_mask = seen_mask or 1
                }
                1 -> {
                    input_name = composite.decodeStringElement(descriptor, 1)
                    seen_mask = seen_mask or 2
                }
                2 -> {
                    input_invNumber = composite.decodeIntElement(descriptor, 2)
                    seen_mask = seen_mask or 4
                }
                3 -> {
                    // Hands over the seasons decoded so far, null on first sight, as the previous
                    // value.
                    input_seasons = composite.decodeSerializableElement(descriptor, 3, ListSerializer(Season.serializer()), input_seasons) as List<Season>
                    seen_mask = seen_mask or 8
                }
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                else -> {
                    // Indices outside 0 to 3 that are not DECODE_DONE stop decoding with an
                    // unknown-field error.
                    throw UnknownFieldException(loop_index)
                }
            }
        }
        composite.endStructure(descriptor)
        // All four elements are required
        if ((seen_mask and 15) != 15) {
            // For example, id, name and seasons present but no invNumber gives 1 or 2 or 8 = 11,
            // and 11 and 15 = 11, so invNumber is reported missing.
            throwMissingFieldException(seen_mask, 15, descriptor)
        }
        return LeagueDescriptor(
            id = input_id,
            name = input_name!!,
            invNumber = input_invNumber,
            seasons = input_seasons!!
        )
    }

public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        Int.serializer(),
        ListSerializer(Season.serializer())
    )
}
