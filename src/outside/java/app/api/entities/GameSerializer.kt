/*
 * Encodes and decodes Game through an 18-element descriptor named "game". Elements are written in
 * index order and read in any order the decoder reports. Index i is shared by the descriptor, by
 * seen bit 1 shl i and by childSerializers(), so adding or reordering a property means changing
 * all three together, along with the required mask. Both teams go through TeamSerializer, and the
 * MatchStatus serializer comes lazily from Game.childSerializers slot 1. Optional elements equal
 * to their default are left out on encoding, and deserialize starts from those same defaults, so
 * an omitted element reads back as the value written.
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
object GameSerializer : GeneratedSerializer<Game> {
    /**
     * Only id, awayTeam and homeTeam are marked required. Their indices 0, 7 and 8 give the
     * required mask 0x181 that deserialize checks.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "game",
        this,
        18
    ).apply {
        addElement("id", isOptional = false)
        addElement("status", isOptional = true)
        addElement("score", isOptional = true)
        addElement("league", isOptional = true)
        addElement("season", isOptional = true)
        addElement("tour", isOptional = true)
        addElement("arena", isOptional = true)
        addElement("awayTeam", isOptional = false)
        addElement("homeTeam", isOptional = false)
        addElement("backgroundUrl", isOptional = true)
        addElement("hasPreview", isOptional = true)
        addElement("previewUrl", isOptional = true)
        addElement("hasVideo", isOptional = true)
        addElement("videoUrl", isOptional = true)
        addElement("hasReview", isOptional = true)
        addElement("reviewUrl", isOptional = true)
        addElement("unixtime", isOptional = true)
        addElement("durationMinutes", isOptional = true)

    }.apply {
        // The class annotation is stored on the descriptor, where formats that inspect descriptor
        // annotations can read it.
        pushClassAnnotation(JsonClassDiscriminatorAnnotation(1))
    }

    /**
     * id and both teams are written unconditionally; every other element passes a default check
     * first.
     */
    override fun serialize(encoder: Encoder, value: Game) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeLongElement(descriptor, 0, value.id)
        // status is left out when it equals MatchStatus.CANCELLED, unless the encoder forces
        // defaults. CANCELLED is also the value deserialize assumes when the element is absent.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.status != MatchStatus.CANCELLED) {
            compositeOutput.encodeSerializableElement(
                descriptor,
                1,
                Game.childSerializers[1]!!.value as KSerializer<MatchStatus>,
                value.status
            )
        }
        // score through arena follow one pattern: each is written when non-null, and its null
        // default is otherwise skipped.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.score != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 2,
                String.serializer(), value.score)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.league != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 3,
                Long.serializer(), value.league)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.season != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 4,
                Long.serializer(), value.season)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 5) || value.tour != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 5,
                Long.serializer(), value.tour)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.arena != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 6,
                String.serializer(), value.arena)
        }
        // Both teams are required, so they are written with no default check, away before home to
        // match indices 7 and 8.
        compositeOutput.encodeSerializableElement(descriptor, 7, TeamSerializer, value.awayTeam)
        compositeOutput.encodeSerializableElement(descriptor, 8, TeamSerializer, value.homeTeam)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.backgroundUrl != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 9,
                String.serializer(), value.backgroundUrl)
        }
        // Boolean flags default to false and are written only when true or when defaults are
        // forced.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 10) || value.hasPreview) {
            compositeOutput.encodeBooleanElement(descriptor, 10, value.hasPreview)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 11) || value.previewUrl != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 11,
                String.serializer(), value.previewUrl)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 12) || value.hasVideo) {
            compositeOutput.encodeBooleanElement(descriptor, 12, value.hasVideo)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 13) || value.videoUrl != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 13,
                String.serializer(), value.videoUrl)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 14) || value.hasReview) {
            compositeOutput.encodeBooleanElement(descriptor, 14, value.hasReview)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 15) || value.reviewUrl != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 15,
                String.serializer(), value.reviewUrl)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 16) || value.unixtime != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 16,
                Long.serializer(), value.unixtime)
        }
        // durationMinutes uses the Int serializer, unlike the Long fields above, matching the
        // Int.serializer().nullable entry at index 17 in childSerializers().
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 17) || value.durationMinutes != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 17,
                Int.serializer(), value.durationMinutes)
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * Reads elements until DECODE_DONE, with each branch storing its value and setting bit 1 shl
     * index in seen. It then checks the required bits before building the Game.
     */
    override fun deserialize(decoder: Decoder): Game {
        val compositeInput = decoder.beginStructure(descriptor)
        val childSerializers = Game.childSerializers
        var seen = 0
        // 0 is only a placeholder: a missing id fails the mask check, so a returned Game always
        // has a decoded id.
        var idState: Long? = 0
        // Starting at CANCELLED makes an absent status decode to the same value that serialize
        // leaves out.
        var statusState: MatchStatus? = MatchStatus.CANCELLED
        var scoreState: String? = null
        var leagueState: Long? = null
        var seasonState: Long? = null
        var tourState: Long? = null
        var arenaState: String? = null
        var awayTeamState: Team? = null
        var homeTeamState: Team? = null
        var backgroundUrlState: String? = null
        // false matches the value serialize omits, so an absent flag reads back as false. These
        // states never become null, so their !! below cannot throw.
        var hasPreviewState: Boolean? = false
        var previewUrlState: String? = null
        var hasVideoState: Boolean? = false
        var videoUrlState: String? = null
        var hasReviewState: Boolean? = false
        var reviewUrlState: String? = null
        var unixtimeState: Long? = null
        var durationMinutesState: Int? = null

        do {

            // decodeElementIndex maps the next key to its descriptor index. Any index other than
            // DECODE_DONE and 0..17 raises UnknownFieldException.
            when (val propIndex = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    idState = compositeInput.decodeLongElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    // The previous status is passed so a decoder can merge a repeated element. The
                    // cast to non-null MatchStatus throws if the serializer yields null.
                    statusState = compositeInput.decodeSerializableElement(descriptor, 1, childSerializers[1]!!.value, statusState) as MatchStatus
                    seen = seen or 0x2
                }
                2 -> {
                    scoreState = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), scoreState)
                    seen = seen or 0x4
                }
                3 -> {
                    leagueState = compositeInput.decodeNullableSerializableElement(descriptor, 3, Long.serializer(), leagueState)
                    seen = seen or 0x8
                }
                4 -> {
                    seasonState = compositeInput.decodeNullableSerializableElement(descriptor, 4, Long.serializer(), seasonState)
                    seen = seen or 0x10
                }
                5 -> {
                    tourState = compositeInput.decodeNullableSerializableElement(descriptor, 5, Long.serializer(), tourState)
                    seen = seen or 0x20
                }
                6 -> {
                    arenaState = compositeInput.decodeNullableSerializableElement(descriptor, 6, String.serializer(), arenaState)
                    seen = seen or 0x40
                }
                7 -> {
                    // Each team is decoded through TeamSerializer with the earlier team passed in,
                    // so a repeated key is handed the value read before it.
                    awayTeamState = compositeInput.decodeSerializableElement(descriptor, 7, TeamSerializer, awayTeamState)
                    seen = seen or 0x80
                }
                8 -> {
                    homeTeamState = compositeInput.decodeSerializableElement(descriptor, 8, TeamSerializer, homeTeamState)
                    seen = seen or 0x100
                }
                9 -> {
                    backgroundUrlState =
                        compositeInput.decodeNullableSerializableElement(descriptor, 9, String.serializer(), backgroundUrlState)
                    seen = seen or 0x200
                }
                10 -> {
                    hasPreviewState = compositeInput.decodeBooleanElement(descriptor, 10)
                    seen = seen or 0x400
                }
                11 -> {
                    previewUrlState = compositeInput.decodeNullableSerializableElement(descriptor, 11, String.serializer(), previewUrlState)
                    seen = seen or 0x800
                }
                12 -> {
                    hasVideoState = compositeInput.decodeBooleanElement(descriptor, 12)
                    seen = seen or 0x1000
                }
                13 -> {
                    videoUrlState = compositeInput.decodeNullableSerializableElement(descriptor, 13, String.serializer(), videoUrlState)
                    seen = seen or 0x2000
                }
                14 -> {
                    hasReviewState = compositeInput.decodeBooleanElement(descriptor, 14)
                    seen = seen or 0x4000
                }
                15 -> {
                    reviewUrlState = compositeInput.decodeNullableSerializableElement(descriptor, 15, String.serializer(), reviewUrlState)
                    seen = seen or 0x8000
                }
                16 -> {
                    unixtimeState = compositeInput.decodeNullableSerializableElement(descriptor, 16, Long.serializer(), unixtimeState)
                    seen = seen or 0x10000
                }
                17 -> {
                    durationMinutesState =
                        compositeInput.decodeNullableSerializableElement(descriptor, 17, Int.serializer(), durationMinutesState)
                    // Bit 17 is 0x20000, the highest bit in use, so all 18 flags fit easily in an
                    // Int.
                    seen = seen or 0x20000
                }
                else -> throw UnknownFieldException(
                    propIndex
                )
            }
        } while (true)
        // The structure is closed before the required check. throwMissingFieldException uses seen
        // and the 0x181 mask to report which required elements were absent.
        compositeInput.endStructure(descriptor)
        // id, awayTeam and homeTeam are required
        if (0x181 != (seen and 0x181)) throwMissingFieldException(seen, 0x181, descriptor)

        // Example: input holding only id and homeTeam gives seen 0x101. Since 0x101 and 0x181 is
        // 0x101, not 0x181, the check above throws for awayTeam. When the check passes, bits 7 and
        // 8 show both teams were assigned, so their !! cannot fail.
        return Game(
            id = idState!!,
            status = statusState!!,
            score = scoreState,
            league = leagueState,
            season = seasonState,
            tour = tourState,
            arena = arenaState,
            awayTeam = awayTeamState!!,
            homeTeam = homeTeamState!!,
            backgroundUrl = backgroundUrlState,
            hasPreview = hasPreviewState!!,
            previewUrl = previewUrlState,
            hasVideo = hasVideoState!!,
            videoUrl = videoUrlState,
            hasReview = hasReviewState!!,
            reviewUrl = reviewUrlState,
            unixtime = unixtimeState,
            durationMinutes = durationMinutesState
        )
    }

    /**
     * Returns one serializer per element in descriptor order. Nullable properties get .nullable
     * wrappers, while id, status, the teams and the three flags use non-null serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = Game.childSerializers
        return arrayOf(
            Long.serializer(),
            childSerializers[1]!!.value,
            String.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            String.serializer().nullable,
            TeamSerializer,
            TeamSerializer,
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            Long.serializer().nullable,
            Int.serializer().nullable
        )
    }
}
