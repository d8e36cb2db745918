package image.pipeline

/**
 * Data class, so equality and hashCode cover all four fields, including a null diskCacheKey.
 */
data class ExecuteResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?
)
