/*
 * Bundles a decoded image with whether it was sampled, its data source and its disk cache key.
 */
package image.pipeline

import coil3.Image
import coil3.decode.DataSource

data class ExecuteResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?
)
