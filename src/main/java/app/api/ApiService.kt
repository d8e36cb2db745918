package app.api

import app.api.entities.AuthorizationResult
import app.api.entities.Banners
import app.api.entities.CategoriesList
import app.api.entities.Game
import app.api.entities.Games
import app.api.entities.GetCodeResult
import app.api.entities.LoginRequest
import app.api.entities.MatchStatus
import app.api.entities.SortOrder
import app.api.entities.Teams
import app.api.entities.Tournaments
import app.api.entities.Video
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's endpoints, relative to the base URL. A null query argument is left out of the
 * request; enums are sent by their lowercase labels. Failures arrive as ApiException.
 */
interface ApiService {

    /** A new TV sign-in code and its lifetime in seconds. */
    @GET("auth/code")
    suspend fun fetchAuthorizationCode(): GetCodeResult

    /** The user a sign-in code was confirmed for, or the user of the current session. */
    @GET("auth/code/{code}")
    suspend fun fetchUserByCode(@Path("code") code: String): AuthorizationResult

    /** Signs in with phone and password; the session comes back as a cookie. */
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): AuthorizationResult

    /** Ends the session. */
    @POST("auth/logout")
    suspend fun logout()

    @GET("banners")
    suspend fun fetchBanners(): Banners

    /** Home rows without a league. */
    @GET("categories")
    suspend fun fetchCategories(): CategoriesList

    /** Home rows of a league; null gives the rows without a league. */
    @GET("categories")
    suspend fun fetchLeagueCategories(@Query("league") leagueId: Long?): CategoriesList

    @GET("leagues")
    suspend fun fetchTournaments(): Tournaments

    @GET("teams")
    suspend fun fetchTeams(
        @Query("league") leagueId: Long?,
        @Query("season") seasonId: Long?,
        @Query("tour") tourId: Long?,
    ): Teams

    /**
     * A page of games sorted by kick-off. [page] counts from 1; [offset], when given, counts games
     * instead. [from] and [to] are unix seconds, both inclusive.
     */
    @GET("games")
    suspend fun fetchMatches(
        @Query("status") status: MatchStatus?,
        @Query("league") leagueId: Long?,
        @Query("season") seasonId: Long?,
        @Query("tour") tourId: Long?,
        @Query("team") teamId: Long?,
        @Query("page") page: Int?,
        @Query("limit") limit: Long?,
        @Query("offset") offset: Long?,
        @Query("sort") sort: SortOrder?,
        @Query("from") from: Long?,
        @Query("to") to: Long?,
    ): Games

    /** One game by id. */
    @GET("games/{id}")
    suspend fun fetchGame(@Path("id") gameId: Long): Game

    /** One video by id. */
    @GET("videos/{id}")
    suspend fun fetchVideo(@Path("id") videoId: Long): Video
}
