/*
 * Passes a game id as a parcelable that is written and read by hand as a single long.
 */
package app.game

import android.os.Parcel
import android.os.Parcelable

internal data class GameParameters(
    val id: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameParameters> = object : Parcelable.Creator<GameParameters> {
            // Reads back the one long written by writeToParcel, so both sides must keep the same
            // order.
            override fun createFromParcel(source: Parcel) = GameParameters(source.readLong())

            override fun newArray(size: Int) = arrayOfNulls<GameParameters>(size)
        }
    }
}
