package app.home

/**
 * A row of the home screen: viewType 0 is the header (banners and leagues), 1 a row of cards.
 * itemId is the row's stable id.
 */
abstract class HomeItem(val viewType: Int) {
    abstract val itemId: Long
}
