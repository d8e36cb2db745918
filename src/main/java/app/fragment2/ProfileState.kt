package app.fragment2

/**
 * What the profile screen shows: ContentState, ErrorState, or LoadingState while loading.
 */
sealed class ProfileState

/**
 * Loading: the screen shows only its progress view.
 */
object LoadingState : ProfileState() {
    override fun toString(): String = "Loading"
}
