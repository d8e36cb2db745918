package app.home

import androidx.recyclerview.widget.RecyclerView
import app.api.entities.Category
import app.api.entities.Game
import app.image.DispatchLambda
import app.model.Items
import app.model.League
import app.schedule.ScheduleItemMapper
import app.tasks.DispatchRunnable
import kotlinx.coroutines.CoroutineScope

/*
 * The names the home screen's files use for classes and members that exist under other names.
 */

/** A home row (the adapter's name). */
typealias ListItem = HomeItem

internal typealias HeaderRow = HeaderItem

/** A row of cards; the cards are list items. */
fun CardRow(id: Long, title: CharSequence?, cards: List<Any>): CollectionItem =
    CollectionItem(id, title, cards.mapTo(ArrayList()) { it as app.model.list.ListItem })

/** The selected league of the header; null is FNL. */
typealias BannersState = League

typealias UiState = app.state.PageState

typealias ResourceProvider = app.errors.ResourceProvider

/** The games timeline of the first row. */
typealias TimelineSync = app.feed.TimelineRepository

/** The league selection, passed on 420 ms after the last change. */
typealias Prefs = app.prefs.PrefsHolder

/** Kind 2: a card of a row was clicked; kind 3: a league id was selected. */
typealias HomeSelectionHandler = DispatchLambda

/** Kind 19: a row's grid reached its end. */
typealias GridScrollTarget = DispatchRunnable

/** Gives the card grids of the rows their shared pool. */
typealias RecycledViewPoolSupplier = () -> RecyclerView.RecycledViewPool

typealias CollectionFactory = RecycledViewPoolSupplier

typealias ExternalErrorButtonClickHelper = app.emoji.ExternalErrorButtonClickHelper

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

internal val CombinedData.items get() = unfinishedGames

internal val CombinedData.leagues get() = availableLeagueDescriptors

internal val <T> Items<T>.list get() = items

internal val Category.items: List<Game>? get() = content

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
