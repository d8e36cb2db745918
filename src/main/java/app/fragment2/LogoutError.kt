/*
 * Logout state that holds the failure; loadProfileState maps it to an ErrorState through
 * errorMapper.
 */
package app.fragment2

data class LogoutError(val error: Throwable) : LogoutState() {
    override fun toString(): String = "Error(error=$error)"
}
