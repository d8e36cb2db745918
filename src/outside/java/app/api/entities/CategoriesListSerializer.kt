package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * This object stands in for a plugin-built serializer, so it uses the internal
 * generated-serializer API, which needs this opt-in.
 */
@OptIn(InternalSerializationApi::class)
object CategoriesListSerializer : GeneratedSerializer<CategoriesList> {
    /**
     * The descriptor instance.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.CategoriesList", this, 1).apply { addElement("categories", isOptional = false) }
    /**
     * Encode the complete value of the object.
     * @param encoder  Encoder to use the complete object.
     * @param value    The object to be encoded.
     */
    override fun serialize(encoder: Encoder, value: CategoriesList) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(descriptor, 0, childSerializers()[0] as KSerializer<List<Category>>, value.categories)
        compositeOutput.endStructure(descriptor)
    }
    /**
     * Decode a complete object.
     * @param decoder Decoder to use to extract data from the stream.
     * @return A complete object.
     */
    override fun deserialize(decoder: Decoder): CategoriesList {
        val compositeInput = decoder.beginStructure(descriptor)
        var categoriesState: List<Category>? = null
        // Bit 0 of seen is set once "categories" has been read. The required-field check after
        // the loop tests only that bit.
        var seen = 0
        do {
            val propIndex = compositeInput.decodeElementIndex(descriptor)
            when(propIndex) {
                // The loop stops only when the decoder reports DECODE_DONE. Any index other than 0
                // throws UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    categoriesState = compositeInput.decodeSerializableElement(descriptor, 0, childSerializers()[0], categoriesState) as List<Category>
                    seen = 1
                }
                else -> throw UnknownFieldException(propIndex)
            }
        } while(true)
        // The structure is closed before validation, so a missing field is reported only after the
        // whole object has been read.
        compositeInput.endStructure(descriptor)
        // "categories" is required
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        // The cast cannot meet null. The check above throws unless bit 0 is set, and bit 0 is set
        // only right after categoriesState is assigned.
        return CategoriesList(categories = categoriesState as List<Category>)
    }

    /**
     * The child serializers of this serializable.  This is an array of the serializer to be used for each
     * child of this object.
     * @return The list of serializer for each of the child elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Reads the companion's lazy slot, so every call returns the same ListSerializer instance
        // instead of building a new one.
        return arrayOf(CategoriesList.childSerializers[0].value)
    }
}
