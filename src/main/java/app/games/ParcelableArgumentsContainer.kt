package app.games

/**
 * The games screen's name for a receiver of other screens' results.
 */
typealias ParcelableArgumentsContainer = app.fragment.FragmentResultReceiver
