package app.home

import androidx.recyclerview.widget.RecyclerView
import app.api.entities.Game
import app.emoji.ExternalErrorButtonClickHelper
import app.model.League
import app.schedule.ScheduleItemMapper
import kotlinx.coroutines.CoroutineScope

/*
 * The names the home screen's files use for classes and members that exist under other names.
 */

/** A row of cards; the cards are list items. */
fun CardRow(id: Long, title: CharSequence?, cards: List<Any>): CollectionItem =
    CollectionItem(id, title, cards.mapTo(ArrayList()) { it as app.model.list.ListItem })

/** Gives the card grids of the rows their shared pool. */
typealias RecycledViewPoolSupplier = () -> RecyclerView.RecycledViewPool

internal fun ExternalErrorButtonClickHelper.init(scope: CoroutineScope, block: () -> Unit) =
    setOnErrorButtonClickListener(scope, block)

/** Loads the rows for each new set of league ids. */
internal fun SyncLoadBlock(viewModel: MainViewModel): suspend (Set<Long?>) -> Unit =
    { ids -> viewModel.observeSelection(ids) }

/** Shows the selected league in the header. */
internal fun SelectionCollector(holder: LeagueViewHolder): suspend (League?) -> Unit =
    { league -> holder.view.selectedLeague = holder.toViewLeague(league) }

// The blocks the card click launches, as the dispatcher names them.

internal fun LoadContentCoroutine(unused: Any?, viewModel: MainViewModel, id: Long): suspend CoroutineScope.() -> Unit =
    { LoadContentCoroutine(viewModel, id)() }

internal fun ItemLookup(unused: Any?, viewModel: MainViewModel, id: Long): suspend CoroutineScope.() -> Unit =
    { viewModel.lookupItem(id) }

// The names the row building reads the data by.

internal val app.model.list.ListItem.id get() = id()

/** Adds the cards of items to out, with the day lines relative to the given day starts. */
internal fun ScheduleItemMapper.mapTo(
    items: List<Game>,
    leagues: List<app.api.entities.LeagueDescriptor>,
    yesterday: Long,
    today: Long,
    tomorrow: Long,
    out: MutableList<Any>,
) {
    val cards = ArrayList<app.model.list.ListItem>(items.size)
    addItems(items, leagues, yesterday, today, tomorrow, cards)
    out.addAll(cards)
}
