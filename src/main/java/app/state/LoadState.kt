package app.state

/**
 * The games view model's first state: no load started yet.
 */
object LoadState {
    val IDLE: PageState = object : PageState {}
}
