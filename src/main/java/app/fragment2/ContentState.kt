/*
 * Profile screen state holding the display name, avatar URL and phone; as a LoadedState it stops
 * ProfileFragment.onStart from reloading.
 */
package app.fragment2

import app.state.LoadedState

data class ContentState(
    val userName: String,
    val avatar: String?,
    val phone: String?
) : ProfileState(), LoadedState {
    override fun toString(): String = "Content(userName=$userName, avatar=$avatar, phone=$phone)"
}
