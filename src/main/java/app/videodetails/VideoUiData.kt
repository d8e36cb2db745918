/*
 * Display-ready text and flags built from a Video; a null means the source value was absent.
 */
package app.videodetails

data class VideoUiData(
    val name: String,
    val description: String?,
    val episode: String?,
    val date: String?,
    val backgroundUrl: String?,
    val logoUrl: String?,
    val hasVideo: Boolean,
    val hasImages: Boolean
)
