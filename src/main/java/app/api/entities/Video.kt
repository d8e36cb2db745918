/*
 * Describes a video entry as a ContentTypeBase subtype in which only id and name are required and
 * every other property defaults to null. The serial name "video" stands in for the class name in
 * its descriptor.
 */
package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("video")
@Serializable
data class Video(
    val id: Long,
    val name: String,
    val description: String? = null,
    val videoUrl: String? = null,
    val thumbnailUrl: String? = null,
    val poster: String? = null,
    val unixtime: Long? = null,
    val league: Long? = null,
    val season: Long? = null,
    val tour: Long? = null,
    val episode: Long? = null,
    val homeTeam: Team? = null,
    val awayTeam: Team? = null,
    val logoUrl:String? = null
) : ContentTypeBase() {
}
