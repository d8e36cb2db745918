/*
 * A league's id, name, invNumber and every season it holds.
 */
package app.api.entities

import kotlinx.serialization.Serializable

@Serializable data class LeagueDescriptor(
    val id: Long,
    val name: String,
    val invNumber: Int,
    val seasons: List<Season>
)
