/*
 * Holds the settings for one image request and gives them value semantics, so two option sets with
 * matching fields compare equal and hash alike. toString lists every field by name, and hashCode
 * and equals each cover all ten fields in declaration order.
 */
package app.image

import android.content.Context

import app.core.Extras
import app.fs.FileSystem
import app.size.Precision
import app.size.Scale
import app.size.Size

public class ImageOptions(val context: Context, val size: Size, val scale: Scale, val precision: Precision, val diskCacheKey: String?, val fileSystem: FileSystem, val memoryCachePolicy: CachePolicy, val diskCachePolicy: CachePolicy, val networkCachePolicy: CachePolicy, val extras: Extras) {
    override fun toString(): String {
        return "Options(context=" + context + ", size=" + size + ", scale=" + scale + ", precision=" + precision + ", diskCacheKey=" + diskCacheKey + ", fileSystem=" + fileSystem + ", memoryCachePolicy=" + memoryCachePolicy + ", diskCachePolicy=" + diskCachePolicy + ", networkCachePolicy=" + networkCachePolicy + ", extras=" + extras + ")"
    }
    
    override fun hashCode(): Int {
        // Each field folds in as hash * 31 + fieldHash, in declaration order. A null diskCacheKey
        // adds 0.
        val head = ((context.hashCode() * 31 + this.size.hashCode()) * 31 + this.scale.hashCode()) * 31 + this.precision.hashCode()
        val key = this.diskCacheKey
        var hash = (head * 31 + (if (key != null) key.hashCode() else 0)) * 31 + this.fileSystem.hashCode()
        // extras enters the hash through its map.
        return ((((hash * 31 + this.memoryCachePolicy.hashCode()) * 31 + this.diskCachePolicy.hashCode()) * 31 + this.networkCachePolicy.hashCode()) * 31 + this.extras.map.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageOptions) {
            return false
        }
        // scale, precision and the three cache policies are compared by identity, so two distinct
        // instances with equal content make the options unequal. The other fields use equals, and
        // a null diskCacheKey matches only another null.
        if(!(this.context == other.context) || !(this.size == other.size) || (this.scale !== other.scale) || (this.precision !== other.precision) || (this.diskCacheKey != other.diskCacheKey) || (this.fileSystem != other.fileSystem) || (this.memoryCachePolicy !== other.memoryCachePolicy) || (this.diskCachePolicy !== other.diskCachePolicy) || (this.networkCachePolicy !== other.networkCachePolicy) || (this.extras != other.extras)) {
            return false
        }
        return true
    }
}
