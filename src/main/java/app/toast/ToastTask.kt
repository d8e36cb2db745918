/*
 * Chains the toast steps. The end of the fade-in runs SCHEDULE_FADE_OUT, which posts HIDE after
 * 2000 ms. HIDE fades the label to 0 and then runs AFTER_HIDE, which shows the next queued message
 * or removes the label.
 */
package app.toast

// One step of the toast cycle, selected by type.
class ToastTask(
    val manager: ToastManager,
    val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            HIDE -> {
                with(manager) {
                    this.toastView.animate()
                        .alpha(0f)
                        .withEndAction(this.nextToastTask)
                        .start()
                }
            }

            AFTER_HIDE -> {
                with(manager) {
                    if (!this.queue.isEmpty()) {
                        // removeFirst returns the oldest message, so messages are shown in the
                        // order they were queued.
                        val message = this.queue.removeFirst() as ToastMessage
                        this.show(message.text, false)
                    } else {
                        this.container.removeView(this.toastView)
                        // This is the only place where visible goes back to false, after the queue
                        // is empty.
                        this.visible = false
                    }
                }
            }

            SCHEDULE_FADE_OUT -> {
                with(manager) {
                    // Removing before posting restarts the 2000 ms delay, so only one HIDE is ever
                    // pending and each new message gets its full time.
                    this.toastView.removeCallbacks(this.fadeOutTask)
                    this.toastView.postDelayed(this.fadeOutTask, 2000L)
                }
            }
        }
    }

    companion object {

        const val HIDE = 2
        const val AFTER_HIDE = 1
        const val SCHEDULE_FADE_OUT = 0
    }
}
