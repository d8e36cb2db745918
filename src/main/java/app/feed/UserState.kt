/*
 * Sign-in state: signed out, or authorized with the user's profile.
 */
package app.feed

import app.api.entities.UserProfile

sealed class UserState {
    data object SignedOut : UserState()
    data class Authorized(val user: UserProfile) : UserState()
}
