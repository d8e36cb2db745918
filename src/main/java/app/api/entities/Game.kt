/*
 * Models one match read from the API; the file-level annotation routes every MatchStatus property
 * through MatchStatusSerializer.
 */
@file:UseSerializers(MatchStatusSerializer::class)

package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@SerialName("game")
@Serializable data class Game(
    val id: Long,
    val status: MatchStatus = MatchStatus.CANCELLED,
    val score: String? = null,
    val league: Long? = null,
    val season: Long? = null,
    val tour: Long? = null,
    val arena: String? = null,
    val awayTeam: Team,
    val homeTeam: Team,
    val backgroundUrl: String? = null,
    val hasPreview: Boolean = false,
    val previewUrl: String? = null,
    val hasVideo: Boolean = false,
    val videoUrl: String? = null,
    val hasReview: Boolean = false,
    val reviewUrl: String? = null,
    val unixtime: Long? = null,
    val durationMinutes: Int? = null
) : ContentTypeBase()
