package app.image.target

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.lifecycle.e_2
import androidx.lifecycle.v_2
import image.Image
import image.drawable

class ImageViewTarget(
    val imageView: ImageView,
) : e_2, ImageTarget {

    /**
     * New drawables animate only while this is true.
     */
    var isStarted = false

    override fun k(owner: v_2) {
        isStarted = true
        updateAnimationState()
    }

    override fun j(owner: v_2) {
        isStarted = false
        updateAnimationState()
    }

    override fun onStart(result: Image?) {
        setImageResult(result)
    }

    override fun onSuccess(result: Image) {
        setImageResult(result)
    }

    override fun onError(result: Image?) {
        setImageResult(result)
    }

    fun updateAnimationState() {
        // Drawables that are not Animatable are left alone.
        val drawable = imageView.drawable as? Animatable ?: return
        if (isStarted) {
            drawable.start()
        } else {
            drawable.stop()
        }
    }

    fun setImageResult(result: Image?) {
        // A null result clears the image.
        val drawable = result?.drawable(imageView.resources)
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimationState()
    }

    /**
     * Targets over the same image view are equal, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            (other is ImageViewTarget && imageView == other.imageView)
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=${imageView})"
    }
}
