/*
 * Defines the request option keys for transformations and bitmap limits. It stores a
 * transformation list in a builder's extras and, as text, in the builder's cache key extras.
 */
package app.image

import app.common.RequestOptionKey
import app.size.Dimension
import app.size.Size
import app.transform.BitmapTransformation

import kotlin.jvm.internal.Ref

object RequestTransformations {

    /**
     * Without a stored list, transformations default to an empty list.
     */
    val transformationsKey = RequestOptionKey<List<BitmapTransformation>>(26, emptyList())
    /**
     * 0x1000 is 4096, so the default limit is 4096 by 4096.
     */
    val maxBitmapSizeKey = RequestOptionKey(26, Size(Dimension(0x1000), Dimension(0x1000)));
    val defaultFalseKey = RequestOptionKey(26, false)
    val defaultTrueKey = RequestOptionKey(26, true)

    fun setTransformations(builder: ImageRequestBuilder, list: List<BitmapTransformation>) {
        val extras = builder.extras()
        val storedList = android.support.v4.media.session.a_2.N(list)
        val map = extras.map
        // A null result removes the entry instead of storing null.
        if (storedList != null) {
            map.put(transformationsKey, storedList)
        } else {
            map.remove(transformationsKey)
        }

        val ref = Ref.IntRef()
        // Type 0 reaches DispatchLambda's fallback, so each transformation prints with its
        // toString and joinToString separates them with ", ". For example, transformations A and B
        // give "A, B".
        var hashString: String? = list.joinToString(transform = DispatchLambda(0, ref) as (BitmapTransformation) -> CharSequence);

        if (hashString != null) {
            builder.cacheKeyExtras().put("coil#transformations", hashString)
        } else {
            builder.cacheKeyExtras().remove("coil#transformations")
        }
    }
}
