/*
 * Builds each result key by adding a suffix to the view model's qualified class name, so every
 * selector gets its own key.
 */
package app.games

object GamesFilterKeys {
    val LEAGUE_KEY = GamesFiltersViewModel::class.qualifiedName + ".league"
    val SEASON_KEY = GamesFiltersViewModel::class.qualifiedName + ".season"
    val TEAM_KEY = GamesFiltersViewModel::class.qualifiedName + ".team"
}
