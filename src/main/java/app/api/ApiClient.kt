/*
 * Adapts the suspend endpoints of ApiService for callers by returning only the payload field of
 * each reply, such as a user, an authorization code, or a list of banners, categories or teams.
 * Login credentials are packed into a LoginRequest here. Match queries are the one case that
 * returns the service reply as it is.
 */
package app.api

import app.api.entities.AuthorizationCode
import app.api.entities.AuthorizationResult
import app.api.entities.Banner
import app.api.entities.Category
import app.api.entities.LoginRequest
import app.api.entities.MatchStatus
import app.api.entities.SortOrder
import app.api.entities.Team
import app.api.entities.UserProfile

class ApiClient constructor(val api: ApiService) {
    
    suspend fun fetchAuthorizationCode(): AuthorizationCode {
        return api.fetchAuthorizationCode().data
    }

    suspend fun fetchBanners(): List<Banner> {
        return api.fetchBanners().banners
    }

    /**
     * A null leagueId is passed to the service unchanged, and only the categories list of the
     * reply is returned.
     */
    suspend fun fetchLeagueCategories(leagueId: Long?): List<Category> {
        return api.fetchLeagueCategories(leagueId).categories
    }

    suspend fun fetchCategories(): List<Category> {
        return api.fetchCategories().categories
    }

    /**
     * The code goes straight to the service, and only the user field of the reply comes back.
     */
    suspend fun fetchUserByCode(code: String): UserProfile {
        return api.fetchUserByCode(code).user
    }

    /**
     * The phone and password become the request body object rather than separate service
     * arguments.
     */
    suspend fun login(phone: String, password: String): UserProfile {
        return api.login(LoginRequest(phone, password)).user
    }

    /**
     * Only the league and season are forwarded; the tour filter is always passed as null.
     */
    suspend fun fetchTeams(leagueId: Long?, seasonId: Long?): List<Team> {
        return api.fetchTeams(leagueId, seasonId, null).teams
    }

    // Returns the whole service response; the unused filters are passed as null.
    suspend fun fetchMatches(
        status: MatchStatus? = null,
        tournamentId: Long?,
        seasonId: Long? = null,
        teamId: Long?,
        page: Int? = null,
        limit: Long?,
        offset: Long? = null,
        sort: SortOrder?,
        fromTime: Long? = null,
        toTime: Long? = null
    ) = api.fetchMatches(status, tournamentId, seasonId, null, teamId, page, limit, offset, sort, fromTime, toTime)
}
