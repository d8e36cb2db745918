package app.tasks

import activity.ActivityTask
import activity.RunnableHolder
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.leanback.widget.v_2
import androidx.lifecycle.E_2
import androidx.lifecycle.n_2
import androidx.lifecycle.x_2
import androidx.viewpager2.widget.ViewPager2
import animation.AnimationEndListener
import app.banner.BannerCarousel
import app.binding.QuadrantSlider
import app.feed.TimelineRepository
import app.fragment.ResultListenerEntry
import app.games.GamesFragment
import app.home.CollectionItem
import app.home.CollectionViewHolder
import app.home.LeagueAdapter
import app.home.MainFragment
import app.home.MainViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import emoji.FontMetadataLoader
import endicon.ClearIconDelegate
import endicon.DropdownIconDelegate
import events.Trigger
import font.FontCompat
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.e_2
import io.appmetrica.analytics.impl.t1_2
import io.appmetrica.analytics.impl.y0_2
import java.io.ByteArrayInputStream
import java.util.concurrent.Semaphore
import mapping.FontBufferMapper
import media.PendingTask
import media.PlayerMenu
import media.PlayerOption
import media.StateHolder
import menu.MenuPayloads
import metadata.EmojiMetadata
import ru.vellanix.fnl.atv.screens.root.RootActivity
import ru.vellanix.fnl.atv.ui.menu.MenuView
import screen.FragmentHost
import screen.ScreenFragment
import sheet.SheetSettleRunnable
import spring.AnimationFrameCallback
import spring.FrameAnimationHandler
import spring.ScaleChangeListener
import spring.SpringAnimation
import stream.StreamTasks
import support.FragmentFactoryWrapper
import typeface.TypefaceSupport
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * type picks which branch run executes, and delegate must be of that branch's type or the cast
 * throws. Any type not listed, negative ones included, reaches the MenuView branch.
 */
class DispatchRunnable(type: Int, delegate: Any?) : Runnable {

    private val delegate: Any?
    private val type: Int

    init {
        this.type = type
        this.delegate = delegate
    }

    override fun run() {

        when (this.type) {

            0x0 -> {
                MaterialButton.a(this.delegate as MaterialButton)
                return
            }

            0x1 -> {
                (this.delegate as CarouselLayoutManager).C0()
                return
            }

            0x2 -> {
                val targetView: View = this.delegate as View
                targetView.context.getSystemService(
                    InputMethodManager::class.java
                )!!
                    .showSoftInput(targetView, 0x1)
                return
            }

            0x3 -> {
                StreamTasks.consume(this.delegate as ByteArrayInputStream)
                return
            }

            0x4 -> {
                val targetView: StateHolder = this.delegate as StateHolder
                val scanLimiter: Semaphore = targetView.accessLock
                val config = targetView.listener
                // The listener is read once; when it is null the lock is never touched, and an
                // interrupt while waiting is swallowed.
                if (config != null) {
                    try {
                        scanLimiter.acquire()
                        config.onUpdate(targetView.source.current())
                    } catch (ignored: InterruptedException) {
                    } finally {
                        scanLimiter.release()
                    }
                }
                return
            }

            0x5 -> {
                (this.delegate as PendingTask).perform()
                return
            }

            0x6 -> {
                // advances every registered animation by one frame
                val helper: v_2 = (this.delegate as FrameAnimationHandler).frameSource
                // Two clock reads: currentTime drives the spring step, frameTime only decides
                // whether a delayed start has passed.
                val currentTime: Long = SystemClock.uptimeMillis()
                val what: FrameAnimationHandler = helper.b as FrameAnimationHandler
                val frameTime: Long = SystemClock.uptimeMillis()
                var i: Int = 0
                val `object` = what.animations
                while (i < `object`.size) {
                    val animation = `object`[i] as SpringAnimation?
                    if (animation != null) {
                        val startTimes = what.delayedStartTimes
                        val startTime = startTimes.get(animation) as Long?
                        if (startTime != null) {
                            // A start time equal to this frame still waits, so a delayed animation
                            // first moves on a later frame.
                            if (startTime >= frameTime) {
                                // start is still delayed on this frame
                                i++
                                continue
                            }
                            startTimes.remove(animation)
                        }
                        val lastFrame: Long = animation.lastFrameTime
                        // The first frame only records the time and writes the current value; no
                        // spring step runs yet.
                        if (lastFrame == 0L) {
                            animation.lastFrameTime = currentTime
                            animation.setPropertyValue(animation.value)
                        } else {
                            animation.lastFrameTime = currentTime
                            val scale: Float = SpringAnimation.getHandler().durationScale
                            val elapsed: Long =
                                if (scale == 0.0f) 2147483647L else ((currentTime - lastFrame) / scale).toLong()
                            val finished: Boolean
                            // Skipping to the end applies any pending target first, then lands on
                            // it with zero velocity.
                            if (animation.skipToEnd) {
                                val pending: Float = animation.pendingPosition
                                if (pending != Float.MAX_VALUE) {
                                    animation.spring.target = pending.toDouble()
                                    animation.pendingPosition = Float.MAX_VALUE
                                }
                                animation.value = animation.spring.target.toFloat()
                                animation.velocity = 0.0f
                                animation.skipToEnd = false
                                finished = true
                            } else {
                                // A target changed mid-flight takes half the step toward the old
                                // target, then half toward the new one. For 17 ms that is two 8 ms
                                // steps, and 1 ms is dropped.
                                if (animation.pendingPosition != Float.MAX_VALUE) {
                                    val halfElapsed: Long = elapsed / 2L
                                    val midState = animation.spring.advance(
                                        animation.value.toDouble(),
                                        animation.velocity.toDouble(),
                                        halfElapsed
                                    )
                                    val spring = animation.spring
                                    spring.target = animation.pendingPosition.toDouble()
                                    animation.pendingPosition = Float.MAX_VALUE
                                    val endState = spring.advance(
                                        midState.value.toDouble(),
                                        midState.velocity.toDouble(),
                                        halfElapsed
                                    )
                                    animation.value = endState.value
                                    animation.velocity = endState.velocity
                                } else {
                                    val state = animation.spring.advance(
                                        animation.value.toDouble(),
                                        animation.velocity.toDouble(),
                                        elapsed
                                    )
                                    animation.value = state.value
                                    animation.velocity = state.velocity
                                }
                                // Clamped before the rest test, so a value past a bound settles
                                // against the bound.
                                animation.value = max(animation.value, animation.minValue)
                                animation.value = min(animation.value, animation.maxValue)
                                val spring = animation.spring
                                // Settles only when both velocity and distance to target are under
                                // their thresholds; it then snaps exactly to the target.
                                if (abs(animation.velocity) < spring.velocityThreshold &&
                                    abs(animation.value - spring.target.toFloat()) < spring.valueThreshold
                                ) {
                                    animation.value = animation.spring.target.toFloat()
                                    animation.velocity = 0.0f
                                    finished = true
                                } else {
                                    finished = false
                                }
                            }
                            // Clamped again, because the skip-to-end path sets the target without
                            // the earlier clamp.
                            animation.value = min(animation.value, animation.maxValue)
                            animation.value = max(animation.value, animation.minValue)
                            animation.setPropertyValue(animation.value)
                            if (finished) {
                                animation.running = false
                                val handler = SpringAnimation.getHandler()
                                handler.delayedStartTimes.remove(animation)
                                val active = handler.animations
                                val index: Int = active.indexOf(animation)
                                // The slot is nulled instead of removed so index i in the outer
                                // loop stays valid; listDirty makes the loop below compact the
                                // list.
                                if (index >= 0) {
                                    active[index] = null
                                    handler.listDirty = true
                                }
                                animation.lastFrameTime = 0L
                                animation.valueInitialized = false
                                val listeners = animation.endListeners
                                var j: Int = 0
                                while (j < listeners.size) {
                                    if (listeners[j] != null) {
                                        // notifying a registered end listener always fails
                                        listeners[j] as AnimationEndListener
                                        throw NullPointerException()
                                    }
                                    j++
                                }
                                // Walks backward so removeAt does not shift entries not yet
                                // checked.
                                var k: Int = listeners.size - 0x1
                                while (k >= 0) {
                                    if (listeners[k] == null) {
                                        listeners.removeAt(k)
                                    }
                                    k--
                                }
                            }
                        }
                    }
                    i++
                }
                if (what.listDirty) {
                    var newRef: Int = `object`.size - 0x1
                    while (newRef >= 0) {
                        if (`object`.get(newRef) == null) {
                            `object`.removeAt(newRef)
                        }
                        newRef--
                    }
                    // When the last animation has gone on API 33+, the duration-scale listener is
                    // unregistered and its holder cleared.
                    if (`object`.size == 0x0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleHolder = what.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(
                            scaleHolder.value as ScaleChangeListener
                        )
                        scaleHolder.value = null
                    }
                    what.listDirty = false
                }
                // The frame callback is posted again only while animations remain, so the loop
                // stops by itself.
                if (`object`.size > 0) {
                    val choreographerHolder = what.choreographerHolder
                    val frameCallback = AnimationFrameCallback(what.frameTask)
                    (choreographerHolder.value as Choreographer).postFrameCallback(frameCallback)
                }
                return
            }

            0x7 -> {
                val self: FontMetadataLoader = this.delegate as FontMetadataLoader

                // A null callback means the load was already settled or dropped, so nothing is
                // fetched.
                synchronized(self.lock) {
                    if (self.loaderCallback == null) {
                        return
                    }
                }

                try {
                    val fetchResult = self.fetchFont()
                    val resultCode: Int = fetchResult.resultCode

                    when {
                        resultCode == 0x2 ->   synchronized(self.lock) {
                        }
                    }

                    // Any non-zero result becomes an exception, which the catch below reports
                    // through onFailed.
                    if (resultCode != 0x0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. (${fetchResult.resultCode})"
                        )
                    }

                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val metadata: EmojiMetadata = try {
                        val typefaces = arrayOf(fetchResult)
                        FragmentFactoryWrapper.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceSupport.impl.buildTypeface(self.context, typefaces, 0x0)
                        } finally {
                            Trace.endSection()
                        }

                        val loadedBuffer = FontBufferMapper.mapFile(self.context, fetchResult.uri)

                        // A missing buffer or typeface is reported as one failure.
                        if (loadedBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadata(
                                typeface,
                                FontCompat.loadMetadata(loadedBuffer)
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read again under the lock because it may have been cleared
                    // during the fetch.
                    synchronized(self.lock) {
                        self.loaderCallback?.onLoaded(metadata)
                    }

                    // cleanUp runs on both success and failure paths.
                    self.cleanUp()
                    return
                } catch (err: Throwable) {
                    synchronized(self.lock) {
                        self.loaderCallback?.onFailed(err)
                    }

                    self.cleanUp()
                    return
                }
            }

            0x8 -> {
                val t: SheetSettleRunnable = this.delegate as SheetSettleRunnable
                // Cleared first, because this run has already left the queue.
                t.posted = false
                val sheet: SideSheetBehavior<*> = t.behavior as SideSheetBehavior<*>
                val dragHelper = sheet.i
                if (dragHelper != null && dragHelper.keepSettling()) {
                    t.continueSettling(t.targetState)
                } else if (sheet.h == 0x2) {
                    sheet.r(t.targetState)
                }
                return
            }

            0x9 -> {
                (this.delegate as ClearIconDelegate).animateIcon(true)
                return
            }

            0xa -> {
                val layouter: DropdownIconDelegate = this.delegate as DropdownIconDelegate
                val dropdownBinding = layouter.autoCompleteView
                // The popup state is read once so the icon and the flag cannot disagree.
                val popupVisible: Boolean = dropdownBinding.isPopupShowing()
                layouter.setIconChecked(popupVisible)
                layouter.popupShowing = popupVisible
                return
            }

            0xb -> {
                (this.delegate as TextInputLayout).e.requestLayout()
                return
            }

            0xc -> {
                val listener: ScreenFragment = this.delegate as ScreenFragment
                val manager = listener.viewOwner
                val connectionCallback: Bundle? = listener.savedViewState
                // Saved state is restored once, then cleared so a later run passes null.
                manager.stateController.performRestore(connectionCallback)
                listener.savedViewState = null
                return
            }

            0xd -> {
                val entries = (this.delegate as FragmentHost).pendingEntries
                // The size is read once; each entry must be a ResultListenerEntry or the cast
                // throws.
                val size: Int = entries.size
                var i: Int = 0
                while (i < size) {
                    val entry = entries[i]
                    i++
                    entry as ResultListenerEntry
                }
                return
            }

            0xe -> {
                val tracker: E_2 = this.delegate as E_2
                val resumed: Int = tracker.b
                val events: x_2 = tracker.f

                // ON_STOP also needs tracker.c, which the step above may have just set.
                if (resumed == 0) {
                    tracker.c = true
                    events.d(n_2.ON_PAUSE)
                }

                if (tracker.a == 0 && tracker.c) {
                    events.d(n_2.ON_STOP)
                    tracker.d = true
                }
                return
            }

            0xf -> {
                val destination: GamesFragment = this.delegate as GamesFragment
                // binding!! throws if the view is gone before this runs.
                destination.binding!!.contentList.setSelectedPosition(0x0)
                destination.binding!!.sideList.setSelectedPosition(0x0)
                return
            }

            0x10 -> {
                (this.delegate as RootActivity).invalidateOptionsMenu()
                return
            }

            0x11 -> {
                val g: RunnableHolder = this.delegate as RunnableHolder
                val pending: Runnable? = g.runnable
                if (pending != null) {
                    // The holder is cleared only after the runnable returns, so one that throws
                    // stays set.
                    pending.run()
                    g.runnable = null
                }
                return
            }

            0x12 -> {
                ActivityTask.dispatch(this.delegate as ActivityTask)
                return
            }

            0x13 -> {
                val holder: CollectionViewHolder = this.delegate as CollectionViewHolder
                val item: CollectionItem? = holder.item
                if (item != null) {
                    val adapterLink = holder.adapterLink
                    if (adapterLink != null) {
                        val fragmentLink = (adapterLink.adapter as LeagueAdapter).fragmentLink
                        if (fragmentLink != null) {
                            val viewModel: MainViewModel =
                                (fragmentLink.fragment as MainFragment).requireViewModel()
                            if (item.startTime == -9223372036854775807L) {
                                val repository: TimelineRepository = viewModel.timeline
                                // compareAndSet lets only one trigger be offered until
                                // refreshRequested is reset.
                                if (repository.refreshRequested.compareAndSet(false, true)) {
                                    repository.updates.offer(Trigger.DEFAULT)
                                }
                            }
                        }
                    }
                }
                return
            }

            0x14 -> {
                val hook: PlayerMenu = this.delegate as PlayerMenu
                hook.options.add(PlayerOption.PLAY_OPTION)
                hook.controller.refresh()
                return
            }

            0x15 -> {
                io.appmetrica.analytics.impl.d2_2.a(this.delegate as d2_2)
                return
            }

            0x16 -> {
                (this.delegate as e_2).a()
                return
            }

            0x17 -> {
                (this.delegate as t1_2).e()
                return
            }

            0x18 -> {
                t1_2.a(this.delegate as Array<Any?>)
                return
            }

            0x19 -> {
                (this.delegate as y0_2).o()
                return
            }

            0x1a -> {
                val carousel: BannerCarousel = this.delegate as BannerCarousel

                if (carousel.banners.size > 0x1) {
                    val slider: QuadrantSlider = carousel.slider
                    val nextIndex: Int = carousel.banners.size
                    // Wraps to the first page: with 3 banners and item 2 current, (2 + 1) % 3 = 0.
                    // A single banner never moves.
                    val frameRate: Int = ((slider.pager as ViewPager2).getCurrentItem() + 0x1) % nextIndex
                    (slider.pager as ViewPager2).b(frameRate)
                }
                return
            }

            else -> {
                val navAdapter: MenuView = this.delegate as MenuView
                val library = navAdapter.adapter
                // Items are notified only on the switch to active, and only when the list is
                // non-empty; notifyRangeChanged with zero items is skipped.
                if (!library.active) {
                    library.active = true
                    val transform: Int = library.items.size
                    if (transform > 0x0) {
                        library.observable.notifyRangeChanged(0x0, transform, MenuPayloads.ACTIVE)
                    }
                }
                // The indicator level is set on every run, 1 when expanded and 0 otherwise.
                navAdapter.indicator.setLevel(if (navAdapter.expanded) 0x1 else 0x0)
                return
            }
        }
    }
}
