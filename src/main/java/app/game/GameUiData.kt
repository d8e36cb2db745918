/*
 * Holds everything the game screen renders: league, season and tour labels, schedule, arena,
 * status, score, both teams, current minute, background and the buttons to show.
 */
package app.game

import app.api.entities.MatchStatus
import app.model.League

/**
 * Only the status, both team names and the button list are non-null.
 */
internal data class GameUiData(
    val league: League?,
    val seasonName: String?,
    val tourName: String?,
    val date: String?,
    val time: String?,
    val arena: String?,
    val gameStatus: MatchStatus,
    val score: String?,
    val teamALogoUrl: String?,
    val teamAName: String,
    val teamBLogoUrl: String?,
    val teamBName: String,
    val currentMinute: Int?,
    val backgroundUrl: String?,
    val buttons: List<GameButtonType>
)
