/*
 * Lets the two dialog buttons travel in parcels as their ordinal, which ClickedButtonCreator later
 * reads back.
 */
package app.simpledialog

import android.os.Parcel
import android.os.Parcelable

enum class SimpleDialogButton : Parcelable {
    BUTTON1,
    BUTTON2;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = ClickedButtonCreator()
    }
}
