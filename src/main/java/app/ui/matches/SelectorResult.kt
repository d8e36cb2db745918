/*
 * Parcelable holder for a nullable selected id, for use in Bundles.
 */
package app.ui.matches

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectorResult(val selectedId: Long?) : Parcelable
