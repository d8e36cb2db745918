/*
 * Pairs the possibly null user profile with the logout state, which loadProfileState turns into a
 * single screen state.
 */
package app.fragment2

import app.api.entities.UserProfile

data class CombinedData(
    val user: UserProfile?,
    val logoutState: LogoutState
)
