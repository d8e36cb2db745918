/*
 * Describes a finished, successful image load: the image, the request that produced it, where the
 * data came from, the cache keys involved and two flags. Equality and hashing cover all seven
 * fields, and toString names each one.
 */
package app.image

import app.core.Image
import app.memory.MemoryCacheKey
import app.source.DataSource

public class SuccessResult(public val image: Image, public override val request: ImageRequest, public val dataSource: DataSource, public val memoryCacheKey: MemoryCacheKey?, public val diskCacheKey: String?, public val isSampled: Boolean, public val isPlaceholderCached: Boolean) : app.image.ImageResult {
    override fun toString(): String {
        return "SuccessResult(image=" + this.image + ", request=" + this.request + ", dataSource=" + this.dataSource + ", memoryCacheKey=" + this.memoryCacheKey + ", diskCacheKey=" + this.diskCacheKey + ", isSampled=" + this.isSampled + ", isPlaceholderCached=" + this.isPlaceholderCached + ")"
    }
    
    override fun hashCode(): Int {
        val head = ((image.hashCode() * 31 + this.request.hashCode()) * 31 + this.dataSource.hashCode()) * 31
        val cacheKey = this.memoryCacheKey
        // Null keys add 0. Each Boolean adds 1231 for true or 1237 for false, the same values
        // Boolean.hashCode gives.
        val tail = (((head + (if (cacheKey != null) cacheKey.hashCode() else 0)) * 31 + (if (this.diskCacheKey != null) this.diskCacheKey.hashCode() else 0)) * 31 + (if (this.isSampled) 1231 else 1237)) * 31
        return tail + (if (this.isPlaceholderCached) 1231 else 1237)
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SuccessResult) {
            return false
        }
        // dataSource is compared by identity, and the nullable keys by equals, with null matching
        // only null. The remaining fields are compared by value.
        if(!(this.image == other.image) || !(this.request == other.request) || (this.dataSource !== other.dataSource) || (this.memoryCacheKey != other.memoryCacheKey) || (this.diskCacheKey != other.diskCacheKey) || (this.isSampled != other.isSampled) || (this.isPlaceholderCached != other.isPlaceholderCached)) {
            return false
        }
        return true
    }
}
