package app.leagueselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can travel in a Bundle. A null leagueId means no league is preselected.
 */
@Parcelize
internal data class LeagueSelectorParameters(val requestKey: String, val leagueId: Long?) : Parcelable
