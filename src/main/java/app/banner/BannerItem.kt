/*
 * Immutable banner record: id, optional image URL, title and subtitle.
 */
package app.banner

data class BannerItem(
    val id: Long,
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?
)
