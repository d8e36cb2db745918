package app.image

import android.content.Context
import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.CircleCropTransformation
import coil3.transform.Transformation

/**
 * Crops an avatar to a circle. The context is the application's; the crop itself needs nothing
 * from it.
 */
class AvatarTransformation(context: Context) : Transformation() {

    private val circle = CircleCropTransformation()

    override val cacheKey: String = AvatarTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap = circle.transform(input, size)
}
