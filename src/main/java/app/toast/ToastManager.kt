/*
 * Shows short messages as a fading label in the top-end corner of the activity's content view. The
 * constructor calls attach right away if the activity is at least CREATED, and otherwise registers
 * a ToastAttachObserver. attach must run before show, since it sets the lateinit fields. show
 * fades the label in, and the ToastTask objects then schedule the fade-out and either show the
 * next queued message or remove the label.
 */
package app.toast

import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import ru.vellanix.fnl.atv.R
import ru.vellanix.fnl.atv.screens.root.RootActivity
import android.view.ContextThemeWrapper
import app.toast.ToastTask.Companion.AFTER_HIDE
import app.toast.ToastTask.Companion.HIDE
import app.toast.ToastTask.Companion.SCHEDULE_FADE_OUT
import android.app.Activity
import java.util.ArrayDeque

class ToastManager(activity: RootActivity) {

    lateinit var container: ViewGroup
    lateinit var toastView: AppCompatTextView
    lateinit var params: FrameLayout.LayoutParams
    var visible: Boolean = false

    /**
     * The AFTER_HIDE step casts each item to ToastMessage, so only ToastMessage objects belong
     * here.
     */
    val queue = ArrayDeque<Any>(0)

    /**
     * Each task is created once and reused, so removeCallbacks can find the pending fadeOutTask by
     * the same reference.
     */
    val scheduleFadeOutTask = ToastTask(this, SCHEDULE_FADE_OUT)
    val nextToastTask = ToastTask(this, AFTER_HIDE)
    val fadeOutTask = ToastTask(this, HIDE)

    init {
        val registry = activity.lifecycle

        if (registry.currentState >= Lifecycle.State.CREATED) {
            attach(activity)
        } else {
            registry.addObserver(ToastAttachObserver(activity, this))
        }
    }

    fun attach(host: Activity) {
        // findViewById can return null, and in that case the !! throws.
        container = host.findViewById<ViewGroup>(android.R.id.content)!!
        // These params are reused for every addView of the label.
        params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            val space = host.resources.getDimensionPixelOffset(R.dimen.toast_margin)
            marginEnd = space
            topMargin = space
            gravity = Gravity.TOP or Gravity.END
        }

        toastView = AppCompatTextView(ContextThemeWrapper(host, R.style.ToastTheme), null)
    }

    fun show(text: String, addToContainer: Boolean) {
        visible = true
        toastView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.toast_icon, 0, 0, 0)
        toastView.text = text

        // Pass true only when the label is detached. The queued path passes false because the
        // label stays in the container between messages, and adding a view that already has a
        // parent throws.
        if (addToContainer) {
            container.addView(toastView, params)
        }
        // Alpha is reset to 0 so that each message fades in from fully transparent.
        toastView.alpha = 0f
        toastView.animate()
            .alpha(1f)
            .withEndAction(scheduleFadeOutTask)
            .start()
    }

    /**
     * The login screen hands its keys here first; a toast takes none, so every key goes on.
     */
    fun onKeyEvent(event: KeyEvent?): Boolean = false

}
