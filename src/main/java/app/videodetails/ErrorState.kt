/*
 * Failure UI state; not a LoadedState, so a later load() starts again.
 */
package app.videodetails

import app.errors.ErrorDescriptor

data class ErrorState(val errorDescriptor: ErrorDescriptor) : UiState()
