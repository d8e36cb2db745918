/*
 * Holds the selected league, season and team ids, each null by default.
 */
package app.games

data class Filters(
    val leagueId: Long? = null,
    val seasonId: Long? = null,
    val teamId: Long? = null
)
