/*
 * Parcelable arguments for the team selector: result key plus optional league, season and team
 * ids.
 */
package teamselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TeamSelectorParameters(val requestKey: String, val leagueId: Long?, val seasonId: Long?, val teamId: Long?) :
    Parcelable
