/*
 * Rebuilds a FragmentType from a parcel whose next int is its ordinal, so the order of the enum's
 * values must stay fixed.
 */
package app.fragment

import android.os.Parcel
import android.os.Parcelable

class FragmentTypeCreator : Parcelable.Creator<FragmentType> {
    override fun createFromParcel(parcel: Parcel): FragmentType {
        return FragmentType.values()[parcel.readInt()]
    }

    override fun newArray(size: Int): Array<FragmentType?> {
        return arrayOfNulls(size)
    }
}
