/*
 * Serializes Games as two required elements, the game list and the pagination data, and hands each
 * to its own serializer: Game.serializer() wrapped in a list serializer, and
 * PaginationDataSerializer. Decoding reads the elements in any order, records each in a two-bit
 * mask and builds Games only once both bits are set.
 */
package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object GamesSerializer : GeneratedSerializer<Games> {
public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.Games", this, 2).apply {
            addElement("games", false)
            addElement("pagination", false)
        }

public override fun serialize(encoder: Encoder, value: Games) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, ListSerializer(Game.serializer()), value.games)
        composite.encodeSerializableElement(descriptor, 1, PaginationDataSerializer, value.pagination)
        composite.endStructure(descriptor)
    }

public override fun deserialize(decoder: Decoder): Games {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // These stay null until their element is decoded; the non-null assertions at the end rely
        // on the mask check having thrown first.
        var input_games: List<Game>? = null
        var input_pagination: PaginationData? = null
        var seen_mask: Int = 0
        var loop_index: Int
        loop@while (true) {
            loop_index = composite.decodeElementIndex(descriptor)
            when (loop_index) {
                0 -> {
                    // Passes the list decoded so far for this element, which is null the first
                    // time, as the previous value.
                    input_games = composite.decodeSerializableElement(descriptor, 0, ListSerializer(Game.serializer()), input_games) as List<Game>
                    seen_mask = seen_mask or 1
                }
                1 -> {
                    input_pagination = composite.decodeSerializableElement(descriptor, 1, PaginationDataSerializer, input_pagination) as PaginationData
                    seen_mask = seen_mask or 2
                }
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                else -> {
                    // Any index other than 0, 1 or DECODE_DONE aborts decoding.
                    throw UnknownFieldException(loop_index)
                }
            }
        }
        // Closes the structure opened by beginStructure before validation, so the structure is
        // ended even when an element turns out to be missing.
        composite.endStructure(descriptor)
        // Both elements are required
        if ((seen_mask and 3) != 3) {
            // If only games appears, the mask is 1, and 1 and 3 = 1, so pagination is reported
            // missing.
            throwMissingFieldException(seen_mask, 3, descriptor)
        }
        return Games(games = input_games!!, pagination = input_pagination!!)
    }

/**
 * The order must match the descriptor's element indices.
 */
public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(Game.serializer()), PaginationDataSerializer)
}
