/*
 * Renders the video details screen from a stream of UI states, switching among a loading spinner,
 * an error view and the filled content. Each state is stored on the fragment before the fragment's
 * views are changed, so the previous state can be read at the start of the Content branch. The
 * fragment's binding must be non-null while collection runs, because every branch dereferences it
 * with !!.
 */
package app.videodetails

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import coil3.dispose
import coil3.load
import kotlinx.coroutines.flow.StateFlow
import ru.vellanix.fnl.atv.R

internal class StateCollector(
    private val stateFlow: StateFlow<UiState>,
    private val fragment: VideoDetailsFragment
) {

    /**
     * Suspends for as long as the caller's coroutine collects the flow. Each emission is applied
     * to the views in full, so any state can follow any other.
     */
    suspend fun collect() {
        stateFlow.collect { state ->
            when (state) {
                is LoadingState -> {
                    fragment.state = state

                    with(fragment.binding!!) {
                        progressView.visibility = View.VISIBLE
                        errorView.visibility = View.GONE
                        errorView.setErrorDescriptor(null)

                        // INVISIBLE rather than GONE keeps these views' layout space, so the
                        // screen does not reflow while loading.
                        arrayOf(metaLayout, titleView, descriptionView, playButton, backgroundView).forEach { view ->
                            view.visibility = View.INVISIBLE
                        }
                    }
                }
                is ErrorState -> {
                    fragment.state = state

                    with(fragment.binding!!) {
                        progressView.visibility = View.GONE

                        errorView.visibility = View.VISIBLE
                        errorView.setErrorDescriptor(state.errorDescriptor)
                        // Moves focus to the error view so that D-pad input reaches it.
                        errorView.requestFocus()

                        arrayOf(metaLayout, titleView, descriptionView, playButton, backgroundView).forEach { view ->
                            view.visibility = View.INVISIBLE
                        }
                    }
                }
                is Content -> {
                    // Read before state is overwritten. This is true after loading, after
                    // an error, or before any state.
                    val isFirstLoad = fragment.state !is Content
                    fragment.state = state

                    val videoData = state.data

                    with(fragment.binding!!) {
                        progressView.visibility = View.GONE
                        errorView.visibility = View.GONE
                        errorView.setErrorDescriptor(null)

                        titleView.visibility = View.VISIBLE
                        titleView.text = videoData.name

                        descriptionView.visibility = View.VISIBLE
                        descriptionView.text = videoData.description

                        metaLayout.visibility = View.VISIBLE
                        episodeView.text = videoData.episode
                        dateView.text = videoData.date

                        // With hasImages the container gets the dimension top margin and its
                        // bottom constraint is cleared (-1, ConstraintLayout's UNSET). Without
                        // images it is pinned to the parent's bottom (0, PARENT_ID) with no top
                        // margin.
                        with(contentContainer.layoutParams as? ConstraintLayout.LayoutParams) {
                            if (videoData.hasImages) {
                                this?.topMargin = fragment.resources.getDimensionPixelOffset(R.dimen.title_margin_top)
                                this?.bottomToBottom = -1
                            } else {
                                this?.topMargin = 0
                                this?.bottomToBottom = 0
                            }
                            // Assigning the params back is what requests a new layout with the
                            // changed margin and constraint.
                            contentContainer.layoutParams = this
                        }

                        val imageUrl = videoData.backgroundUrl
                        if (!imageUrl.isNullOrEmpty()) {
                            backgroundView.load(imageUrl)
                        } else {
                            // Cancels any earlier Coil request, so that a late image cannot
                            // replace the default background.
                            backgroundView.dispose()
                            backgroundView.setImageResource(R.drawable.default_background)
                        }
                        backgroundView.visibility = View.VISIBLE

                        val logoUrl = videoData.logoUrl
                        logoView.load(logoUrl)

                        playButton.visibility = if (videoData.hasVideo) View.VISIBLE else View.GONE
                        // Focus is taken only on the first Content, so later emissions do not pull
                        // focus away from where the user moved it.
                        if (isFirstLoad) {
                            playButton.requestFocus()
                        }
                    }
                }
            }.let {}
        }
    }
}
