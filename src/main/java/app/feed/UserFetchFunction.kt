package app.feed

import app.api.ApiClient

class UserFetchFunction(
    private val variant: Int,
    private val api: ApiClient,
    private val id: Long? = null,
) {
    /**
     * Variant 0 feeds AuthManager's code cache and 1 feeds VideoSource. Any other value
     * fetches tournaments.
     */
    suspend operator fun invoke(): Any? = when (variant) {
        0 -> api.fetchAuthorizationCode()
        1 -> api.fetchVideo(id!!)
        else -> api.api.fetchTournaments().leagues
    }
}
