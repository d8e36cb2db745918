package app.seasons

import app.api.entities.LeagueDescriptor
import app.api.entities.Season

/**
 * The league's season with that id, or null when the league has none.
 */
fun findSeason(seasonId: Long, league: LeagueDescriptor): Season? =
    league.seasons.firstOrNull { it.id == seasonId }
