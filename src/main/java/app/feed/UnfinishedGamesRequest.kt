package app.feed

/** The timeline's query: league, season and team of the unfinished (live and upcoming) games. */
data class UnfinishedGamesRequest(
    val leagueId: Long? = null,
    val seasonId: Long? = null,
    val tourId: Nothing? = null,
    val teamId: Long? = null
) {
    /**
     * tourId is typed Nothing?, so it is always null and is printed as a literal.
     */
    override fun toString(): String =
        "Filters(leagueId=$leagueId, seasonId=$seasonId, tourId=null, teamId=$teamId)"
}
