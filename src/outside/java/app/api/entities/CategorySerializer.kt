/*
 * Encodes and decodes Category by hand through a five-element descriptor. It writes elements in
 * index order and reads them in whatever order the decoder reports. Index i names the same
 * property in the descriptor, in childSerializers() and in bit i of the seen mask. The list
 * serializer for content comes from Category.childSerializers, so that array's slot 3 must stay
 * non-null for both directions to work.
 */
package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CategorySerializer : GeneratedSerializer<Category> {
    /**
     * Element order fixes each property's index. Only id and name are marked required; the other
     * three may be absent and then keep the Category defaults.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.vellanix.fnl.atv.api.entities.Category",
        this,
        5
    ).apply {
        addElement("id", isOptional = false)
        addElement("name", isOptional = false)
        addElement("imgUrl", isOptional = true)
        addElement("content", isOptional = true)
        addElement("hasMore", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: Category) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeLongElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.name)
        // An optional element is skipped when it holds its default, here null, unless the encoder
        // asks for defaults through shouldEncodeElementDefault.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.imgUrl != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.imgUrl
            )
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.content != null) {
            compositeOutput.encodeNullableSerializableElement(
                descriptor,
                3,
                Category.childSerializers[3]!!.value as KSerializer<List<Game>>,
                value.content
            )
        }
        // hasMore defaults to false, so it is written only when true or when defaults are forced.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.hasMore) {
            compositeOutput.encodeBooleanElement(descriptor, 4, value.hasMore)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Category {

        val compositeInput = decoder.beginStructure(descriptor)
        val childSerializers = Category.childSerializers
        var seen = 0
        // -1L is only a placeholder: the missing-field check throws unless bit 0 is set, so a
        // returned Category always carries a decoded id.
        var idState: Long = -1L
        var nameState: String? = null
        var imgUrlState: String? = null
        var contentState: List<Game>? = null
        var hasMoreState: Boolean = false

        // Each branch stores its value and sets bit 1 shl index in seen; for example, content sets
        // 0x8.
        loop@ do {
            val propIndex = compositeInput.decodeElementIndex(descriptor)
            when (propIndex) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    idState = compositeInput.decodeLongElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    nameState = compositeInput.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    // The current state is passed as the previous value, so a decoder that merges
                    // repeated elements sees what was read earlier.
                    imgUrlState = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), imgUrlState)
                    seen = seen or 0x4
                }
                3 -> {
                    contentState = compositeInput.decodeNullableSerializableElement(descriptor, 3,
                        childSerializers[3]!!.value, contentState
                    ) as List<Game>?
                    seen = seen or 0x8
                }
                4 -> {
                    hasMoreState = compositeInput.decodeBooleanElement(descriptor, 4)
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(propIndex)
            }
        } while (true)
        // For input with only id and content, seen is 0x9. Since 0x9 and 3 gives 1, not 3, the
        // check below throws for the missing name.
        compositeInput.endStructure(descriptor)
        // id and name are required
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)

        // name!! cannot fail here, because bit 1 is set only after nameState receives a decoded
        // String.
        return Category(
            id = idState,
            name = nameState!!,
            imgUrl = imgUrlState,
            content = contentState,
            hasMore = hasMoreState
        )
    }

    /**
     * Returns one serializer per element in descriptor order, with nullable properties wrapped in
     * .nullable so the entries match the declared types.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = Category.childSerializers
        return arrayOf(
            Long.serializer(),
            String.serializer(),
            String.serializer().nullable,
            (childSerializers[3]!!.value as KSerializer<List<Game>>).nullable,
            Boolean.serializer()
        )
    }
}
