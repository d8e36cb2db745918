package app.videodetails

/**
 * What the video details screen shows: LoadingState, Content or ErrorState.
 */
sealed class UiState

object LoadingState : UiState()

