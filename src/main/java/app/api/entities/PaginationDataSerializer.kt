/*
 * Reads and writes PaginationData as three required elements, total as a long and limit and page
 * as ints. The descriptor fixes each element's index and name, and serialize writes the elements
 * in that index order. Deserialize takes them in any order, marks each in a bit mask and builds
 * the object only once all three are seen. The file-level suppression lets the code call library
 * members that would otherwise be hidden from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
internal object PaginationDataSerializer : GeneratedSerializer<PaginationData> {
/**
 * Three non-optional elements; the count must equal the number of addElement calls and follow the
 * index order shared by serialize, deserialize and childSerializers.
 */
public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.PaginationData", this, 3).apply {
            addElement("total", false)
            addElement("limit", false)
            addElement("page", false)
        }

public override fun serialize(encoder: Encoder, value: PaginationData) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.total)
        composite.encodeIntElement(descriptor, 1, value.limit)
        composite.encodeIntElement(descriptor, 2, value.page)
        composite.endStructure(descriptor)
    }

public override fun deserialize(decoder: Decoder): PaginationData {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var total: Long = 0L
        var limit: Int = 0
        var page: Int = 0
        // Bit 1 marks total, 2 limit and 4 page; 7 means all three were decoded.
        var seenMask: Int = 0
        var index: Int
        loop@while (true) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    total = composite.decodeLongElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    limit = composite.decodeIntElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    page = composite.decodeIntElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // All three elements are required
        if ((seenMask and 7) != 7) {
            // Input with total and page but no limit gives 1 or 4 = 5, and 5 and 7 = 5, so limit
            // is reported missing.
            throwMissingFieldException(seenMask, 7, descriptor)
        }
        return PaginationData(
            seenMask,
            limit,
            page,
            total
        )
    }

public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Long.serializer(), Int.serializer(), Int.serializer())
}
