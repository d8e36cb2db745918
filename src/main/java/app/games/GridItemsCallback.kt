package app.games

/**
 * Runs when a grid shows its last card: kind 0 asks the upcoming row for more games, kind 1 the
 * finished row.
 */
class GridItemsCallback(
    private val viewModel: GamesFiltersViewModel,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            viewModel.loadMoreUnfinished()
        } else {
            viewModel.loadMoreFinished()
        }
    }
}
