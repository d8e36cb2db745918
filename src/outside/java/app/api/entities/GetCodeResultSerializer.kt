/*
 * Serializes GetCodeResult as a structure with one required data element, which
 * AuthorizationCodeSerializer handles in both directions. Decoding loops until the decoder reports
 * the structure is done, rejects any other index, and fails if data never appeared.
 */
package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object GetCodeResultSerializer : GeneratedSerializer<GetCodeResult> {
/**
 * One element, registered as non-optional, so the descriptor and the mask check in deserialize
 * agree.
 */
public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.GetCodeResult", this, 1).apply {
            addElement("data", false)
        }

public override fun serialize(encoder: Encoder, value: GetCodeResult) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, AuthorizationCodeSerializer, value.`data`)
        composite.endStructure(descriptor)
    }

public override fun deserialize(decoder: Decoder): GetCodeResult {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var input_data: AuthorizationCode? = null
        var seen_mask: Int = 0
        var loop_index: Int
        loop@while (true) {
            loop_index = composite.decodeElementIndex(descriptor)
            when (loop_index) {
                0 -> {
                    // Receives any earlier value of data as the previous value, which is null the
                    // first time.
                    input_data = composite.decodeSerializableElement(descriptor, 0, AuthorizationCodeSerializer, input_data) as AuthorizationCode
                    // Plain assignment rather than or is enough, because the mask has only one
                    // bit.
                    seen_mask = 1
                }
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                else -> {
                    throw UnknownFieldException(loop_index)
                }
            }
        }
        // Must follow the loop so the structure is closed before the required-field check can
        // throw.
        composite.endStructure(descriptor)
        // The single element is required
        if ((seen_mask and 1) != 1) {
            // With no data key the mask stays 0, and 0 and 1 = 0 triggers the missing-field error.
            throwMissingFieldException(seen_mask, 1, descriptor)
        }
        return GetCodeResult(`data` = input_data!!)
    }

public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AuthorizationCodeSerializer)
}
