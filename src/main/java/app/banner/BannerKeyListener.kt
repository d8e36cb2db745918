/*
 * Pages the carousel with D-pad left and right while its play button has focus, for key events no
 * view consumed.
 */
package app.banner

import android.view.KeyEvent
import android.view.View
import androidx.core.view.ViewCompat.OnUnhandledKeyEventListenerCompat

internal class BannerKeyListener(private val carousel: BannerCarousel) : OnUnhandledKeyEventListenerCompat {
    override fun onUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
        // Only the first key-down counts; held-key repeats and key-ups pass through unhandled.
        if (!carousel.binding.playButton.isFocused
            || event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0
        ) {
            return false
        }

        val keyCode = event.keyCode
        val binding = carousel.binding
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && binding.pager.currentItem > 0) {
            binding.pager.setCurrentItem(binding.pager.currentItem - 1)
            return true
        }
        // The bounds keep the page within 0..banners.size-1; e.g. with 3 banners on page 2, right
        // is not consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && binding.pager.currentItem < carousel.banners.size - 1) {
            binding.pager.setCurrentItem(binding.pager.currentItem + 1)
            return true
        }
        return false
    }
}
