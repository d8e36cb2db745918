package app.videodetails

/**
 * Published for every video that videoFlow emits, even when image preloading failed.
 */
data class Content(val data: VideoUiData) : UiState()
