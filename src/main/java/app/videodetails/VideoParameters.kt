/*
 * Parcelable screen argument that carries only the video id, written to the parcel as a single
 * long.
 */
package app.videodetails

import android.os.Parcel
import android.os.Parcelable

// Arguments of the video details screen.
data class VideoParameters(val id: Long) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoParameters> =
            object : Parcelable.Creator<VideoParameters> {

                // Reads back the one long written by writeToParcel; if fields are added, both
                // methods must keep the same order.
                override fun createFromParcel(parcel: Parcel) =
                    VideoParameters(id = parcel.readLong())

                override fun newArray(size: Int) = arrayOfNulls<VideoParameters?>(size)
            }
    }
}
