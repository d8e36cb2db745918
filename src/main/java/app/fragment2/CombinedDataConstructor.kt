/*
 * A suspend function value that only builds CombinedData from a profile and a logout state, for
 * use where a suspend lambda is required.
 */
package app.fragment2

import app.api.entities.UserProfile

val combinedDataConstructor: suspend (UserProfile?, LogoutState) -> CombinedData = ::CombinedData
