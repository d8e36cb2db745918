/*
 * Pairs each navigable screen with its fragment class and makes the choice parcelable, so a screen
 * type can be stored in Bundles and Parcels.
 */
package app.fragment

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.fragment2.ProfileFragment
import app.game.GameFragment
import app.games.GamesFragment
import app.home.MainFragment
import app.leagueselector.LeagueSelectorFragment
import app.login.LoginFragment
import app.seasonselector.SeasonSelectorFragment
import app.simpledialog.SimpleDialogFragment
import app.videodetails.VideoDetailsFragment
import app.webplayer.WebPlayerFragment
import teamselector.TeamSelectorFragment

/**
 * Every screen the router can show, each with the fragment class it creates. Parcelled by
 * ordinal (FragmentTypeCreator), so new constants go at the end.
 */
enum class FragmentType(val fragmentClass: Class<out Fragment>) : Parcelable {
    MAIN(MainFragment::class.java),
    GAMES(GamesFragment::class.java),
    PROFILE(ProfileFragment::class.java),
    GAME(GameFragment::class.java),
    VIDEO(VideoDetailsFragment::class.java),
    WEB_PLAYER(WebPlayerFragment::class.java),
    LOGIN(LoginFragment::class.java),
    SIMPLE_DIALOG(SimpleDialogFragment::class.java),
    LEAGUE_SELECTOR(LeagueSelectorFragment::class.java),
    SEASON_SELECTOR(SeasonSelectorFragment::class.java),
    TEAM_SELECTOR(TeamSelectorFragment::class.java);

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds one int per value, the ordinal: MAIN writes 0 and TEAM_SELECTOR writes
        // 10, so reordering or removing constants changes what a stored number means.
        parcel.writeInt(ordinal)
    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = FragmentTypeCreator()
    }
}
