package app.seasonselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can travel in a Bundle. The seasons listed are those of leagueId; a null
 * seasonId means no season is preselected.
 */
@Parcelize
internal data class SeasonSelectorParameters(val requestKey: String, val leagueId: Long?, val seasonId: Long?) :
    Parcelable
