package app.feed

data class LeagueFilters(
    val leagueId: Long? = null,
    val seasonId: Long? = null,
    val tourId: Nothing? = null,
    val teamId: Long? = null
) {
    /**
     * The timeline names the league the playoff.
     */
    constructor(teamId: Long?, seasonId: Long?, playoffId: Long?) :
        this(leagueId = playoffId, seasonId = seasonId, teamId = teamId)

    val playoffId: Long?
        get() = leagueId

    /**
     * tourId is typed Nothing?, so it is always null and is printed as a literal.
     */
    override fun toString(): String =
        "Filters(leagueId=$leagueId, seasonId=$seasonId, tourId=null, teamId=$teamId)"
}
