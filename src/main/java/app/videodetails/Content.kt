/*
 * Loaded UI state holding the video's display data; load() skips reloading while it is shown.
 */
package app.videodetails

import app.state.LoadedState

data class Content(val data: VideoUiData) : UiState(), LoadedState
