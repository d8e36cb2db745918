/*
 * Bundles the request key and string resource ids a dialog needs, parcelized for saved state.
 */
package app.simpledialog

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class SimpleDialogParameters(
    val requestKey: String,
    @StringRes val titleResId: Int,
    @StringRes val button1TextResId: Int,
    @StringRes val button2TextResId: Int
) : Parcelable
