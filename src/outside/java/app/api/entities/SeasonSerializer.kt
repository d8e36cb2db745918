/*
 * Serializes Season as four required elements: a long id, a string name, a boolean current and a
 * tours list encoded with a list serializer around Tour.serializer(). Encoding writes indices 0 to
 * 3 in order. Decoding takes them in any order, sets bits 1, 2, 4 and 8 as they arrive, and throws
 * a missing-field error unless all four are set. The descriptor, encoder calls, decoder branches
 * and childSerializers share one index order.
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
internal object SeasonSerializer : GeneratedSerializer<Season> {
/**
 * Each of the four elements is registered as non-optional, so none may be left out of the input.
 */
public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.Season", this, 4).apply {
            addElement("id", false)
            addElement("name", false)
            addElement("current", false)
            addElement("tours", false)
        }

public override fun serialize(encoder: Encoder, value: Season) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.encodeBooleanElement(descriptor, 2, value.current)
        composite.encodeSerializableElement(descriptor, 3, ListSerializer(Tour.serializer()), value.tours)
        composite.endStructure(descriptor)
    }

public override fun deserialize(decoder: Decoder): Season {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var input_id: Long = 0L
        var input_name: String? = null
        // False is only a placeholder; a Season is never built unless the current element was
        // actually decoded.
        var input_current: Boolean = false
        // Null until the tours element appears; the final non-null assertion depends on the mask
        // check.
        var input_tours: List<Tour>? = null
        var seen_mask: Int = 0
        var loop_index: Int
        loop@while (true) {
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
                    input_current = composite.decodeBooleanElement(descriptor, 2)
                    seen_mask = seen_mask or 4
                }
                3 -> {
                    // Hands over the tours decoded so far, null on first sight, as the previous
                    // value.
                    input_tours = composite.decodeSerializableElement(descriptor, 3, ListSerializer(Tour.serializer()), input_tours) as List<Tour>
                    seen_mask = seen_mask or 8
                }
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                else -> {
                    // Rejects any index outside 0 to 3 that is not DECODE_DONE.
                    throw UnknownFieldException(loop_index)
                }
            }
        }
        composite.endStructure(descriptor)
        // All four elements are required
        if ((seen_mask and 15) != 15) {
            // Input with only id and tours yields 1 or 8 = 9, and 9 and 15 = 9, so name and
            // current are reported missing.
            throwMissingFieldException(seen_mask, 15, descriptor)
        }
        return Season(
            id = input_id,
            name = input_name!!,
            current = input_current,
            tours = input_tours!!
        )
    }

/**
 * The order matches the descriptor: Long, String, Boolean, then the tours list.
 */
public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        Boolean.serializer(),
        ListSerializer(Tour.serializer())
    )
}
