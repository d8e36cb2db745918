/*
 * Parcelable fragment result naming which dialog button was clicked.
 */
package app.simpledialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleDialogResult(val clickedButton: SimpleDialogButton) : Parcelable
