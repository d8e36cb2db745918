package app.model.list

import app.model.League
import app.model.state.GameState

/**
 * A card of a list; [viewType] picks its holder: 0 video, 1 match, 4 the loading cell.
 */
interface ListItem {
    fun id(): Long

    val viewType: Int
}

/**
 * A match card: caption state, league badge, both teams, the score or kick-off time
 * ([infoBlockTitle]) and the minute or day line ([infoBlockSubtitle]).
 */
data class GameListItem(
    val id: Long,
    val status: GameState?,
    val league: League?,
    val teamATitle: CharSequence?,
    val teamALogoUrl: String?,
    val teamBTitle: CharSequence?,
    val teamBLogoUrl: String?,
    val infoBlockTitle: CharSequence?,
    val infoBlockSubtitle: CharSequence?,
) : ListItem {

    constructor(
        id: Long,
        state: GameState?,
        league: League?,
        team1: String,
        team1Icon: String?,
        team2: String,
        team2Icon: String?,
        status: String?,
        time: String,
    ) : this(id, state, league, team1 as CharSequence, team1Icon, team2, team2Icon, time, status)

    override fun id(): Long = id

    override val viewType: Int
        get() = 1
}

/** A video card: name, date, thumbnail and league badge. */
data class VideoListItem(
    val id: Long,
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val imageUrl: String?,
    val league: League?,
) : ListItem {

    constructor(id: Long, name: String, date: String?, thumbnail: String?, league: League?) :
        this(id, name as CharSequence, date as CharSequence?, thumbnail, league)

    override fun id(): Long = id

    override val viewType: Int
        get() = 0
}

/** A cell without content, e.g. the loading cell (view type 4) at the end of a list with more pages. */
data class SpacerListItem(override val viewType: Int) : ListItem {

    override fun id(): Long = Long.MIN_VALUE + viewType
}
