/*
 * Encodes and decodes BaseVideoItem as a fourteen-element structure named video, where id and name
 * are non-optional and the other twelve elements are nullable. serialize writes id and name, then
 * writes each nullable element only when it is set or when the format asks for defaults.
 * deserialize collects elements in any order into locals, marks each one in a bitmask, and passes
 * the mask and values to the BaseVideoItem bitmask constructor. Teams go through TeamSerializer,
 * and the descriptor carries a JsonClassDiscriminator naming type as the discriminator key.
 */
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
 * Unlike the other serializers, this one targets BaseVideoItem but names its descriptor video, so
 * formats report that name rather than the class name.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object VideoSerializer : GeneratedSerializer<BaseVideoItem> {
    /**
     * Elements are written in index order 0 to 13, which must match the descriptor.
     */
    override fun serialize(encoder: Encoder, value: BaseVideoItem): Unit = with(encoder) {
        val descriptor = this@VideoSerializer.descriptor
        val output = beginStructure(descriptor)
        output.encodeLongElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.name)
        // Each guarded line below follows the same rule: a null value is skipped unless the format
        // requests defaults, so the decoder sees the element as absent and leaves its bit clear.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.description != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.videoUrl != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.videoUrl)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.thumbnailUrl != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.thumbnailUrl)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.poster != null) output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.poster)
        // unixtime, league, season, tour and episode, indices 6 to 10, all go through the nullable
        // Long serializer.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.unixtime != null) output.encodeNullableSerializableElement(descriptor, 6, Long.serializer(), value.unixtime)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.league != null) output.encodeNullableSerializableElement(descriptor, 7, Long.serializer(), value.league)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.season != null) output.encodeNullableSerializableElement(descriptor, 8, Long.serializer(), value.season)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.tour != null) output.encodeNullableSerializableElement(descriptor, 9, Long.serializer(), value.tour)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.episode != null) output.encodeNullableSerializableElement(descriptor, 10, Long.serializer(), value.episode)
        // Both teams share TeamSerializer; homeTeam is index 11 and awayTeam is 12, so swapping
        // the indices would swap the teams on decode.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.homeTeam != null) output.encodeNullableSerializableElement(descriptor, 11, TeamSerializer, value.homeTeam)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.awayTeam != null) output.encodeNullableSerializableElement(descriptor, 12, TeamSerializer, value.awayTeam)
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.logoUrl != null) output.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.logoUrl)
        output.endStructure(descriptor)
    }

    /**
     * Reads until the decoder reports DECODE_DONE; any index outside 0 to 13 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): BaseVideoItem = with(decoder) {
        val descriptor = this@VideoSerializer.descriptor
        val input = beginStructure(descriptor)
        // Bits are powers of two by index, from id 1 up to logoUrl 8192, so a record with id, name
        // and league yields 1|2|128 = 131.
        var seen = 0
        // These are placeholders used only when the matching element never arrives; the bit left
        // clear in seen tells the constructor which ones those are.
        var idState: Long = 0
        var nameState: String? = null
        var descriptionState: String? = null
        var videoUrlState: String? = null
        var thumbnailUrlState: String? = null
        var posterState: String? = null
        var unixtimeState: Long? = null
        var leagueState: Long? = null
        var seasonState: Long? = null
        var tourState: Long? = null
        var episodeState: Long? = null
        var homeTeamState: Team? = null
        var awayTeamState: Team? = null
        var logoUrlState: String? = null
        var reading = true
        while (reading) {
            val propIndex = input.decodeElementIndex(descriptor)
            when(propIndex) {
                DECODE_DONE -> reading = false
                0 -> {
                    idState = input.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    nameState = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // An explicit null in the input still sets the bit, so a present-but-null
                    // element is recorded as present, unlike an absent one.
                    descriptionState = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), descriptionState)
                    seen = seen or 4
                }
                3 -> {
                    videoUrlState = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), videoUrlState)
                    seen = seen or 8
                }
                4 -> {
                    thumbnailUrlState = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), thumbnailUrlState)
                    seen = seen or 16
                }
                5 -> {
                    posterState = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), posterState)
                    seen = seen or 32
                }
                6 -> {
                    unixtimeState = input.decodeNullableSerializableElement(descriptor, 6, Long.serializer(), unixtimeState)
                    seen = seen or 64
                }
                7 -> {
                    leagueState = input.decodeNullableSerializableElement(descriptor, 7, Long.serializer(), leagueState)
                    seen = seen or 128
                }
                8 -> {
                    seasonState = input.decodeNullableSerializableElement(descriptor, 8, Long.serializer(), seasonState)
                    seen = seen or 256
                }
                9 -> {
                    tourState = input.decodeNullableSerializableElement(descriptor, 9, Long.serializer(), tourState)
                    seen = seen or 512
                }
                10 -> {
                    episodeState = input.decodeNullableSerializableElement(descriptor, 10, Long.serializer(), episodeState)
                    seen = seen or 1024
                }
                11 -> {
                    // The away team lands in awayTeamState only because its index is 12; both
                    // teams are read by the same serializer.
                    homeTeamState = input.decodeNullableSerializableElement(descriptor, 11, TeamSerializer, homeTeamState)
                    seen = seen or 2048
                }
                12 -> {
                    awayTeamState = input.decodeNullableSerializableElement(descriptor, 12, TeamSerializer, awayTeamState)
                    seen = seen or 4096
                }
                13 -> {
                    logoUrlState = input.decodeNullableSerializableElement(descriptor, 13, String.serializer(), logoUrlState)
                    seen = seen or 8192
                }
                else -> throw UnknownFieldException(propIndex)
            }
        }
        input.endStructure(descriptor)
        // The fifteen arguments are seen followed by the fourteen element values in index order.
        BaseVideoItem(seen, idState, nameState, descriptionState, videoUrlState, thumbnailUrlState, posterState, unixtimeState, leagueState, seasonState, tourState, episodeState, homeTeamState, awayTeamState, logoUrlState)
    }

    /**
     * The serial name video is shared by every value this serializer handles; the element list
     * below fixes indices 0 to 13 and must stay in step with serialize, deserialize and
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("video", this, 14).apply {
        // Only id and name are non-optional, matching the two non-nullable elements.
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
        // Adds JsonClassDiscriminator to the descriptor's class annotations, where the Json format
        // looks up the key name, type, for polymorphic class discriminators.
        pushClassAnnotation(JsonClassDiscriminator("type"))
    }

    /**
     * These follow the descriptor's index order: two non-null primitives, then twelve nullable
     * serializers.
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
