package app.webplayer

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle

/**
 * The screen's parameters, which the router puts into the arguments under "params"; throws when
 * they are missing.
 */
internal fun <T : Parcelable> SavedStateHandle.getRequired(): T =
    checkNotNull(get<T>("params")) { "The screen was opened without its parameters" }
