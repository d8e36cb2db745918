/*
 * Builds the home screen's rows for the selected league from several cached sources.
 * observeSelection first resets the selection when its id is no longer available. It then follows
 * selectedLeague, points the items query at the league and combines the league, banner, category
 * and item flows. Each combined value becomes a header, an optional card row of unfinished games
 * and one card row per non-empty category, published to rows and state.
 */
package app.home

import app.banner.BannerItem
import app.model.list.SpacerListItem
import app.feed.UnfinishedGamesRequest
import app.prefs.SelectionDebouncer
import app.state.UiStateLoading
import app.util.DateUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun MainViewModel.observeSelection(selectedIds: Set<Long?>) {
    state.value = UiStateLoading.Loading
    // Null is always added, so a missing league stays valid; for example, {3, 7} becomes {3, 7,
    // null}.
    val ids = selectedIds + null
    availableIds.value = ids
    if (!ids.contains(selectedLeague.value?.id?.toLong())) {
        // The selected id is gone: restart the timer and clear the selection.
        val timer = leagueSelection
        // Both message kinds are removed first, so only one delayed message 1 remains queued.
        timer.handler.removeMessages(1)
        timer.handler.removeMessages(0)
        timer.handler.sendEmptyMessageDelayed(1, SelectionDebouncer.QUIET_PERIOD_MS)
        timer.listener.invoke(Long.MIN_VALUE)
    }

    // The first emission shows Loading; each later league switch shows Content with only the
    // header until data arrives.
    var isLoadingOnSelectionChange = false

    // collectLatest cancels the previous league's combine when the selection changes.
    selectedLeague.collectLatest { league ->
        if (isLoadingOnSelectionChange) {
            state.value = UiStateLoading.Content
            rows.value = listOf(HeaderItem(this))
        } else {
            state.value = UiStateLoading.Loading
        }
        isLoadingOnSelectionChange = true

        val leagueId = if (league == null) null else leaguesRepository.findLeague(league)?.id

        val repository = itemsRepository
        // The query is replaced only when the league id differs, so the same league does not
        // restart the items request.
        if (repository.query.value.leagueId != leagueId) {
            repository.query.value = UnfinishedGamesRequest(leagueId)
        }

        combine(
            leaguesRepository.leagues.filterNotNull(),
            bannersStore.cache.data,
            categoriesStore.cache.data,
            leagueCategories.categories(leagueId),
            repository.items,
            ::CombinedData,
        ).collectLatest { onCombinedDataReceived(it) }
    }
}

private fun MainViewModel.onCombinedDataReceived(data: CombinedData) {
    val items = data.unfinishedGames
    // With no games loaded yet, a screen already showing content is cut back to the header rather
    // than blanked.
    if (items == null) {
        if (state.value != UiStateLoading.Content) {
            state.value = UiStateLoading.Loading
        } else {
            rows.value = listOf(HeaderItem(this))
            state.value = UiStateLoading.Content
        }
        return
    }

    banners.value = data.banners.map { BannerItem(it.id, it.backgroundUrl, it.title, it.subtitle) }

    val leagues = data.availableLeagueDescriptors
    val result = ArrayList<Any>()
    result.add(HeaderItem(this))
    val now = rowsBuilder.clock.now()
    val calendar = rowsBuilder.calendar
    val yesterday = DateUtils.dayStart(now, -1, calendar)
    val today = DateUtils.todayStart(now, calendar)
    val tomorrow = DateUtils.dayStart(now, 1, calendar)
    val cardMapper = rowsBuilder.cardMapper

    // For example, 10 games with hasMore give a capacity of 11, with the last slot taken by the
    // spacer.
    val cardCount = items.items.size + if (items.hasMore) 1 else 0
    if (cardCount != 0) {
        val cards = ArrayList<Any>(cardCount)
        cardMapper.mapTo(items.items, leagues, yesterday, today, tomorrow, cards)
        if (items.hasMore) {
            cards.add(SpacerListItem(4))
        }
        result.add(CardRow(-9223372036854775807L, rowsBuilder.title, cards))
    }

    for (category in data.categories) {
        val categoryItems = category.content
        // Categories with null or empty content get no row.
        if (!categoryItems.isNullOrEmpty()) {
            val cards = ArrayList<Any>(categoryItems.size + 1)
            cardMapper.mapTo(categoryItems, leagues, yesterday, today, tomorrow, cards)
            result.add(CardRow(category.id, category.name, cards))
        }
    }

    rows.value = result
    state.value = UiStateLoading.Content
}
