/*
 * Bundles the home screen's loaded inputs: league descriptors, banners, two category lists and an
 * optional page of unfinished games.
 */
package app.home

import app.model.ItemsPage
import app.api.entities.LeagueDescriptor
import app.api.entities.Banner
import app.api.entities.Category

data class CombinedData(
    val availableLeagueDescriptors: List<LeagueDescriptor>,
    val banners: List<Banner>,
    val categoriesList: List<Category>,
    val categories: List<Category>,
    val unfinishedGames: ItemsPage?
)
