package targets

import android.graphics.Bitmap
import android.view.View
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target as Swatch
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.imagefragment.ImageFragment
import coil3.Image
import coil3.asDrawable
import coil3.target.Target
import coil3.toBitmap

/**
 * Shows the palette screen's image as the background of [view], spinning [progress] while it
 * loads, and fills the screen's six swatch labels from the image's palette.
 */
class ImageViewTarget(
    private val view: View,
    private val progress: CircularProgressDrawable,
    private val fragment: ImageFragment,
) : Target {

    override fun onStart(placeholder: Image?) {
        progress.start()
    }

    override fun onError(error: Image?) {
        progress.stop()
    }

    override fun onSuccess(result: Image) {
        progress.stop()
        view.background = result.asDrawable(view.resources)
        // The palette is computed off the main thread; the labels are filled only while the
        // screen's views still exist.
        Palette.from(result.toBitmap().copy(Bitmap.Config.ARGB_8888, false)).generate { palette ->
            val binding = fragment._binding
            if (palette != null && binding != null) {
                show(binding.badgeView, "vibrant", palette, Swatch.VIBRANT)
                show(binding.detailView, "muted", palette, Swatch.MUTED)
                show(binding.subtitleView, "dark vibrant", palette, Swatch.DARK_VIBRANT)
                show(binding.titleView, "dark muted", palette, Swatch.DARK_MUTED)
                show(binding.dateView, "light vibrant", palette, Swatch.LIGHT_VIBRANT)
                show(binding.timeView, "light muted", palette, Swatch.LIGHT_MUTED)
            }
        }
    }

    private fun show(label: android.widget.TextView, name: String, palette: Palette, swatch: Swatch) {
        val color = palette.getColorForTarget(swatch, 0)
        label.text = "$name: #" + String.format("%08X", color)
        label.setBackgroundColor(color)
    }
}
