package app.videodetails

import app.emoji.ImagePreloader

/**
 * What the video details screen shows: Loading, Content or Error.
 */
sealed class UiState

object Loading : UiState()

// The renderer's names for the states and the fields it reads.

typealias LoadingState = Loading

typealias ErrorState = Error

val Error.error
    get() = errorDescriptor

val VideoUiData.title
    get() = name

/**
 * Loads the background and the logo into the image cache before the content is shown.
 */
suspend fun ImagePreloader.preloadImages(thumbnailUrl: String?, logoUrl: String?) = loadPair(thumbnailUrl, logoUrl)
