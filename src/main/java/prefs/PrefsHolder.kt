package prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's shared preferences, with an in-memory copy of the first-start flag so it is read from
 * disk at most once.
 */
class PrefsHolder(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    val firstAppStartCache = AtomicReference<Boolean?>(null)
}
