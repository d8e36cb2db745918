package app.cards

import app.api.entities.LeagueDescriptor
import app.model.ItemsPage
import app.model.list.ListItem
import app.schedule.ScheduleItemMapper

/**
 * The cards of one loaded page, with their league badges taken from [leagues] (the league list,
 * as LeagueDescriptor).
 */
fun buildCardItems(mapper: ScheduleItemMapper, page: ItemsPage, leagues: List<*>): List<ListItem> =
    mapper.buildItems(page, leagues.filterIsInstance<LeagueDescriptor>())
