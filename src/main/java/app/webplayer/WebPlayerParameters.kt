/*
 * Carries the video URL to the player screen as a Parcelable. The single string is written and
 * read back in the same order.
 */
package app.webplayer

import android.os.Parcel
import android.os.Parcelable

data class WebPlayerParameters(
    val videoUrl: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebPlayerParameters> {

        override fun createFromParcel(parcel: Parcel): WebPlayerParameters {
            return WebPlayerParameters(
                videoUrl = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<WebPlayerParameters?> {
            return arrayOfNulls(size)
        }
    }
}
