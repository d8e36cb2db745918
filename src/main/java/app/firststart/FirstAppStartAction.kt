/*
 * Reads the first-start flag, defaulting to true when unset, and writes it into both the shared
 * Ref and the prefs cache before returning it.
 */
package app.firststart

import kotlin.jvm.internal.Ref
import prefs.PrefsHolder

class FirstAppStartAction(
        private val result: Ref.ObjectRef<Boolean?>,
        private val prefsHolder: PrefsHolder
) {

    fun readFirstAppStart(): Boolean? {
        result.element = prefsHolder.preferences.getBoolean("IS_FIRST_APP_START", true)
        prefsHolder.firstAppStartCache.set(result.element)
        return result.element
    }

}
