/*
 * One page of games plus its paging data, decoded via PaginationDataSerializer.
 */
@file:UseSerializers(PaginationDataSerializer::class)

package app.api.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable data class Games(val games: List<Game>, val pagination: PaginationData)
