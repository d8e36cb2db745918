package app.api.entities

import kotlinx.serialization.Serializable

/**
 * Both fields are required, and neither has a default value.
 */
@Serializable data class Games(val games: List<Game>, val pagination: PaginationData)
