/*
 * Serializes LoginRequest as two required string elements, phone at index 0 and password at index
 * 1. Both directions go through beginStructure and endStructure. Decoding takes the elements in
 * any order, marks each in a two-bit mask and builds the request only once both are present.
 */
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
internal object LoginRequestSerializer : GeneratedSerializer<LoginRequest> {
/**
 * The element names here are the keys written to and expected in the encoded form.
 */
public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.LoginRequest", this, 2).apply {
            addElement("phone", false)
            addElement("password", false)
        }

public override fun serialize(encoder: Encoder, value: LoginRequest) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.phone)
        composite.encodeStringElement(descriptor, 1, value.password)
        composite.endStructure(descriptor)
    }

public override fun deserialize(decoder: Decoder): LoginRequest {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // These stay null until decoded; the mask check ensures both are set before the non-null
        // assertions run.
        var input_phone: String? = null
        var input_password: String? = null
        var seen_mask: Int = 0
        var loop_index: Int
        loop@while (true) {
            // Loops until DECODE_DONE, so a repeated key simply overwrites the earlier string.
            loop_index = composite.decodeElementIndex(descriptor)
            when (loop_index) {
                0 -> {
                    input_phone = composite.decodeStringElement(descriptor, 0)
                    seen_mask = seen_mask or 1
                }
                1 -> {
                    input_password = composite.decodeStringElement(descriptor, 1)
                    seen_mask = seen_mask or 2
                }
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                else -> {
                    throw UnknownFieldException(loop_index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Both elements are required
        if ((seen_mask and 3) != 3) {
            // Input with only phone leaves the mask at 1, and 1 and 3 = 1, so password is reported
            // missing.
            throwMissingFieldException(seen_mask, 3, descriptor)
        }
        return LoginRequest(phone = input_phone!!, password = input_password!!)
    }

/**
 * Both entries are String serializers, listed in element index order.
 */
public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
}
