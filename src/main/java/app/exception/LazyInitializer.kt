package app.exception

import app.api.entities.MatchStatus
import app.api.entities.SortOrder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Builds the serializer a Java entity keeps in its lazy serializerDelegate: kind 10 for
 * MatchStatus, 14 for SortOrder. Both are written as their lowercase labels.
 */
class LazyInitializer(private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        10 -> LabelSerializer("ru.vellanix.fnl.atv.api.entities.MatchStatus", MatchStatus.values()) { it.label }
        14 -> LabelSerializer("ru.vellanix.fnl.atv.api.entities.SortOrder", SortOrder.values()) { it.label }
        else -> throw AssertionError(kind)
    }
}

/** An enum written as the label [label] gives each constant; an unknown label fails decoding. */
class LabelSerializer<E : Enum<E>>(
    serialName: String,
    private val values: Array<E>,
    private val label: (E) -> String,
) : KSerializer<E> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(label(value))

    override fun deserialize(decoder: Decoder): E {
        val text = decoder.decodeString()
        return values.firstOrNull { label(it) == text }
            ?: throw SerializationException("${descriptor.serialName} has no value '$text'")
    }
}
