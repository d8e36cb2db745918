/*
 * Wraps a list of Category values; the companion holds a lazily built list serializer at index 0,
 * which CategoriesListSerializer reads for its only element.
 */
package app.api.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class CategoriesList(val categories: List<Category>) {
    companion object {
        val childSerializers: Array<Lazy<KSerializer<*>>> =
            arrayOf(
                lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Category.serializer()) }
            )
    }
}
