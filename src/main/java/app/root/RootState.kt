package app.root

import app.api.entities.UserProfile

/**
 * What the root screen shows around its content: the signed-in user, the selected menu entry and
 * whether the menu is open. Fields are read from Java, hence @JvmField.
 */
data class RootState(
    @JvmField val profile: UserProfile? = null,
    @JvmField val selected: Int = 0,
    @JvmField val menuVisible: Boolean = false,
)
