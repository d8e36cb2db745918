/*
 * Models a category with an id, a name, an optional image URL, an optional list of Game items and
 * a hasMore flag. The companion's childSerializers array follows property order, and
 * CategorySerializer reads its slot 3 for content.
 */
package app.api.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class Category(
    val id: Long,
    val name: String,
    val imgUrl: String? = null,
    val content: List<Game>? = null,
    val hasMore: Boolean = false
) {
    companion object {
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Game.serializer()) },
            null
        )
    }
}
