/*
 * Rebuilds a SimpleDialogButton from a parcel by using the stored int as an index into values().
 */
package app.simpledialog

import android.os.Parcel
import android.os.Parcelable

class ClickedButtonCreator : Parcelable.Creator<SimpleDialogButton> {
    override fun createFromParcel(parcel: Parcel): SimpleDialogButton =
        SimpleDialogButton.values()[parcel.readInt()]

    override fun newArray(size: Int): Array<SimpleDialogButton?> = arrayOfNulls(size)
}
