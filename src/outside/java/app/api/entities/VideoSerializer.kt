@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// UnknownFieldException is not public API of the serialization library

package app.api.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * There are fourteen elements, with indices 0..13 shared by serialize, deserialize, the descriptor
 * and childSerializers. Changing one of these means changing all four. id and name are always
 * written; the rest are nullable.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object VideoSerializer : GeneratedSerializer<BaseVideoItem> {
    override fun serialize(encoder: Encoder, value: BaseVideoItem): Unit = with(encoder) {
        val descriptor = this@VideoSerializer.descriptor
        val output = beginStructure(descriptor)
        output.encodeLongElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.name)
        // From here on, each nullable field is written only when it is non-null or when the format
        // asks for defaults. A typical payload therefore carries just the fields that are set.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.description != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.videoUrl != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.videoUrl)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.thumbnailUrl != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.thumbnailUrl)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.poster != null) output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.poster)
        // unixtime, league, season, tour and episode are nullable Longs, so a JSON null decodes to
        // null through the nullable serializer.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.unixtime != null) output.encodeNullableSerializableElement(descriptor, 6, Long.serializer(), value.unixtime)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.league != null) output.encodeNullableSerializableElement(descriptor, 7, Long.serializer(), value.league)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.season != null) output.encodeNullableSerializableElement(descriptor, 8, Long.serializer(), value.season)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.tour != null) output.encodeNullableSerializableElement(descriptor, 9, Long.serializer(), value.tour)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.episode != null) output.encodeNullableSerializableElement(descriptor, 10, Long.serializer(), value.episode)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.homeTeam != null) output.encodeNullableSerializableElement(descriptor, 11, TeamSerializer, value.homeTeam)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.awayTeam != null) output.encodeNullableSerializableElement(descriptor, 12, TeamSerializer, value.awayTeam)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.logoUrl != null) output.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.logoUrl)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BaseVideoItem = with(decoder) {
        val descriptor = this@VideoSerializer.descriptor
        val input = beginStructure(descriptor)
        // The bit for element n is 1 shl n: id 1, name 2, description 4, through homeTeam 2048,
        // awayTeam 4096 and logoUrl 8192. All 14 bits fit in one Int. Beyond 32 elements a second
        // mask would be needed.
        var bitMask0 = 0
        var local0: Long = 0
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: Long? = null
        var local7: Long? = null
        var local8: Long? = null
        var local9: Long? = null
        var local10: Long? = null
        var local11: Team? = null
        var local12: Team? = null
        var local13: String? = null
        var done0 = true
        while (done0) {
            // Keys may arrive in any order, and a repeated key is decoded again with the earlier
            // value passed in. An index outside 0..13 throws UnknownFieldException.
            val index0 = input.decodeElementIndex(descriptor)
            when(index0) {
                DECODE_DONE -> done0 = false
                0 -> {
                    local0 = input.decodeLongElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), local3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    local4 = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), local4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), local5)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    local6 = input.decodeNullableSerializableElement(descriptor, 6, Long.serializer(), local6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    local7 = input.decodeNullableSerializableElement(descriptor, 7, Long.serializer(), local7)
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    local8 = input.decodeNullableSerializableElement(descriptor, 8, Long.serializer(), local8)
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    local9 = input.decodeNullableSerializableElement(descriptor, 9, Long.serializer(), local9)
                    bitMask0 = bitMask0 or 512
                }
                10 -> {
                    local10 = input.decodeNullableSerializableElement(descriptor, 10, Long.serializer(), local10)
                    bitMask0 = bitMask0 or 1024
                }
                11 -> {
                    local11 = input.decodeNullableSerializableElement(descriptor, 11, TeamSerializer, local11)
                    bitMask0 = bitMask0 or 2048
                }
                12 -> {
                    local12 = input.decodeNullableSerializableElement(descriptor, 12, TeamSerializer, local12)
                    bitMask0 = bitMask0 or 4096
                }
                13 -> {
                    local13 = input.decodeNullableSerializableElement(descriptor, 13, String.serializer(), local13)
                    bitMask0 = bitMask0 or 8192
                }
                else -> throw UnknownFieldException(index0)
            }
        }
        input.endStructure(descriptor)
        // The mask goes to BaseVideoItem's seen-mask constructor, which decides what a missing
        // field turns into.
        BaseVideoItem(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11, local12, local13)
    }

    /**
     * The serial name "video" is short, unlike the package-qualified names of the other entities.
     * In polymorphic output this is the name that identifies the class.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("video", this, 14).apply {
        addElement("id", isOptional = false)
        addElement("name", isOptional = false)
        addElement("description", isOptional = true)
        addElement("videoUrl", isOptional = true)
        addElement("thumbnailUrl", isOptional = true)
        addElement("poster", isOptional = true)
        addElement("unixtime", isOptional = true)
        addElement("league", isOptional = true)
        addElement("season", isOptional = true)
        addElement("tour", isOptional = true)
        addElement("episode", isOptional = true)
        addElement("homeTeam", isOptional = true)
        addElement("awayTeam", isOptional = true)
        addElement("logoUrl", isOptional = true)
        // Attaches JsonClassDiscriminator("type") to this descriptor. It names "type" as the key
        // Json uses to hold the class name in polymorphic form.
        pushClassAnnotation(JsonClassDiscriminator("type"))
    }

    /**
     * The order matches the element indices. TeamSerializer.nullable at 11 and 12 lets the home
     * and away teams be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer().nullable,
        Long.serializer().nullable,
        TeamSerializer.nullable,
        TeamSerializer.nullable,
        String.serializer().nullable
    )
}
