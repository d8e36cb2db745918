/*
 * Encodes and decodes Banners as a one-element structure whose only element, banners, is written
 * and read with the list serializer from the Banners companion. deserialize records in seen
 * whether the element arrived, and the Banners bitmask constructor throws if it did not.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// UnknownFieldException is not public API of the serialization library

package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BannersSerializer : GeneratedSerializer<Banners> {
    override fun serialize(encoder: Encoder, value: Banners): Unit = with(encoder) {
        val descriptor = this@BannersSerializer.descriptor
        val output = beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, Banners.childSerializers[0]!!.value as KSerializer<List<Banner>>, value.banners)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Banners = with(decoder) {
        val descriptor = this@BannersSerializer.descriptor
        val input = beginStructure(descriptor)
        var seen = 0
        var bannersState: List<Banner>? = null
        var reading = true
        while (reading) {
            val propIndex = input.decodeElementIndex(descriptor)
            when(propIndex) {
                DECODE_DONE -> reading = false
                0 -> {
                    bannersState = input.decodeSerializableElement(descriptor, 0, Banners.childSerializers[0]!!.value as KSerializer<List<Banner>>, bannersState)
                    // With a single element, assigning 1 is the same as setting bit 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(propIndex)
            }
        }
        input.endStructure(descriptor)
        // An empty structure leaves seen at 0, and the constructor then throws for the missing
        // banners element.
        Banners(seen, bannersState)
    }

    /**
     * Index 0 here must match the companion slot and the index passed in serialize and
     * deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.Banners", this, 1).apply {
        addElement("banners", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Banners.childSerializers[0]!!.value)
}
