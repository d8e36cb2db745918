package app.videodetails

import android.view.View
import app.sync.Y_2
import app.sync.i
import ru.vellanix.fnl.atv.R

/**
 * Renders each UiState into the fragment's views for as long as collect() stays suspended.
 */
internal class StateCollector(
    private val stateFlow: Y_2<UiState>,
    private val fragment: VideoDetailsFragment
) {

    suspend fun collect() {
        stateFlow.i { state ->
            when (state) {
                is LoadingState -> {
                    // Records the last rendered state; the Content branch reads it to detect the
                    // first load.
                    fragment.pendingState = state

                    with(fragment.binding!!) {
                        progressView.visibility = View.VISIBLE
                        errorView.visibility = View.GONE
                        errorView.setErrorDescriptor(null)

                        // INVISIBLE, not GONE, keeps these views' layout space, so the screen
                        // doesn't reflow when content arrives.
                        arrayOf(metaLayout, titleView, descriptionView, playButton, backgroundView).forEach { view ->
                            view.visibility = View.INVISIBLE
                        }
                    }
                }
                is ErrorState -> {
                    fragment.pendingState = state

                    with(fragment.binding!!) {
                        progressView.visibility = View.GONE

                        errorView.visibility = View.VISIBLE
                        errorView.setErrorDescriptor(state.error)
                        // Moves focus to the error view, so key input lands on it.
                        errorView.requestFocus()

                        arrayOf(metaLayout, titleView, descriptionView, playButton, backgroundView).forEach { view ->
                            view.visibility = View.INVISIBLE
                        }
                    }
                }
                is Content -> {
                    // Read before pendingState is overwritten. This is true after loading, after
                    // an error, or before any state.
                    val isFirstLoad = fragment.pendingState !is Content
                    fragment.pendingState = state

                    val videoData = state.data

                    with(fragment.binding!!) {
                        progressView.visibility = View.GONE
                        errorView.visibility = View.GONE
                        errorView.setErrorDescriptor(null)

                        titleView.visibility = View.VISIBLE
                        titleView.text = videoData.title

                        descriptionView.visibility = View.VISIBLE
                        descriptionView.text = videoData.description

                        metaLayout.visibility = View.VISIBLE
                        episodeView.text = videoData.episode
                        dateView.text = videoData.date

                        with(contentContainer.layoutParams as? w.e_2) {
                            // A top margin is applied only when the video has images; otherwise it
                            // is reset to zero.
                            if (videoData.hasImages) {
                                this?.topMargin = fragment.resources.getDimensionPixelOffset(R.dimen.title_margin_top)
                                this?.l = -1
                            } else {
                                this?.topMargin = 0
                                this?.l = 0
                            }
                            contentContainer.layoutParams = this
                        }

                        val imageUrl = videoData.backgroundUrl
                        // With a null or empty URL, the bundled default background is shown
                        // instead.
                        if (!imageUrl.isNullOrEmpty()) {
                            val imageLoader = v0.x_2.a(backgroundView.context)

                            val builder = H0.e_2(backgroundView.context).apply {
                                c = imageUrl
                                H0.k_2.b(this, backgroundView)
                            }

                            val request = builder.a()
                            imageLoader.a(request)
                        } else {
                            K0.a_2.y(backgroundView).a()
                            backgroundView.setImageResource(R.drawable.default_background)
                        }
                        backgroundView.visibility = View.VISIBLE

                        val logoUrl = videoData.logoUrl
                        val logoLoader = v0.x_2.a(logoView.context)

                        val logoBuilder = H0.e_2(logoView.context).apply {
                            c = logoUrl
                            H0.k_2.b(this, logoView)
                        }

                        val logoRequest = logoBuilder.a()
                        logoLoader.a(logoRequest)

                        // GONE when there is no video, so the button takes no space and cannot be
                        // focused.
                        playButton.visibility = if (videoData.hasVideo) View.VISIBLE else View.GONE
                        // Focus moves only on the first Content, so later updates don't pull focus
                        // from where the user navigated.
                        if (isFirstLoad) {
                            playButton.requestFocus()
                        }
                    }
                }
            }.let {}
        }
    }
}
