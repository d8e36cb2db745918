/*
 * Maps one CombinedData into the view model's mutableState. A LogoutError takes priority over the
 * profile, Marker.IDLE shows the profile, Marker.LOGGING_OUT shows loading, and any other logout
 * state throws. The avatar is preloaded only once, on the first call that has a non-null user.
 */
package app.fragment2

suspend fun ProfileViewModel.loadProfileState(data: CombinedData) {
    val user = data.user
    val logoutState = data.logoutState
    if (!loaded && user != null) {
        imagePreloader.loadSafely(user.avatarUrl)
        loaded = true
    }
    mutableState.value = when {
        logoutState is LogoutError -> ErrorState(errorMapper.map(logoutState.error, false))
        logoutState == Marker.IDLE -> {
            if (user == null) ContentState("", null, null)
            else {
                val lastName = user.lastName
                val firstName = user.firstName
                // First name X and last name Y give "X Y". If one of them is null or empty, the
                // other is used alone; if both are, the name is an empty string.
                val userName: String = if (firstName.isNullOrEmpty()) {
                    lastName.orEmpty()
                } else if (lastName.isNullOrEmpty()) {
                    firstName
                } else {
                    "$firstName $lastName"
                }
                ContentState(userName, user.avatarUrl, user.phone)
            }
        }
        logoutState == Marker.LOGGING_OUT -> LoadingState
        else -> throw NoWhenBranchMatchedException()
    }
}
