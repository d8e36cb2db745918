/*
 * Bundles several unrelated UI actions into one Runnable: the type code picks the action in run(),
 * and delegate is the object it acts on, cast to the class that action expects. Both fields are
 * fixed at construction, so an instance repeats the same action each time it runs, and a delegate
 * that doesn't match its type code throws ClassCastException.
 */
package app.tasks

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.banner.BannerCarousel
import app.binding.ViewBannerCarouselBinding
import app.feed.TimelineRepository
import app.games.GamesFragment
import app.home.CollectionItem
import app.home.CollectionViewHolder
import app.home.MainFragment
import app.home.MainViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayInputStream
import java.util.concurrent.Semaphore
import menu.MenuPayloads
import ru.vellanix.fnl.atv.screens.root.RootActivity
import ru.vellanix.fnl.atv.ui.menu.MenuView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class DispatchRunnable(type: Int, delegate: Any?) : Runnable {

    private val delegate: Any?
    private val type: Int

    init {
        this.type = type
        this.delegate = delegate
    }

    override fun run() {

        when (this.type) {

            0x2 -> {
                val targetView: View = this.delegate as View
                targetView.context.getSystemService(
                    InputMethodManager::class.java
                )!!
                    .showSoftInput(targetView, 0x1)
                return
            }

            0xf -> {
                val gamesFragment: GamesFragment = this.delegate as GamesFragment
                gamesFragment.binding!!.contentList.setSelectedPosition(0x0)
                gamesFragment.binding!!.sideList.setSelectedPosition(0x0)
                return
            }

            0x10 -> {
                (this.delegate as RootActivity).invalidateOptionsMenu()
                return
            }

            0x13 -> {
                val holder: CollectionViewHolder = this.delegate as CollectionViewHolder
                val item: CollectionItem? = holder.item
                if (item != null) {
                    val adapterLink = holder.adapterLink
                    if (adapterLink != null) {
                        val fragmentLink = adapterLink.adapter.fragmentLink
                        if (fragmentLink != null) {
                            val viewModel: MainViewModel =
                                (fragmentLink.fragment as MainFragment).viewModel
                            // The refresh is requested only when the item's id equals this fixed
                            // value and holder, adapter link and fragment link are all non-null;
                            // any null ends the branch silently.
                            if (item.id == -9223372036854775807L) {
                                val repository: TimelineRepository = viewModel.timeline
                                // compareAndSet flips the flag atomically, so once it is true,
                                // later or concurrent runs emit nothing here.
                                if (repository.refreshRequested.compareAndSet(false, true)) {
                                    repository.updates.tryEmit(Unit)
                                }
                            }
                        }
                    }
                }
                return
            }

            0x1a -> {
                val carousel: BannerCarousel = this.delegate as BannerCarousel

                if (carousel.banners.size > 0x1) {
                    val slider: ViewBannerCarouselBinding = carousel.binding
                    val bannerCount: Int = carousel.banners.size
                    // Wraps to the first banner after the last: with 3 banners and current item 2,
                    // (2 + 1) % 3 = 0. With fewer than two banners the pager is left alone.
                    val nextItem: Int = (slider.pager.getCurrentItem() + 0x1) % bannerCount
                    slider.pager.setCurrentItem(nextItem)
                }
                return
            }

            else -> {
                val menuView: MenuView = this.delegate as MenuView
                val menuAdapter = menuView.adapter
                // Expansion happens once: after the flag is set, later runs skip to the drawable
                // level. Every item is rebound with the ACTIVE payload, and an empty list skips
                // the notify.
                if (!menuAdapter.expanded) {
                    menuAdapter.expanded = true
                    val itemCount: Int = menuAdapter.items.size
                    if (itemCount > 0x0) {
                        menuAdapter.notifyItemRangeChanged(0x0, itemCount, MenuPayloads.ACTIVE)
                    }
                }
                // Reads menuView.expanded, not the adapter's flag, and runs on every call whatever
                // the branch above did.
                menuView.levelDrawable.setLevel(if (menuView.expanded) 0x1 else 0x0)
                return
            }
        }
    }
}
