package app.feed

import app.api.ApiClient
import app.api.entities.Games
import app.api.entities.MatchStatus
import app.api.entities.SortOrder
import app.api.entities.UserProfile
import app.api.entities.Video

/*
 * The data layer's names for ApiClient calls and the fields of their answers.
 */

/** The user a sign-in code was confirmed for. */
internal suspend fun ApiClient.fetchUser(code: String): UserProfile = fetchUserByCode(code)

/** A page of games of the timeline: [since] is in unix seconds, [page] counts from 1. */
internal suspend fun ApiClient.fetchFeed(
    status: MatchStatus? = null,
    teamId: Long?,
    seasonId: Long?,
    leagueId: Long?,
    since: Long? = null,
    sort: SortOrder,
    page: Int? = null,
    limit: Int? = null,
): Games = fetchMatches(
    status = status,
    tournamentId = leagueId,
    seasonId = seasonId,
    teamId = teamId,
    page = page,
    limit = limit?.toLong(),
    sort = sort,
    fromTime = since,
)

/** A page of games of the pager; [page] counts from 1, none is the first. */
internal suspend fun ApiClient.fetchGames(
    status: MatchStatus,
    leagueId: Long?,
    seasonId: Long?,
    teamId: Long?,
    order: SortOrder,
    page: Int? = null,
): Games = fetchMatches(
    status = status,
    tournamentId = leagueId,
    seasonId = seasonId,
    teamId = teamId,
    page = page,
    limit = null,
    sort = order,
)

/** One video by id. */
internal suspend fun ApiClient.fetchVideo(id: Long): Video = api.fetchVideo(id)
